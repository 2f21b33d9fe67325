/*
 * Attachment of three final strings, domain, description and value, under a fixed type string. It
 * provides value-based equality and hashing, and Parcel support whose write order the reading
 * constructor mirrors.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class InternalFrame extends AttachmentBase {
    public static final Parcelable.Creator<InternalFrame> CREATOR = new Parcelable.Creator<InternalFrame>() {

        @Override
        public InternalFrame createFromParcel(Parcel in) {
            return new InternalFrame(in);
        }

        @Override
        public InternalFrame[] newArray(int size) {
            return new InternalFrame[size];
        }
    };
    public final String description;
    public final String domain;
    public final String value;

    public InternalFrame(String domain2, String description2, String text) {
        super("----");
        this.domain = domain2;
        this.description = description2;
        this.value = text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means objects of any other class never compare equal.
        if (obj == null || InternalFrame.class != obj.getClass()) {
            return false;
        }
        InternalFrame other = (InternalFrame) obj;
        if (!NullSafe.areEqual(this.description, other.description) || !NullSafe.areEqual(this.domain, other.domain) || !NullSafe.areEqual(this.value, other.value)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from 527 (17 times 31) and folds in each field with multiplier 31, counting null
        // as 0; all three null gives 527 * 31 * 31 = 506447.
        int hash = ((527 + (this.domain != null ? this.domain.hashCode() : 0)) * 31) + (this.description != null ? this.description.hashCode() : 0);
        return (hash * 31) + (this.value != null ? this.value.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The value field is left out of the text.
        return this.type + ": domain=" + this.domain + ", description=" + this.description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order domain, description, value must match the reads in the Parcel
        // constructor, or fields come back swapped.
        dest.writeString(this.domain);
        dest.writeString(this.description);
        dest.writeString(this.value);
    }

    public InternalFrame(Parcel in) {
        super("----");
        this.domain = NullSafe.castNonNull(in.readString());
        this.description = NullSafe.castNonNull(in.readString());
        this.value = NullSafe.castNonNull(in.readString());
    }
}
