package unnamed;

/**
 * The action of ChatActionDispatcher.sendFeedback, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class SendFeedbackAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final Feedback feedback;

    public SendFeedbackAction(ChatRequest chatRequest, Feedback feedback) {
        this.chatRequest = chatRequest;
        this.feedback = feedback;
    }
}
