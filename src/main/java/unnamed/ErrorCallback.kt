/*
 * A fun interface for receiving errors. wrap reposts each error to the given Handler's thread
 * instead of delivering it inline.
 */
package unnamed

import android.os.Handler

fun interface ErrorCallback {
    fun onError(throwable: Throwable)

    companion object {
        @JvmStatic
        fun <T> wrap(handler: Handler, action: ErrorCallback): ErrorCallback =
            ErrorCallback { handler.post { action.onError(it) } }
    }
}
