package unnamed

import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * The sharing screen's content ([SharingBrick]): the user's chats, as the chat list reads them
 * (those with the [ignored] users left out); a tap on one forwards the messages of the
 * [arguments] to it through the profile's chat actions, or sends it what another app shares (its files,
 * with the text as their caption, else the text), and opens that chat.
 */
class SharingViewBrick(
    private val activity: Activity,
    private val arguments: SharingArguments,
    private val profile: Profile,
    private val router: MessengerRouter,
    private val ignored: Array<String>,
) : BaseBrick() {

    val rows = ChatListRowsAdapter { chat -> shareTo(chat.chatIdentity) }

    private val list = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        adapter = rows
    }

    override fun getView(): View = list

    /** Reads the chats while the brick is started (its scope ends when it stops). */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onStart() {
        brickScope.launch {
            profile.userComponentHolder.userComponentFlow()
                .flatMapLatest { it.chatListUseCase(GetChatListUseCase.Filters()) }
                .collect { chats -> rows.submitChatList(chats.filter { it.addresseeId !in ignored }) {} }
        }
    }

    private fun shareTo(chat: ChatRequest) {
        for (message in arguments.messages) {
            profile.chatActionDispatcher.forwardMessage(chat, message.chatId ?: arguments.fromChatId, message.timestamp)
        }
        if (arguments.text != null || arguments.uris.isNotEmpty()) {
            // Kept by the activity's scope: the chat screen replaces this one at once.
            (activity as LifecycleOwner).lifecycleScope.launch {
                val sender = profile.profileComponent().chatScopeBridge().awaitChatComponent(chat).outgoingMessageSender()
                if (arguments.uris.isEmpty()) {
                    sender.sendText(arguments.text, false, null, null, Intention.SystemShare, false, null)
                } else {
                    sender.sendAttachments(arguments.uris.map(::attachment), arguments.text, null, null, Intention.SystemShare, false, null, null)
                }
            }
        }
        router.open(ChatRouteParams(arguments.source, chat))
    }

    /** A shared file as the chat sends it: its type, and a picture's size. */
    private fun attachment(uri: Uri): PendingAttachment {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val type = activity.contentResolver.getType(uri)
        if (type?.startsWith("image/") == true) activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        return PendingAttachment(uri.toString(), uri.lastPathSegment, type, 0, bounds.outWidth.coerceAtLeast(0), bounds.outHeight.coerceAtLeast(0))
    }

    /** The graph of the sharing screen (its builder is the activity component's sharingBuilder()). */
    interface Component {
        fun brick(): SharingViewBrick
    }

    interface Builder {
        fun host(host: ActivityBrick<SharingArguments>): Builder
        fun arguments(arguments: MessagingArguments): Builder
        fun ignore(ignored: Array<String>): Builder
        fun build(): Component
    }
}
