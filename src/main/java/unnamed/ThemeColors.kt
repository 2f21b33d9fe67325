package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

/** Colours of the messenger's theme. */
object ThemeColors {
    fun resolve(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
