/*
 * Factory hook that builds an AuthServiceClient from the given context, looper, settings and
 * callbacks. credentialsOptions is cast to AuthSettings.Options, so any other non-null type throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilder extends ApiDescriptor.ClientFactory {
    @Override
    public final ApiDescriptor.Client createClient(Context context, Looper looper, ClientConfig clientSettings, Object credentialsOptions, ApiConnection.ConnectedListener connectionCallbacks, ApiConnection.FailedListener onConnectionFailedListener) {
        ApiDescriptor.Client clientInstance = new AuthServiceClient(context, looper, clientSettings, (AuthSettings.Options) credentialsOptions, connectionCallbacks, onConnectionFailedListener);
        return clientInstance;
    }
}
