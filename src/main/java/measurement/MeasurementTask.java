package measurement;

import android.os.RemoteException;

public class MeasurementTask implements Runnable {
    public final MeasurementSession session;
    public final MeasurementListenerAdapter adapter;
    public final int kind;

    public MeasurementTask(MeasurementSession session, MeasurementListenerAdapter adapter, int kind) {
        this.session = session;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            session.service.registerOnMeasurementEventListener(adapter);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
