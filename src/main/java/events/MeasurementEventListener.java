/*
 * Empty listener type; sessions keep each one paired with its adapter.
 */
package events;

public interface MeasurementEventListener {
}
