// Stand-in for the text helpers and styles of the view-DSL library the sign-in screens are written in (not
// served; its files name them dsl.*, and design.Style): a text colour and a font from resources, letter
// spacing given in pixels, and a style as a block applied to a view.
package dsl

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/** A look applied to a view of type [V]. */
interface Style<in V : View> {
    fun apply(view: V)
}

fun setTextColorResource(view: TextView, colorRes: Int) {
    view.setTextColor(ContextCompat.getColor(view.context, colorRes))
}

fun setFont(view: TextView, fontRes: Int) {
    view.typeface = ResourcesCompat.getFont(view.context, fontRes)
}

/** Spacing between letters of [px] pixels (TextView takes it in ems of the text size). */
fun letterSpacing(view: TextView, px: Float) {
    view.letterSpacing = px / view.textSize
}
