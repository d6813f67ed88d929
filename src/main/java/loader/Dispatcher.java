/*
 * Loader holding a source value holder and an integer kind, both set once.
 */
package loader;

import holder.ValueHolder;

public class Dispatcher implements Loader {
    public final ValueHolder source;
    public final int kind;

    public Dispatcher(ValueHolder source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
