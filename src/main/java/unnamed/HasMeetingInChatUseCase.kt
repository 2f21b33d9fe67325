package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Whether a meeting goes on in a chat, as the user's meetings ([TelemostController.CallFeatures]) tell its state. */
class HasMeetingInChatUseCase(private val meetings: TelemostController.CallFeatures) {
    fun createFlow(chatRequest: ChatRequest): Flow<Boolean> = meetings.getChatStatus(chatRequest).map { it != CallStatus.Idle }
}
