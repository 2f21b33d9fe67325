package unnamed;

/** The chat list's route: why it opens. */
public final class ChatListArgs {
    public final Intention intention;

    public ChatListArgs(Intention intention) {
        this.intention = intention;
    }
}
