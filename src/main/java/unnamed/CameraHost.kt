/*
 * Contract between a camera component and its host: the host supplies the camera session, a
 * coroutine scope and a possibly null activity, and handles permission requests, screen-on and
 * progress changes, back presses, results and system file picking.
 */
package unnamed

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope

internal interface CameraHost {
    val cameraController: CameraSession2
    suspend fun requestPermissions(permissions: List<PermissionRequest2>): Boolean
    fun keepScreenOn(keepOn: Boolean)
    fun onBackPressed()
    fun onCameraResult(result: MediaResult)
    suspend fun getFileFromSystemChooser(
        includeImages: Boolean,
        includeVideos: Boolean,
        multiple: Boolean
    ): List<Uri>?

    fun setInProgress(inProgress: Boolean, descriptor: Any)

    val hostScope: CoroutineScope

    val hostActivity: FragmentActivity?

    fun interface Listener {
        fun onDone()
    }
}
