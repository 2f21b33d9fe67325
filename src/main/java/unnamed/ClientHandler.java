/*
 * Dispatches messages for a ServiceClient on the given looper according to their what code. A
 * message whose arg1 differs from the client's current connection token is dropped, and for codes
 * 1, 2 and 7 its ReleasableMessage is released first. Codes 3 and 5, and code 4 unless it ends in
 * state 3, report a ConnectionResult to both failure routes. Code 6 reports a suspension with
 * arg2, and codes 1, 2 and 7 deliver their ReleasableMessage when the client state allows.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ClientHandler extends BaseHandler {
    public final ServiceClient client;

    public ClientHandler(ServiceClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    /**
     * Expects obj to be a ReleasableMessage; release runs before finish.
     */
    public static final void releaseMessage(Message message) {
        ReleasableMessage<?> releasableMessage = (ReleasableMessage) message.obj;
        releasableMessage.release();
        releasableMessage.finish();
    }

    /**
     * These three codes are the ones whose obj is released or delivered below.
     */
    public static final boolean isCriticalMessage(Message message) {
        return message.what == 2 || message.what == 1 || message.what == 7;
    }

    @Override
    public void handleMessage(Message message) {
        // arg1 carries the token the message was sent under; a mismatch means it was sent under a
        // different token than the current one.
        if (client.connectionToken.get() != message.arg1) {
            if (isCriticalMessage(message)) {
                releaseMessage(message);
                return;
            }
            return;
        }

        // When the client is not connecting, codes 1, 5 and 7, and code 4 while the service is
        // unavailable, go to releaseMessage and stop here.
        if ((message.what == 1 || message.what == 7 || (message.what == 4 && !client.isServiceAvailable()) || message.what == 5) && !client.isConnecting()) {
            releaseMessage(message);
            return;
        }

        if (message.what == 4) {
            // arg2 holds the status code. If an error is recorded and reconnecting is not
            // possible, the state moves to 3 and no listener is told.
            ServiceClient.setLastError(client, new ConnectionResult(message.arg2));
            if (ServiceClient.hasLastError(client) && !ServiceClient.canReconnect(client)) {
                ServiceClient.setState(client, 3, null);
                return;
            }
            // Falls back to a result with code 8 when no last error is stored.
            ConnectionResult lastError = ServiceClient.getLastError(client) != null ? ServiceClient.getLastError(client) : new ConnectionResult(8);
            client.connectionFailedListener.onConnectionFailed(lastError);
            client.notifyConnectionFailed(lastError);
        } else if (message.what == 5) {
            ConnectionResult lastError = ServiceClient.getLastError(client) != null ? ServiceClient.getLastError(client) : new ConnectionResult(8);
            client.connectionFailedListener.onConnectionFailed(lastError);
            client.notifyConnectionFailed(lastError);
        } else if (message.what == 3) {
            // obj is used as the result's intent only when it is a PendingIntent; otherwise the
            // result carries none.
            PendingIntent intent = message.obj instanceof PendingIntent ? (PendingIntent) message.obj : null;
            ConnectionResult result = new ConnectionResult(message.arg2, intent);
            client.connectionFailedListener.onConnectionFailed(result);
            client.notifyConnectionFailed(result);
        } else if (message.what == 6) {
            // The state is set to 5, both callback routes receive arg2, and then state 5 is set
            // again with flag 1.
            ServiceClient.setState(client, 5, null);
            if (ServiceClient.getConnectionCallbacks(client) != null) {
                ServiceClient.getConnectionCallbacks(client).onConnectionSuspended(message.arg2);
            }
            client.notifySuspended(message.arg2);
            ServiceClient.setStateWithFlag(client, 5, 1, null);
        } else if (message.what == 2 && !client.isConnected()) {
            releaseMessage(message);
        } else if (isCriticalMessage(message)) {
            ((ReleasableMessage<?>) message.obj).deliver();
        } else {
            Log.wtf("GmsClient", "Don't know how to handle message: " + message.what, new Exception());
        }
    }
}
