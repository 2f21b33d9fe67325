/*
 * Keeps participant search results in a cache and pushes role-filtered views of them to subscribed
 * listeners. setSearchQuery cancels any running search, launches a new one in the manager's scope,
 * saves what it returns and rerenders every listener. Nothing is delivered until an admin update
 * has arrived, because the filter needs the admin set.
 */
package unnamed

import com.yandex.messaging.internal.entities.BusinessItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChatParticipantsSearchManager(
    private val chatRequest: ChatRequest,
    private val chatAdminsObservable: ChatAdminsObservable,
    private val searchChatParticipantsUseCase: SearchChatParticipantsUseCase,
    private val participantsCache: ParticipantsCache,
    scopes: CoroutineScopes,
) : ChatParticipantsSearch {
    private val scope = scopes.createScope(true)
    private val listeners = SequenceBase<ChatParticipantsSearch.Listener>()
    /**
     * Shared by all subscriptions; while null, notifyListener returns without sending anything.
     */
    private var adminGuids: Set<String>? = null
    /**
     * Only one callback is held: a later observeResults replaces it, and closing any returned
     * subscription clears whatever is set.
     */
    private var onResultsUpdated: (() -> Unit)? = null
    private var searchQuery: String? = null
    private var searchJob: Job? = null

    override fun subscribe(listener: ChatParticipantsSearch.Listener): Subscription {
        notifyListener(listener)
        listeners.addObserver(listener)
        val currentAdminsRequest = this.chatAdminsObservable.subscribe(chatRequest) { guids ->
            scope.launch {
                adminGuids = guids
                notifyAllListeners()
            }
        }
        return Subscription {
            listeners.removeObserver(listener)
            currentAdminsRequest.close()
            // A running search goes on, so its results are there for a listener that subscribes
            // again; setSearchQuery drops one that a newer query replaces.
        }
    }

    /**
     * Registers nothing; the returned subscription is the shared empty one.
     */
    override fun subscribeDisabled(listener: ChatParticipantsSearch.Listener): Subscription {
        return Subscription.EMPTY
    }

    private val participants: List<BusinessItem>
        get() = participantsCache.participants()

    private fun notifyListener(listener: ChatParticipantsSearch.Listener) {
        val adminGuids = adminGuids ?: return
        // Admins are matched against the admin role, everyone else against member/subscriber roles
        val searchPredicate: (BusinessItem) -> Boolean = { it ->
            when (it) {
                is BusinessItem.User -> {
                    // Example: roles {Member} see non-admin users and non-User items but no
                    // admins; roles {Admin} see only admin users.
                    if (adminGuids.contains(it.guid)) {
                        listener.roles.contains(ChatMemberRole.Admin)
                    } else {
                        listener.roles.contains(ChatMemberRole.Member) || listener.roles.contains(
                            ChatMemberRole.Subscriber
                        )
                    }
                }
                else -> listener.roles.contains(ChatMemberRole.Member) || listener.roles.contains(
                    ChatMemberRole.Subscriber
                )
            }
        }
        listener.onParticipants(
            participants
                .filter(searchPredicate)
        )
        // Runs once per notified listener, so three listeners mean three calls.
        onResultsUpdated?.invoke()
    }

    private fun notifyAllListeners() {
        for (listener in listeners) {
            notifyListener(listener)
        }
    }

    fun observeResults(callback: () -> Unit): Subscription {
        onResultsUpdated = callback
        return Subscription { onResultsUpdated = null }
    }

    private fun saveParticipants(list: List<BusinessItem>) {
        participantsCache.save(list)
    }

    fun setSearchQuery(query: String?) {
        // Same query: no new search, but the results callback still fires.
        if (searchQuery == query) {
            onResultsUpdated?.invoke()
            return
        }
        searchQuery = query
        searchJob?.cancel()
        searchJob = null
        if (query == null) {
            // A null query saves an empty list instead of searching.
            saveParticipants(emptyList())
            notifyAllListeners()
            return
        }
        searchJob = scope.launch {
            val participants =
                searchChatParticipantsUseCase.search(chatRequest, query)
            // Listeners are rerendered from the cache, not from this list directly.
            saveParticipants(participants)
            notifyAllListeners()
        }
    }
}
