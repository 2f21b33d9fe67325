/*
 * Adapts an ApiInstance into a client that needs no connection. Context, looper, reads and writes
 * all go straight to the delegate, and listener registration is dropped. The message given to the
 * superclass describes calls that this client does not support.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ConnectionlessApiClient extends UnsupportedApiClient {
    public final ApiInstance delegate;

    public ConnectionlessApiClient(ApiInstance googleApiClient) {
        super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
        this.delegate = googleApiClient;
    }

    @Override
    public final Context getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final Looper getLooper() {
        return this.delegate.getLooper();
    }

    @Override
    public final void addListener(ClientListener listener) {
    }

    @Override
    public final <A extends ApiSpec.Client, T extends com.google.android.gms.common.api.internal.a<? extends ViewModelBase, A>> T doWrite(T apiMethodImpl) {
        // Hands the method object to the delegate's write and returns whatever the delegate
        // returns.
        return this.delegate.write(apiMethodImpl);
    }

    @Override
    public final <A extends ApiSpec.Client, R extends ViewModelBase, T extends com.google.android.gms.common.api.internal.a<R, A>> T doRead(T apiMethodImpl) {
        // Hands the method object to the delegate's read and returns whatever the delegate
        // returns.
        return this.delegate.read(apiMethodImpl);
    }
}
