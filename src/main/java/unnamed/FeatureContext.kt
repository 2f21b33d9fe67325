/*
 * Holds an activity plus the helpers a feature uses. Every field is read-only, and coroutineScopes
 * is not exposed.
 */
package unnamed

import android.app.Activity

class FeatureContext(
    val activity: Activity,
    val stringRepository: ErrorCodeMapper,
    val wishConsumer: WishConsumer,
    val orientationLocker: OrientationLocker,
    private val coroutineScopes: CoroutineScopes,
    val debugInformationDelegate: ActivityCallback,
    val slothNetworkStatus: SlothNetworkStatus,
)
