package unnamed

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

/** Gives a row of text its icon (drawable [icon]) at the start, tinted where asked. */
object TextStyler {
    fun applyStyle(view: TextView, icon: Int) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }

    fun applyTintedStyle(view: TextView, icon: Int, tintRes: Int) {
        applyStyle(view, icon)
        TextViewCompat.setCompoundDrawableTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.context, tintRes)))
    }
}
