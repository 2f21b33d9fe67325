/*
 * Pairs a credentials API Status with a Credential to serve as a CredentialRequestResult; both are
 * stored exactly as passed in, null included, and handed back by the getters.
 */
package unnamed;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public final class CredentialResult2 implements CredentialRequestResult {
    public final Status status;
    public final Credential credential;

    public CredentialResult2(Status status, Credential credential) {
        this.status = status;
        this.credential = credential;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final Credential getCredential() {
        return this.credential;
    }
}
