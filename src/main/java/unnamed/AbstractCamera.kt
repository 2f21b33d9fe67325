/*
 * Drives a camera through its lifecycle: it gets camera access, creates a capture session over the
 * output surfaces that subclasses supply, and runs repeating preview or video requests along with
 * focus-lock and still-capture sequences. Most camera work is scheduled on cameraHandler, whose
 * looper belongs to a dedicated HandlerThread. Failures go through EyeFuture onError hooks to the
 * error log or to cameraListener. captureParams collects zoom, flash, fps and focus state and is
 * passed into every request that subclasses build. openCamera must run first to store
 * cameraConfig; initCamera then releases any old access before opening a new one, and the session
 * is created lazily on the first useCameraSession call.
 */
package unnamed

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.os.HandlerThread
import android.util.Range
import android.view.Surface
import unnamed.CameraController as EyeCameraAccess
import unnamed.StillCaptureCallback as BaseCaptureCallback

internal abstract class AbstractCamera(
    private val context: Context, private val cameraListener: CameraListener
) : CameraApi {

    // The getter is renamed on the JVM so it does not clash with getDebugInfo().
    @get:JvmName("debugReport")
    protected val debugInfo: CameraInfo.CameraReport = CameraInfo.CameraReport()

    /**
     * Set only by openCamera; while it is null, obtainCameraAccess throws
     * CameraConfigNullException.
     */
    private var cameraConfig: CameraHardwareConfig? = null
    /**
     * Holds the request state (flash, zoom, fps range, focus region) that every request built here
     * receives, so a change reaches the camera only once a new request is sent, for example
     * through invalidatePreview.
     */
    private var captureParams: CameraRequestAccumulator = CameraRequestAccumulator()

    /**
     * A null value means the next useCameraSession call creates a session; stopSession clears it
     * before closing.
     */
    private var cameraSession: CameraCaptureController? = null
    /**
     * The state listener attached to cameraSession, kept so that stopSession can detach it.
     */
    private var sessionCallback: EyeCameraSession.CameraStateListener? = null

    /**
     * Written on the calling thread by setRecording, and read by scheduled work and by the
     * focus-lock callback.
     */
    private var isRecording: Boolean = false


    /**
     * Started on first access through cameraHandler; release quits it.
     */
    private val workerThread by lazy {
        HandlerThread("EyeCamera").apply {
            start()
        }
    }

    // Runs camera operations on the worker thread
    // The getter is renamed on the JVM so it does not clash with getCameraHandler().
    @get:JvmName("cameraHandlerLazy")
    protected val cameraHandler: CameraController3 by lazy {
        CameraController3(workerThread.looper)
    }

    /**
     * Every assignment goes through observableChange with onCameraAccessChange, so
     * cameraAccessListener moves from the old access to the new one whenever initCamera or
     * internalReleaseCameraAccess sets this.
     */
    protected var cameraAccess: EyeCameraAccess? by observableChange(null, ::onCameraAccessChange)

    // Once the camera reported the error state, the next Opening state restarts camera access and preview
    private val cameraAccessListener = object: EyeCameraAccess.StateCallback {
        var needsRestart = false
        override fun onStateChanged(device: EyeCameraAccess, state: EyeCameraAccess.CameraState) {
            // A Disconnected error arms the flag. The next Opening state then clears it and
            // schedules a full re-init of camera access and a fresh preview.
            if (state is EyeCameraAccess.CameraState.Error) {
                needsRestart = true
            }
            if (state == EyeCameraAccess.CameraState.Opening && needsRestart) {
                needsRestart = false
                // The restart is scheduled rather than run inside the callback; initCamera first
                // releases the current access, which detaches this listener through
                // onCameraAccessChange before a new access is attached.
                cameraHandler.schedule("needRestartOnIdler") {
                    initCamera()
                    startPreview()
                }
            }
        }
    }

    /**
     * Used for still capture in captureStillImage, where its capture intent is overridden to
     * STILL_CAPTURE.
     */
    @Throws(IllegalStateException::class)
    protected abstract fun createPreviewRequest(params: Listener): CameraRequestBuilder
    /**
     * Used for the repeating preview, the AF trigger requests and the request supplier of the
     * hi-res capture callback.
     */
    @Throws(IllegalStateException::class)
    protected abstract fun createCaptureRequest(params: Listener): CameraRequestBuilder
    /**
     * Used only by startRecording, for the repeating video request.
     */
    @Throws(IllegalStateException::class)
    protected abstract fun createVideoRequest(params: Listener): CameraRequestBuilder

    /**
     * Read each time useCameraSession runs; an empty list aborts it with SessionNullException
     * before any session is created.
     */
    protected abstract fun getOutputSurfaces(): List<SurfaceInfo>

    /**
     * Detaches the listener from the old access, collects debug info through the new access's
     * camera manager (a failure there is only logged), then attaches the listener to the new
     * access.
     */
    protected open fun onCameraAccessChange(prev: EyeCameraAccess?, next: EyeCameraAccess?) {
        prev?.removeStateCallback(cameraAccessListener)
        next?.withCameraManager {

            try {
                CameraInfo.collectCameraInfo(
                    context, it, debugInfo
                )
            } catch (ex: Exception) {
                Logger3.error("EyeAbstractCamera", "Couldn't get camera debug info", ex)
            }
        }
        next?.addStateCallback(cameraAccessListener)
    }

    /**
     * Called when startPreview fails and from each SessionCaptureCallback; does nothing by
     * default.
     */
    protected open fun onSessionFail(ex: Throwable) {

    }

    fun getDebugInfo(): CameraInfo.CameraReport {
        return debugInfo
    }

    fun getCaptureParams(): CameraRequestAccumulator {
        return captureParams
    }

    fun getCameraHandler(): CameraController3 {
        return cameraHandler
    }

    /**
     * Passed to every SessionCaptureCallback and FocusLockCaptureCallback created here; null by
     * default.
     */
    protected open fun getExtraCaptureCallback(): CameraCaptureSession.CaptureCallback? {
        return null
    }

    /**
     * Sends one still capture built from the preview request with its intent switched to
     * STILL_CAPTURE. A null callback is replaced by a fresh HiResCaptureCallback bound to the
     * session.
     */
    private fun captureStillImage(
        callback: HiResCaptureCallback?
    ) {
        useCameraSession("captureStillImage") {
            val builder = createPreviewRequest(captureParams)
            builder.setControlCaptureIntent(CaptureController.CaptureIntent.STILL_CAPTURE)
            val request = builder.build()

            val cb = callback ?: createHiResCaptureCallback(it)
            it.capture(request, cb)
        }.onError { ex ->
            EyeCameraAnalytics.errorLog.error("camera_capture", ex.toString(), ex)
        }
    }

    /**
     * Hook given to each HiResCaptureCallback: it stops the repeating request before the still
     * capture is sent with the same callback, and it does not restart preview itself.
     */
    private fun onReadyForCapture(callback: HiResCaptureCallback) {
        useCameraSession {
            Logger3.debug("EyeAbstractCamera", "Stopping repeating for capture")
            it.stopRepeating()
            captureStillImage(callback)
        }.onError {
            EyeCameraAnalytics.errorLog.error("ready_for_capture", it.toString(), it)
        }
    }

    /**
     * The request supplier is a lambda, so each call rebuilds the capture request from
     * captureParams as they are at that moment.
     */
    private fun createHiResCaptureCallback(session: CameraCaptureController) =
        HiResCaptureCallback(
            session,
            { createCaptureRequest(captureParams) },
            this::onReadyForCapture
        )

    /**
     * Stores the tap bounds in captureParams, then sends an IDLE trigger, installs a repeating
     * request carrying the new focus region and fires a START trigger, all on one lock-focus
     * callback. Any failure reports AE_AF_ERROR, clears the focus region and restarts the plain
     * preview.
     */
    private fun setAFPoint(x: Float, y: Float, w: Int, h: Int): EyeFuture<Unit> {
        return useCameraSession("internalSetAFPoint") {
            try {

                captureParams.lockFocus(GestureListener.Bounds(x, y, w, h))

                val callback = createLockFocusCallback()

                it.capture(
                    createFocusRequest(GestureListener.State.IDLE),
                    callback
                )
                it.setRepeatingRequest(
                    createCaptureRequest(captureParams).build(), callback
                )
                it.capture(
                    createFocusRequest(GestureListener.State.START),
                    callback
                )

            } catch (e: Exception) {
                Logger3.error("EyeAbstractCamera", "Couldn't set AE point", e)
                cameraListener.onError(CameraOperationError.AE_AF_ERROR, e)
                captureParams.clearFocus()
                startPreview()
            }
        }
    }

    /**
     * Replaces the session's repeating request with the preview built from captureParams; failures
     * reach onSessionFail as well as the log.
     */
    private fun startPreview(): EyeFuture<Unit> {
        return useCameraSession("internalStartPreview") {
            it.setRepeatingRequest(
                createCaptureRequest(captureParams).build(),
                createSessionCaptureCallback()
            )
        }.onError {
            onSessionFail(it)
            EyeCameraAnalytics.errorLog.error("camera_start_preview", it.toString(), it)
        }
    }

    /**
     * Works like startPreview but with the video request, and failures are only logged.
     */
    private fun startRecording() {
        useCameraSession("internalStartRecording") {
            it.setRepeatingRequest(
                createVideoRequest(captureParams).build(), createSessionCaptureCallback()
            )
        }.onError {
            EyeCameraAnalytics.errorLog.error("camera_start_recording", it.toString(), it)
        }
    }

    /**
     * The setter changes captureParams inside invalidatePreview, so the new value reaches the
     * camera with the restarted preview; errors reach cameraListener as FLASH_ERROR.
     */
    override fun setFlashMode(flashMode: FlashMode) {
        invalidatePreview {
            captureParams.setFlashMode(flashMode)
        }.onError {
            cameraListener.onError(CameraOperationError.FLASH_ERROR, it)
        }
    }

    /**
     * Follows the same pattern as setFlashMode, reporting ZOOM_ERROR; captureParams.setZoom
     * decides how progress maps to a zoom level.
     */
    override fun setZoom(progress: Int) {
        invalidatePreview {
            captureParams.setZoom(progress)
        }.onError {
            cameraListener.onError(CameraOperationError.ZOOM_ERROR, it)
        }
    }

    /**
     * If requestHiResPhoto throws, for example because cameraAccess is null, reInit re-creates
     * camera access and restarts preview.
     */
    override fun takePhoto() {
        cameraHandler.schedule("requestHighResPhoto") {
            requestHiResPhoto()
        }.onError {
            reInit()
        }
    }

    /**
     * The returned future completes with true after a fixed 500 ms on cameraHandler; it does not
     * wait for setAFPoint's future, which handles its own errors.
     */
    override fun setFocusPoint(x: Float, y: Float, w: Int, h: Int, lockAE: Boolean): EyeFuture<Boolean> {
        val future = EyeFutureImpl<Boolean>()
        setAFPoint(x, y, w, h)
        cameraHandler.postDelayed({
            future.set(true)
        }, 500L)

        return future
    }

    /**
     * Used by takePhoto's error path; it runs the same pair of steps that cameraAccessListener
     * schedules after an error.
     */
    protected fun reInit() {
        cameraHandler.schedule("reInit") {
            initCamera()
            startPreview()
        }
    }

    /**
     * Request parameters and cameraConfig are stored on the calling thread before any camera work
     * is queued, so initCamera and startPreview see them.
     */
    override fun openCamera(
        cameraConfig: CameraHardwareConfig,
        zoomProgress: Int,
        flashMode: FlashMode,
        fpsRange: Range<Int>?
    ): EyeFuture<Unit> {
        Logger3.debug("EyeAbstractCamera", "Opening camera and starting preview")
        captureParams.setFlashMode(flashMode)
        captureParams.setZoom(zoomProgress)
        // A null fpsRange falls back to the config's target frame rate range.
        captureParams.setFpsRange(fpsRange ?: cameraConfig.targetFrameRateRange)
        this.cameraConfig = cameraConfig
        cameraListener.setFocusMode(false)

        val future = EyeFutureImpl<Unit>()
        // getOrThrow means a failed init skips startPreview; either failure completes the future
        // exceptionally.
        cameraHandler.runOnLooper("openCameraAndStartPreview") {
            try {
                initCamera().getOrThrow()
                startPreview().getOrThrow()
                future.set(Unit)
            } catch (ex: Throwable) {
                Logger3.debug("EyeAbstractCamera", "Failure starting camera " + ex.message)
                // A SecurityException, raised when camera permission is missing, maps to
                // PERMISSION_ERROR; any other failure maps to OPEN_ERROR.
                if (ex is SecurityException) {
                    cameraListener.onCameraError(CameraErrorType.PERMISSION_ERROR)
                } else {
                    cameraListener.onCameraError(CameraErrorType.OPEN_ERROR)
                }
                EyeCameraAnalytics.errorLog.error("camera_open_and_start", ex.toString(), ex)
                future.setException(ex)
            }
            // Sent after both success and failure, so listeners get whatever debug info was
            // collected.
            cameraListener.onDebugInfo(debugInfo.toString())
        }
        return future
    }

    /**
     * Clears cameraSession before closing so that a later useCameraSession builds a fresh session;
     * the listener is removed after close.
     */
    private fun stopSession() {
        cameraHandler.schedule("internalStopSession") {
            val session = cameraSession
            if (session != null) {
                Logger3.debug("EyeAbstractCamera", "Stopping previous session")
                cameraSession = null
                session.close()
                sessionCallback?.let { cb ->
                    session.removeStateListener(cb)
                }
            }
        }.onError {
            EyeCameraAnalytics.errorLog.error("camera_stop_session", it.toString(), it)
        }
    }

    /**
     * Releases the session and camera access but, unlike release, keeps the worker thread and
     * cameraHandler.
     */
    override fun stopPreviewAndClose() {
        cameraHandler.schedule("stopPreviewAndCloseCamera") {
            internalReleaseCameraAccess()
        }.onError {
            EyeCameraAnalytics.errorLog.error("camera_stop_and_close", it.toString(), it)
        }
    }

    /**
     * Runs block on cameraHandler with the current or a newly created session. It fails with
     * SessionNullException when there are no output surfaces and with CameraAccessNullException
     * when there is no access.
     */
    private fun useCameraSession(
        tag: Any? = null,
        block: (CameraCaptureController) -> Unit
    ): EyeFuture<Unit> {
        return cameraHandler.schedule(tag) {
            val outputSurfaces = getOutputSurfaces()
            if (outputSurfaces.isEmpty()) {
                throw SessionNullException()
            }
            val cameraAccess = this.cameraAccess
                ?: throw CameraAccessNullException()
            // The session is created lazily on first use and stored only after block returns, so
            // if block throws, the new session is closed, cameraSession stays null and the next
            // call creates a new session.
            if (cameraSession == null) {

                val callback = createSessionCallback(cameraAccess)

                val session = cameraAccess.createCaptureSession(outputSurfaces)
                session.addStateListener(callback)
                try {
                    block(session)
                } catch (ex: Throwable) {
                    session.close()
                    session.removeStateListener(callback)
                    throw ex
                }
                cameraSession = session
                cameraListener.onDebugInfo(debugInfo.toString())
                sessionCallback = callback
            } else {
                // let(block) yields Unit, so the throw is reached only when cameraSession is null
                // here.
                cameraSession?.let(block) ?: throw CaptureSessionNullException()
            }
        }.onError {
            EyeCameraAnalytics.errorLog.error("camera_session", it.toString(), it)
        }
    }

    /**
     * Applies a captureParams change and restarts preview in one scheduled step; awaiting
     * startPreview makes a preview failure fail this future as well.
     */
    private fun invalidatePreview(action: () -> Unit): EyeFuture<Unit> {
        return cameraHandler.schedule("invalidatePreview") {
            action()
            startPreview().await()
        }.onError {
            EyeCameraAnalytics.errorLog.error("camera_invalidate_preview", it.toString(), it)
        }
    }

    /**
     * Queues the access release, then stops the worker looper with quitSafely, which still handles
     * messages already due but drops delayed ones, and finally releases cameraHandler.
     */
    override fun release() {
        internalReleaseCameraAccess()
        workerThread.quitSafely()
        cameraHandler.release()
    }

    /**
     * A repeated call with the same value does nothing. The flag is set at once and read when the
     * block runs, so calling true and then false quickly makes both blocks see false, and both
     * start preview.
     */
    override fun setRecording(recording: Boolean) {
        if (isRecording == recording) {
            return
        }
        isRecording = recording
        cameraHandler.schedule("setRecordingStatus") {
            if (isRecording) {
                startRecording()
            } else {
                startPreview()
            }
        }
    }

    /**
     * cameraAccess is read outside the scheduled block, so a null access throws into takePhoto's
     * scheduled block rather than reaching this onError. Cameras that report focus-lock support go
     * through lockFocus; others capture straight away.
     */
    private fun requestHiResPhoto() {
        val camera = cameraAccess
            ?: throw CameraAccessNullException()

        cameraHandler.schedule("internalRequestHiResPhoto") {
            if (CameraFeatures.supportsFocusLock(camera.characteristics)) {
                lockFocus()
            } else {
                useCameraSession {
                    captureStillImage(createHiResCaptureCallback(it))
                }
            }
        }.onError {
            Logger3.error("EyeAbstractCamera", "Error while requesting HI RES photo", it)
            cameraListener.onError(CameraOperationError.STILL_CAPTURE_ERROR, it)
        }
    }

    /**
     * When the focus sequence completes, the focus region is cleared and the plain preview
     * restored; isRecording is read live from this class.
     */
    private fun createLockFocusCallback(): CameraCaptureSession.CaptureCallback {
        return FocusLockCaptureCallback(
            cameraListener,
            object : FocusLockCaptureCallback.Callback {
                override fun isRecording(): Boolean {
                    return this@AbstractCamera.isRecording
                }

                override fun onFocusCompleted() {
                    captureParams.clearFocus()
                    startPreview()
                }
            },
            getExtraCaptureCallback()
        )
    }

    /**
     * Routes session capture failures to onSessionFail along with the optional extra callback.
     */
    private fun createSessionCaptureCallback(): CameraCaptureSession.CaptureCallback {
        return SessionCaptureCallback(
            cameraListener,
            this::onSessionFail,
            getExtraCaptureCallback()
        )
    }

    /**
     * Installs a repeating request with an IDLE AF trigger, moves the hi-res callback to LOCKING,
     * then sends a single START trigger. The same builder is reused, so the START request differs
     * from the repeating one only in its trigger.
     */
    private fun lockFocus() {
        useCameraSession {
            val cb = createHiResCaptureCallback(it)
            val builder = createCaptureRequest(captureParams)
            builder.setAFTrigger(GestureListener.State.IDLE)
            it.setRepeatingRequest(builder.build(), cb)

            cb.setState(BaseCaptureCallback.CaptureState.LOCKING)

            builder.setAFTrigger(GestureListener.State.START)
            it.capture(builder.build(), cb)
        }.onError {
            EyeCameraAnalytics.errorLog.error("lock_focus", it.toString(), it)
        }
    }

    /**
     * Builds a capture request from captureParams with only the AF trigger set to triggerState.
     */
    @Throws(IllegalStateException::class)
    private fun createFocusRequest(triggerState: GestureListener.State): CaptureRequest {
        val builder = createCaptureRequest(captureParams)
        builder.setAFTrigger(triggerState)
        return builder.build()
    }

    /**
     * Releases any current access first, ignoring the outcome through getOrNull, then obtains a
     * new one. getOrThrow makes a failed open fail this future, and the assignment fires
     * onCameraAccessChange.
     */
    private fun initCamera(): EyeFuture<Unit> {
        return cameraHandler.schedule("internalInit") {
            Logger3.debug("EyeAbstractCamera", "Starting init")
            cameraAccess = internalReleaseCameraAccess()
                .getOrNull().let {
                    obtainCameraAccess()
                }.getOrThrow()
            Logger3.debug("EyeAbstractCamera", "Obtained camera access")
        }.onError {
            EyeCameraAnalytics.errorLog.error("camera_init", it.toString(), it)
        }
    }

    /**
     * Opens the logical camera and its physical camera ids taken from cameraConfig, and records
     * the logical id in debugInfo.
     */
    private fun obtainCameraAccess(): EyeFuture<EyeCameraAccess> {
        return cameraHandler.schedule("internalObtainCameraAccess") {
            Logger3.debug("EyeAbstractCamera", "Creating new camera access")
            val config = cameraConfig ?: throw CameraConfigNullException()

            val access = CameraManager2.createCamera(
                context,
                config.logicalCameraId,
                config.physicalCameraIds)

            Logger3.debug("EyeAbstractCamera", "Created new camera access")
            debugInfo.openedCameraId = config.logicalCameraId

            return@schedule access
        }.onError {
            Logger3.warn("EyeAbstractCamera", "Error getting camera access", it)
            EyeCameraAnalytics.errorLog.error("camera_obtain", it.toString(), it)
        }
    }

    /**
     * stopSession is queued as its own task. The access is then released and set to null, which
     * detaches cameraAccessListener through onCameraAccessChange; with no access held, the release
     * call is skipped.
     */
    private fun internalReleaseCameraAccess(): EyeFuture<Unit> {
        return cameraHandler.schedule("internalReleaseCameraAccess") {
            Logger3.debug("EyeAbstractCamera", "Stopping preview")
            stopSession()
            Logger3.debug("EyeAbstractCamera", "Stopped session")
            cameraAccess?.release()
            cameraAccess = null
            Logger3.debug("EyeAbstractCamera", "Released previous camera access")
        }.onError {
            EyeCameraAnalytics.errorLog.error("camera_release", it.toString(), it)
        }
    }

    /**
     * Each new session gets its own listener, built from the characteristics of the access that
     * created it.
     */
    private fun createSessionCallback(cameraAccess: EyeCameraAccess): EyeCameraSession.CameraStateListener =
        CameraSessionStateCallback(
            cameraAccess.characteristics, cameraListener
        )

    // Builds a request for the current camera access, adding every non-null surface as a target
    @Throws(IllegalStateException::class)
    fun createRequestBuilder(
        factory: (EyeCameraAccess) -> CameraRequestBuilder,
        params: Listener,
        vararg surface: Surface?
    ): CameraRequestBuilder {
        // Throws CameraAccessNullException when no access is held, for example after
        // stopPreviewAndClose.
        val cameraAccess = this.cameraAccess
            ?: throw CameraAccessNullException()
        val builder = factory(cameraAccess)
        // Null surfaces are skipped, so callers can pass optional outputs directly.
        for (target in surface) {
            if (target != null) {
                builder.addTarget(target)
            }
        }
        // params gets the builder last, after all targets have been added.
        params.onResult(builder)
        return builder
    }
}
