/*
 * Helpers for Camera2 code and Handler threading, each working only on its arguments with no
 * shared state.
 */
package unnamed

import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.os.Handler
import android.os.Looper
import android.os.Message
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * The whole rect becomes one region at maximum weight, e.g. Rect(100, 50, 300, 250) gives x 100, y
 * 50, width 200, height 200.
 */
fun toMeteringRectangles(rect: Rect): Array<MeteringRectangle> {
    return arrayOf(
        MeteringRectangle(
            rect.left, rect.top, rect.width(), rect.height(), MeteringRectangle.METERING_WEIGHT_MAX
        )
    )
}

/**
 * Returns the successful result of [T] or `null`.
 */
inline fun <T> Outcome<T>.getOrNull(): T? = try { value } catch (e: Throwable) { null }

/**
 * Returns the successful result of [T] or throws [Throwable].
 */
inline fun <T> Outcome<T>.getOrThrow(): T = value

/**
 * Values are compared with equals, so assigning an equal value triggers no callback.
 */
inline fun <T> observableChange(
    initialValue: T,
    crossinline onChange: (oldValue: T, newValue: T) -> Unit
): ReadWriteProperty<Any?, T> =
    Delegates.observable(initialValue) { _, old: T, new: T ->
        if (old != new) {
            onChange(old, new)
        }
    }

/**
 * Creates a CaptureCallback.
 *
 * @param action The callback block to be invoked everytime a status update is received from
 * the camera.
 */
inline fun captureCallback(
    crossinline action: (
        CameraCaptureSession,
        CaptureRequest,
        TotalCaptureResult
    ) -> Unit
): CameraCaptureSession.CaptureCallback {
    return object : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            result: TotalCaptureResult
        ) {
            // Only completed captures reach the action; the other callbacks keep the base class
            // behavior.
            super.onCaptureCompleted(session, request, result)
            action(session, request, result)
        }
    }
}

fun Handler.switchThread(token: Any? = null, action: Runnable) {
    val aliveThread = looper.thread.isAlive
    // If the looper's thread is dead, the action is silently dropped.
    if (!aliveThread) return
    if (looper != Looper.myLooper()) {
        // A token clears earlier pending work tagged with it, so only the latest stays queued;
        // without a token nothing is removed.
        token?.let { removeCallbacksAndMessages(it) }
        Message.obtain(this, action).apply {
            what = 0
            obj = token
            sendToTarget()
        }
    } else {
        // Already on the handler's looper, so the action runs synchronously.
        action.run()
    }
}
