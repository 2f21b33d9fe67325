package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;

/**
 * What the menu of one message may offer, as the message's state reports it: each call gives one
 * slot its value (a reference, a flag, or null where the action does not apply to the message).
 * MessageMenuUseCase delivers a message's state to it; the menu's action listener fills the slots.
 */
public interface MessageForwardType {
    void onPin(ServerMessageRef serverMessageRef);

    void onReply(ServerMessageRef serverMessageRef);

    /** Whether the message may be reported, and whether the report asks for a reason. */
    void onReport(boolean canReport, boolean showReasonDescription);

    /** The author who may be blocked from this message, or null. */
    void onBlock(String authorId);

    void onThreadReply(ServerMessageRef serverMessageRef);

    void onCopyLink(String link);

    void onRetry(boolean canRetry);

    void onForward(ServerMessageRef serverMessageRef);

    void onThreadShow(ServerMessageRef serverMessageRef);

    /** The message is gone; the menu has nothing more to show for it. */
    void onDismiss();

    void onEdit(ServerMessageRef serverMessageRef);

    void onDelete(ServerMessageRef serverMessageRef, Behaviour behaviour);

    /** Whether the message is starred, or null where it cannot be. */
    void onStarredChanged(Boolean starred);

    void onCancel(boolean canCancel);

    /** Whose copy a deletion removes. */
    enum Behaviour {
        /** The message is deleted for every member of the chat. */
        FOR_ALL,
        /** Only the user's own copy goes. */
        FOR_SELF
    }
}
