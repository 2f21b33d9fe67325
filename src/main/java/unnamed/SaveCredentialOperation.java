/*
 * Operation that saves one Credential. y hands the service an rve built around this operation
 * together with an lwe wrapping the credential. f turns a Status into the result, which the
 * language requires Status to be assignable to as cta.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public final class SaveCredentialOperation extends vve {
    public final Credential credential;

    public SaveCredentialOperation(tve resultListener, js5 client, Credential credential) {
        super(client);
        this.credential = credential;
    }

    @Override
    public final void y(Context ctx, jwe service) throws RemoteException {
        service.e1(new rve(this), new lwe(this.credential));
    }

    @Override
    public final cta f(Status status) {
        // The Status itself is returned as the result, with no conversion.
        return status;
    }
}
