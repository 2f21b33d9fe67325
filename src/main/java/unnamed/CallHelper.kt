package unnamed

import com.yandex.messaging.internal.entities.message.calls.CallParams
import com.yandex.messaging.internal.storage.ChatInfo

/**
 * Whether a call can be made in a chat: only in an active chat that is not blocked (a chat the user
 * left or was blocked in has nobody to call).
 */
class CallHelper {
    fun canCall(chatInfo: ChatInfo, params: CallParams): Boolean = chatInfo.isActive && !chatInfo.isBlocked
}
