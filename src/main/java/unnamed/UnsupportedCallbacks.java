/*
 * Base callbacks in which onSignIn, onResult and onRevoke all throw UnsupportedOperationException.
 * A subclass overrides whichever it expects to be called, and any other callback that arrives
 * fails at once.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class UnsupportedCallbacks extends StatusCallbacks {
    @Override
    public void onSignIn(GoogleSignInAccount account, Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onResult(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onRevoke(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }
}
