package unnamed

import android.os.Bundle
import com.yandex.messaging.internal.ServerMessageRef
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * What the chat screen ([MessengerChatFragment]) is opened with, kept as the fragment's arguments:
 * the chat, where the request came from, the text to put into the input, the message to show, the
 * context of the link it was opened from, and whether it opens to reply in a thread.
 */
class ChatRouteParams(
    val intention: Intention,
    val chatRequest: ChatRequest,
    val text: String? = null,
    val openKeyboard: Boolean = false,
    val messageRef: ServerMessageRef? = null,
    val linkContext: String? = null,
    val threadReply: Boolean = false,
) {
    /**
     * The full form the Java callers use (ChatMessageActions): the chat's open parameters in the
     * order of MessagingAction.OpenChat's (text, payload, messageRef, localMessageRef, invite, join,
     * botRequest, openSearch, chatOpenTarget, fromNotification, supportMetaInfo), three more, the link's
     * context and the thread-reply flag; a bit of [mask] set (bit n for argument n) leaves the
     * argument at its default. The callers give only the chat, the message, the context and the flag;
     * the arguments they leave empty are not kept.
     */
    constructor(
        intention: Intention,
        chatRequest: ChatRequest,
        text: String?,
        payload: String?,
        messageRef: ServerMessageRef?,
        localMessageRef: Any?,
        invite: Boolean,
        join: Boolean,
        botRequest: String?,
        openSearch: Boolean,
        chatOpenTarget: Any?,
        fromNotification: Boolean,
        supportMetaInfo: String?,
        arg13: Any?,
        arg14: Any?,
        arg15: Any?,
        linkContext: String?,
        threadReply: Boolean,
        mask: Int,
        marker: DefaultConstructorMarker?,
    ) : this(
        intention,
        chatRequest,
        if (mask and (1 shl 2) != 0) null else text,
        false,
        if (mask and (1 shl 4) != 0) null else messageRef,
        if (mask and (1 shl 16) != 0) null else linkContext,
        if (mask and (1 shl 17) != 0) false else threadReply,
    )

    /** Read back from the fragment's arguments, as [toBundle] wrote them. */
    constructor(bundle: Bundle) : this(
        Intention.parseOrDefault(bundle.getString(KEY_INTENTION), Intention.Chatlist),
        checkNotNull(chatRequestFromBundle(bundle)) { "the chat screen's arguments name no chat" },
        bundle.getString("Chat.TEXT"),
        bundle.getBoolean(KEY_OPEN_KEYBOARD),
        bundle.getParcelable(KEY_MESSAGE_REF),
        bundle.getString(KEY_LINK_CONTEXT),
        bundle.getBoolean(KEY_THREAD_REPLY),
    )

    fun toBundle(): Bundle = Bundle().apply {
        putString(KEY_INTENTION, intention.toUrl())
        putChatRequest(chatRequest)
        putString("Chat.TEXT", text)
        putBoolean(KEY_OPEN_KEYBOARD, openKeyboard)
        putParcelable(KEY_MESSAGE_REF, messageRef)
        putString(KEY_LINK_CONTEXT, linkContext)
        putBoolean(KEY_THREAD_REPLY, threadReply)
    }

    private companion object {
        const val KEY_INTENTION = "Chat.INTENTION"
        const val KEY_OPEN_KEYBOARD = "Chat.OPEN_KEYBOARD"
        const val KEY_MESSAGE_REF = "Chat.MESSAGE_REF"
        const val KEY_LINK_CONTEXT = "Chat.LINK_CONTEXT"
        const val KEY_THREAD_REPLY = "Chat.THREAD_REPLY"
    }
}
