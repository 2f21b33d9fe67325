/*
 * Base for camera modes that can open the device gallery. It supplies the preview fragment class,
 * a lazily built media-store repository, and a flow of the latest gallery item, filtered by the
 * subclass's media types. openGallery first asks the host for storage read permission. If it is
 * granted, it asks the host's system chooser for files and passes the first URI, or null, to the
 * subclass through onUriSelected.
 */
package unnamed

import android.Manifest
import android.net.Uri
import androidx.fragment.app.Fragment
import com.yandex.eye.camera.kit.EyeCameraPreviewFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal abstract class CameraModeBase<VIEW : CameraModeView<PRESENTER>, PRESENTER : ActionListener<VIEW>> :
    CameraModeBase2<VIEW, PRESENTER>(), CameraMode {

    /**
     * Nothing in this class assigns it, so isMultipleAllowed stays false unless a subclass
     * overrides that property.
     */
    private var allowMultiple: Boolean = false

    override val fragmentClass: Class<out Fragment> = EyeCameraPreviewFragment::class.java

    protected abstract val mediaTypes: List<MediaType>

    protected open val isMultipleAllowed: Boolean
        get() = allowMultiple

    /**
     * Requires host and its hostActivity to be non-null at first access; the application
     * context is used rather than the activity.
     */
    val camera: GalleryRepository by lazy {
        MediaStoreGalleryRepository(host!!.hostActivity!!.applicationContext)
    }

    /**
     * Each get call reads mediaTypes again and touches the lazy camera, so the host and its
     * activity must be attached before the first call.
     */
    val galleryProvider: FlowProvider by lazy {
        object : FlowProvider {
            override fun get(): Flow<Result2<ThumbnailRequest>> {
                return camera.getLastGalleryResource(
                    mediaTypes.contains(MediaType.IMAGE),
                    mediaTypes.contains(MediaType.VIDEO)
                )
            }
        }
    }

    override fun openGallery() {
        launch {
            val permissions = listOf(
                PermissionRequest2(
                    title = CameraPermissions.storageRequestCode,
                    permission = Manifest.permission.READ_EXTERNAL_STORAGE,
                    description = CameraPermissions.storageRequestCause
                )
            )
            // With no host attached, the coroutine ends without prompting for permission.
            val host = host ?: return@launch

            val isGranted = host.requestPermissions(permissions)
            if (isGranted) {
                // host is read again after the suspending request and may be null by now,
                // which yields onUriSelected(null).
                val uris = this@CameraModeBase.host?.getFileFromSystemChooser(
                    mediaTypes.contains(MediaType.IMAGE),
                    mediaTypes.contains(MediaType.VIDEO),
                    isMultipleAllowed
                )
                // Only the first URI is used, even when multiple selection was allowed.
                onUriSelected(uris?.firstOrNull())
            }
        }
    }

    protected abstract fun onUriSelected(uri: Uri?)
}
