// Stand-in for an outside view-building DSL (the library can't be had): click handlers, coroutines tied to a
// view's window, resource setters and colours.
package views

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import dsl.onClick as dslOnClick
import dsl.setBackgroundColorResource

typealias ThemedContexts = dsl.ThemedContexts

fun View.onClick(block: () -> Unit) = dslOnClick(block)

fun View.onLongClick(block: () -> Unit) = setOnLongClickListener { block(); true }

fun TextView.setTextResource(textRes: Int) = setText(textRes)

fun Context.resolveColor(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

object ViewColors {
    fun setBackgroundColorResource(view: View, colorRes: Int) = view.setBackgroundColorResource(colorRes)
}

/** Runs [block] each time the view is attached to a window, in a coroutine cancelled when it is detached. */
fun View.launchWhenAttached(block: suspend CoroutineScope.() -> Unit) {
    var scope: CoroutineScope? = null
    val start = {
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { it.launch(block = block) }
    }
    if (isAttachedToWindow) start()
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            start()
        }

        override fun onViewDetachedFromWindow(v: View) {
            scope?.cancel()
            scope = null
        }
    })
}

/** Runs [block] each time the view is detached from its window. */
fun View.launchWhenDetached(block: suspend CoroutineScope.() -> Unit) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            CoroutineScope(Dispatchers.Main.immediate + Job()).launch(block = block)
        }
    })
}
