/*
 * Client task that asks the measurement service for the maximum user properties under a given name
 * and passes the answer to the callback. If the task fails, the callback receives null instead, so
 * it always gets exactly one of the two.
 */
package unnamed;

import android.os.RemoteException;

public final class MaxUserPropertiesTask extends ClientTask {
    public final MeasurementClient client;
    public final PropertiesCallback callback;
    public final String name;

    public MaxUserPropertiesTask(MeasurementClient client, String name, PropertiesCallback callback) {
        super(client, true);
        this.client = client;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        Guards.checkNotNull(MeasurementClient.getService(this.client)).getMaxUserProperties(this.name, this.callback);
    }

    @Override
    public final void onFailure() {
        this.callback.onResult(null);
    }
}
