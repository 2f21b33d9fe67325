package unnamed;

/**
 * The action of ChatActionDispatcher.sendPayload, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class SendPayloadAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final Object payload;

    public SendPayloadAction(ChatRequest chatRequest, Object payload) {
        this.chatRequest = chatRequest;
        this.payload = payload;
    }
}
