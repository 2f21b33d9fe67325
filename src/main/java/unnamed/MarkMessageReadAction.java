package unnamed;

import com.yandex.messaging.internal.MessageRef;

/**
 * The action of ChatActionDispatcher.markMessageRead: the chat is read up to the message; its read
 * marker goes out with the user's next ones. A message not on the server yet has no timestamp to mark.
 */
public final class MarkMessageReadAction extends ActionsHolder.ChatAction {
    public final MessageRef messageRef;

    public MarkMessageReadAction(ChatRequest chatRequest, MessageRef messageRef) {
        super(chatRequest);
        this.messageRef = messageRef;
    }

    @Override
    protected void run(UserComponent userComponent, ChatComponent chatComponent) {
        if (messageRef.isLocal()) {
            return;
        }
        userComponent.readMarkerScheduler().addTimestamp(chatComponent.chat().chatId, messageRef.getTimestamp());
    }
}
