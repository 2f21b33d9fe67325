package unnamed

import android.content.Context
import android.util.TypedValue

/** Colours of a context's theme. */
object ContextExtensions {
    /** The colour the theme gives [attr]; 0 where the theme has none. */
    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) {
            return 0
        }
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
