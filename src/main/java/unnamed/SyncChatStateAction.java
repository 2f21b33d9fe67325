package unnamed;

/**
 * The action of ChatActionDispatcher.syncChatState, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class SyncChatStateAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;

    public SyncChatStateAction(ChatRequest chatRequest) {
        this.chatRequest = chatRequest;
    }
}
