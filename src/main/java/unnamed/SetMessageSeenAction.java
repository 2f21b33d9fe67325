package unnamed;

import com.yandex.messaging.internal.MessageRef;

/**
 * The action of ChatActionDispatcher.setMessageSeen, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class SetMessageSeenAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final MessageRef messageRef;
    public final boolean seen;

    public SetMessageSeenAction(ChatRequest chatRequest, MessageRef messageRef, boolean seen) {
        this.chatRequest = chatRequest;
        this.messageRef = messageRef;
        this.seen = seen;
    }
}
