/*
 * Reads and writes the content-change-type flags of an accessibility event on every API level. The
 * nested class is reached only on KitKat (API 19) or newer, where the platform methods exist.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEventCompat {

    public static class Api19Impl {
        public static int getContentChangeTypes(AccessibilityEvent accessibilityEvent) {
            return accessibilityEvent.getContentChangeTypes();
        }

        public static void setContentChangeTypes(AccessibilityEvent accessibilityEvent, int changeTypes) {
            accessibilityEvent.setContentChangeTypes(changeTypes);
        }
    }

    public static int getContentChangeTypes(AccessibilityEvent accessibilityEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Api19Impl.getContentChangeTypes(accessibilityEvent);
        }
        // Below API 19 the flags cannot be read, so 0 is reported, meaning no change types.
        return 0;
    }

    public static void setContentChangeTypes(AccessibilityEvent accessibilityEvent, int changeTypes) {
        // On older devices the value is dropped without any error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Api19Impl.setContentChangeTypes(accessibilityEvent, changeTypes);
        }
    }
}
