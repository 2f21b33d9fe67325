package unnamed

import android.Manifest
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class CameraModeBase2<VIEW : ViewContract<PRESENTER>, PRESENTER : CameraController2<VIEW>> :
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
            reason = CameraStrings.cameraPermissionReason,
            permission = Manifest.permission.CAMERA,
            hint = CameraStrings.cameraPermissionHint
        )
    )

    /**
     * True only between showDialog and deactivate, while a host is set.
     */
    override val isActive: Boolean get() = host != null

    override fun setProgressVisible(
        state: Boolean
    ) = EyeCameraLogger.debug(name, "Keyboard state $state")

    override fun showDialog(
        cameraHost: CameraHost
    ) {
        EyeCameraLogger.debug(name, "Activating")

        // Cancels the coroutines from the previous activation before building a context on top of
        // the new host's scope.
        coroutineContext.cancel()
        coroutineContext =
            cameraHost.hostScope.coroutineContext + SupervisorJob() + baseContext + CoroutineName("cameraModeScope")
        host = cameraHost
    }

    override fun deactivate() {
        EyeCameraLogger.debug(name, "Deactivating")

        // The context stays cancelled until the next showDialog, so coroutines launched before
        // then are cancelled.
        coroutineContext.cancel()
        host = null
    }

    override fun attachActivity(activity: z25) {
        super.attachActivity(activity)
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

}
