package unnamed

import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.launch

/**
 * Sets a click listener that launches [value] in the coroutine scope of the view's activity.
 */
fun View.bindOnClick(value: suspend () -> Unit) {
    setOnClickListener { launchOnClick(value, it) }
}

/**
 * Body of the listener set by [View.bindOnClick]: launches [value] in the activity's scope.
 */
fun View.launchOnClick(value: suspend () -> Unit, view: View) {
    val activity = findActivity()
    // Every click launches a new coroutine and earlier ones are not cancelled, so quick repeated
    // clicks can run value at the same time.
    activity.activityScope.launch { value() }
}

/**
 * Sets a long click listener that launches [value] in the coroutine scope of the view's activity.
 */
fun View.bindOnLongClick(value: suspend () -> Unit) {
    setOnLongClickListener { launchOnLongClick(value, it) }
}

/**
 * Body of the listener set by [View.bindOnLongClick]: launches [value] in the activity's scope
 * and always consumes the long click.
 */
fun View.launchOnLongClick(value: suspend () -> Unit, view: View): Boolean {
    val activity = findActivity()
    activity.activityScope.launch { value() }
    // Consuming the long click keeps a normal click from also firing.
    return true
}

fun View.applyBackgroundColor(@ColorInt value: Int) {
    setBackgroundColor(value)
}

fun View.applyBackgroundColorResource(@ColorRes value: Int) {
    // A null theme resolves the color without theme attributes.
    setBackgroundColor(ResourcesCompat.getColor(resources, value, null))
}

fun View.applyBackgroundResource(@DrawableRes value: Int) {
    setBackgroundResource(value)
}

fun TextView.applyFontResource(@FontRes fontId: Int) {
    typeface = ResourcesCompat.getFont(context, fontId)
}

fun TextView.applyLineSpacingAdd(value: Float) {
    // Keeps the current multiplier and replaces only the added spacing.
    setLineSpacing(value, lineSpacingMultiplier)
}

fun TextView.applyTextColor(@ColorInt value: Int) {
    setTextColor(value)
}

fun TextView.applyTextColorResource(@ColorRes colorId: Int) {
    val resources = context.resources
    // The two-argument getColor exists from API 23, and older versions need the single-argument
    // form.
    setTextColor(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        resources.getColor(colorId, null)
    } else {
        resources.getColor(colorId)
    })
}

fun TextView.applyTextResource(@StringRes value: Int) = setText(value)

/** The call screen's helpers for its views. */
object ViewHelpers {
    /** The shape of the call's picture-in-picture window: upright, as the call screen is. */
    @JvmStatic
    fun aspectRatio(): android.util.Rational = android.util.Rational(9, 16)

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Shows a hidden view, hides a shown one. */
    @JvmStatic
    fun toggle(view: View) {
        view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
