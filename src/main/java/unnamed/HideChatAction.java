package unnamed;

/**
 * The action of ChatActionDispatcher.hideChat, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class HideChatAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;

    public HideChatAction(ChatRequest chatRequest) {
        this.chatRequest = chatRequest;
    }
}
