package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** A user's online status as it changes: the chat backend of this build reports no presence, so none comes. */
class GetUserOnlineStatusUseCase {
    fun execute(userId: String): Flow<OnlineStatus> = emptyFlow()
}
