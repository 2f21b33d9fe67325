package unnamed;

/**
 * The action of ChatActionDispatcher.unblockUser, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class UnblockUserAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final String userGuid;

    public UnblockUserAction(ChatRequest chatRequest, String userGuid) {
        this.chatRequest = chatRequest;
        this.userGuid = userGuid;
    }
}
