/*
 * Rebuilds a ParceledConfig from a parcel laid out as an object header followed by tagged fields.
 * The loop reads headers until the position reaches the end recorded by the header and dispatches
 * on field ids 1 to 6. Unknown ids are skipped, so fields may arrive in any order. An absent field
 * keeps null, false or 0, and a repeated id keeps its last value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParceledConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.beginObjectHeader(parcel);
        StreamInfo streamInfo = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int[] firstValues = null;
        int[] secondValues = null;
        int number = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    streamInfo = ParcelReader.readParcelable(parcel, header, StreamInfo.CREATOR);
                    break;
                case 2:
                    firstFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    secondFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstValues = ParcelReader.readIntArray(parcel, header);
                    break;
                case 5:
                    number = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    secondValues = ParcelReader.readIntArray(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // finishObjectHeader receives the same end position that beginObjectHeader returned.
        ParcelReader.finishObjectHeader(parcel, end);
        return new ParceledConfig(streamInfo, firstFlag, secondFlag, firstValues, number, secondValues);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of i null ParceledConfig slots, as Parcelable.Creator requires.
        return new ParceledConfig[i];
    }
}
