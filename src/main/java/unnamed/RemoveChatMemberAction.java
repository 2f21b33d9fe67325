package unnamed;

/** The action of ChatActionDispatcher.removeChatMember: the chat's membership controller takes the member out on the backend. */
public final class RemoveChatMemberAction extends ActionsHolder.ChatAction {
    public final String memberId;

    public RemoveChatMemberAction(ChatRequest chatRequest, String memberId) {
        super(chatRequest);
        this.memberId = memberId;
    }

    @Override
    protected void run(UserComponent userComponent, ChatComponent chatComponent) {
        ChatMembershipController membership = chatComponent.getChatMembershipController();
        if (membership != null) {
            membership.removeMember(memberId);
        }
    }
}
