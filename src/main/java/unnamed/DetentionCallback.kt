package unnamed

import com.yandex.messaging.internal.entities.ShortMessageInfo

/** How the backend took a new message: where it placed it, or why it held it back. */
interface DetentionCallback {
    /** The backend did not take the message; [detentionReason] is its status. */
    fun onDetentionReason(detentionReason: Int)

    /** The backend took the message and placed it as [info] says. */
    fun onShortMessageInfo(info: ShortMessageInfo?)
}
