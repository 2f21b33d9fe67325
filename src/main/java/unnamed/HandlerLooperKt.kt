package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Runs [block] on the handler's looper: at once when called there, else posted.
 */
fun Handler.runOnLooper(block: () -> Unit) {
    if (Looper.myLooper() == looper) block() else post(block)
}
