/*
 * Turns a binder into an AdvertisingIdService: null stays null, an object found locally under the
 * service descriptor is returned as is, and anything else is wrapped in a proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends InterfaceBinder implements AdvertisingIdService {

    public static AdvertisingIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (iface instanceof AdvertisingIdService) {
            return (AdvertisingIdService) iface;
        }

        return new AdvertisingIdServiceProxy(binder);
    }
}
