package unnamed

import android.app.Activity

interface CoroutineScopes {

   /**
    * Callers that omit immediate get false.
    */
   fun mainScope(
      immediate: Boolean = false,
   ): gj2

   fun defaultScope(): gj2

   fun activityScope(activity: Activity): gj2
}
