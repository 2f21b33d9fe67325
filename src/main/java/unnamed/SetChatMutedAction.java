package unnamed;

/**
 * The action of ChatActionDispatcher.setChatMuted, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class SetChatMutedAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final boolean muted;

    public SetChatMutedAction(ChatRequest chatRequest, boolean muted) {
        this.chatRequest = chatRequest;
        this.muted = muted;
    }
}
