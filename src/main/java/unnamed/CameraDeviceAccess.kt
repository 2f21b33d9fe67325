/*
 * Opens one logical camera through the Android camera service and tracks its lifecycle as an
 * observable state shared by callers and listeners. getCameraDevice starts an open when no device
 * is usable, and the CameraDevice.StateCallback methods finish that attempt through openResult
 * while moving state along. Each state change is sent to registered listeners on workHandler's
 * looper. When opening fails because the camera is busy in a recoverable way, an availability
 * callback on a dedicated handler thread resets state to Opening so the next getCameraDevice call
 * tries again.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.HandlerThread
import java.util.LinkedList
import unnamed.CameraController.CameraState
import unnamed.CameraController.StateCallback

@SuppressLint("MissingPermission")
internal class CameraDeviceAccess(
    val logicalCameraId: String,
    override val physicalCameraIds: Set<String>,
    context: Context,
    private val accessController: CameraExclusionFilter,
    private val workHandler: CameraController3,
) : CameraDevice.StateCallback(), CameraController {

    /**
     * Guarded by its own monitor rather than cameraLock, so adding or removing listeners never
     * waits on a camera open in progress.
     */
    private val listeners = LinkedList<StateCallback>()
    /**
     * Every assignment triggers onStateChange, so setting state from any callback is also what
     * notifies listeners.
     */
    override var state by observableChange<CameraState>(CameraState.Opening, ::onStateChange)
    private val cameraLock = Any()
    private var cameraDevice: CameraDevice? = null

    private val cameraManager: CameraManager =
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    /**
     * Replaced with a fresh future at the start of each open attempt; the device callbacks
     * complete whichever future is current at that moment.
     */
    private var openResult = ResultFuture<CameraDevice>()

    override fun addStateCallback(listener: StateCallback) {
        synchronized(listeners) { listeners.add(listener) }
    }

    override fun removeStateCallback(listener: StateCallback) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    @Throws(CameraAccessException::class)
    override fun getCameraDevice(): CameraDevice {
        synchronized(cameraLock) {
            // Opened returns the cached device; Closing means an open is already pending, so its
            // result is reused; any other state (Opening, InUse, errors) starts a new open.
            return when (state) {
                CameraState.Opened -> cameraDevice!!
                CameraState.Closing -> openResult.getCompleted()
                else -> {
                    state = CameraState.Closing
                    openResult = ResultFuture()
                    // The open is deferred until the service reports this camera ID available; a
                    // synchronous openCamera failure sets a GenericError state and fails the
                    // pending future.
                    waitForCameraAvailable(logicalCameraId) {
                        runCatching {
                            cameraManager.openCamera(logicalCameraId, this, workHandler)
                        }.onFailure {
                            state = CameraState.Error.GenericError(it.message.orEmpty())
                            openResult.completeExceptionally(it)
                        }
                    }
                    openResult.getCompleted()
                }
            }
        }
    }

    override fun withCameraManager(action: (CameraManager) -> Unit) {
        synchronized(cameraLock) {
            action(cameraManager)
        }
    }

    override val characteristics: CameraCharacteristics
        get() = synchronized(cameraLock) {
            cameraManager.getCameraCharacteristics(logicalCameraId)
        }

    @Throws(Exception::class)
    override fun createCaptureSession(
        outputs: List<SurfaceInfo>,
    ): CameraCaptureController {
        synchronized(cameraLock) {
            return CameraSession(this, outputs, workHandler)
        }
    }

    /**
     * Treats a busy-camera error as recoverable only when accessController attributes it to an
     * excluded camera; for example ERROR_CAMERA_IN_USE with isCameraExcluded true gives true,
     * while any other code such as ERROR_CAMERA_DISABLED gives false.
     */
    fun isRecoverableError(
        error: Int
    ): Boolean {
        if (error == CameraDevice.StateCallback.ERROR_CAMERA_IN_USE
            && accessController.isCameraExcluded(logicalCameraId, this)
        ) {
            return true
        }

        if (error == CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE
            && accessController.hasExcludedCamera(this)
        ) {
            return true
        }
        return false
    }

    override fun release() {
        // Already InUse means released or closed, so nothing is submitted again.
        if (state == CameraState.InUse) return
        // Runs on workHandler so closing and stopping the handler thread happen after work already
        // queued there; the thread is created first if it was never used.
        workHandler.submit("release") {
            cameraDevice?.close()
            state = CameraState.InUse
            handlerThread.quit()
            handlerThread.interrupt()
        }.start()
    }

    override fun onOpened(camera: CameraDevice) {
        cameraDevice = camera
        openResult.complete(camera)
        state = CameraState.Opened
    }

    /**
     * Fails any caller waiting on the open, since a disconnected device will not call onOpened.
     */
    override fun onDisconnected(camera: CameraDevice) {
        state = CameraState.InUse
        camera.close()
        openResult.completeExceptionally(
            CameraAccessException(CameraAccessException.CAMERA_DISCONNECTED)
        )
    }

    override fun onError(camera: CameraDevice, errorCode: Int) {
        camera.close()

        val cause = CameraAccessException(errorCode)
        // The state is chosen before the future fails, so a caller woken by the exception already
        // sees the error state.
        state = if (isRecoverableError(errorCode)) {
            CameraState.Error.CameraInUseError
        } else {
            CameraState.Error.GenericError(cause.message.orEmpty())
        }
        openResult.completeExceptionally(cause)

        // Only the recoverable case waits for availability; setting Opening lets the next
        // getCameraDevice call start a fresh open.
        if (state == CameraState.Error.CameraInUseError) {
            waitForCameraAvailable(logicalCameraId) {
                state = CameraState.Opening
            }
        }
    }

    override fun onClosed(camera: CameraDevice) {
        super.onClosed(camera)
        state = CameraState.InUse
    }


    private fun waitForCameraAvailable(
        targetCameraId: String,
        action: () -> Unit
    ) {
        synchronized(cameraLock) {
            // Callbacks arrive on the dedicated handler thread; the callback removes itself on the
            // first report for the target ID, so action runs at most once per registration, while
            // reports for other IDs are only logged.
            cameraManager.registerAvailabilityCallback(object : CameraManager.AvailabilityCallback() {
                override fun onCameraAvailable(cameraId: String) {
                    Logger3.debug(
                        "EyeCameraAccessImpl",
                        "Camera $cameraId is available"
                    )
                    if (cameraId == targetCameraId) {
                        cameraManager.unregisterAvailabilityCallback(this)
                        action()
                    }
                }
            }, handler)
        }
    }

    private fun onStateChange(old: CameraState, new: CameraState) {
        workHandler.runOnLooper {
            // Iterates over a copy taken under the lock, so listeners may add or remove callbacks
            // while being notified; a throwing listener is logged and the rest are still called.
            for (listener in synchronized(listeners) { listeners.toList() }) {
                runCatching {
                    listener.onStateChanged(this, new)
                }.onFailure {
                    EyeCameraAnalytics.errorLog.error(
                        name = "camera_state_listener",
                        message = it.toString(),
                        throwable = it,
                    )
                }
            }
        }
    }

    /**
     * The thread, named after the logical camera ID, starts only on first access to handler or
     * handlerThread.
     */
    private val handlerThreadLazy = lazy {
        HandlerThread("EyeCameraHandler${logicalCameraId}").apply {
            start()
        }
    }
    private val handlerLazy = lazy { Handler(handlerThread.looper) }
    private val handlerThread by handlerThreadLazy
    private val handler by handlerLazy
}
