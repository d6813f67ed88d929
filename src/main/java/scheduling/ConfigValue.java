/*
 * Scheduling settings with a final delay, maximum delay and flags; the set is stored as given.
 */
package scheduling;

import java.util.Set;

public class ConfigValue {
    public final long delay;
    public final long maxDelay;
    public final Set flags;

    public ConfigValue(long delay, long maxDelay, Set flags) {
        this.delay = delay;
        this.maxDelay = maxDelay;
        this.flags = flags;
    }
}
