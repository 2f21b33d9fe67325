// Stand-in for an outside view-building DSL (the library can't be had): setters of views that take resource
// ids, and click handlers.
package dsl

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Applies the text appearance [style] to a text view; style 0 leaves the view as it is. */
fun applyStyle(view: View, style: Int) {
    if (style != 0 && view is TextView) view.setTextAppearance(style)
}

fun setTextResource(view: TextView, textRes: Int) {
    view.setText(textRes)
}

fun TextView.setTextRes(textRes: Int) = setText(textRes)

fun View.setBackgroundColorResource(colorRes: Int) {
    setBackgroundColor(ContextCompat.getColor(context, colorRes))
}

fun View.setBackgroundColorRes(colorRes: Int) = setBackgroundColorResource(colorRes)

fun View.onClick(block: () -> Unit) = setOnClickListener { block() }

@JvmName("onClickOf")
fun onClick(view: View, block: () -> Unit) = view.onClick(block)

/** On each click runs [block] in a coroutine of the view's lifecycle owner (the main thread's if none). */
fun View.launchOnClick(block: suspend () -> Unit) = setOnClickListener { view ->
    val scope = ViewTreeLifecycleOwner.get(view)?.lifecycleScope ?: MainScope()
    scope.launch(Dispatchers.Main.immediate) { block() }
}

object ViewUtils {
    fun setTextResource(view: TextView, textRes: Int) = view.setText(textRes)

    fun setTextColor(view: TextView, color: Int) = view.setTextColor(color)

    fun setBackgroundColor(view: View, color: Int) = view.setBackgroundColor(color)

    fun setBackgroundRes(view: View, drawableRes: Int) = view.setBackgroundResource(drawableRes)
}

object ViewHelper {
    fun onClick(view: View, block: () -> Unit) = view.onClick(block)

    fun setTextResource(view: TextView, textRes: Int) = view.setText(textRes)

    /** Sets the width of the view's layout parameters (made, with wrap-content height, when it has none). */
    fun setWidth(view: View, width: Int) {
        val params = view.layoutParams
        if (params == null) {
            view.layoutParams = android.view.ViewGroup.LayoutParams(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            params.width = width
            view.layoutParams = params
        }
    }
}
