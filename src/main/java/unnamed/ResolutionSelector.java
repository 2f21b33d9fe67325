/*
 * Reorders camera output sizes so that an override size from the SizeOverrideQuirk found in
 * DeviceQuirks comes first for the given resolution type. When no quirk or no override exists, the
 * list passes through untouched.
 */
package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class ResolutionSelector {
    public final SizeOverrideQuirk overrideSelector;

    public ResolutionSelector() {
        this(DeviceQuirks.get(SizeOverrideQuirk.class));
    }

    // Puts the overriding size first, followed by the remaining supported sizes.
    public List<Size> selectSizes(SurfaceConfig.ResolutionType resolutionType, List<Size> supportedSizes) {
        if (overrideSelector == null) {
            // Without a quirk, the caller's list comes back as the same object, unchanged.
            return supportedSizes;
        }
        Size resolution = overrideSelector.getSize(resolutionType);
        if (resolution == null) {
            // The quirk has no override for this resolution type, so the caller's list is returned
            // as is.
            return supportedSizes;
        }
        List<Size> sortedSizes = new ArrayList<>();
        sortedSizes.add(resolution);
        // Copies the remaining sizes in order and drops entries equal to the override. For
        // example, override 1920x1080 over [640x480, 1920x1080] gives [1920x1080, 640x480]. The
        // override is placed first even when supportedSizes lacks it.
        for (Size size : supportedSizes) {
            if (!size.equals(resolution)) {
                sortedSizes.add(size);
            }
        }
        return sortedSizes;
    }

    public ResolutionSelector(SizeOverrideQuirk overrideSelector) {
        this.overrideSelector = overrideSelector;
    }
}
