/*
 * Rebuilds a ParcelRecord from a parcel that stores an object with a known end position and a set
 * of numbered fields. createFromParcel reads the header, then reads one field header after
 * another, storing ids 1 to 7 in their own slots and skipping the rest. It checks the end position
 * before building the record. newArray supplies typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelRecordCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ParcelRecord[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The value returned is the parcel position where this object ends; the loop below stops
        // there.
        int readHeader = ParcelReader.readHeader(parcel);
        RecordHeader header = null;
        String firstText = null;
        String secondText = null;
        RecordItem[] items = null;
        RecordElement[] elements = null;
        String[] strings = null;
        RecordEntry[] entries = null;
        while (parcel.dataPosition() < readHeader) {
            int readFieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(readFieldHeader)) {
                case 1:
                    header = ParcelReader.readParcelable(parcel, readFieldHeader, RecordHeader.CREATOR);
                    break;
                case 2:
                    firstText = ParcelReader.readString(parcel, readFieldHeader);
                    break;
                case 3:
                    secondText = ParcelReader.readString(parcel, readFieldHeader);
                    break;
                case 4:
                    items = ParcelReader.readParcelableArray(parcel, readFieldHeader, RecordItem.CREATOR);
                    break;
                case 5:
                    elements = ParcelReader.readParcelableArray(parcel, readFieldHeader, RecordElement.CREATOR);
                    break;
                case 6:
                    strings = ParcelReader.readStringArray(parcel, readFieldHeader);
                    break;
                case 7:
                    entries = ParcelReader.readParcelableArray(parcel, readFieldHeader, RecordEntry.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped, so extra fields do not break reading; any field
                    // never seen stays null in the record.
                    ParcelReader.skipUnknownField(parcel, readFieldHeader);
                    break;
            }
        }
        // Checks the reader against the object's end position before the record is built.
        ParcelReader.validateObjectHeader(parcel, readHeader);
        return new ParcelRecord(header, firstText, secondText, items, elements, strings, entries);
    }
}
