package unnamed;

/**
 * The action of ChatActionDispatcher.unblockUser: the user is taken out of the user's restrictions
 * bucket on the backend (BlockUserAction.changeRestrictions).
 */
public final class UnblockUserAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final String userGuid;

    public UnblockUserAction(ChatRequest chatRequest, String userGuid) {
        this.chatRequest = chatRequest;
        this.userGuid = userGuid;
    }

    @Override
    public void run(UserComponent userComponent) {
        BlockUserAction.changeRestrictions(userComponent, userGuid, false);
    }
}
