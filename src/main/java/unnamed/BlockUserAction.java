package unnamed;

/**
 * The action of ChatActionDispatcher.blockUser, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class BlockUserAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final String userGuid;

    public BlockUserAction(ChatRequest chatRequest, String userGuid) {
        this.chatRequest = chatRequest;
        this.userGuid = userGuid;
    }
}
