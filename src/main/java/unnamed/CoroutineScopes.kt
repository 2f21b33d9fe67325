package unnamed

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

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
}
