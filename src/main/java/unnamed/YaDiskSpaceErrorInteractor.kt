/*
 * Gives UI code the disk-space error state of one message and lets it mark that message as
 * handled, with both going through the chat component of the given chat.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class YaDiskSpaceErrorInteractor(
    private val chatScopeBridge: BrickProvider<ChatScopeBridge>,
    private val scopes: CoroutineScopes,
    private val dispatchers: Dispatchers2,
) {
    fun getErrorFlow(chatRequest: ChatRequest, messageId: String): Flow<ItemInfo> {
        // Must be called on the UI thread.
        assertUiThread()
        // flatMapLatest switches to the error flow of the newest chat component and drops the
        // previous one. Collection then runs on the main dispatcher.
        return dv4.p(
            chatScopeBridge.get().chatComponentFlow(chatRequest).flatMapLatest { chatComponent ->
                chatComponent.yaDiskErrors.getErrorFlow(messageId)
            }
        ).flowOn(dispatchers.main)
    }

    fun makeMessageHandled(chatRequest: ChatRequest, messageId: String) {
        scopes.getScope().launch {
            // The bridge is fetched on the IO dispatcher; after that, waiting for the chat
            // component and marking the message run in the scope's own context.
            val chatComponent = withContext(dispatchers.io) {
                chatScopeBridge.get()
            }.awaitChatComponent(chatRequest)
            chatComponent.yaDiskErrors.markHandled(messageId)
        }
    }
}
