/*
 * Logs at a fixed priority and tag; the variants first fill format placeholders with one to three
 * arguments through String.format.
 */
package logging;

import android.util.Log;

public class PriorityAction {
    public final int priority;
    public final String tag;

    public PriorityAction(int priority, String tag) {
        this.priority = priority;
        this.tag = tag;
    }

    public void log(String message) {
        Log.println(priority, tag, message);
    }

    public void logWithArg(Object arg, String message) {
        log(String.format(message, arg));
    }

    /**
     * The format sits between the two values, yet first still fills the first placeholder.
     */
    public void logWithArgs(Object first, String message, Object second) {
        log(String.format(message, first, second));
    }

    public void logWithThreeArgs(String message, Object first, Object second, Object third) {
        log(String.format(message, first, second, third));
    }
}
