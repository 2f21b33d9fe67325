/*
 * Rebuilds a GoogleSignInOptions from a parcel by reading tagged fields one at a time.
 * createFromParcel reads a header and picks the target local by field id 1 to 10, handing any
 * other id to SafeParcelReader.x. It repeats this until the data position reaches end, then calls
 * SafeParcelReader.j with end and passes all ten values to the constructor. newArray supplies the
 * typed array that the Parcelable contract asks for.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.y(parcel);
        int i = 0;
        ArrayList<Scope> arrayList = null;
        Account account = null;
        String str = null;
        String str2 = null;
        ArrayList<GoogleSignInOptionsExtensionParcelable> arrayList2 = null;
        String str3 = null;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        // Fields may arrive in any order. A field missing from the parcel keeps its initial 0,
        // null or false, and a repeated id keeps the last value read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.r(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    i = SafeParcelReader.t(parcel, header);
                    break;
                case 2:
                    arrayList = SafeParcelReader.i(parcel, header, Scope.CREATOR);
                    break;
                case 3:
                    account = SafeParcelReader.d(parcel, header, Account.CREATOR);
                    break;
                case 4:
                    z = SafeParcelReader.l(parcel, header);
                    break;
                case 5:
                    z2 = SafeParcelReader.l(parcel, header);
                    break;
                case 6:
                    z3 = SafeParcelReader.l(parcel, header);
                    break;
                case 7:
                    str = SafeParcelReader.e(parcel, header);
                    break;
                case 8:
                    str2 = SafeParcelReader.e(parcel, header);
                    break;
                case 9:
                    arrayList2 = SafeParcelReader.i(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                case 10:
                    str3 = SafeParcelReader.e(parcel, header);
                    break;
                default:
                    SafeParcelReader.x(parcel, header);
                    break;
            }
        }
        SafeParcelReader.j(parcel, end);
        // The argument order follows the field ids: 1 is the int, 2 the scopes, 3 the account, 4
        // to 6 the three flags, 7 and 8 the first two strings, 9 the extensions and 10 the last
        // string.
        return new GoogleSignInOptions(i, arrayList, account, z, z2, z3, str, str2, arrayList2, str3);
    }

    /**
     * The array is sized by the argument and its entries start as null.
     */
    @Override public final Object[] newArray(int i) {
        return new GoogleSignInOptions[i];
    }
}
