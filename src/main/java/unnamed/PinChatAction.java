package unnamed;

/**
 * The action of ChatActionDispatcher.pinChat and unpinChat, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class PinChatAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final boolean pinned;

    public PinChatAction(ChatRequest chatRequest, boolean pinned) {
        this.chatRequest = chatRequest;
        this.pinned = pinned;
    }
}
