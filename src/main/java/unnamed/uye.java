/*
 * Parcelable.Creator that rebuilds an hye from a parcel. Headers are read with zza.r up to the
 * bound from zza.y, a Status is read via Status.CREATOR when zza.k gives 1, and every other header
 * goes to zza.x.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class uye implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Stays null if no header reaches case 1, and the hye is then built with a null Status.
        Status status = null;
        int validateObjectHeader = zza.y(parcel);
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = zza.r(parcel);
            switch (zza.k(readHeader)) {
                case 1:
                    status = zza.d(parcel, readHeader, Status.CREATOR);
                    break;
                default:
                    zza.x(parcel, readHeader);
                    break;
            }
        }
        zza.j(parcel, validateObjectHeader);
        return new hye(status);
    }

    @Override
    public final Object[] newArray(int i) {
        return new hye[i];
    }
}
