package unnamed

import com.yandex.messaging.internal.ServerMessageRef

/** A timeline holder whose message can be replied to (swiped): the message, or null when it can't be. */
interface ReplyAware {
    fun resolveServerMessageRef(): ServerMessageRef?
}
