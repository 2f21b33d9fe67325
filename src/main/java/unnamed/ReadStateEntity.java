package unnamed;

/**
 * A chat's read state as ReadStateStore keeps it: the timestamp it was read up to and the count of
 * unread messages after it.
 */
public final class ReadStateEntity {
    public final long chatInternalId;
    public final long timestamp;
    public final long unreadCount;

    public ReadStateEntity(long chatInternalId, long timestamp, long unreadCount) {
        this.chatInternalId = chatInternalId;
        this.timestamp = timestamp;
        this.unreadCount = unreadCount;
    }
}
