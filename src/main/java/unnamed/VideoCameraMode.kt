/*
 * Camera mode that records video through the host's camera controller and delivers results to the
 * host as MediaResult values. Recording start and stop run as coroutines launched on the mode's
 * own scope; the job field holds the latest one, and stop, back press and deactivate cancel it.
 * Gallery picks go through onUriSelected, which either passes the picked uri through or copies it
 * into outputUri. The mode is Parcelable: writeToParcel and Creator must agree on the field order
 * outputUri, maxDuration, showGalleryButton.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Mode for recording videos.
 *
 * @param outputUri If specified, the video is written to this uri.
 * @param maxDuration Maximum video recording duration
 * @param showGalleryButton Whether the presenter gets a gallery provider
 */
internal class VideoCameraMode(
    private val outputUri: Uri?,
    private val maxDuration: Long,
    private val showGalleryButton: Boolean = false
) : CameraModeBase<RecordingCallback, RecordingPresenter>(), StatusListener {

    /**
     * Holds the most recent start or stop coroutine; stopRecording, onBackPressed and deactivate
     * cancel it.
     */
    private var job: Job? = null

    /**
     * Created on first access of presenter, using the coroutineContext and galleryProvider
     * available at that moment; the gallery provider is passed only when showGalleryButton is set.
     */
    private val _recordingPresenter: Lazy<VideoRecordingPresenter> = lazy {
        VideoRecordingPresenter(
            coroutineContext,
            this,
            if (showGalleryButton) galleryProvider else null,
            maxDuration
        )
    }
    private val recordingPresenter: VideoRecordingPresenter
        get() = _recordingPresenter.value

    /**
     * Built once when the mode is constructed; the order is camera, audio, read storage, then
     * write storage where it applies.
     */
    override val requiredPermissions: List<PermissionRequest2> = sequence {
            yield(PermissionRequest2(R.string.eye_permission_title, android.Manifest.permission.CAMERA, R.string.eye_permission_camera_description))
            yield(PermissionRequest2(R.string.eye_permission_title, android.Manifest.permission.RECORD_AUDIO, R.string.eye_permission_microphone_description))
            yield(PermissionRequest2(R.string.eye_permission_title, android.Manifest.permission.READ_EXTERNAL_STORAGE, R.string.eye_permission_storage_description))
            // Разрешение на запись запрашивается только на Android 9 и ниже
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                yield(
                    PermissionRequest2(
                        R.string.eye_permission_title,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        R.string.eye_permission_storage_description
                    )
                )
            }
        }.toList()

    override fun activate(cameraHost: CameraHost) {
        super.activate(cameraHost)
        // Analytics are initialised only after the base class has activated the mode with the
        // host.
        EyeCameraAnalytics.video.init()
    }

    override fun inflateView(inflatedView: View): RecordingCallback {
        return DurationViewHolder(inflatedView)
    }

    override val presenter: RecordingPresenter get() = recordingPresenter

    override val name: String get() = "VIDEO"

    override fun stopRecording() {
        Log.v(LOG_TAG, "Recording stopped")
        // Copied into a local so the null check also holds inside the launched coroutine.
        val host: CameraHost? = host

        if (host != null) {
            EyeCameraAnalytics.video.stop()
            host.keepScreenOn(false)
            // Cancels the previous coroutine, such as a start still in progress, before the stop
            // is launched.
            job?.cancel()
            job = launch {
                val result: Uri? = host.cameraController.stopVideoRecording()
                // A null or Uri.EMPTY result means nothing usable was recorded, and the host is
                // not notified. Otherwise the host is marked in progress only while the result is
                // delivered.
                if (result != null && result != Uri.EMPTY) {
                    host.setInProgress(true, this)
                    host.onCameraResult(MediaResult.Video(result))
                    host.setInProgress(false, this)
                }
            }
        }
    }

    override val mediaTypes: List<MediaType> get() = listOf(MediaType.VIDEO)

    override fun onUriSelected(uri: Uri?) {
        if (uri != null) {
            // With an output uri, the gallery file is copied into it on the IO dispatcher and the
            // host receives outputUri on Main, or an error if the resolver or a stream is missing
            // or the copy fails. Without one, the gallery uri is passed through directly.
            if (outputUri != null) {
                launch(Dispatchers.IO) {
                    val result = try {
                        host?.hostActivity?.contentResolver?.let { resolver ->
                            resolver.openOutputStream(outputUri)?.use { out ->
                                resolver.openInputStream(uri)?.use { inp ->
                                    inp.copyTo(out)
                                }
                            }
                        } ?: throw IOException("Could not copy the selected content")
                        MediaResult.Video(outputUri)
                    } catch (e: Exception) {
                        MediaResult.Error(e)
                    }

                    // The host is read again on Main, so a result is dropped if the host is gone
                    // by then.
                    withContext(Dispatchers.Main) { host?.onCameraResult(result) }
                }
            } else host?.onCameraResult(MediaResult.Video(uri))
        }
    }

    override fun startRecording(orientation: Rotation) {
        Log.v(LOG_TAG, "Recording started")
        val host: CameraHost? = host

        if (host != null) {
            EyeCameraAnalytics.video.start()
            host.keepScreenOn(true)
            // outputUri may be null and is passed to the controller as is.
            job = launch {
                host.cameraController.startVideoRecording(orientation, outputUri)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only while the presenter reports recording and a host is attached. That
        // path stops the controller directly and delivers no result, unlike stopRecording.
        return if (presenter.isRecording() && host != null) {
            job?.cancel()
            stopCameraController()
            true
        } else {
            super.onBackPressed()
        }
    }

    private fun stopCameraController() {
        val host: CameraHost? = host

        if (host != null) {
            host.cameraController.stopRecording()
            host.keepScreenOn(false)
        }
    }

    /**
     * Cancels the job and stops the controller before the base class deactivates, then releases
     * analytics last.
     */
    override fun deactivate() {
        job?.cancel()
        stopCameraController()
        super.deactivate()
        EyeCameraAnalytics.video.release()
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.eye_video_mode_name)
    }

    override val layoutId: Int get() = LayoutId.videoCameraMode

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel; the boolean is stored as 1 or
     * 0.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeParcelable(outputUri, i)
        parcel.writeLong(maxDuration)
        parcel.writeInt(if (showGalleryButton) 1 else 0)
    }

    class Creator : Parcelable.Creator<VideoCameraMode> {
        /**
         * Reads in the written order; any non-zero int restores showGalleryButton as true.
         */
        override fun createFromParcel(parcel: Parcel): VideoCameraMode {
            return VideoCameraMode(
                parcel.readParcelable(VideoCameraMode::class.java.classLoader),
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VideoCameraMode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private const val LOG_TAG = "VideoCameraMode"

        /**
         * Exposed as a static field so the Android Parcelable machinery can find CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCameraMode> = Creator()
    }
}
