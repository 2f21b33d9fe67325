package unnamed;

import com.yandex.messaging.internal.MessageRef;

/**
 * The action of ChatActionDispatcher.markMessageSeen, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class MarkMessageSeenAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final MessageRef seenMarker;

    public MarkMessageSeenAction(ChatRequest chatRequest, MessageRef seenMarker) {
        this.chatRequest = chatRequest;
        this.seenMarker = seenMarker;
    }
}
