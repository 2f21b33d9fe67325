/*
 * View and Activity helpers: findActivity walks through a view's context wrappers to reach its
 * Activity, and activityScope chooses a coroutine scope for an Activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

internal fun View.findActivity(): Activity {
    var context: Context? = context

    if (context is Activity) {
        return context
    }

    if (context !is ContextWrapper) {
        error("Unknown view context $context")
    }

    // Unwraps baseContext until an Activity is found; reaching a context that is not a wrapper, or
    // null, ends the loop and error() throws IllegalStateException.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    error("Unknown view context $context")
}

/**
 * Uses the lifecycle scope when the Activity is a LifecycleOwner and GlobalScope otherwise, which
 * is not cancelled when the Activity is destroyed.
 */
internal val Activity.activityScope: CoroutineScope
    get() = toLifecycleOwner()?.lifecycleScope ?: GlobalScope

internal fun Activity.toLifecycleOwner(): LifecycleOwner? {
    return this as? LifecycleOwner
}
