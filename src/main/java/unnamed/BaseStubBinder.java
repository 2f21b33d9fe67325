package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder base that registers itself under an interface descriptor, checks the interface
 * token of incoming calls and hands them to {@link #dispatchTransaction}.
 */
public class BaseStubBinder extends Binder implements IInterface {

    public BaseStubBinder(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions. Anything the framework does
        // not handle still reaches dispatchTransaction.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // System transaction codes are offered to the framework first
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            String descriptor = this.getInterfaceDescriptor();
            // Application codes must carry this binder's descriptor as the interface token.
            // enforceInterface throws SecurityException otherwise.
            data.enforceInterface(descriptor);
        }
        return this.dispatchTransaction(code, data, reply, flags);
    }

    /** Handles a transaction; subclasses override this. */
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Throwing null raises NullPointerException, so any subclass that receives calls must
        // override this.
        throw null;
    }
}
