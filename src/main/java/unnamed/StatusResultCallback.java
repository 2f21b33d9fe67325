/*
 * Binder interface that delivers a Status together with an mff result; calls can fail with
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface StatusResultCallback extends IInterface {
    void onResult(Status status, mff result) throws RemoteException;
}
