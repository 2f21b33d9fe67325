/*
 * Adapts an integer status callback into a ResultCallback6 by wrapping each received code in a
 * Status and passing it to setResult.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackAdapter2 extends PlaceholderBase {

    public final ResultCallback6 callback;

    public StatusCallbackAdapter2(ResultCallback6 callback) {
        this.callback = callback;
    }

    @Override
    public final void onStatus(int statusCode) throws RemoteException {
        callback.setResult(new Status(statusCode));
    }
}
