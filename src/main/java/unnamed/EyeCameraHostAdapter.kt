/*
 * Adapts an EyeCameraHostFragment to CameraHost by forwarding each member to the fragment. The
 * three properties and onBackPressed pass straight through, while every other call first checks
 * that the fragment has a view. Without a view, requestPermissions returns false,
 * getFileFromSystemChooser returns null, and the remaining calls are dropped.
 */
package unnamed

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import com.yandex.eye.camera.kit.EyeCameraHostFragment

internal class EyeCameraHostAdapter(private val fragment: EyeCameraHostFragment) : CameraHost {
    override val hostScope: CoroutineScope get() = fragment.hostScope

    override val hostActivity: FragmentActivity? get() = fragment.hostActivity

    override val cameraController: CameraSession2 get() = fragment.cameraController

    override fun onBackPressed() {
        fragment.onBackPressed()
    }

    override suspend fun requestPermissions(permissions: List<PermissionRequest2>): Boolean {
        // Fragment.getView is null before the view is created and after it is destroyed, so calls
        // made outside that window never reach the fragment.
        val view = fragment.view
        return if (view != null) fragment.requestPermissions(permissions) else false
    }

    override fun keepScreenOn(keepScreenOn: Boolean) {
        val view = fragment.view
        if (view != null) fragment.keepScreenOn(keepScreenOn)
    }

    override fun setInProgress(inProgress: Boolean, caller: Any) {
        val view = this@EyeCameraHostAdapter.fragment.view
        if (view != null) fragment.setInProgress(inProgress, caller)
    }

    override suspend fun getFileFromSystemChooser(includeImages: Boolean, includeVideos: Boolean, multiple: Boolean): List<Uri>? {
        val view = fragment.view
        return if (view != null) fragment.getFileFromSystemChooser(includeImages, includeVideos, multiple) else null
    }

    override fun onCameraResult(result: MediaResult) {
        val view = this@EyeCameraHostAdapter.fragment.view
        if (view != null) fragment.onCameraResult(result)
    }
}
