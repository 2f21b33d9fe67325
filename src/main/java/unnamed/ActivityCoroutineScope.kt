package unnamed

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * A scope for the activity's work (ImageViewerActivity): the app's activity scope, cancelled when the
 * activity is destroyed (CoroutineScopes.activityScope). Each read gives a new scope.
 */
val Activity.activityCoroutineScope: CoroutineScope
    get() = MessengerComponents.appComponent(this).coroutineScopes().activityScope(this)
