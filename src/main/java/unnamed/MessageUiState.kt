package unnamed

import com.yandex.messaging.internal.LocalMessageRef
import com.yandex.messaging.internal.ServerMessageRef

/**
 * What the menu of one message offers, read off the message as the chat's storage holds it:
 * replying, forwarding and pinning need the server's copy; editing and deleting are the author's;
 * reporting and blocking are for the messages of others; starring is the user's own mark. [exists] is false once the message is
 * gone from the chat, and the menu is dismissed.
 */
data class MessageUiState(
    val exists: Boolean,
    val serverMessageRef: ServerMessageRef?,
    val isOwn: Boolean,
    val authorId: String?,
    val hasText: Boolean,
    /** The message in the chat's own storage (the image viewer's show-message). */
    val localRef: LocalMessageRef? = null,
    /** What the image viewer's opener offers of the message's actions (null: no limit). */
    val viewerOptions: ViewerOptions? = null,
    /** Whether the user starred the message (null: it takes no star). */
    val starred: Boolean? = null,
    /** The message a thread may be started on (reply in thread), by [TimelineItemMenu]'s thread rule. */
    val threadReplyRef: ServerMessageRef? = null,
    /** The message whose thread has messages to show. */
    val threadShowRef: ServerMessageRef? = null,
) {
    // What the image viewer's buttons act on (ImageViewer.bindItem): the server's copy, for the
    // author's own message only when removing, each as far as the viewer's options allow; a message
    // read from the chat's history is on the server, so there is nothing to resend.
    val replyRef: ServerMessageRef? get() = serverMessageRef.takeIf { exists && viewerOptions?.canReply != false }
    val forwardRef: ServerMessageRef? get() = serverMessageRef.takeIf { exists && viewerOptions?.canForward != false }
    val pinRef: ServerMessageRef? get() = serverMessageRef.takeIf { exists && viewerOptions?.canPin != false }
    val removeRef: ServerMessageRef? get() = serverMessageRef.takeIf { exists && isOwn && viewerOptions?.canDelete != false }
    val isResendable: Boolean get() = false

    /** Gives each slot of the listener its value for this message. */
    fun dispatch(listener: MessageForwardType) {
        if (!exists) {
            listener.onDismiss()
            return
        }
        val ref = serverMessageRef
        listener.onReply(ref)
        listener.onForward(ref)
        listener.onPin(ref)
        listener.onEdit(if (isOwn && hasText) ref else null)
        listener.onDelete(if (isOwn) ref else null, MessageForwardType.Behaviour.FOR_ALL)
        listener.onReport(!isOwn && ref != null, false)
        listener.onBlock(if (isOwn) null else authorId)
        // A star is kept by the server's copy; the chats of this program have no public links.
        listener.onStarredChanged(if (ref != null) starred else null)
        listener.onCopyLink(null)
        listener.onThreadReply(threadReplyRef)
        listener.onThreadShow(threadShowRef)
        // A message read from the chat's history is on the server: nothing to retry or cancel.
        listener.onRetry(false)
        listener.onCancel(false)
    }

    companion object {
        @JvmField
        val GONE = MessageUiState(false, null, false, null, false)
    }
}
