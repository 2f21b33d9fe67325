/*
 * Exposes metadata for a chat or a user as flows. Each request resolves a chat component flow
 * through the bridge, switches to that component's metadata source and runs upstream on the io
 * dispatcher. The miniapp URL is derived from the chat metadata and gated by an experiment check.
 */
package unnamed

import com.yandex.messaging.internal.entities.Metadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class MetadataInteractor internal constructor(
    private val chatScopeBridge: ChatScopeBridge,
    private val dispatchers: Dispatchers2,
    private val experimentConfig: ExperimentConfig
) {

    private fun getChatScope(
        chatRequest: ChatRequest
    ): Flow<ChatComponent> {
        return chatScopeBridge.chatComponentFlow(chatRequest)
    }

    fun getChatMetadata(
        chatRequest: ChatRequest
    ): Flow<Metadata?> {
        // flatMapLatest cancels the previous metadata subscription whenever a new chat component
        // arrives.
        return getChatScope(chatRequest)
            .flatMapLatest { chatActionContext ->
                chatActionContext.metadataSource.chatMetadata()
            }
            .flowOn(dispatchers.io)
    }

    fun getChatMiniappUrl(
        chatRequest: ChatRequest
    ): Flow<String?> {
        // The experiment is checked once per call, not on each emission.
        return if (ChatChecks.isMiniappEnabled(experimentConfig)) {
            getChatMetadata(chatRequest)
                .map {
                    // Blank URLs become null, so both "" and "  " emit null.
                    it?.miniappUrl?.takeIf(String::isNotBlank)
                }
        } else {
            // When disabled, the flow completes without emitting anything, not even null.
            emptyFlow()
        }
    }

    fun getFullMetadataForUser(
        userGuid: String
    ): Flow<Metadata?> {
        return getChatScope(ChatRequests.forUser(userGuid))
            .flatMapLatest { chatActionContext ->
                chatActionContext.metadataSource.fullMetadata()
            }
            .flowOn(dispatchers.io)
    }

    fun getUserMetadata(
        userGuid: String
    ): Flow<Metadata?> {
        return getChatScope(ChatRequests.forUser(userGuid))
            .flatMapLatest { chatActionContext ->
                chatActionContext.metadataSource.userMetadata()
            }
            .flowOn(dispatchers.io)
    }
}
