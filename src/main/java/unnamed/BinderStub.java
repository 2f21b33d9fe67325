/*
 * Base for local Binder objects: it registers itself under a descriptor and routes incoming
 * transactions to handleTransaction, which subclasses override.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are system transactions handled by Binder itself first
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // If Binder's own handling declines the code, the subclass still gets a chance to
            // handle it.
            return super.onTransact(code, data, reply, flags) || handleTransaction(code, data, reply, flags);
        }
        // Throws SecurityException when the caller wrote a different descriptor, before any
        // subclass code reads the data.
        data.enforceInterface(getInterfaceDescriptor());
        return handleTransaction(code, data, reply, flags);
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
