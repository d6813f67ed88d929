/*
 * Two mutable slots; one kind value starts the second slot as an empty HashMap.
 */
package pairs;

import java.util.HashMap;

public class MutablePair {
    public Object first;
    public Object second;

    public MutablePair(int kind) {
        if (kind == 12) {
            second = new HashMap<>();
        }
    }
}
