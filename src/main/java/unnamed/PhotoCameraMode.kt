/*
 * Runs a photo camera mode that captures through the host's camera controller and hands each
 * outcome to the host as a MediaResult. When an output URI is given, both captures and gallery
 * picks end up in that URI; otherwise a capture yields a rotated bitmap and a pick yields the
 * picked URI itself. Each capture or copy turns the host's in-progress state on around its work
 * and off in a finally block. Parcelling keeps only the two constructor arguments, so the lazy
 * presenter and the capture job start fresh after unparcelling.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

internal class PhotoCameraMode(
    private val outputUri: Uri? = null,
    private val showGalleryButton: Boolean = false,
) : CameraModeBase<StateEvent, StateObserver2>(), PhotoModeContract, Parcelable {

    /**
     * Holds the running capture so takePhoto can ignore taps while one is still active.
     */
    private var captureJob: Job? = null
    private val modeName = "PHOTO"
    /**
     * The presenter gets a gallery provider only when the gallery button is shown; otherwise it
     * gets null.
     */
    private val lazyViewModel: PhotoModePresenter by lazy {
        PhotoModePresenter(
            this,
            this,
            if (showGalleryButton) galleryProvider else null,
        )
    }

    /**
     * Permissions are listed in the order they are declared. The camera and read-storage entries
     * are always present.
     */
    private val permissionRequests: List<PermissionRequest2> = buildList {
        add(
            PermissionRequest2(
                title = R.string.eye_permission_title,
                permission = Manifest.permission.CAMERA,
                description = R.string.eye_permission_camera_description
            )
        )
        add(
            PermissionRequest2(
                title = R.string.eye_permission_title,
                permission = Manifest.permission.READ_EXTERNAL_STORAGE,
                description = R.string.eye_permission_storage_description
            )
        )
        // Write access to external storage is requested only on API 28 (P) and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            add(
                PermissionRequest2(
                    R.string.eye_permission_title,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.eye_permission_storage_description,
                ),
            )
        }
    }
    private val supportedMediaTypes: List<MediaType> = listOf(MediaType.IMAGE)

    override val presenter: StateObserver2
        get() = getViewModel()

    override val layoutId: Int
        get() = R.layout.eye_photo_camera_mode

    override val name: String
        get() = modeName

    override val mediaTypes: List<MediaType> get() = supportedMediaTypes

    override val requiredPermissions: List<PermissionRequest2> get() = permissionRequests

    override fun getTitle(context: Context): String = context.getString(R.string.eye_photo_mode_name)

    override fun inflateView(inflatedView: View): StateEvent = OverlayTouchHolder(inflatedView)

    fun getViewModel(): PhotoModePresenter = lazyViewModel

    /**
     * Analytics tracking resumes when the mode is activated and pauses again in deactivate.
     */
    override fun activate(cameraHost: CameraHost) {
        super.activate(cameraHost)
        EyeCameraAnalytics.resumeTracking()
    }

    /**
     * Returns at once when there is no host or a capture is still running, so at most one capture
     * job runs at a time.
     */
    override fun takePhoto(orientation: Rotation) {
        val host = host ?: return
        if (captureJob?.isActive == true) {
            return
        }
        // The flag stays set for the whole capture and is cleared in the finally block, whatever
        // the outcome.
        getViewModel().isFlashModeEnabled = true
        captureJob = launch {
            try {
                // With an output URI, the controller writes the photo there. A false result
                // reports nothing and only resets the progress state.
                if (outputUri != null) {
                    val saved = host.cameraController.takePhoto(outputUri, orientation)
                    if (saved) {
                        host.setInProgress(true, this)
                        // The host is read again here, so a result is not delivered if the host
                        // has become null during the capture.
                        this@PhotoCameraMode.host?.onCameraResult(MediaResult.PhotoResult(outputUri))
                    }
                } else {
                    // A null bitmap ends the job without a result. The finally block still clears
                    // the flash flag and the progress state.
                    val bitmap: Bitmap = host.cameraController.takeHighResPhoto()
                        ?: return@launch
                    host.setInProgress(true, this)
                    // The bitmap is turned by the capture orientation's degrees before it is
                    // delivered, for example 90 for a portrait hold.
                    val normalizedBitmap = BitmapTransforms.rotate(bitmap, orientation.degrees)
                    this@PhotoCameraMode.host?.onCameraResult(MediaResult.PhotoBitmap(normalizedBitmap))
                }
            } catch (e: Exception) {
                // This also catches CancellationException, so a cancelled capture is reported as
                // an Error result too.
                host.onCameraResult(MediaResult.Error(e))
            } finally {
                getViewModel().isFlashModeEnabled = false
                host.setInProgress(false, this)
            }
        }
    }

    override fun deactivate() {
        super.deactivate()
        EyeCameraAnalytics.pauseTracking()
    }

    /**
     * A null selection is ignored.
     */
    override fun onUriSelected(uri: Uri?) {
        if (uri == null) {
            return
        }
        // With an output URI, the picked content is copied into it so the caller always receives
        // its own URI.
        outputUri?.let {
            launch {
                try {
                    host?.setInProgress(true, this)
                    withContext(Dispatchers.IO) {
                        // The block yields null if there is no resolver or either stream fails to
                        // open. That case throws, so it is reported as an Error result.
                        host?.hostActivity?.contentResolver?.let { contentResolver ->
                            contentResolver.openOutputStream(outputUri)
                                ?.use { outputStream ->
                                    contentResolver.openInputStream(uri)
                                        ?.use { inputStream ->
                                            inputStream.copyTo(outputStream)
                                        }
                                }
                        } ?: throw IOException("Could not copy the selected content")
                    }
                    // The result is delivered on the main dispatcher after the copy on IO has
                    // finished.
                    withContext(Dispatchers.Main) {
                        host?.onCameraResult(MediaResult.PhotoResult(outputUri))
                    }
                } catch (e: Exception) {
                    host?.onCameraResult(MediaResult.Error(e))
                } finally {
                    host?.setInProgress(false, this)
                }
            }
        } ?: run {
            // With no output URI, the picked URI is passed on as it is.
            host?.onCameraResult(MediaResult.PhotoResult(uri))
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel: the URI first, then the
     * flag as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(outputUri, flags)
        parcel.writeInt(if (showGalleryButton) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PhotoCameraMode> {
        override fun createFromParcel(parcel: Parcel): PhotoCameraMode {
            return PhotoCameraMode(
                parcel.readParcelable(PhotoCameraMode::class.java.classLoader),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<PhotoCameraMode?> = arrayOfNulls(size)
    }
}
