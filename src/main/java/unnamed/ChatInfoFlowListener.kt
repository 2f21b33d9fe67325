/*
 * Turns ChatInfoCallback events into ChatInfoResult values on a callbackFlow channel: errors
 * become Error, and both plain and component-bearing info become Success, with the component
 * itself dropped.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope

class ChatInfoFlowListener(private val collector: ProducerScope<ChatInfoResult<ChatInfo, ChatError>>) :
    ChatRepository.ChatInfoCallback {
    override fun onError(error: ChatError) {
        collector.trySend(ChatInfoResult.Error(error))
    }

    override fun onChatInfo(info: ChatInfo) {
        collector.trySend(ChatInfoResult.Success(info))
    }

    override fun onChatInfoWithComponent(info: ChatInfo, chatComponent: ChatComponent) {
        collector.trySend(ChatInfoResult.Success(info))
    }
}
