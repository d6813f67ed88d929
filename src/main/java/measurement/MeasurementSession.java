/*
 * Shared registration state: pairs of listener and adapter, a queue of tasks waiting to run, and a
 * service that may be null.
 */
package measurement;

import android.os.RemoteException;
import android.util.Pair;

import events.MeasurementEventListener;

import java.util.ArrayDeque;
import java.util.ArrayList;

public class MeasurementSession {
    public final ArrayList<Pair<MeasurementEventListener, MeasurementListenerAdapter>> listeners = new ArrayList<>();
    public final ArrayDeque<MeasurementTask> pending = new ArrayDeque<>();
    public Service service;

    public interface Service {
        void registerOnMeasurementEventListener(MeasurementListenerAdapter adapter) throws RemoteException;
    }

    /**
     * Only queues the task; a caller must drain pending later, once a service is available.
     */
    public void enqueue(MeasurementTask task) {
        pending.add(task);
    }
}
