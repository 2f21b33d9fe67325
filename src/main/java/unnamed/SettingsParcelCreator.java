/*
 * Rebuilds a tah from a Parcel by reading numbered fields until the end position from zza.y, then
 * passing them to the tah constructor. newArray gives a tah array of n nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsParcelCreator implements Parcelable.Creator<tah> {
    @Override
    public final tah createFromParcel(Parcel p) {
        int end = zza.y(p);
        // Fields absent from the parcel keep these defaults of false, 0 and null.
        boolean uploadImages = false;
        int selectedShippingMethodId = 0;
        String selectedCategory = null;
        int selectedWipNumber = 0;
        while (p.dataPosition() < end) {
            int header = zza.r(p);
            // Field 3 fills selectedWipNumber and field 4 fills selectedShippingMethodId, both
            // through zza.t. A repeated number overwrites the earlier value, and unknown numbers
            // go to zza.x.
            switch (zza.k(header)) {
                case 1: {
                    uploadImages = zza.l(p, header);
                    continue;
                }
                case 2: {
                    selectedCategory = zza.e(p, header);
                    continue;
                }
                case 3: {
                    selectedWipNumber = zza.t(p, header);
                    continue;
                }
                case 4: {
                    selectedShippingMethodId = zza.t(p, header);
                    continue;
                }
                default: {
                    zza.x(p, header);
                }
            }
        }
        zza.j(p, end);
        return new tah(uploadImages, selectedCategory, selectedWipNumber, selectedShippingMethodId);
    }

    @Override
    public final tah[] newArray(int n) {
        return new tah[n];
    }
}
