/*
 * A DrawableRenderer that exposes a specific View subtype through view.
 */
package ui.drawable

import android.view.View

interface ViewRenderer<T: View> : DrawableRenderer {
    val view: T
}
