/*
 * Parcelable creator that rebuilds a SessionInfo from tagged parcel fields. Field ids 1 to 5 are
 * strings, and 6 and 7 are SessionDetails. It reads tags until the data position reaches the
 * offset returned by beginHeader, so fields may come in any order. Fields missing from the parcel
 * stay null, and unknown ids are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int beginHeader = ParcelReader.beginHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        SessionDetails details = null;
        SessionDetails details2 = null;
        // beginHeader's result serves as the end offset of this object's data.
        while (parcel.dataPosition() < beginHeader) {
            int readTag = ParcelReader.readTag(parcel);
            switch (ParcelReader.getFieldId(readTag)) {
                case 1:
                    str = ParcelReader.readString(parcel, readTag);
                    break;
                case 2:
                    str2 = ParcelReader.readString(parcel, readTag);
                    break;
                case 3:
                    str3 = ParcelReader.readString(parcel, readTag);
                    break;
                case 4:
                    str4 = ParcelReader.readString(parcel, readTag);
                    break;
                case 5:
                    str5 = ParcelReader.readString(parcel, readTag);
                    break;
                case 6:
                    details = ParcelReader.readParcelable(parcel, readTag, SessionDetails.CREATOR);
                    break;
                case 7:
                    details2 = ParcelReader.readParcelable(parcel, readTag, SessionDetails.CREATOR);
                    break;
                default:
                    // Skipping an unknown id's data keeps the position in step, so the loop can
                    // read the next tag.
                    ParcelReader.skipField(parcel, readTag);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, beginHeader);
        return new SessionInfo(str, str2, str3, str4, str5, details, details2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // The array is only allocated, and its entries start as null.
        return new SessionInfo[i];
    }
}
