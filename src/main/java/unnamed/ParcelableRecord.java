/*
 * Holds a record's key, name, description, image URL, type and start and end points. writeToParcel
 * writes them as one header-framed object with field ids 2 to 8 in that order, and the
 * RecordCreator in CREATOR is the Parcelable reading side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends AbstractLocation {

  public static final Parcelable.Creator<ParcelableRecord> CREATOR = new RecordCreator();
  public String key;
  public String name;
  public String description;
  public String imageUrl;
  public String type;
  public GeoPoint start;
  public GeoPoint end;

  public ParcelableRecord() {
  }

  public ParcelableRecord(String key, String name, String description, String imageUrl, String type, GeoPoint start, GeoPoint end) {
    this.key = key;
    this.name = name;
    this.description = description;
    this.imageUrl = imageUrl;
    this.type = type;
    this.start = start;
    this.end = end;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The value returned here must be passed to finishObjectHeader after every field is written.
    // The reading side has to use the same field ids.
    int header = ParcelWriter.beginObjectHeader(dest);
    ParcelWriter.writeString(dest, 2, this.key, false);
    ParcelWriter.writeString(dest, 3, this.name, false);
    ParcelWriter.writeString(dest, 4, this.description, false);
    ParcelWriter.writeString(dest, 5, this.imageUrl, false);
    ParcelWriter.writeString(dest, 6, this.type, false);
    // The flags given to writeToParcel are passed on to the nested points.
    ParcelWriter.writeParcelable(dest, 7, this.start, flags, false);
    ParcelWriter.writeParcelable(dest, 8, this.end, flags, false);
    ParcelWriter.finishObjectHeader(dest, header);
  }
}
