/*
 * Helpers for image requests: deciding when a loaded image may differ from the requested size, and
 * choosing which drawable to show.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView

val EMPTY_OPTIONS = ImageRequestOptions()

/**
 * AUTOMATIC allows inexact size when no size was set and the screen supplies it, or when the
 * target ImageView also supplies the size.
 */
fun allowInexactSize(style: DrawableStyle): Boolean {
    return when (style.matchMode) {
        MatchMode.EXACT -> false
        MatchMode.INEXACT -> true
        MatchMode.AUTOMATIC -> {
            val noPredefinedSize = style.definedOptions.sizeSource == null && style.sizeSource is ScreenSizeSource
            val targetAndSizeSame = style.target is ViewProvider
                    && style.sizeSource is ViewSizeSource && (style.target as ViewProvider).getView() is ImageView
                    && (style.target as ViewProvider).getView() === (style.sizeSource as ViewSizeSource).getView()
            noPredefinedSize || targetAndSizeSame
        }
    }
}

/**
 * An explicit drawable wins; a null resource falls back to the dynamic drawable, and resource 0
 * gives null.
 */
fun resolveDrawable(style: DrawableStyle, drawable: Drawable?, resource: Int?, dynamicDrawable: Drawable?): Drawable? {
    return drawable ?: when (resource) {
        null -> dynamicDrawable
        0 -> null
        else -> getDrawable(style.context, resource)
    }
}
