/*
 * Binder interface that exposes a name and an enabled flag; either call can throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStatusInterface extends IInterface {
    String getName() throws RemoteException;

    boolean isEnabled() throws RemoteException;
}
