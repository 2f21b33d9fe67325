package unnamed;

/**
 * The action of ChatActionDispatcher.vote, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class VoteAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final Vote vote;

    public VoteAction(ChatRequest chatRequest, Vote vote) {
        this.chatRequest = chatRequest;
        this.vote = vote;
    }
}
