/*
 * Immutable latitude and longitude pair that can be written to a Parcel. writeToParcel writes the
 * two doubles as numbered fields inside a header-delimited object, and CREATOR rebuilds the point
 * from that data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class GeoPoint extends AbstractLocation {
    public static final Parcelable.Creator<GeoPoint> CREATOR = new GeoPointCreator();
    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The value returned by beginObject must be passed back to finishObject so the object
        // written here is closed properly.
        int header = ParcelWriter.beginObject(out);
        // Latitude is field 1 and longitude is field 2. A reader that identifies fields by these
        // numbers depends on them staying fixed.
        ParcelWriter.writeDouble(out, 1, this.latitude);
        ParcelWriter.writeDouble(out, 2, this.longitude);
        ParcelWriter.finishObject(out, header);
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }
}
