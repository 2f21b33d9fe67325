/*
 * Turns messaging actions to and from Android Bundles keyed by string extras.
 * chatRequestFromBundle is the shared reader, and each action reader turns its null into NoAction;
 * ChatActions also reports an assertion failure first. Only the open-chat action has a writer,
 * toBundle, whose keys mirror its reader.
 */
package unnamed

import android.os.Bundle
import com.yandex.messaging.action.MessagingAction

/** The chat request of an action bundle: "Chat.CHAT_ID" names a chat, else "Chat.USER_ID" a user. */
internal fun chatRequestFromBundle(bundle: Bundle): ChatRequest? {
    // The chat id is checked first, so a bundle that carries both keys opens that chat rather than
    // the user's chat.
    bundle.getString("Chat.CHAT_ID")?.let { return ChatRequests.existing(it) }
    bundle.getString("Chat.USER_ID")?.let { return ChatRequests.forUser(it) }
    return null
}

/** Writes [request] under the key [chatRequestFromBundle] reads it from. */
internal fun Bundle.putChatRequest(request: ChatRequest) {
    // A UserTarget is stored as its user id, so reading it back gives ChatRequests.forUser again;
    // any other request is stored as a chat id and comes back through ChatRequests.existing.
    when (request) {
        is UserTarget -> putString("Chat.USER_ID", request.userId)
        else -> putString("Chat.CHAT_ID", request.id())
    }
}

/** Bundles of "com.yandex.messenger.Chat.OPEN". */
object ChatActions {
    @JvmStatic
    fun actionFromBundle(bundle: Bundle): MessagingAction {
        val request = chatRequestFromBundle(bundle) ?: run {
            Assertions.fail("No chat id")
            return MessagingAction.NoAction.instance
        }
        // Only the text, the payload and the from-notification flag come from the bundle, and the
        // other arguments are fixed nulls and falses, so toBundle writes just these three and the
        // request.
        return MessagingAction.OpenChat(
            request, bundle.getString("Chat.TEXT"), bundle.getString("Chat.PAYLOAD"), null, null,
            false, false, null, false, null, bundle.getBoolean("Chat.FROM_NOTIFICATION"), null, false
        )
    }

    @JvmStatic
    fun toBundle(action: MessagingAction.OpenChat): Bundle = Bundle().apply {
        putChatRequest(action.chatRequest)
        putString("Chat.TEXT", action.text)
        putString("Chat.PAYLOAD", action.payload)
        putBoolean("Chat.FROM_NOTIFICATION", action.fromNotification)
    }
}

/** Bundles of "com.yandex.messenger.Chat.OPEN_FROM_SHORTCUT". */
object ShortcutActions {
    @JvmStatic
    fun actionFromBundle(bundle: Bundle): MessagingAction =
        chatRequestFromBundle(bundle)?.let { MessagingAction.OpenChatFromShortcut(it) }
            ?: MessagingAction.NoAction.instance
}

/** Bundles of "com.yandex.messenger.Call.OPEN": the current call of the chat. */
object CallActions {
    @JvmStatic
    fun actionFromBundle(bundle: Bundle): MessagingAction =
        chatRequestFromBundle(bundle)?.let { MessagingAction.OpenCurrentCall(it) }
            ?: MessagingAction.NoAction.instance
}

/** Bundles of "com.yandex.messenger.CallConfirm.OPEN": a call of the type "Call.TYPE" to confirm. */
object CallConfirmActions {
    @JvmStatic
    fun actionFromBundle(bundle: Bundle): MessagingAction {
        val request = chatRequestFromBundle(bundle) ?: return MessagingAction.NoAction.instance
        // A missing "Call.VIDEO" reads as false, which gives an audio call.
        val type = if (bundle.getBoolean("Call.VIDEO")) com.yandex.messaging.internal.entities.message.calls.CallType.VIDEO
        else com.yandex.messaging.internal.entities.message.calls.CallType.AUDIO
        return MessagingAction.CallConfirm(request, com.yandex.messaging.internal.entities.message.calls.CallParams(type))
    }
}

/** Bundles of "com.yandex.messenger.Sharing.OPEN" and "com.yandex.messenger.SEND". */
object SharingActions {
    @JvmStatic
    fun actionFromBundle(bundle: Bundle): MessagingAction {
        val text = bundle.getString(android.content.Intent.EXTRA_TEXT)
        // A list of streams is preferred; a single stream is wrapped into a one-element list, and
        // no stream gives an empty list.
        @Suppress("DEPRECATION")
        val uris = bundle.getParcelableArrayList<android.net.Uri>(android.content.Intent.EXTRA_STREAM)
            ?: listOfNotNull(bundle.getParcelable<android.net.Uri>(android.content.Intent.EXTRA_STREAM))
        // For example, a bundle with only EXTRA_TEXT gives Sharing with an empty uri list, while
        // one with neither text nor stream gives NoAction.
        if (text == null && uris.isEmpty()) return MessagingAction.NoAction.instance
        return MessagingAction.Sharing(SharingData(text, uris))
    }
}
