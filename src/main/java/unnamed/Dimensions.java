/*
 * Converts dp to whole pixels.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Sizes in density-independent pixels to pixels. */
public final class Dimensions {
    private Dimensions() {
    }

    public static int dpToPx(DisplayMetrics metrics, int dp) {
        // 3 dp at density 1.5 is 4.5, which Math.round makes 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
}
