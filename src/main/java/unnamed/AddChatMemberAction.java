package unnamed;

/** The action of ChatActionDispatcher.addChatMember: the chat's membership controller adds the member on the backend. */
public final class AddChatMemberAction extends ChatMemberAction {
    public AddChatMemberAction(ChatRequest chatRequest, String memberId) {
        super(chatRequest, memberId);
    }

    @Override
    protected void run(ChatMembershipController membership) {
        membership.addMember(memberId);
    }
}
