package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/** View helpers of the messenger's screens. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Puts the drawable {@code iconRes}, tinted with the colour {@code colorRes}, at the start of the text. */
    public static void setIcon(TextView view, int iconRes, int colorRes) {
        Drawable icon = ContextCompat.getDrawable(view.getContext(), iconRes);
        if (icon != null) {
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(icon, ContextCompat.getColor(view.getContext(), colorRes));
        }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }
}
