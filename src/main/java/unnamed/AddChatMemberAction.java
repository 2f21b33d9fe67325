package unnamed;

/** The action of ChatActionDispatcher.addChatMember: the chat's membership controller adds the member on the backend. */
public final class AddChatMemberAction extends ActionsHolder.ChatAction {
    public final String memberId;

    public AddChatMemberAction(ChatRequest chatRequest, String memberId) {
        super(chatRequest);
        this.memberId = memberId;
    }

    @Override
    protected void run(UserComponent userComponent, ChatComponent chatComponent) {
        ChatMembershipController membership = chatComponent.getChatMembershipController();
        if (membership != null) {
            membership.addMember(memberId);
        }
    }
}
