/*
 * Binds a waiting-for-connection screen to timeout data and network status. Binding starts two
 * collectors in the caller's coroutine context. One fades in the text and, unless the button is
 * hidden, the action button each time the connection source emits. The other emits a
 * connection-restored wish whenever the network reports connected. Screen orientation is locked
 * while the slab is bound and released on unbind.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WaitConnectionSlab(
    private val ui: WaitConnectionUi,
    private val wishSource: WishSource,
    private val networkObserver: NetworkStatusMonitor,
    private val activityOrientationController: ActivityOrientationController) :
    BindableSlab<LinearLayout, WaitConnectionUi, Middleware2.TimeoutMiddleware>() {

    override fun getUi(): WaitConnectionUi = ui

    private var subscription: OrientationLock? = null

    override suspend fun bind(data: Middleware2.TimeoutMiddleware) {
        val waitFlow = dv4.p(data.connectionSource().flow())
        // Launching in a scope built from the current context makes each collector a child of the
        // caller's job, so cancelling that job stops it.
        CoroutineScope(coroutineContext).launch {
            waitFlow.collect { waitToConnection ->
                with(ui.textView()) {
                    // The fade restarts from zero alpha only for views already visible; hidden
                    // views are left untouched.
                    if (visibility == View.VISIBLE) {
                        alpha = 0f
                        fadeIn()
                    }
                }
                with(ui.button()) {
                    if (!data.isButtonHidden()) {
                        onClick { wishSource.emitWish(BouncerWish.ActionClicked) }
                        if (visibility == View.VISIBLE) {
                            alpha = 0f
                            fadeIn()
                        }
                    }
                }
            }
        }
        val statusFlow = dv4.p(networkObserver.observeStatus())
        CoroutineScope(coroutineContext).launch {
            statusFlow.collect { status ->
                if (PassportLogger.isEnabled()) {
                    PassportLogger.log(LogLevel.DEBUG, null, "SlothNetworkStatus " + status)
                }
                when (status) {
                    SlothNetworkStatus.Connected -> {
                        wishSource.emitWish(BouncerWish.ConnectionRestored)
                    }

                    SlothNetworkStatus.Disconnected -> {
                        // nothing
                    }
                }
            }
        }

    }

    override fun performBind() {
        super.performBind()
        subscription = activityOrientationController.lock(ActivityOrientationController.Requester.ERROR_SLAB)
    }

    override fun unbind() {
        super.unbind()

        // Closing and then clearing the lock makes a second unbind a no-op.
        subscription?.close()
        subscription = null
    }
}
