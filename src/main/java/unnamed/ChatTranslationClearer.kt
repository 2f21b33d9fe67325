/*
 * Removes a chat's PersistentChat from the cache storage inside a transaction, once
 * ChatScopeBridge provides the chat's component.
 */
package unnamed

import com.yandex.messaging.internal.storage.CacheStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatTranslationClearer(
    private val chatScopeBridge: ChatScopeBridge,
    private val cacheStorage: CacheStorage,
    private val profileCoroutineScope: CoroutineScope,
) : UseCase3<ChatRequest, Unit> {

    override suspend fun execute(request: ChatRequest) {
        // The work is launched in the profile scope, so execute returns before the removal runs,
        // and the work is not cancelled with the caller.
        profileCoroutineScope.launch {
            val chatComponent = chatScopeBridge.awaitChatComponent(request)
            val persistentChat = chatComponent.persistentChat
            cacheStorage.doWithTransaction { removeChat(persistentChat) }
        }
    }
}
