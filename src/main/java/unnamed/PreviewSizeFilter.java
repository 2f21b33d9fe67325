/*
 * Filters camera preview sizes against a 320x240 floor when a registry-provided feature is present
 * and enabled.
 */
package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.Comparator;

public class PreviewSizeFilter {
    public static final Size DEFAULT_SIZE = new Size(320, 240);
    public static final Comparator<Size> SIZE_COMPARATOR = new SizeComparator();
    public final SizeFilterFeature featureProvider = ComponentRegistry.get(SizeFilterFeature.class);

    // Keeps only sizes not smaller than DEFAULT_SIZE while the feature is enabled
    public Size[] filterSizes(Size[] sizes) {
        SizeFilterFeature feature = this.featureProvider;
        if (feature == null || !SizeFilterFeature.isEnabled()) {
            // With the feature missing or off, the same array is returned, not a copy.
            return sizes;
        }
        ArrayList arrayList = new ArrayList();
        for (Size size : sizes) {
            // Sizes that the comparator ranks equal to or above the default are kept, in input
            // order.
            if (SIZE_COMPARATOR.compare(size, DEFAULT_SIZE) >= 0) {
                arrayList.add(size);
            }
        }
        return (Size[]) arrayList.toArray(new Size[0]);
    }
}
