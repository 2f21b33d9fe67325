/*
 * Client-side Binder proxy for the service named by descriptor. newRequestParcel starts a request
 * by writing the interface token, and transact sends it as the first call code. transact then
 * checks the reply for a remote exception and returns it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InstallReferrerProxy implements IInterface {

    public final String descriptor;

    public InstallReferrerProxy(IBinder remote) {
        this.remote = remote;
        descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final IBinder remote;

    public final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * The request parcel is always recycled. The reply is recycled only when a RuntimeException is
     * thrown; otherwise the caller owns it and must recycle it.
     */
    public final Parcel transact(Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return reply;
    }
}
