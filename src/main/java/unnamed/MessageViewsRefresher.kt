/*
 * Forwards view-count requests for one chat to the chat component's reduced message refresher.
 * Each request is launched as a fire-and-forget coroutine on a main-thread scope, and that
 * coroutine first suspends until the component is available.
 */
package unnamed

import com.yandex.messaging.internal.entities.ChatNamespaces
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class MessageViewsRefresher(
    private val chatRequest: ChatRequest,
    private val chatScopeBridge: ChatScopeBridge,
) {

    private val scope: CoroutineScope = MainScope()

    /**
     * NonCancellable detaches this job from the scope's job, so cancelling the scope does not stop
     * the cancel request.
     */
    fun cancelRequests() = scope.launch(NonCancellable) {
        getRefresher().cancelRequests()
    }

    fun requestMessageViews(messageId: Long) = scope.launch {
        getRefresher().requestMessageViews(messageId)
    }

    fun requestForwardViews(
        chatId: String?,
        fromTimestamp: Long,
        toTimestamp: Long,
    ) = scope.launch {
        doRequestForwardViews(chatId, fromTimestamp, toTimestamp)
    }

    private suspend fun doRequestForwardViews(chatId: String?, fromTimestamp: Long, toTimestamp: Long) {
        // Only group chats get forward views; a null or other id returns without waiting for the
        // component.
        if (chatId == null || !ChatNamespaces.isGroupChat(chatId)) {
            return
        }
        getRefresher().requestForwardViews(chatId, fromTimestamp, toTimestamp)
    }

    private suspend fun getRefresher(): MessageRefresher {
        return chatScopeBridge.awaitChatComponent(chatRequest).reducedMessageRefresher
    }

}
