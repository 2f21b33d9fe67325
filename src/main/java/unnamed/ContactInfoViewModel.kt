package unnamed

import android.view.View
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.internal.entities.UserGap
import com.yandex.messaging.internal.entities.UserInfo
import com.yandex.messaging.internal.entities.message.calls.CallParams
import com.yandex.messaging.internal.entities.message.calls.CallType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * What the user profile does: it hears the user's info and the info of the private chat with the
 * user, and blocks, unblocks, reports, mutes and calls the user through the chat actions and the router.
 */
class ContactInfoViewModel(
    private val router: MessengerRouter,
    private val getUserInfo: GetUserInfoUseCase,
    private val getChatInfo: GetChatInfoUseCase,
    private val chatActions: ChatActionDispatcher,
) {
    interface Listener {
        fun onChatInfoUpdated(chatInfo: ChatInfo)
        fun onUserInfoUpdated(userInfo: UserInfo, isContact: Boolean)
        fun onLastSeenUpdated(lastSeen: Long)
        fun onUserGapsUpdated(gaps: List<UserGap>)
    }

    private var userId: String? = null
    private var listener: Listener? = null
    private val jobs = mutableListOf<Job>()

    private val chat get() = ChatRequests.forUser(checkNotNull(userId) { "not attached" })

    /** Tells [listener] of the user [userId] while [scope] lasts. */
    fun attach(scope: CoroutineScope, listener: Listener, userId: String) {
        this.userId = userId
        this.listener = listener
        // No contacts are synced in this build: the user is no contact.
        jobs += scope.launch { getUserInfo.getUserInfoFlow(userId, false).collect { this@ContactInfoViewModel.listener?.onUserInfoUpdated(it, false) } }
        jobs += scope.launch { getChatInfo(chat).collect { this@ContactInfoViewModel.listener?.onChatInfoUpdated(it) } }
    }

    fun detach() {
        listener = null
    }

    fun release() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    fun reportContact() = chatActions.reportChat(chat)

    fun confirmBlockContact() = blockContact()

    fun blockContact() = chatActions.blockUser(chat, checkNotNull(userId))

    fun unblockContact() = chatActions.unblockUser(chat, checkNotNull(userId))

    fun setNotificationsEnabled(enabled: Boolean) = chatActions.setChatMuted(chat, !enabled)

    fun openChat() = router.openChat(ChatOpenParams(Intention.ContactInfo, chat))

    fun startAudioCall() = router.handleAction(Intention.ContactInfo, MessagingAction.CallConfirm(chat, CallParams(CallType.AUDIO)))

    fun startVideoCall() = router.handleAction(Intention.ContactInfo, MessagingAction.CallConfirm(chat, CallParams(CallType.VIDEO)))

    /** The media of the chat, in the media browser (on its first tab). */
    fun openMediaBrowser(source: Intention, chatId: String) = router.navigateTo(BrickContext(source, chatId, MediaBrowserTabs.Media))

    /** Contacts are not edited in this build: no contacts are synced. */
    fun editContact() {
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "no contact to edit for $userId")
    }

    /** The avatar's viewer: the users of this build have no avatar pictures. */
    fun openAvatar(view: View) {
        if (DebugLog.isEnabled()) DebugLog.log(TAG, "no avatar to open for $userId")
    }

    private companion object {
        const val TAG = "ContactInfoViewModel"
    }
}
