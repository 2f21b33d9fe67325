/*
 * Turns a chat request into a flow of spam suggestion strings from the chat component's
 * controller, or into an empty flow when the feature is off, the request is excluded, or a
 * restricted chat is marked to skip.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn

class SpamSuggestUseCase(
    private val environment: MessengerEnvironment,
    private val chatScopeBridge: ChatScopeBridge,
    private val dispatchers: MessengerDispatchers,
    private val experimentConfig: ExperimentConfig,
) : BaseUseCase<ChatRequest, String>(dispatchers.useCaseDispatcher()) {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun run(params: ChatRequest): Flow<String> {
        // Both checks run once per call to run, and when either fails no chat component is
        // requested.
        return if (environment.isSpamSuggestEnabled() && !isExcludedParams(params)) {
            // flatMapLatest drops the previous component's suggestions as soon as the bridge emits
            // a new component.
            chatScopeBridge.chatComponentFlow(params).flatMapLatest { chatComponent ->
                val suggestionsFlow = if (
                    ChatChecks.isSpamSuggestRestricted(experimentConfig) && chatComponent.checkPersistentChat()
                ) emptyFlow() else chatComponent.spamSuggestController().suggestFlow()

                suggestionsFlow
            }.flowOn(dispatchers.flowDispatcher())
        } else {
            emptyFlow()
        }
    }

    /**
     * Request types for which no spam suggestion is shown.
     */
    private fun isExcludedParams(request: ChatRequest): Boolean {
        return request is ServiceChatRequest ||
            request is NewsChatRequest
    }

    /**
     * A chat is skipped only when this storage result and the restriction check both hold.
     */
    private fun ChatComponent.checkPersistentChat() = storage().shouldSkipSpamSuggest(persistentChat())
}
