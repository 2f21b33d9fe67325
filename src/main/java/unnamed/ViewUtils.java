package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/** View helpers of the messenger's screens. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The view of the id under {@code root}, as the type the caller takes. */
    @SuppressWarnings("unchecked")
    public static <T extends android.view.View> T findViewAndCast(android.view.View root, int id) {
        return (T) root.findViewById(id);
    }

    /** Puts the drawable {@code iconRes}, tinted with the colour {@code colorRes}, at the start of the text. */
    /** Takes the touches that reach the view (they go no further). */
    public static void setTouchable(android.view.View view) {
        view.setClickable(true);
        view.setFocusable(true);
    }

    public static void setVisible(android.view.View view, boolean visible) {
        view.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public static void setHidden(android.view.View view, boolean hidden) {
        view.setVisibility(hidden ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
    }

    public static void show(android.view.View view) {
        view.setVisibility(android.view.View.VISIBLE);
    }

    public static void setIcon(TextView view, int iconRes, int colorRes) {
        Drawable icon = ContextCompat.getDrawable(view.getContext(), iconRes);
        if (icon != null) {
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(icon, ContextCompat.getColor(view.getContext(), colorRes));
        }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }
}
