/*
 * Client-side binder proxy for the app set service. obtainRequestParcel starts a request Parcel
 * with the service interface token. transactRequest sends it over the remote binder, rethrows any
 * exception written into the reply, then recycles both parcels. Callers fill the data between
 * those two calls and must not reuse it afterwards.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AppSetServiceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    // Always sends transaction code 1, whatever code is passed.
    public final void transactRequest(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    // The given descriptor is ignored in favour of the fixed service descriptor.
    public AppSetServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = "com.google.android.gms.appset.internal.IAppSetService";
    }
}
