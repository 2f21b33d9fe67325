/*
 * Keeps a chat's participant list in a shared cache and pushes it to a listener. A
 * RequestSubscription fetches one page for the listener's roles on the main dispatcher and marks
 * the list loaded when the page is short or empty. An UpdatesSubscription listens for per-role add
 * and remove events and edits the cache in place. In restricted mode, an event about a non-user id
 * clears the cache and starts a fresh request, which the updates subscription owns and closes.
 * Both subscriptions share isLoaded, which decides whether another page may be requested.
 */
package unnamed

import com.yandex.messaging.internal.entities.BusinessItem
import com.yandex.messaging.internal.entities.ChatParticipantsReducedParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ChatParticipantsListManager(
    private val isRestricted: Boolean,
    private val isUsersOnly: Boolean,
    private val participantsObservable: ParticipantsObservable,
    private val getChatParticipantsUseCase: GetChatParticipantsUseCase,
    private val chatRequest: ChatRequest,
    private val resolveBusinessItemUseCase: BusinessItemResolver,
    private val participantsCache: ParticipantsCache,
    dispatchers: Dispatchers,
    private val maxParticipants: Int = 100
) : ChatParticipantsList {

    /**
     * Page loads and item resolutions are launched in this scope on dispatchers.main, so cache
     * edits and listener calls happen on that dispatcher.
     */
    private val scope = CoroutineScope(dispatchers.main)
    /**
     * Set when a page ends the list and cleared by restartRequest; while it is true,
     * subscribeToRequests refuses to start another page.
     */
    private var isLoaded = false

    override fun subscribeToUpdates(listener: ChatParticipantsList.Listener): Subscription = UpdatesSubscription(listener)

    override fun subscribeToRequests(listener: ChatParticipantsList.Listener): Subscription {
        // error throws IllegalStateException, so callers must stop asking for pages after
        // onLoadComplete.
        if (isLoaded) {
            error("Request next on already loaded participant list")
        }
        return RequestSubscription(listener)
    }

    private fun addParticipant(item: BusinessItem) {
        // departments first, then groups, then users; each ordered by id
        participantsCache.add(
            item,
            compareBy<BusinessItem>(
                {
                    when (it) {
                        is BusinessItem.Department -> 1
                        is BusinessItem.Group -> 2
                        is BusinessItem.User -> 3
                    }
                },
                { it.id }
            )
        )
    }

    private fun getCachedParticipants() = participantsCache.getAll()

    /**
     * Subscribes once per listener role when constructed; close() closes every subscription it
     * opened, including restart requests.
     */
    inner class UpdatesSubscription(
        _listener: ChatParticipantsList.Listener
    ) : Subscription, ParticipantsObservable.Listener {
        private val listener = _listener
        private val subscriptions = mutableListOf<Subscription>()
        private val resolveItemJobs = hashMapOf<String, Job>()

        init {
            for (role in listener.getRoles()) {
                subscriptions.add(
                    this@ChatParticipantsListManager.participantsObservable.subscribe(
                        this,
                        chatRequest,
                        role
                    )
                )
            }
        }

        override fun onParticipantRemoved(participantId: String) {
            val bindedId = participantId.takeIf { Jid.isUserId(it) }
            // In restricted mode, removing a non-user id triggers a full refetch instead of a
            // cache edit; otherwise the id is dropped and the whole cached list is re-sent.
            if (isRestricted && bindedId == null) {
                restartRequest()
            } else {
                participantsCache.remove(participantId)
                listener.onParticipantsChanged(getCachedParticipants().toList())
            }
        }

        override fun onParticipantAdded(participantId: String) {
            // Ids already in the cache are ignored, so a duplicate add event neither re-adds the
            // item nor notifies again.
            if (participantsCache.contains(participantId)) {
                return
            }
            val bindedId = participantId.takeIf { Jid.isUserId(it) }
            if (bindedId != null && !isUsersOnly) {
                addParticipant(BusinessItem.User(bindedId))
                listener.onParticipantsChanged(getCachedParticipants().toList())
            } else if (isRestricted) {
                restartRequest()
            } else {
                // Other ids are resolved asynchronously. A pending resolution for the same id is
                // cancelled first so only the latest one lands, and a null result adds nothing.
                resolveItemJobs[participantId]?.cancel()
                resolveItemJobs[participantId] = scope.launch {
                    val resolvedItem = resolveBusinessItemUseCase.resolve(participantId)
                    if (resolvedItem != null) {
                        addParticipant(resolvedItem)
                        listener.onParticipantsChanged(getCachedParticipants().toList())
                    }
                }
            }
        }

        override fun close() {
            subscriptions.forEach(Subscription::close)
            subscriptions.clear()

            // Cancels in-flight resolutions so none of them touch the cache or the listener after
            // closing.
            resolveItemJobs.values.forEach(Job::cancel)
            resolveItemJobs.clear()
        }

        // Resetting isLoaded lets later subscribeToRequests calls succeed again. Adding the new
        // request to subscriptions ties its lifetime to this subscription's close().
        private fun restartRequest() {
            isLoaded = false
            participantsCache.clear()
            subscriptions.add(this@ChatParticipantsListManager.RequestSubscription(listener))
        }
    }

    /**
     * Starts loading as soon as it is constructed; close() cancels the job only if it is still
     * running.
     */
    inner class RequestSubscription(
        _listener: ChatParticipantsList.Listener
    ) : Subscription {
        private val listener = _listener
        private var job: Job? = scope.launch {
            // Roles are sent by their API names, together with the first cached user id,
            // maxParticipants and the restricted flag.
            val roles = listener.getRoles().map { it.apiName }.toTypedArray()
            val firstUserId = findFirstUserId()
            val result = getChatParticipantsUseCase.execute(
                chatRequest,
                ChatParticipantsReducedParams(
                    roles,
                    firstUserId,
                    maxParticipants,
                    isRestricted
                )
            )
            applyParticipants(result)
        }

        override fun close() {
            job?.cancel()
            job = null
        }

        /**
         * Takes the first User in the order the cache returns them; returns null when the cache
         * holds no users, as after a restart.
         */
        private fun findFirstUserId() = getCachedParticipants()
            .mapNotNull { item ->
                (item as? BusinessItem.User)?.userId
            }
            .firstOrNull()

        private fun applyParticipants(list: List<BusinessItem>) {
            if (list.isNotEmpty()) {
                // Items already in the cache are skipped, and when the listener asks for admins
                // only User items are kept.
                val isAdmin = listener.getRoles().contains(ChatMemberRole.Admin)
                participantsCache.replace(
                    list.filterNot { item ->
                        participantsCache.contains(item.id)
                    }.filter { item ->
                        item is BusinessItem.User || !isAdmin
                    }.filterNot { item ->
                        this@ChatParticipantsListManager.isUsersOnly && item !is BusinessItem.Group && item !is BusinessItem.Department
                    }
                )
                listener.onParticipantsChanged(getCachedParticipants().toList())
                val usersList = list.filterIsInstance<BusinessItem.User>()
                // a page with fewer users than maxParticipants means there is nothing more to load
                if (usersList.size < maxParticipants || isUsersOnly) {
                    listener.onLoadComplete()
                    // For example, with maxParticipants 100 a page of exactly 100 users leaves
                    // isLoaded false so another request may follow, while 40 users end loading;
                    // users-only mode always ends after one page.
                    isLoaded = true
                }
            } else {
                // An empty page still re-sends the cached list and ends loading.
                listener.onParticipantsChanged(getCachedParticipants().toList())
                listener.onLoadComplete()
                isLoaded = true
            }
        }
    }

    class Builder(
        private val observable: ParticipantsObservable,
        private val getChatParticipantsUseCase: GetChatParticipantsUseCase,
        private val chatRequest: ChatRequest,
        private val resolveBusinessItemUseCase: BusinessItemResolver,
        private val participantsCache: ParticipantsCache,
        private val dispatchers: Dispatchers
    ) {
        /**
         * maxParticipants is left at its default of 100.
         */
        fun build(isRestricted: Boolean = false, isUsersOnly: Boolean = false): ChatParticipantsListManager = ChatParticipantsListManager(
            isRestricted = isRestricted,
            isUsersOnly = isUsersOnly,
            participantsObservable = observable,
            getChatParticipantsUseCase = getChatParticipantsUseCase,
            chatRequest = chatRequest,
            resolveBusinessItemUseCase = resolveBusinessItemUseCase,
            participantsCache = participantsCache,
            dispatchers = dispatchers
        )
    }
}
