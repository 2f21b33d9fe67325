package unnamed;

/** The action of ChatActionDispatcher.removeChatMember: the chat's membership controller takes the member out on the backend. */
public final class RemoveChatMemberAction extends ChatMemberAction {
    public RemoveChatMemberAction(ChatRequest chatRequest, String memberId) {
        super(chatRequest, memberId);
    }

    @Override
    protected void run(ChatMembershipController membership) {
        membership.removeMember(memberId);
    }
}
