/*
 * Parcelable holding a session id, a token, a user name and a device name. writeToParcel writes
 * them between the start and end markers from a0b, and CREATOR is set to a yih instance.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSessionInfo extends n2 {
    public int sessionId;

    public String token;

    public String userName;

    public String deviceName;

    public static final Parcelable.Creator<ParcelableSessionInfo> CREATOR = new yih();

    /**
     * Leaves the id at 0 and the three strings null.
     */
    public ParcelableSessionInfo() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = a0b.a(parcel);
        // Ids 2 to 5 tag the values in the parcel, so they must stay stable for the parcel to be
        // read back.
        a0b.l(parcel, 2, this.sessionId);
        a0b.q(parcel, 3, this.token, false);
        a0b.q(parcel, 4, this.userName, false);
        a0b.q(parcel, 5, this.deviceName, false);
        a0b.b(parcel, start);
    }

    public ParcelableSessionInfo(int sessionId, String token, String userName, String deviceName) {
        this.sessionId = sessionId;
        this.token = token;
        this.userName = userName;
        this.deviceName = deviceName;
    }
}
