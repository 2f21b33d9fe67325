package unnamed;

/** Stars a message of the timeline (by its history id) or takes the star off. */
public final class StarMessageCommand {
    public final Long messageHistoryId;
    public final boolean starred;
    /** Told once the change is stored; null when nobody waits for it. */
    public final Runnable onDone;

    public StarMessageCommand(Long messageHistoryId, boolean starred, Runnable onDone) {
        this.messageHistoryId = messageHistoryId;
        this.starred = starred;
        this.onDone = onDone;
    }
}
