package unnamed;

/**
 * The action of ChatActionDispatcher.resendMessage (the message menu's retry, MessageMenuHelper),
 * with its arguments. This build keeps no message that failed to go out (the pending queue hands
 * each message to the chat's timeline actions and keeps nothing; a timeline row is the server's, so
 * the menu offers no retry): there is nothing to send again, and ActionsHolder only logs it.
 */
public final class ResendMessageAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;

    public ResendMessageAction(ChatRequest chatRequest) {
        this.chatRequest = chatRequest;
    }
}
