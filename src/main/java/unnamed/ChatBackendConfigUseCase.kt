/*
 * Streams the chat config for a chat request on the background dispatcher.
 */
package unnamed

import com.yandex.messaging.internal.entities.ChatBackendConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class ChatBackendConfigUseCase(
    private val backendConfigBridge: BackendConfigBridge,
    private val chatScopeBridge: ChatScopeBridge,
    dispatchers: Dispatchers2
) : BaseUseCase<ChatRequest, ChatBackendConfig>(dispatchers.background) {

    override fun run(params: ChatRequest): Flow<ChatBackendConfig> {
        // The backend config value is unused; each of its emissions only forces a re-read of the
        // provider, and equal consecutive configs are dropped.
        return chatScopeBridge.chatComponentFlow(params).combine(backendConfigBridge.observeBackendConfig()) { chatComponent, _ ->
            chatComponent.chatConfigProvider().get()
        }.distinctUntilChanged()
    }

}
