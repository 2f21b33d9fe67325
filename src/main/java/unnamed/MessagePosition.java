package unnamed;

/** Where in a chat's timeline a load starts: at its last read message or at its latest one. */
public final class MessagePosition {
    private static final MessagePosition LAST = new MessagePosition();
    private static final MessagePosition LATEST = new MessagePosition();

    private MessagePosition() {
    }

    public static MessagePosition last() {
        return LAST;
    }

    public static MessagePosition latest() {
        return LATEST;
    }
}
