/*
 * Receives location callbacks over Binder. asInterface gives the in-process implementation when
 * the binder has one and otherwise wraps it in a LocationCallbackProxy. dispatchTransaction reads
 * the parcelable for each known code and passes it to the matching abstract handler.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationCallbackStub extends BinderStub implements ILocationCallback {
   public LocationCallbackStub() {
      super("com.google.android.gms.location.ILocationCallback");
   }

   /**
    * queryLocalInterface finds a local object only when the binder lives in this process; a remote
    * binder gets a proxy.
    */
   public static ILocationCallback asInterface(IBinder binder) {
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
      ILocationCallback callback;
      if (localInterface instanceof ILocationCallback) {
         callback = (ILocationCallback)localInterface;
      } else {
         callback = new LocationCallbackProxy(binder);
      }

      return callback;
   }

   // Code 1 delivers a location result, code 2 a change in availability.
   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled = true;
      if (code != 1) {
         if (code != 2) {
            // Unknown codes return false, so the caller treats the transaction as not handled.
            handled = false;
         } else {
            this.onLocationAvailability((LocationAvailability)ParcelReader.readParcelable(data, LocationAvailability.CREATOR));
         }
      } else {
         this.onLocationResult((LocationResult)ParcelReader.readParcelable(data, LocationResult.CREATOR));
      }

      return handled;
   }
}
