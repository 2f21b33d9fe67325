/*
 * Base class for credential API calls. The superclass hook r casts the bound client to
 * CredentialsClient and passes its context and service interface to the subclass's execute. The
 * cast relies on the client having been created for CredentialsApi.API, the API given to super.
 */
package unnamed;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.RemoteException;

public abstract class ClientCallTask<R extends ViewModelBase> extends com.google.android.gms.common.api.internal.a<R, CredentialsClient> {
    public ClientCallTask(GoogleApiClient googleApiClient) {
        super(CredentialsApi.API, googleApiClient);
    }

    @Override
    public final void r(ApiDefinition.Client anyClient) throws RemoteException {
        CredentialsClient client = (CredentialsClient) anyClient;
        execute(client.getContext(), (CredentialsService) client.getService());
    }

    public abstract void execute(Context context, CredentialsService service) throws DeadObjectException, RemoteException;
}
