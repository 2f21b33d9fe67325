package unnamed

import com.yandex.messaging.internal.entities.chatcreate.GroupChatData

/**
 * The shared handling of a group chat change's answer (change_chat_members): the users it could not
 * change go to the errors observable, and the chat is read again; a conflict (409: the chat changed
 * since the version the call was made against) reads it again whatever the stored version.
 */
class GroupChatResponseHandler(
    private val chatRefresher: ChatRefresher,
    private val errorObservable: ChangeChatMemberErrors,
) {
    fun handleResponse(response: GroupChatData) {
        response.errors?.takeIf { it.isNotEmpty() }?.let { errorObservable.emitErrors(it) }
        chatRefresher.refresh()
    }

    fun handleError(code: Int): Boolean {
        if (code != 409) return false
        chatRefresher.forceRefresh()
        return true
    }
}
