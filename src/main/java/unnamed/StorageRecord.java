package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A stored message as {@link EventStorage} reads and writes it (a row of the `messages` table),
 * with the forms its lookups return. The fields are in the order TimelineUpdater builds a record.
 */
public class StorageRecord {
    /** Id of the row; null for a record not stored yet. */
    public final Long rowId;
    public final long chatInternalId;
    /** Server timestamp of the message (its history id). */
    public final long historyId;
    public final long seqNo;
    public final long prevHistoryId;
    /** The message's local id, handed out by the storage's default timestamps. */
    public final long localId;
    public final long flags;
    /** The client's payload id of the message. */
    public final String payloadId;
    public final double sortKey;
    public final String author;
    public final String data;
    public final String customPayload;
    public final String replyData;
    public final long version;
    public final long stateVersion;
    public final long stateValue;
    public final String notificationMeta;

    public StorageRecord(Long rowId, long chatInternalId, long historyId, long seqNo, long prevHistoryId, long localId, long flags, String payloadId, double sortKey, String author, String data, String customPayload, String replyData, long version, long stateVersion, long stateValue, String notificationMeta) {
        this.rowId = rowId;
        this.chatInternalId = chatInternalId;
        this.historyId = historyId;
        this.seqNo = seqNo;
        this.prevHistoryId = prevHistoryId;
        this.localId = localId;
        this.flags = flags;
        this.payloadId = payloadId;
        this.sortKey = sortKey;
        this.author = author;
        this.data = data;
        this.customPayload = customPayload;
        this.replyData = replyData;
        this.version = version;
        this.stateVersion = stateVersion;
        this.stateValue = stateValue;
        this.notificationMeta = notificationMeta;
    }

    /**
     * The default-arguments form TimelineUpdater calls: bit 1 of the mask leaves the row id unset
     * (null), as for a record not stored yet.
     */
    public StorageRecord(Long rowId, long chatInternalId, long historyId, long seqNo, long prevHistoryId, long localId, long flags, String payloadId, double sortKey, String author, String data, String customPayload, String replyData, long version, long stateVersion, long stateValue, String notificationMeta, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : rowId, chatInternalId, historyId, seqNo, prevHistoryId, localId, flags, payloadId, sortKey, author, data, customPayload, replyData, version, stateVersion, stateValue, notificationMeta);
    }

    /**
     * A stored message's local id and flags.
     */
    public static class RecordRef {
        public final long localId;
        public final long flags;

        public RecordRef(long localId, long flags) {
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
    public static class RecordInfo {
        public final long localId;
        public final String payloadId;
        public final long prevTimestamp;
        public final long seqNo;
        public final double sortKey;

        public RecordInfo(long localId, String payloadId, long prevTimestamp, long seqNo, double sortKey) {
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
