package unnamed

import com.yandex.messaging.internal.entities.BusinessItem
import kotlinx.coroutines.CoroutineScope

/**
 * The participants a search in the chat found (ChatParticipantsSearchManager, for the query the
 * participants brick sets), admins and members alike, while the list is shown.
 */
class ParticipantsSearchAdapter(
    userInfo: GetUserInfoUseCase,
    scope: CoroutineScope,
    private val searchManager: ChatParticipantsSearchManager,
) : ParticipantsAdapter(userInfo, scope), ChatParticipantsSearch.Listener {

    private var subscription: Subscription? = null

    override val roles: Collection<ChatMemberRole> = ChatMemberRole.values().toList()

    override fun onParticipants(participants: List<BusinessItem>) = show(participants)

    /** The results come from the search manager as the query is set: nothing to read before. */
    override suspend fun load() = Unit

    override fun attach() {
        subscription = searchManager.subscribe(this)
    }

    override fun detach() {
        subscription?.close()
        subscription = null
    }
}
