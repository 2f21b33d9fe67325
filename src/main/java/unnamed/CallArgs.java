package unnamed;

/** The call screen's route: why it opens and the call's chat. */
public final class CallArgs {
    public final Intention intention;
    public final String chatId;

    public CallArgs(Intention intention, String chatId) {
        this.intention = intention;
        this.chatId = chatId;
    }
}
