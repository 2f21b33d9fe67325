/*
 * Holds activity-wide dependencies and builds an ActivityModule from them plus a wish consumer
 * given by the caller.
 */
package unnamed

import android.app.Activity

class ScreenComponentFactory(
    private val activity: Activity,
    private val stringRepository: SlothStringRepositoryImpl,
    private val coroutineScopes: CoroutineScopes,
    private val orientationLocker: OrientationLocker,
    private val debugInformationDelegate: DebugInfoActivityCallbacks,
    private val slothNetworkStatus: NetworkStatusMonitor
) {

    /**
     * Each call makes a new module, but all modules share the same dependency instances.
     */
    fun create(
        wishConsumer: WishConsumer,
    ): ActivityModule {
        return ActivityModule(
            activity,
            stringRepository,
            wishConsumer,
            orientationLocker,
            coroutineScopes,
            debugInformationDelegate,
            slothNetworkStatus
        )
    }
}
