/*
 * Turns a binder into the scanner-creator interface: null yields null, an in-process object
 * already implementing the interface is returned as is, and any other binder is wrapped in a
 * proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BarcodeScannerCreatorStub extends BaseBinder implements IBarcodeScannerCreator {
    public static IBarcodeScannerCreator asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
        if (queryLocalInterface instanceof IBarcodeScannerCreator) {
            return (IBarcodeScannerCreator) queryLocalInterface;
        }
        return new BarcodeScannerCreatorProxy(iBinder);
    }
}
