package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colours of resources, in the context's theme. */
public final class ResourceColors {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    private ResourceColors() {
    }
}
