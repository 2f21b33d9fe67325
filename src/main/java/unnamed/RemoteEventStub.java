/*
 * Registers a status callback that wraps this operation with the client's event service; a client
 * that is not a RemoteClient throws ClassCastException.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteEventStub extends RemoteOperation
{
    public RemoteEventStub(final RemoteApi api, final ApiClient client) {
        super(client);
    }

    @Override
    public final void execute(final ApiSpec.Client client) throws RemoteException {
        ((RemoteEventService) ((RemoteClient) client).getService()).register(new StatusCallbackAdapter2(this));
    }
}
