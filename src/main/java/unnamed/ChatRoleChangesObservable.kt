package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** Tells its listeners of the roles the user gave or took from members of the chats (on the logic looper). */
class ChatRoleChangesObservable {
    interface Listener {
        fun onRoleAdded(role: ChatMemberRole, memberId: String)
        fun onRoleRemoved(role: ChatMemberRole, memberId: String)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun onRoleAdded(role: ChatMemberRole, memberId: String) = listeners.forEach { it.onRoleAdded(role, memberId) }

    fun onRoleRemoved(role: ChatMemberRole, memberId: String) = listeners.forEach { it.onRoleRemoved(role, memberId) }
}
