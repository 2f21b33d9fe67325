/*
 * Supplies coroutine scopes on the app's main dispatchers. activityScope prefers a scope from the
 * activity's lifecycle launcher, and otherwise falls back to a new main-thread scope from getScope
 * and reports the fallback.
 */
package unnamed

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class DispatchersScopeProvider(
    private val dispatchers: AppDispatchers,
) : CoroutineScopes {

    override val emptyScope: CoroutineScope
        get() = EmptyScopes.scope

    override fun activityScope(activity: Activity): CoroutineScope {
        fun create(): CoroutineScope? {
            val activityLifecycle = activity as? LifecycleOwner
                ?: return null

            val launcher = activityLifecycle.launcherFor()
                ?: return null

            return launcher.newScope()
        }

        return create() ?: getScope().also {
            ErrorLogger.report { "AppCompatActivity should be used" }
        }
    }

    override fun getScope(immediate: Boolean): CoroutineScope {
        val dispatcher = if (immediate) dispatchers.mainImmediate else dispatchers.main

        // A SupervisorJob keeps one failing child from cancelling its siblings or the scope.
        return CoroutineScope(dispatcher + SupervisorJob())
    }
}
