package unnamed

import com.yandex.messaging.internal.entities.message.calls.CallParams
import com.yandex.messaging.internal.entities.message.calls.CallType

/**
 * Whether a call can be made in a chat: a call goes to the other user of a private chat, so not in
 * a group, not with the user themselves (saved messages) and not with a bot.
 */
class CallHelper {
    fun canCall(chatInfo: ChatInfo, params: CallParams = CallParams(CallType.AUDIO)): Boolean =
        chatInfo.isPrivate && !chatInfo.isSavedMessages && !chatInfo.isChatWithBot && chatInfo.addresseeId != null
}
