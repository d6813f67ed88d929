/*
 * Mutable builder; build copies delay, max delay and flags into a new value.
 */
package scheduling;

import java.util.Set;

public class ConfigBuilder {
    public Set flags;
    public long delay;
    public long maxDelay;

    public ConfigValue build() {
        return new ConfigValue(delay, maxDelay, flags);
    }
}
