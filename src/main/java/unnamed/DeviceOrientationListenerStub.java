/*
 * Base for a binder stub of a device orientation listener; asInterface turns a raw binder into the
 * listener interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class DeviceOrientationListenerStub extends BinderStub implements DeviceOrientationListener {
    protected DeviceOrientationListenerStub() {
        super(null);
    }

    public static DeviceOrientationListener asInterface(IBinder iBinder) {
        // When the binder carries a local object of the listener type, that object is returned
        // directly; otherwise calls go through a proxy wrapping the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.IDeviceOrientationListener");
        return queryLocalInterface instanceof DeviceOrientationListener ? (DeviceOrientationListener)queryLocalInterface : new DeviceOrientationListenerProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
        throw new NullPointerException();
    }
}
