/*
 * Client base class for Binder calls. newRequestParcel starts a request with the interface token,
 * and transactAndRead sends it and returns the reply after rethrowing any remote exception. The
 * request parcel is recycled in every case, while on success the reply belongs to the caller to
 * recycle.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy implements IInterface {
    public final IBinder binder;
    public final String interfaceDescriptor;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public RemoteServiceProxy(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    public final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.interfaceDescriptor);
        return data;
    }

    
    public final Parcel transactAndRead(int code, Parcel requestParcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes this a blocking two-way call that fills reply.
            this.binder.transact(code, requestParcel, reply, 0);
            // Throws if the remote side wrote an exception into the reply, before the caller reads
            // any result.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // The reply is recycled only on failure, because on success it is returned to the
            // caller.
            reply.recycle();
            throw e;
        } finally {
            requestParcel.recycle();
        }
    }
}
