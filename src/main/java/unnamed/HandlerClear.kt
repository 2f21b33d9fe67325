package unnamed

import android.os.Handler

/** Handler helpers the bricks call by this name. */
object HandlerUtils {
    /** Drops every callback and message the handler still holds (a stopped brick's pending posts). */
    @JvmStatic
    fun clear(handler: Handler) {
        handler.removeCallbacksAndMessages(null)
    }
}
