package unnamed;

/**
 * The action of ChatActionDispatcher.markChatRead, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class MarkChatReadAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;

    public MarkChatReadAction(ChatRequest chatRequest) {
        this.chatRequest = chatRequest;
    }
}
