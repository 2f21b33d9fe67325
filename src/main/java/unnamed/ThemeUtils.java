package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

/** Values of the context's theme. */
public final class ThemeUtils {
    /** The colour a theme attribute gives (the attribute may name a colour state list: its default). */
    public static int getColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[] {attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    private ThemeUtils() {
    }
}
