package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;

/**
 * The action of ChatActionDispatcher.fetchServerMessage and fetchLatestMessage, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class FetchServerMessageAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final ServerMessageRef messageRef;

    public FetchServerMessageAction(ChatRequest chatRequest, ServerMessageRef messageRef) {
        this.chatRequest = chatRequest;
        this.messageRef = messageRef;
    }
}
