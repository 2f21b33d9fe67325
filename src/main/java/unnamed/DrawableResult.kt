/*
 * Pairs a drawable with its isSampled flag.
 */
package unnamed

import android.graphics.drawable.Drawable

data class DrawableResult(
    val drawable: Drawable,
    val isSampled: Boolean,
)
