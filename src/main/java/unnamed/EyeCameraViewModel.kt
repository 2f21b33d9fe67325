/*
 * Connects a camera controller to the screen's UI state for one view model lifetime. Controller
 * callbacks write into private MutableStateFlows, and these are exposed read-only. Single results
 * such as photos and saved videos pass from callbacks through conflated channels to suspend
 * functions. Each of those functions drains stale values, asks the controller for work and then
 * awaits the reply. Session state moves from CLOSED to OPENING in startSession, then to OPENED or
 * CLOSED in onCameraOpened, or to ERROR in reportFatalError. Capture, zoom, focus and toggle calls
 * do nothing unless the state is OPENED.
 */
package unnamed

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.util.Log
import android.util.Size
import android.view.TextureView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.eye.core.EyeCameraFacade
import java.io.File
import java.nio.channels.ClosedChannelException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield

/**
 * Manages non-ui logic for a single screen lifetime
 */
internal class EyeCameraViewModel(application: Application) :
    AndroidViewModel(application),
    CameraListener2,
    CameraSession2 {

    /**
     * Runs before the property initializers below, so analytics is ready before any later call
     * reports to it.
     */
    init {
        EyeCameraAnalytics.initialize(application)
        Logger3.debug("EyeCameraViewModel", "ViewModel created")
    }

    override fun onDebugMessage(debugMessage: String) {}

    override fun isCameraSupported(context: Context): Boolean =
        EyeCameraFacade.isCameraSupported(context)

    private val recordingMutable = MutableStateFlow(false)
    override val recording: StateFlow<Boolean>
        get() = recordingMutable

    private val recordingDurationMutable = MutableStateFlow(0)
    override val recordingDuration: StateFlow<Int> = recordingDurationMutable

    private val photoSupportedMutable = MutableStateFlow<Boolean>(false)
    override val photoSupported: StateFlow<Boolean>
        get() = photoSupportedMutable


    private val focusStateMutable = MutableStateFlow<AutoFocusState2>(AutoFocusState2.INACTIVE)
    val focusState: StateFlow<AutoFocusState2> = focusStateMutable

    private val videoSupportedMutable = MutableStateFlow<Boolean>(false)
    override val videoSupported: StateFlow<Boolean> = videoSupportedMutable

    /**
     * Null means no fatal error; a successful onCameraOpened resets it to null.
     */
    private val fatalErrorMutable = MutableStateFlow<CameraErrorType?>(null)
    override val fatalError: StateFlow<CameraErrorType?> = fatalErrorMutable


    /**
     * Set by the still-capture, recording and reportOperationError paths, and cleared only by a
     * successful onCameraOpened.
     */
    private val operationErrorMutable = MutableStateFlow<CameraOperationError?>(null)
    override val operationError: StateFlow<CameraOperationError?> = operationErrorMutable


    private val cameraStateMutable = MutableStateFlow(CameraSession2.SessionState.CLOSED)
    override val cameraState: StateFlow<CameraSession2.SessionState> = cameraStateMutable

    /**
     * Holds the clamped 0..1 value from setZoom, not the controller's 0..1000 units.
     */
    private val zoomLevelMutable = MutableStateFlow(0f)
    override val zoomLevel: StateFlow<Float>
        get() = zoomLevelMutable


    /**
     * Starts at 0 and is replaced by the characteristics' minimum, or 1f, on every onCameraOpened.
     */
    private val minZoomMutable = MutableStateFlow(0f)
    override val minZoom: StateFlow<Float>
        get() = minZoomMutable

    private val maxZoomMutable = MutableStateFlow(1f)
    override val maxZoom: StateFlow<Float>
        get() = maxZoomMutable

    private val previewReadyMutable = MutableStateFlow(false)
    override val enabled: StateFlow<Boolean>
        get() = previewReadyMutable

    /**
     * Conflated, so an unconsumed frame is replaced by the next one rather than queued.
     */
    private val frameChannel = Channel<CameraFrame>(capacity = Channel.CONFLATED)

    /**
     * Stays at this default until the first onPreviewChanged.
     */
    private val previewSizeMutable = MutableStateFlow<Size>(Size(1920, 1080))
    override val previewSize: StateFlow<Size>
        get() = previewSizeMutable

    private val surfaceSizeMutable = MutableStateFlow<Size>(Size(1920, 1080))
    override val surfaceSize: StateFlow<Size>
        get() = surfaceSizeMutable

    /**
     * On a conflated channel send does not suspend; after onCleared closes the channel it throws,
     * and the error is only logged.
     */
    override fun onRawFrameCaptured(frame: ByteArray, size: Long) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                frameChannel.send(CameraFrame(frame, size))
            } catch (e: ClosedSendChannelException) {
                Log.e("EyeCameraViewModel", "No one is listening for our picture")
            }
        }
    }

    /**
     * ERROR makes every OPENED-gated call a no-op until a later successful onCameraOpened.
     */
    override fun reportFatalError(value: CameraErrorType) {
        fatalErrorMutable.value = value
        cameraStateMutable.value = CameraSession2.SessionState.ERROR
    }

    internal val cameraFacade by lazy {
        EyeCameraConfigManager.getInstance(application)
    }

    /**
     * Changed by the controller's lazy setup and by toggleCamera; isPhotoSupported and
     * isVideoSupported read it to pick which config's flash settings apply.
     */
    private var facing = LensFacing.BACK

    /**
     * Built on first access from any method, including onCleared, so construction and config
     * selection happen at that moment.
     */
    private val cameraController by lazy {
        val context = application.applicationContext

        val effectsResourceManager = EffectsResourceManager(application.assets, application.filesDir)

        val cameraController = CameraSdkManager.create(
            context, effectsResourceManager,
            SharedProviderHolder,
            OnSessionProviderReadyListener
        )

        // Prefers the back config, falls back to the front one with facing set to FRONT, and with
        // neither returns the controller unconfigured and facing set to NONE.
        val config = cameraFacade.backConfig() ?: run {
            cameraFacade.frontConfig()?.also {
                facing = LensFacing.FRONT
            } ?: run {
                facing = LensFacing.NONE
                return@lazy cameraController
            }
        }

        cameraController.apply { setCameraConfig(config) }
    }

    override fun setRecording(recording: Boolean) {
        recordingMutable.value = recording
    }

    override fun setRecordingDuration(value: Int) {
        recordingDurationMutable.value = value

    }


    /**
     * Receives the saved URI from onVideoSaved, or Uri.EMPTY from onVideoRecordingError, so
     * stopVideoRecording always gets a reply from one of the two.
     */
    private val videoUriChannel = Channel<Uri?>(capacity = Channel.CONFLATED)
    override fun onVideoSaved(uri: Uri, durationMs: Long) {
        recordingDurationMutable.value = 0
        videoUriChannel.trySend(uri)
    }

    /**
     * Sending Uri.EMPTY wakes a caller suspended in stopVideoRecording; without it that receive
     * would wait with no timeout.
     */
    override fun onVideoRecordingError(ex: Throwable?) {
        stopRecording()
        setRecording(false)
        setRecordingDuration(0)
        reportOperationError(CameraOperationError.VIDEO_RECORDING_ERROR, null)
        videoUriChannel.trySend(Uri.EMPTY)
        EyeCameraAnalytics.errorLog.reportError("video_recording", ex)
    }

    /**
     * Draining first makes the receive below return the result of this stop rather than a leftover
     * from an earlier recording.
     */
    override suspend fun stopVideoRecording(): Uri? {
        while (true) {
            videoUriChannel.tryReceive().getOrNull() ?: break
            Log.w("EyeCameraViewModel", "Video channel was not empty")
        }
        cameraController.stopRecording()
        return try {
            videoUriChannel.receive()
        } catch (e: ClosedChannelException) {
            null
        }
    }

    override fun stopRecording() {
        cameraController.stopRecording()
    }

    /**
     * Without a destination, every recording goes to the same recording.mp4 in the cache
     * directory. The rotation is mapped by enum name, so valueOf throws if Rotation2 has no
     * constant with that name.
     */
    override suspend fun startVideoRecording(orientation: Rotation, destination: Uri?) {
        if (cameraState.value != CameraSession2.SessionState.OPENED) {
            return
        }

        recordingMutable.value = true
        if (destination == null) {
            val context: Context = getApplication<Application>()
            val file = File(context.cacheDir, "recording.mp4")
            cameraController.startRecording(Uri.fromFile(file), true, 1.0f, Rotation2.valueOf(orientation.name))
        } else {
            cameraController.startRecording(destination, true, 1.0f, Rotation2.valueOf(orientation.name))
        }
    }

    /**
     * Fed by onPictureTaken and by onProcessCameraPhoto(Bitmap).
     */
    private val photoBitmapChannel = Channel<Bitmap?>(capacity = Channel.CONFLATED)

    /**
     * Drains old bitmaps, requests an ARGB video source from the controller and waits up to 25 s
     * for a bitmap. TimeoutCancellationException is itself a CancellationException, so the check
     * lets a timeout count as a capture error while any other cancellation still reaches the
     * caller.
     */
    override suspend fun takeHighResPhoto(): Bitmap? {
        if (cameraState.value != CameraSession2.SessionState.OPENED) {
            return null
        }

        while (true) {
            photoBitmapChannel.tryReceive().getOrNull() ?: break
            Log.w("EyeCameraViewModel", "Photo channel was not empty")
        }

        cameraController.setVideoSource(PixelFormat.ARGB, VideoSourceConfig())

        return try {
            withTimeout(25000L) {
                photoBitmapChannel.receive()
            }
        } catch (exc: Exception) {
            if (exc is CancellationException && exc !is TimeoutCancellationException) throw exc
            Log.e("EyeCameraViewModel", "Exception during still capture", exc)
            operationErrorMutable.value = CameraOperationError.STILL_CAPTURE_ERROR
            null
        }
    }

    /**
     * Support flags and zoom bounds are updated even on failure; null characteristics give false
     * support and bounds of 1f..1f. A missing orientation becomes 360 % 360 = 0, and 450 would
     * become 90. cameraState is written last, so anyone observing OPENED already sees the new
     * flags.
     */
    override fun onCameraOpened(
        success: Boolean,
        characteristics: CameraCharacteristics2?
    ) {
        Logger3.debug("EyeCameraViewModel", "Camera open: $success Characteristics: $characteristics")
        photoSupportedMutable.value = isPhotoSupported(characteristics)
        videoSupportedMutable.value = isVideoSupported(characteristics)
        minZoomMutable.value = characteristics?.minZoom ?: 1f
        maxZoomMutable.value = characteristics?.maxZoom ?: 1f

        if (success) {
            fatalErrorMutable.value = null
            operationErrorMutable.value = null
            val sensorOrientationDegrees = characteristics?.sensorOrientation?.degrees ?: 360
            setSensorOrientation(sensorOrientationDegrees % 360)
        }

        cameraStateMutable.value = if (success) CameraSession2.SessionState.OPENED else CameraSession2.SessionState.CLOSED
    }

    /**
     * Fed only by onProcessCameraPhoto(Uri).
     */
    private val photoUriChannel = Channel<Uri?>(capacity = Channel.CONFLATED)

    /**
     * @return true if success
     */
    override suspend fun takePhoto(
        dst: Uri,
        orientation: Rotation
    ): Boolean {
        // Follows the same drain, request and 25 s wait as takeHighResPhoto, but the URI received
        // is discarded. Success means any value arrived before the timeout.
        if (cameraState.value != CameraSession2.SessionState.OPENED) {
            return false
        }

        while (true) {
            photoUriChannel.tryReceive().getOrNull() ?: break
            Log.w("EyeCameraViewModel", "Photo channel was not empty")
        }

        cameraController.setVideoSourceWithOptions(PixelFormat.ARGB, VideoSourceConfig(), dst, Rotation2.valueOf(orientation.name))

        return try {
            withTimeout(25000L) {
                photoUriChannel.receive()
            }
            true
        } catch (exc: Exception) {
            if (exc is CancellationException && exc !is TimeoutCancellationException) throw exc
            Log.e("EyeCameraViewModel", "Exception during still capture", exc)
            operationErrorMutable.value = CameraOperationError.STILL_CAPTURE_ERROR
            false
        }
    }

    /**
     * photoUriChannel and videoUriChannel are not closed here. Touching cameraController creates
     * it if nothing has used it yet.
     */
    override fun onCleared() {
        super.onCleared()
        runCatching { photoBitmapChannel.close() }
        runCatching { frameChannel.close() }
        cameraController.onStop()
        cameraController.detachSurface()
    }

    /**
     * A closed channel is logged and also published as a still-capture error.
     */
    override fun onPictureTaken(screenshot: Bitmap) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                photoBitmapChannel.send(screenshot)
            } catch (e: ClosedSendChannelException) {
                Log.e("EyeCameraViewModel", "No one is listening for our picture")
                operationErrorMutable.value = CameraOperationError.STILL_CAPTURE_ERROR
            }
        }
    }

    /**
     * Runs on the main-bound scope and switches to Default only for the send.
     */
    override fun onProcessCameraPhoto(uri: Uri) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.Default) {
                    photoUriChannel.send(uri)
                }
            } catch (e: ClosedChannelException) {
                Logger3.error("EyeCameraViewModel", "No one is listening for our picture")
                operationErrorMutable.value = CameraOperationError.STILL_CAPTURE_ERROR
            }
        }
    }

    /**
     * Passes a null cause, so reportOperationError always publishes the error.
     */
    override fun onProcessCameraPhoto(photo: Bitmap) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.Default) {
                    photoBitmapChannel.send(photo)
                }
            } catch (e: ClosedSendChannelException) {
                Logger3.error("EyeCameraViewModel", "No one is listening for our picture")
                reportOperationError(CameraOperationError.STILL_CAPTURE_ERROR, null)
            }
        }
    }

    /**
     * True only when photo is supported and the active facing's config reports auto-flash; with
     * facing NONE only the photo check applies.
     */
    fun isVideoSupported(characteristics: CameraCharacteristics2?): Boolean =
        isPhotoSupported(characteristics) && when (facing) {
            LensFacing.BACK -> cameraFacade.backConfig()?.flashConfig?.isSupportedAutoFlash == true
            LensFacing.FRONT -> cameraFacade.frontConfig()?.flashConfig?.isSupportedAutoFlash == true
            else -> true
        }

    /**
     * Needs flash reported by the characteristics and flash support in the active facing's config;
     * null characteristics yield false.
     */
    fun isPhotoSupported(characteristics: CameraCharacteristics2?): Boolean =
        characteristics?.supportsFlash == true && when (facing) {
            LensFacing.BACK -> cameraFacade.backConfig()?.flashConfig?.isSupported == true
            LensFacing.FRONT -> cameraFacade.frontConfig()?.flashConfig?.isSupported == true
            else -> true
        }


    /**
     * Holds 0..359 when set through onCameraOpened.
     */
    private var sensorOrientation = 0


    /**
     * The flash mode is converted for the controller, and its enum name goes to analytics.
     */
    override fun setFlashMode(flashMode: FlashMode2) {
        cameraController.setFlashMode(flashMode.toFlashMode())
        EyeCameraAnalytics.session.reportFlashMode(flashMode.name)
    }

    /**
     * Returns false without reporting analytics when the session is not OPENED.
     */
    override suspend fun focusAt(point: PointF, size: Size, shouldTakePicture: Boolean): Boolean {
        if (cameraState.value != CameraSession2.SessionState.OPENED) {
            return false
        }

        EyeCameraAnalytics.autofocus.reportFocus()

        // Waits off the main thread for the focus call's result; its failure is rethrown to the
        // caller.
        return withContext(Dispatchers.Default) {
            cameraController.focusAt(point.x, point.y, size.width, size.height, shouldTakePicture).getOrThrow()
        }
    }

    /**
     * Focus coordinates are ignored; only the state is published.
     */
    override fun onFocusChanged(focusX: Int, focusY: Int, focusState: AutoFocusState2) {
        focusStateMutable.value = focusState
    }

    /**
     * The preview flag drives the public enabled flow.
     */
    override fun onPreviewChanged(donorSourcePreviewEnabled: Boolean, previewSize: Size, surfaceSize: Size) {
        previewReadyMutable.value = donorSourcePreviewEnabled
        previewSizeMutable.value = previewSize
        surfaceSizeMutable.value = surfaceSize
    }

    override fun setSensorOrientation(degrees: Int) {
        sensorOrientation = degrees
    }

    /**
     * Always detaches first, so a null surface just detaches; with a surface the view model
     * registers itself as the controller callback.
     */
    override fun attachPreview(surface: TextureView?) {
        cameraController.detachSurface()
        surface?.let {
            cameraController.setTextureView(it)
            cameraController.setCallback(this)
        }
    }

    fun bindViewPort(viewPort: RectsListener) {
        cameraController.applyEffect(viewPort)
    }

    /**
     * The state stays OPENING until the controller reports through onCameraOpened.
     */
    fun startSession() {
        Logger3.debug("EyeCameraViewModel", "Starting session")
        cameraStateMutable.value = CameraSession2.SessionState.OPENING
        EyeCameraAnalytics.resumeTracking()
        cameraController.setAudioEnabled(true)
        cameraController.onStart()
    }

    /**
     * Leaves cameraState unchanged; only audio, analytics and the controller are stopped.
     */
    fun stopSession() {
        Logger3.debug("EyeCameraViewModel", "Stopping session")
        EyeCameraAnalytics.pauseTracking()
        cameraController.setAudioEnabled(false)
        cameraController.onStop()
    }

    /**
     * For example, 0.37 becomes 370 controller units, and 1.5 is clamped to 1 and sent as 1000.
     */
    override fun setZoom(zoomLevel: Float) {
        if (cameraState.value != CameraSession2.SessionState.OPENED) {
            return
        }

        val clamped = zoomLevel.coerceIn(0f..1f)

        // The controller expects the zoom level in the 0..1000 range
        val controllerZoom = (1000f * clamped).toInt()
        cameraController.setZoomLevel(controllerZoom)
        zoomLevelMutable.value = clamped
    }

    /**
     * A CameraAccessNullException cause is suppressed; any other cause, including null, publishes
     * the error.
     */
    override fun reportOperationError(errorType: CameraOperationError, exc: Throwable?) {
        when (exc) {
            is CameraAccessNullException -> return

            else -> operationErrorMutable.value = errorType
        }
    }

    /**
     * FRONT switches to BACK, and BACK or NONE switches to FRONT. facing changes even if that side
     * has no config, in which case the controller keeps its previous config.
     */
    override fun toggleCamera() {
        if (cameraState.value != CameraSession2.SessionState.OPENED) return

        val cameraConfig = if (facing == LensFacing.FRONT) {
            facing = LensFacing.BACK
            cameraFacade.backConfig()
        } else {
            facing = LensFacing.FRONT
            cameraFacade.frontConfig()
        }

        EyeCameraAnalytics.session.reportCameraFacing(facing.name)

        val controller = cameraController
        cameraConfig?.let { controller.setCameraConfig(it) }
    }

    /**
     * Returns false when the resolver gives no stream. Otherwise it returns compress's result, and
     * use closes the stream in both cases. yield lets a cancelled caller stop before the
     * compression starts.
     */
    suspend fun compressBitmap(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int,
        output: Uri,
        contentResolver: ContentResolver
    ): Boolean = withContext(Dispatchers.IO) {
        val stream = contentResolver.openOutputStream(output) ?: return@withContext false
        stream.use {
            yield()
            bitmap.compress(format, quality, it)
        }
    }

    /**
     * Camera error codes, orientation and torch changes are ignored here.
     */
    override fun onCameraError(errorCode: Int) {}

    override fun onOrientationChanged(degrees: Int) {}

    override fun onTorchStateChanged(enabled: Boolean) {}
}
