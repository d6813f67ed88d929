/*
 * Wraps one measurement event listener; the service registers this wrapper.
 */
package measurement;

import events.MeasurementEventListener;

public class MeasurementListenerAdapter {
    public final MeasurementEventListener listener;

    public MeasurementListenerAdapter(MeasurementEventListener listener) {
        this.listener = listener;
    }
}
