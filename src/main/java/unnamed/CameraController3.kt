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

    inner class Task(val name: String, private val block: () -> Unit) {
        fun start(): Boolean = post(block)

        override fun toString(): String = "Task($name)"
    }
}
