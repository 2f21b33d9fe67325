package unnamed;

import com.yandex.messaging.internal.LocalMessageRef;

/**
 * The action of ChatActionDispatcher.updateMessageReaction, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class UpdateMessageReactionAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final LocalMessageRef messageRef;
    public final int reaction;

    public UpdateMessageReactionAction(ChatRequest chatRequest, LocalMessageRef messageRef, int reaction) {
        this.chatRequest = chatRequest;
        this.messageRef = messageRef;
        this.reaction = reaction;
    }
}
