package unnamed

import android.os.Handler
import android.os.Looper

/**
 * The camera's work handler: camera callbacks and the camera's own tasks run on its looper, in
 * order.
 */
internal class CameraController3(looper: Looper) : Handler(looper) {

    /** A named task for this handler; it is posted when started. */
    fun submit(name: String, block: () -> Unit): Task = Task(name, block)

    /**
     * Runs [block] on the camera thread: at once when called there (so work scheduled from camera
     * work does not wait for itself), else posted. The future gives its value or its failure.
     */
    fun <T> schedule(tag: Any? = null, block: () -> T): EyeFuture<T> {
        val future = EyeFutureImpl<T>()
        val work = Runnable {
            try {
                future.set(block())
            } catch (e: Throwable) {
                Logger3.debug("CameraController3", "Camera work ${tag ?: ""} failed", e)
                future.setException(e)
            }
        }
        if (Looper.myLooper() == looper) work.run() else post(work)
        return future
    }

    /** Runs [block] on the camera thread: at once when called there, else posted. */
    fun runOnLooper(tag: Any?, block: () -> Unit) {
        if (Looper.myLooper() == looper) block() else post(block)
    }

    /** Stops the camera thread once the work already due has run; delayed work is dropped. */
    fun release() {
        looper.quitSafely()
    }

    inner class Task(val name: String, private val block: () -> Unit) {
        fun start(): Boolean = post(block)

        override fun toString(): String = "Task($name)"
    }
}
