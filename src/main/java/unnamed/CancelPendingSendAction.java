package unnamed;

/**
 * The action of ChatActionDispatcher.cancelPendingSend, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class CancelPendingSendAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;

    public CancelPendingSendAction(ChatRequest chatRequest) {
        this.chatRequest = chatRequest;
    }
}
