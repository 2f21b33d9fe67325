/*
 * Parcelable wrapper for a single Credential. writeToParcel writes a header through a0b.a, the
 * credential as field 1 through a0b.p, then passes the header position to a0b.b; CREATOR comes
 * from dwe.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;

public final class CredentialResult extends n2 {

    public static final Parcelable.Creator<CredentialResult> CREATOR = new dwe();

    public final Credential credential;

    public CredentialResult(Credential credential) {
        this.credential = credential;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerPosition = a0b.a(dest);
        a0b.p(dest, 1, this.credential, flags, false);
        a0b.b(dest, headerPosition);
    }
}
