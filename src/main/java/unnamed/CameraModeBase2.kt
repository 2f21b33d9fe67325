package unnamed

import android.Manifest
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

internal abstract class CameraModeBase2<VIEW : ViewContract<PRESENTER>, PRESENTER : CameraController2<VIEW>> :
    PresentableView<VIEW, PRESENTER>, CoroutineScope {

    var host: CameraHost? = null
        private set

    private val baseContext = defaultContext()

    /**
     * A var so that each activation can swap in a fresh context.
     */
    final override var coroutineContext: CoroutineContext =
        SupervisorJob() + baseContext + CoroutineName("cameraModeScope")
        private set

    val permissions = listOf(
        PermissionRequest2(
            title = CameraStrings.cameraPermissionReason,
            permission = Manifest.permission.CAMERA,
            description = CameraStrings.cameraPermissionHint
        )
    )

    /**
     * True only between activate and deactivate, while a host is set.
     */
    override fun isActive(): Boolean = host != null

    override fun setProgressVisible(
        state: Boolean
    ) = Logger3.debug(name, "Keyboard state $state")

    override fun activate(
        cameraHost: CameraHost
    ) {
        Logger3.debug(name, "Activating")

        // Cancels the coroutines from the previous activation before building a context on top of
        // the new host's scope.
        coroutineContext.cancel()
        coroutineContext =
            cameraHost.hostScope.coroutineContext + SupervisorJob() + baseContext + CoroutineName("cameraModeScope")
        host = cameraHost
    }

    override fun deactivate() {
        Logger3.debug(name, "Deactivating")

        // The context stays cancelled until the next activate, so coroutines launched before
        // then are cancelled.
        coroutineContext.cancel()
        host = null
    }

    override fun attachActivity(activity: FragmentActivity) {
        super.attachActivity(activity)
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

}

/** The dispatcher a camera mode's work runs on: the main thread, at once when already there. */
internal fun defaultContext(): CoroutineContext = Dispatchers.Main.immediate
