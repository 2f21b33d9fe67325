package unnamed;

/**
 * One timestamp of a message, keyed by the message's local id, as {@link TimestampStore} saves it.
 */
public final class MessageTimestamp {
    public final long messageLocalId;
    public final long timestamp;

    public MessageTimestamp(long messageLocalId, long timestamp) {
        this.messageLocalId = messageLocalId;
        this.timestamp = timestamp;
    }
}
