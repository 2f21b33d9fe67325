package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;

/** The action of ChatActionDispatcher.pinServerMessage: the chat's timeline pins the message on the backend. */
public final class PinMessageAction extends ActionsHolder.ChatAction {
    public final ServerMessageRef messageRef;

    public PinMessageAction(ChatRequest chatRequest, ServerMessageRef messageRef) {
        super(chatRequest);
        this.messageRef = messageRef;
    }

    @Override
    protected void run(UserComponent userComponent, ChatComponent chatComponent) {
        chatComponent.timelineActions().pinMessage(messageRef);
    }
}
