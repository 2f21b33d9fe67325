package unnamed

import com.yandex.messaging.internal.entities.BusinessItem

/** A search among a chat's participants whose results go to its listeners (ChatParticipantsSearchManager). */
interface ChatParticipantsSearch {
    fun subscribe(listener: Listener): Subscription

    fun subscribeDisabled(listener: Listener): Subscription

    interface Listener {
        /** The roles of the participants the listener lists. */
        val roles: Collection<ChatMemberRole>

        fun onParticipants(participants: List<BusinessItem>)
    }
}
