package unnamed;

/**
 * The action of ChatActionDispatcher.applyChatOperation, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class ApplyChatOperationAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final ChatOperation operation;

    public ApplyChatOperationAction(ChatRequest chatRequest, ChatOperation operation) {
        this.chatRequest = chatRequest;
        this.operation = operation;
    }
}
