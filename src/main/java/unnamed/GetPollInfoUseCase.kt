/*
 * Fetches poll information for one message. `run` builds a single request from `Params`, then
 * follows the user component flow. For each component it emits, `flatMapLatest` switches to that
 * component's poll-info API flow, and cancels the flow from the previous component. The base class
 * receives the background dispatcher.
 */
package unnamed

import com.yandex.messaging.internal.net.PollInfoMethod
import com.yandex.messaging.internal.net.PollInfoRequestBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class GetPollInfoUseCase(
    private val userScopeBridge: ComponentScopeManager,
    dispatchers: Dispatchers2,
) : BaseUseCase<GetPollInfoUseCase.Params, PollInfo>(dispatchers.background()) {

    data class Params(
        val chatId: String,
        val messageTimestamp: Long,
        val originalMessageChatId: String?,
        val originalMessageTimestamp: Long?,
        val limit: Int,
    )

    override fun run(params: Params): Flow<PollInfo> {
        /**
         * The builder and request are created once per `run` call and reused for every user
         * component.
         */
        val builder = PollInfoRequestBuilder().apply {
            setChatId(params.chatId)
            setMessageTimestamp(params.messageTimestamp)
            setOriginalMessageChatId(params.originalMessageChatId)
            setOriginalMessageTimestamp(params.originalMessageTimestamp)
            setLimit(params.limit)
        }
        val request = PollInfoMethod.Request(builder)

        return userScopeBridge.userComponentFlow().flatMapLatest {
            it.pollInfoApi().pollInfo(request)
        }
    }
}
