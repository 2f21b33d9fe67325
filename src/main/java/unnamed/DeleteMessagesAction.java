package unnamed;

import com.yandex.messaging.internal.MessageRef;
import java.util.Set;

/**
 * The action of ChatActionDispatcher.deleteMessages and restoreMessages, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class DeleteMessagesAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final boolean delete;
    public final Set<? extends MessageRef> messageRefs;

    public DeleteMessagesAction(ChatRequest chatRequest, boolean delete, Set<? extends MessageRef> messageRefs) {
        this.chatRequest = chatRequest;
        this.delete = delete;
        this.messageRefs = messageRefs;
    }
}
