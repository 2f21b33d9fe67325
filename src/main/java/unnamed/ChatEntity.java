/*
 * Keeps a `chats` row as public final fields, with getters that give the seen and last-message
 * markers the names their readers use. The masked constructor turns the unset nullable arguments
 * into null and passes everything to the full constructor. Three nested holders carry smaller
 * pieces. ChatIdAndVersion pairs a chat's internal id with its data version. ChatEntityUpdate
 * holds the columns a newer version of the chat's data rewrites. ThreadStateUpdate holds a
 * thread's seen, last-message and history-start numbers, keyed by the same internal id.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A row of the `chats` table (its columns as Migration48To49 builds them), with the partial rows
 * ChatStorageWriter writes.
 */
public final class ChatEntity {
    /**
     * The local key of the row; ChatEntityMapper copies it as the chat's internal id, and each
     * nested holder names its row by it.
     */
    public final long internalId;
    public final String chatId;
    public final double createTime;
    /**
     * A non-null addressee is enough for ChatEntityMapper to treat the chat as private, whatever
     * the flags say.
     */
    public final String addresseeId;
    public final String name;
    public final String avatarId;
    /** The timestamp of the user's last seen message. */
    public final Long seenMarker;
    /** The sequence number of the user's last seen message. */
    public final long ownerLastSeenSequenceNumber;
    /**
     * A bit mask: ChatEntityMapper reads the private flag from it and bit 8 as the special (self)
     * chat.
     */
    public final long flags;
    public final Long otherSeenMarker;
    /**
     * The stored data's version, carried beside the internal id in ChatIdAndVersion and replaced
     * through ChatEntityUpdate.
     */
    public final long version;
    public final String inviteHash;
    public final String description;
    public final String alias;
    public final String currentProfileId;
    public final boolean isTransient;
    public final Long minMessageTimestamp;
    /**
     * Non-null only for threads: ChatIds.getAll selects the rows where parent_internal_id is set,
     * and ChatEntityMapper passes it and the parent message's timestamp on as they are.
     */
    public final Long parentInternalId;
    public final Long parentMessageTimestamp;
    public final Long lastTimestamp;
    public final Long lastSeqNo;

    public ChatEntity(long internalId, String chatId, double createTime, String addresseeId, String name, String avatarId, Long seenMarker, long ownerLastSeenSequenceNumber, long flags, Long otherSeenMarker, long version, String inviteHash, String description, String alias, String currentProfileId, boolean isTransient, Long minMessageTimestamp, Long parentInternalId, Long parentMessageTimestamp, Long lastTimestamp, Long lastSeqNo) {
        this.internalId = internalId;
        this.chatId = chatId;
        this.createTime = createTime;
        this.addresseeId = addresseeId;
        this.name = name;
        this.avatarId = avatarId;
        this.seenMarker = seenMarker;
        this.ownerLastSeenSequenceNumber = ownerLastSeenSequenceNumber;
        this.flags = flags;
        this.otherSeenMarker = otherSeenMarker;
        this.version = version;
        this.inviteHash = inviteHash;
        this.description = description;
        this.alias = alias;
        this.currentProfileId = currentProfileId;
        this.isTransient = isTransient;
        this.minMessageTimestamp = minMessageTimestamp;
        this.parentInternalId = parentInternalId;
        this.parentMessageTimestamp = parentMessageTimestamp;
        this.lastTimestamp = lastTimestamp;
        this.lastSeqNo = lastSeqNo;
    }

