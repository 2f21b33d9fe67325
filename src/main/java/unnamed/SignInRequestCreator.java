/*
 * Rebuilds a SignInRequest from a field-tagged parcel. The header check yields the end position,
 * and then each field header's id selects the version, the account, the int passed as header or
 * the GoogleSignInAccount. Unknown ids are skipped, and ensureEnd checks that reading stopped at
 * the end.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override  // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        int header = 0;
        GoogleSignInAccount signInAccount = null;
        Account account = null;
        int version = 0;
        // Fields may arrive in any order or be absent; missing ones keep 0 or null.
        while (parcel.dataPosition() < end) {
            int fieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.fieldId(fieldHeader)) {
                case 1: {
                    version = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                }
                case 2: {
                    account = ParcelReader.readParcelable(parcel, fieldHeader, Account.CREATOR);
                    break;
                }
                case 3: {
                    header = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                }
                case 4: {
                    signInAccount = ParcelReader.readParcelable(parcel, fieldHeader, GoogleSignInAccount.CREATOR);
                    break;
                }
                default: {
                    // Unknown ids are consumed rather than rejected, so the loop keeps reading.
                    ParcelReader.skipField(parcel, fieldHeader);
                }
            }
        }
        ParcelReader.ensureEnd(parcel, end);
        return new SignInRequest(version, account, header, signInAccount);
    }

    @Override  // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }
}
