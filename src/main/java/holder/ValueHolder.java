/*
 * Immutable pair of an arbitrary value and an integer kind tag.
 */
package holder;

public class ValueHolder {
    public final Object value;
    public final int kind;

    public ValueHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
