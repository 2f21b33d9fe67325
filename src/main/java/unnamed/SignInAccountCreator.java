/*
 * Rebuilds a SignInAccount from a Parcel written in a field-tagged layout. An object header gives
 * the position where the object's data ends. Each field header is then read in turn and dispatched
 * on its field id: 4 gives the id token, 7 the GoogleSignInAccount, 8 the id. Any other field is
 * skipped. Fields that never appear keep their defaults: empty strings and a null account.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;

public final class SignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is used as the end position of this object's data and bounds the loop
        // below.
        int headerStart = ParcelReader.validateObjectHeader(parcel);
        String idToken = "";
        GoogleSignInAccount account = null;
        String id = "";
        // Fields may come in any order and may repeat; a later occurrence of the same id
        // overwrites the earlier value.
        while (parcel.dataPosition() < headerStart) {
            int header = ParcelReader.readHeader(parcel);
            // извлекаем и анализируем значение Id
            switch (ParcelReader.getFieldId(header)) {
                case 4:
                    idToken = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    account = ParcelReader.readParcelable(
                            parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                case 8:
                    id = ParcelReader.readString(parcel, header);
                    break;
                default:
                    // Skipping by the header keeps the parcel position aligned, so unrecognized
                    // fields do not break reading of the fields after them.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Called after the loop to close out reading of this object.
        ParcelReader.finishObjectHeader(parcel, headerStart);
        return new SignInAccount(idToken, account, id);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as SignInAccount so the array elements match what createFromParcel returns.
        return new SignInAccount[size];
    }
}
