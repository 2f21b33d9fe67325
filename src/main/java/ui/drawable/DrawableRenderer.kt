/*
 * Contract with separate callbacks to show, hide or update a Drawable.
 */
package ui.drawable

import android.graphics.drawable.Drawable

interface DrawableRenderer {
    fun showDrawable(drawable: Drawable)
    fun hideDrawable(drawable: Drawable)
    fun updateDrawable(drawable: Drawable)
}
