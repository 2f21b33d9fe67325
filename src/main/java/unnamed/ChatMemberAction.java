package unnamed;

/** An action of ChatActionDispatcher on one member of a chat: the chat's membership controller (where it has one) does it on the backend. */
public abstract class ChatMemberAction extends ActionsHolder.ChatAction {
    public final String memberId;

    protected ChatMemberAction(ChatRequest chatRequest, String memberId) {
        super(chatRequest);
        this.memberId = memberId;
    }

    @Override
    protected void run(UserComponent userComponent, ChatComponent chatComponent) {
        ChatMembershipController membership = chatComponent.getChatMembershipController();
        if (membership != null) {
            run(membership);
        }
    }

    protected abstract void run(ChatMembershipController membership);
}
