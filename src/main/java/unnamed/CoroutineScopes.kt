package unnamed

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope

interface CoroutineScopes {

   /**
    * Callers that omit immediate get false.
    */
   fun mainScope(
      immediate: Boolean = false,
   ): CoroutineScope

   fun defaultScope(): CoroutineScope

   fun activityScope(activity: Activity): CoroutineScope

   /** A new scope of its own (a supervisor job, background dispatcher). */
   fun newScope(): CoroutineScope

   fun dispatchers(): CoroutineDispatchers

   /** A new main scope; main = true runs at once when already on the main thread (as [mainScope] with immediate). */
   fun createScope(main: Boolean = false): CoroutineScope = mainScope(main)

   /** A main scope, as [mainScope]. */
   fun getScope(immediate: Boolean = false): CoroutineScope = mainScope(immediate)

   /** A scope on the background dispatcher, as [defaultScope]. */
   fun backgroundScope(): CoroutineScope = defaultScope()

   /** The scope of [owner]'s lifecycle: cancelled when it is destroyed. */
   fun forLifecycle(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

   /** The scope of the whole process, for work that outlives a screen. */
   @OptIn(DelicateCoroutinesApi::class)
   fun globalScope(): CoroutineScope = GlobalScope
}
