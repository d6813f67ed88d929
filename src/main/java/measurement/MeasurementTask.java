/*
 * Registers one adapter with the session's service when run, reading the service field at run time
 * rather than at construction, so it can be swapped before the task runs.
 */
package measurement;

import android.os.RemoteException;

public class MeasurementTask implements Runnable {
    private final MeasurementSession session;
    private final MeasurementListenerAdapter adapter;

    public MeasurementTask(MeasurementSession session, MeasurementListenerAdapter adapter, int kind) {
        this.session = session;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            session.service.registerOnMeasurementEventListener(adapter);
        } catch (RemoteException e) {
            // run cannot throw a checked exception, so a remote failure is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
