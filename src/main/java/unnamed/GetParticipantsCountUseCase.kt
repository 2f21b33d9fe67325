/*
 * Streams a chat's participants count derived from each GetChatInfoUseCase emission, on the
 * use-case dispatcher.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import unnamed.ChatChecks.isExtendedParticipantsCountEnabled

/**
 * Provides the participants count of a chat.
 */
class GetParticipantsCountUseCase(
    coroutineDispatchers: AppDispatchers,
    private val getChatInfoUseCase: GetChatInfoUseCase,
    private val experimentConfig: ChatStorage,
) : BaseUseCase<ChatRequest, Int>(coroutineDispatchers.useCaseDispatcher()) {

    override fun run(chatRequest: ChatRequest): Flow<Int> {
        return getChatInfoUseCase.run(chatRequest).map { chatInfo ->
            if (isExtendedParticipantsCountEnabled(experimentConfig) || chatInfo.prefersExtendedCount)
                chatInfo.extendedParticipantsCount
            else
                chatInfo.participantsCount
        }.distinctUntilChanged()
    }
}
