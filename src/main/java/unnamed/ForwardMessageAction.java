package unnamed;

/**
 * The action of ChatActionDispatcher.forwardMessage, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class ForwardMessageAction implements ActionsHolder.Action {
    public final ChatRequest containerChat;
    public final String messageChatId;
    public final long messageTimestamp;

    public ForwardMessageAction(ChatRequest containerChat, String messageChatId, long messageTimestamp) {
        this.containerChat = containerChat;
        this.messageChatId = messageChatId;
        this.messageTimestamp = messageTimestamp;
    }
}
