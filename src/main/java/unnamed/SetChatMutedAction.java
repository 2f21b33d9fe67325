package unnamed;

/**
 * The action of ChatActionDispatcher.setChatMuted, with its arguments (the user profile's
 * notifications switch asks for it). Its backend call is not written: ActionsHolder logs it and
 * carries it out no further.
 */
public final class SetChatMutedAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final boolean muted;

    public SetChatMutedAction(ChatRequest chatRequest, boolean muted) {
        this.chatRequest = chatRequest;
        this.muted = muted;
    }
}
