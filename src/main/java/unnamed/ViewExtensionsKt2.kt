package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/**
 * Throws IllegalStateException when no Activity is found in the context wrapper chain.
 */
val View.activity: Activity
    get() {
        var current: Context? = context
        if (current is Activity) {
            return current
        }
        // A plain context that is neither an Activity nor a wrapper fails at once.
        if (current !is ContextWrapper) {
            error("Unknown view context $current")
        }
        // Unwrap context wrappers until the hosting activity is found.
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        error("Unknown view context $current")
    }

inline var View.contentDescriptionResId: Int
    // Write-only: the resource id is not kept on the view.
    get() = 0
    set(value) {
        // The value must be a string resource id.
        contentDescription = resources.getString(value)
    }
