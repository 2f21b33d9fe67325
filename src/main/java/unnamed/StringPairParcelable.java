/*
 * Parcelable pair of strings written as two numbered fields. CREATOR is a kye instance.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairParcelable extends AbstractLocation {
    public static final Parcelable.Creator<StringPairParcelable> CREATOR = new kye();

    public String first;

    public String second;

    public StringPairParcelable() {}

    // Field ids 2 and 3 define the parcel layout.
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The value from a0b.a is handed back to a0b.b only after both fields are written.
        int parcelHeader = a0b.a(dest);
        a0b.q(dest, 2, first, false);
        a0b.q(dest, 3, second, false);
        a0b.b(dest, parcelHeader);
    }

    public StringPairParcelable(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
