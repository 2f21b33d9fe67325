/*
 * A parcelable that holds a result code and a message. writeToParcel writes them inside one object
 * header, the code as field 2 and the message as field 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RequestResult extends AbstractLocation {
    public static final Parcelable.Creator<RequestResult> CREATOR = new RequestResultCreator();

    public int code;

    public String message;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here is handed to finishObjectHeader to close the same object.
        int outerObject = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 2, this.code);
        ParcelWriter.writeString(parcel, 3, this.message, false);
        ParcelWriter.finishObjectHeader(parcel, outerObject);
    }

    public RequestResult() {
    }

    public RequestResult(int i, String str) {
        this.code = i;
        this.message = str;
    }
}
