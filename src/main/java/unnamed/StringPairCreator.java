/*
 * Parcelable creator that rebuilds a StringPair from tagged parcel fields. Id 1 is the first
 * string, id 2 is the second, and any other id is skipped. Fields missing from the parcel stay
 * null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int beginHeader = ParcelReader.beginHeader(parcel);
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < beginHeader) {
            int readTag = ParcelReader.readTag(parcel);
            int fieldId = ParcelReader.getFieldId(readTag);
            if (fieldId == 1) {
                str = ParcelReader.readString(parcel, readTag);
            } else if (fieldId != 2) {
                ParcelReader.skipField(parcel, readTag);
            } else {
                str2 = ParcelReader.readString(parcel, readTag);
            }
        }
        ParcelReader.finishHeader(parcel, beginHeader);
        return new StringPair(str, str2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new StringPair[i];
    }
}
