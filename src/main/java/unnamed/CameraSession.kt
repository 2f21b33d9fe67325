/*
 * Wraps a camera2 capture session for one fixed set of output surfaces and opens it lazily. Each
 * capture or repeating request goes through withSession, which holds a lock and reuses the session
 * while the state is OpenState; otherwise it asks the camera device for a new session and takes it
 * from a ResultFuture. As the session's own StateCallback, the class completes that future from
 * onConfigured or onConfigureFailed, and sets the state to OpenState on onActive and
 * ConfiguredState on onClosed. Every state change is posted to the worker handler and delivered to
 * the registered listeners there.
 */
package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.os.Build
import android.os.Handler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

internal class CameraSession(
    private val cameraAccess: CameraController,
    private val outputs: List<SurfaceInfo>,
    private val workerHandler: Handler,
) : CameraCaptureSession.StateCallback(), EyeCameraSession {

    private lateinit var session: CameraCaptureSession

    /**
     * Assigning state triggers onStateChange with the old and new values, so the platform
     * callbacks below only need to set it; the initial ClosedState makes withSession create a
     * session on first use.
     */
    private var state by observableChange<EyeCameraSession.State>(
        initialValue = EyeCameraSession.State.ClosedState,
        onChange = { oldValue, newValue -> onStateChange(oldValue, newValue) }
    )

    private val lock = Any()

    /**
     * Copy-on-write lets listeners be added or removed from other threads, or from inside
     * onStateChanged, while a dispatch loop iterates its snapshot.
     */
    private val listeners = CopyOnWriteArrayList<EyeCameraSession.CameraStateListener>()

    /**
     * Completed by whichever of onConfigured or onConfigureFailed the platform calls;
     * resetSessionFuture swaps in a fresh one before each session request.
     */
    private var sessionFuture = ResultFuture<CameraCaptureSession>()

    private val executor = HandlerExecutor(workerHandler)

    override fun stopRepeating() {
        if (state == EyeCameraSession.State.ConfiguredState) return
        // session is lateinit, so calling this before any session exists throws inside the try and
        // becomes a failure Outcome rather than escaping.
        try {
            session.stopRepeating()
            Outcome.success(Unit)
        } catch (e: Throwable) {
            Outcome.failure(e)
        }
    }

    override fun setRepeatingRequest(captureRequest: CaptureRequest, callback: CameraCaptureSession.CaptureCallback) {
        withSession { session ->
            onRepeatingRequest(captureRequest)
            // Capture callbacks for this request are delivered on workerHandler's thread.
            session.setRepeatingRequest(captureRequest, callback, workerHandler)
        }
    }

    override fun capture(captureRequest: CaptureRequest, callback: CameraCaptureSession.CaptureCallback) {
        withSession { session ->
            onRepeatingRequest(captureRequest)
            session.capture(captureRequest, callback, workerHandler)
        }
    }

    override fun close() {
        // runCatching also absorbs the uninitialized-property error when no session was ever
        // created, so close() can be called at any time; failures are only logged.
        runCatching {
            session.close()
        }.onFailure {
            Logger3.debug("EyeCameraSession", "Error during session close", it)
        }
    }

    override fun addStateListener(listener: EyeCameraSession.CameraStateListener) {
        listeners.add(listener)
    }

    override fun removeStateListener(listener: EyeCameraSession.CameraStateListener) {
        listeners.remove(listener)
    }

    private fun createCaptureSession() {
        // From Android P, outputs are described by OutputConfiguration objects, which can route a
        // surface to a physical camera of a logical multi-camera; the older overload takes bare
        // surfaces and ignores physicalCameraId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val configs: MutableList<OutputConfiguration> = mutableListOf()
            outputs.forEach {
                OutputConfiguration(it.surface).apply {
                    it.physicalCameraId?.let { physicalId ->
                        setPhysicalCameraId(physicalId)
                    }
                }.run { configs.add(this) }
            }

            // The executor posts callbacks to workerHandler, so both branches deliver
            // StateCallback events on the same thread.
            val sessionConfig = SessionConfiguration(
                SessionConfiguration.SESSION_REGULAR,
                configs, executor, this
            )

            cameraAccess.getCameraDevice().createCaptureSession(sessionConfig)
        } else {
            @Suppress("DEPRECATION")
            cameraAccess.getCameraDevice().createCaptureSession(
                outputs.map { it.surface },
                this,
                workerHandler
            )
        }
    }

    override fun onActive(session: CameraCaptureSession) {
        super.onActive(session)
        state = EyeCameraSession.State.OpenState
    }

    override fun onClosed(session: CameraCaptureSession) {
        super.onClosed(session)
        state = EyeCameraSession.State.ConfiguredState
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
        // Ends the pending future with CameraSessionException instead of a session; withSession
        // passes errors from resetSessionFuture to its caller through getOrThrow.
        sessionFuture.completeExceptionally(
            CameraSessionException("fail configure session")
        )
    }

    override fun onConfigured(session: CameraCaptureSession) {
        sessionFuture.complete(session)
    }

    private fun onStateChange(oldState: EyeCameraSession.State, newState: EyeCameraSession.State) {
        // Dispatch runs on the worker looper whatever thread changed the state; a listener that
        // throws is logged, and the remaining listeners are still notified.
        workerHandler.runOnLooper {
            for (listener in listeners) {
                runCatching {
                    @Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                    listener.onStateChanged(this, newState)
                }.onFailure {
                    EyeCameraAnalytics.errorLog.error(
                        name = "camera_session_listener",
                        message = it.toString(),
                        throwable = it,
                    )
                }
            }
        }
    }

    // Fails the pending future, requests a new capture session and takes it from the new future
    private fun resetSessionFuture(): Outcome<Unit> = try {
        sessionFuture.completeExceptionally(
            CameraSessionException("New future requested")
        )

        // The new future must be in place before createCaptureSession, because onConfigured
        // completes whatever sessionFuture holds when the device finishes configuring.
        sessionFuture = ResultFuture()
        createCaptureSession()
        session = sessionFuture.getCompleted()
        Outcome.success(Unit)
    } catch (e: Throwable) {
        Outcome.failure(e)
    }

    /**
     * Holding lock makes concurrent callers take turns through the state check and any reset, so
     * only one resetSessionFuture runs at a time.
     */
    private fun withSession(block: (CameraCaptureSession) -> Unit) = synchronized(lock) {
        // Example: right after construction the state is ClosedState, so the first capture resets
        // the future, creates a session and then runs block; the state becomes OpenState only when
        // the platform later calls onActive.
        if (state == EyeCameraSession.State.OpenState) block(session) else {
            resetSessionFuture().getOrThrow()
            block(session)
        }
    }

    private fun onRepeatingRequest(captureRequest: CaptureRequest) {}

    class HandlerExecutor(private val handler: Handler) : Executor {
        override fun execute(command: Runnable?) {
            // A null command is dropped rather than posted.
            handler.post(command ?: return)
        }
    }
}