    /**
     * The default-arguments form ChatStorageWriter calls: a set bit of the mask leaves the argument
     * at that position (from 0) unset, which is null for the nullable ones (ChatStorageWriter leaves
     * the last message's timestamp and sequence number, bits 19 and 20).
     */
    public ChatEntity(long internalId, String chatId, double createTime, String addresseeId, String name, String avatarId, Long seenMarker, long ownerLastSeenSequenceNumber, long flags, Long otherSeenMarker, long version, String inviteHash, String description, String alias, String currentProfileId, boolean isTransient, Long minMessageTimestamp, Long parentInternalId, Long parentMessageTimestamp, Long lastTimestamp, Long lastSeqNo, int mask, DefaultConstructorMarker marker) {
        // Only bits 6, 9 and 16 to 20 are tested, and each of them is the position of a nullable
        // argument; the primitive and String arguments are always passed through. For example,
        // mask (1 << 19) | (1 << 20) = 1572864 makes lastTimestamp and lastSeqNo null and keeps
        // seenMarker as given.
        this(internalId, chatId, createTime, addresseeId, name, avatarId, (mask & (1 << 6)) != 0 ? null : seenMarker, ownerLastSeenSequenceNumber, flags, (mask & (1 << 9)) != 0 ? null : otherSeenMarker, version, inviteHash, description, alias, currentProfileId, isTransient, (mask & (1 << 16)) != 0 ? null : minMessageTimestamp, (mask & (1 << 17)) != 0 ? null : parentInternalId, (mask & (1 << 18)) != 0 ? null : parentMessageTimestamp, (mask & (1 << 19)) != 0 ? null : lastTimestamp, (mask & (1 << 20)) != 0 ? null : lastSeqNo);
    }

    public long getInternalId() {
        return internalId;
    }

    /**
     * Gives seenMarker, which can be null, unlike the primitive sequence number that
     * getLastSeenSeqNo returns.
     */
    public Long getLastSeenTimestamp() {
        return seenMarker;
    }

    public long getLastSeenSeqNo() {
        return ownerLastSeenSequenceNumber;
    }

    /**
     * Null when the row was built with mask bit 19 set or given no last message timestamp.
     */
    public Long getLastMessageTimestamp() {
        return lastTimestamp;
    }

    public Long getLastMessageSeqNo() {
        return lastSeqNo;
    }

    /** A chat's internal id with the version of its stored data. */
    public static final class ChatIdAndVersion {
        /**
         * The chat's internal id, the same key as ChatEntity.internalId.
         */
        public final long internalId;
        public final long version;

        public ChatIdAndVersion(long internalId, long version) {
            this.internalId = internalId;
            this.version = version;
        }

        public long getInternalId() {
            return internalId;
        }

        public long getVersion() {
            return version;
        }
    }

    /** What a newer version of a chat's data changes in its row. */
    public static final class ChatEntityUpdate {
        /**
         * The row to rewrite; the seen markers, the last-message fields and the parent links are
         * not part of this update.
         */
        public final long internalId;
        public final String name;
        public final String avatarId;
        public final long version;
        public final String inviteHash;
        public final long flags;
        public final String description;
        public final String alias;
        public final String currentProfileId;
        public final boolean isTransient;

        public ChatEntityUpdate(long internalId, String name, String avatarId, long version, String inviteHash, long flags, String description, String alias, String currentProfileId, boolean isTransient) {
            this.internalId = internalId;
            this.name = name;
            this.avatarId = avatarId;
            this.version = version;
            this.inviteHash = inviteHash;
            this.flags = flags;
            this.description = description;
            this.alias = alias;
            this.currentProfileId = currentProfileId;
            this.isTransient = isTransient;
        }
    }

    /** What the state of a thread changes in its row. */
    public static final class ThreadStateUpdate {
        /**
         * All six values are primitive longs, so each update carries every number, while
         * ChatEntity keeps the seen and last-message timestamps as nullable.
         */
        public final long internalId;
        public final long lastSeenTimestamp;
        public final long lastSeenSeqNo;
        public final long lastTimestamp;
        public final long lastSeqNo;
        public final long historyStartTimestamp;

        public ThreadStateUpdate(long internalId, long lastSeenTimestamp, long lastSeenSeqNo, long lastTimestamp, long lastSeqNo, long historyStartTimestamp) {
            this.internalId = internalId;
            this.lastSeenTimestamp = lastSeenTimestamp;
            this.lastSeenSeqNo = lastSeenSeqNo;
            this.lastTimestamp = lastTimestamp;
            this.lastSeqNo = lastSeqNo;
            this.historyStartTimestamp = historyStartTimestamp;
        }
    }
}
