/*
 * Binder callback interface with three results: one carrying a Status and a Credential, one a
 * Status and a string, and one only a Status. Each method declares RemoteException because calls
 * may cross process boundaries.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public interface CredentialCallbacks
    extends IInterface
{

    public abstract void onCredentialResult(Status status, Credential credential)
        throws RemoteException;

    public abstract void onResult(Status status, String value)
        throws RemoteException;

    public abstract void onStatusResult(Status status)
        throws RemoteException;
}
