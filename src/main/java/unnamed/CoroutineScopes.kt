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
}
