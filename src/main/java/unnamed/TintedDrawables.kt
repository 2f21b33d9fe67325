/*
 * Loads a drawable, tints it with the colour that the view's theme resolves for an attribute, and
 * sets it as an image or background.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

/** Drawables painted in a colour the theme gives an attribute. */
object TintedDrawables {
    @JvmStatic
    fun setTintedImage(view: ImageView, drawableRes: Int, colorAttr: Int) = view.setImageDrawable(tinted(view, drawableRes, colorAttr))

    @JvmStatic
    fun setTintedBackground(view: View, drawableRes: Int, colorAttr: Int) {
        view.background = tinted(view, drawableRes, colorAttr)
    }

    /**
     * mutate() keeps the tint off state shared with other users of the resource. A null from the
     * loader is set as null.
     */
    private fun tinted(view: View, drawableRes: Int, colorAttr: Int): Drawable? =
        DrawableLoader.getDrawable(view.context, drawableRes)?.mutate()?.apply { setTint(ColorResolver.resolveColor(view.context, colorAttr)) }
}
