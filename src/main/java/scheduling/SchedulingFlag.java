/*
 * Conditions a scheduled job may require; only device idle is defined.
 */
package scheduling;

public enum SchedulingFlag {
    DEVICE_IDLE
}
