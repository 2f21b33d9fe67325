/*
 * Runs as a remote task that registers a measurement event listener with the client's service when
 * it is performed.
 */
package unnamed;

import android.os.RemoteException;

public final class MeasurementEventRegistration extends RemoteTask
{
    public final MeasurementClient client;
    public final EventListenerProxy listener;

    public MeasurementEventRegistration(final MeasurementClient client, final EventListenerProxy listener) {
        super(client, true);
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void perform() throws RemoteException {
        // requireNonNull fails if the client has no service, so the listener is never registered
        // in that case.
        Requirements.requireNonNull(MeasurementClient.accessService(this.client)).registerOnMeasurementEventListener(this.listener);
    }
}
