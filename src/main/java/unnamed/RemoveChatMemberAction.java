package unnamed;

/**
 * The action of ChatActionDispatcher.removeChatMember, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class RemoveChatMemberAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final String memberId;

    public RemoveChatMemberAction(ChatRequest chatRequest, String memberId) {
        this.chatRequest = chatRequest;
        this.memberId = memberId;
    }
}
