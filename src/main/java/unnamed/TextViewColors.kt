package unnamed

import android.content.res.ColorStateList
import android.widget.TextView

/**
 * Applies a text colour list to a TextView; a null list leaves the colours as they are.
 */
internal object TextViewColors {
    fun applyColors(view: TextView, list: ColorStateList?) {
        if (list != null) {
            view.setTextColor(list)
        }
    }
}
