package unnamed

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Get [CoroutineScope] that lives while as this [Activity].
 * If this activity is not a [LifecycleOwner], a new [CoroutineScope]
 * that is not bound to its lifecycle is returned.
 */
val Activity.coroutineScope: CoroutineScope
  get() = lifecycleOwner?.lifecycleScope
    ?: CoroutineScope(EmptyCoroutineContext.plus(Dispatchers.Main))
      .also {
        // The fallback scope is never cancelled with the activity, so it is reported unless
        // reporting is disabled. Each read outside a LifecycleOwner builds a new scope.
        if (!Assertions.isDisabled()) {
          Assertions.fail("Using an Activity that is not LifecycleOwner: $this")
        }
      }

val Activity.lifecycleOwner: LifecycleOwner?
  get() = this as? LifecycleOwner
