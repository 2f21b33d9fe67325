/*
 * Adapts credential callbacks into CredentialResult2 values delivered to a ResultSink. A retrieved
 * credential arrives with its status, and a status-only result is delivered with a null
 * credential.
 */
package unnamed;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public final class CredentialResultCallback extends CredentialCallbacks {
    public final ResultSink resultSink;

    public CredentialResultCallback(ResultSink resultSink) {
        this.resultSink = resultSink;
    }

    @Override 
    public final void onCredentialRetrieved(Status status, Credential credential) {
        this.resultSink.deliver(new CredentialResult2(status, credential));
    }

    @Override 
    public final void onStatusResult(Status status) {
        this.resultSink.deliver(new CredentialResult2(status, null));
    }
}
