/*
 * Pushes each created ChatComponent into a callbackFlow channel with non-blocking trySend;
 * reported errors are ignored.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope

class ChatComponentFlowListener(private val collector: ProducerScope<ChatComponent>) :
    ChatRepository.ChatComponentCallback {
    override fun onComponentCreated(chatComponent: ChatComponent) {
        collector.trySend(chatComponent)
    }

    override fun onError(error: ChatError) {}
}
