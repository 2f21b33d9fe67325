package unnamed;

/**
 * The action of ChatActionDispatcher.setDisappearingTimer, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class SetDisappearingTimerAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final int timerSeconds;

    public SetDisappearingTimerAction(ChatRequest chatRequest, int timerSeconds) {
        this.chatRequest = chatRequest;
        this.timerSeconds = timerSeconds;
    }
}
