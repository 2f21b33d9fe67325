package unnamed;

/**
 * The action of ChatActionDispatcher.joinChat, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class JoinChatAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;

    public JoinChatAction(ChatRequest chatRequest) {
        this.chatRequest = chatRequest;
    }
}
