/*
 * Sealed base that gives each subtype a Drawable and a DrawableStyle.
 */
package unnamed

import android.graphics.drawable.Drawable

sealed class DrawableSource {
    abstract val drawable: Drawable
    abstract val style: DrawableStyle
}
