package unnamed;

/**
 * A message row as {@link EventStorage} reads and writes it (the `messages` table), with the entry
 * and snapshot forms its queries return.
 */
public class StorageRecord {
    /** Local id of the row; null for a record not stored yet. */
    public final Long localId;
    public final long chatInternalId;
    /** Server timestamp of the message (its history id). */
    public final long historyId;
    public final long prevHistoryId;
    public final long seqNo;
    public final long flags;
    /** The client's payload id of the message. */
    public final String messageId;
    public final double sortKey;
    public final String author;
    public final String data;
    public final long version;

    public StorageRecord(Long localId, long chatInternalId, long historyId, long prevHistoryId, long seqNo, long flags, String messageId, double sortKey, String author, String data, long version) {
        this.localId = localId;
        this.chatInternalId = chatInternalId;
        this.historyId = historyId;
        this.prevHistoryId = prevHistoryId;
        this.seqNo = seqNo;
        this.flags = flags;
        this.messageId = messageId;
        this.sortKey = sortKey;
        this.author = author;
        this.data = data;
        this.version = version;
    }

    /**
     * A stored message's local id and flags.
     */
    public static class Entry {
        public final long localId;
        public final long flags;

        public Entry(long localId, long flags) {
            this.localId = localId;
            this.flags = flags;
        }

        public long getLocalId() {
            return localId;
        }

        public long getFlags() {
            return flags;
        }
    }

    /**
     * What a removed message leaves behind: its place in the chat's history.
     */
    public static class Snapshot {
        public final long localId;
        public final String payloadId;
        public final long prevTimestamp;
        public final long seqNo;
        public final double sortKey;

        public Snapshot(long localId, String payloadId, long prevTimestamp, long seqNo, double sortKey) {
            this.localId = localId;
            this.payloadId = payloadId;
            this.prevTimestamp = prevTimestamp;
            this.seqNo = seqNo;
            this.sortKey = sortKey;
        }

        public long getLocalId() {
            return localId;
        }

        public String getPayloadId() {
            return payloadId;
        }

        public long getPrevTimestamp() {
            return prevTimestamp;
        }

        public long getSeqNo() {
            return seqNo;
        }

        public double getSortKey() {
            return sortKey;
        }
    }
}
