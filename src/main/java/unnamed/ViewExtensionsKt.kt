/*
 * View helpers for inset-driven margins and size snapshots.
 */
package unnamed

import android.util.Size
import android.view.View

fun View.applyWindowInsetsMargins() {
    androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(/* v = */ this, /* listener = */ MarginInsetsListener)
    // Requests an inset pass so the listener runs now, not only on later changes.
    requestApplyInsets()
}

fun View.toSize(): Size = Size(width, height)
