/*
 * Subclass of onc that passes the features, flag and key up to its parent. When b runs, it hands
 * the client and task source to a() on the object that onc.a.f returns for the stored listener.
 */
package unnamed;

import android.os.RemoteException;

public final class ForwardingStreamCallback extends onc {
    public final onc.a listener;

    public ForwardingStreamCallback(onc.a builder, bk4[] features, boolean flag, int key) {
        super(features, flag, key);
        this.listener = builder;
    }

    @Override
    public final void b(ng.b client, qnc taskSource) throws RemoteException {
        onc.a.f(this.listener).a(client, taskSource);
    }
}
