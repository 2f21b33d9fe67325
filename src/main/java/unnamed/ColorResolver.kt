package unnamed

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Colors of the messaging screens: a color resource, or a color that the theme gives an attribute.
 */
object ColorResolver {

    /** The color of a color resource (`R.color.*`). */
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /**
     * The color the context's theme gives the attribute `attr`; an attribute that points at a color
     * resource or a color state list gives that resource's (default) color.
     */
    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) {
            throw IllegalArgumentException("Theme attribute not set: 0x" + Integer.toHexString(attr))
        }
        return if (value.resourceId != 0 && value.type !in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
            ContextCompat.getColor(context, value.resourceId)
        } else {
            value.data
        }
    }

    @JvmStatic
    fun resolveAttrColor(context: Context, attr: Int): Int = resolveColor(context, attr)
}
