package unnamed;

/**
 * The action of ChatActionDispatcher.loadChatHistory, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class LoadChatHistoryAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;

    public LoadChatHistoryAction(ChatRequest chatRequest) {
        this.chatRequest = chatRequest;
    }
}
