package unnamed;

/**
 * A chat row as {@link ChatDao} reads and writes it (the `chats` table).
 */
public class ChatRecord {
    public final long chatInternalId;
    public final String chatId;
    public final double createTime;
    public final String addresseeId;
    public final String name;
    public final long flags;
    public final long version;
    public final boolean isTransient;

    public ChatRecord(long chatInternalId, String chatId, double createTime, String addresseeId, String name, long flags, long version, boolean isTransient) {
        this.chatInternalId = chatInternalId;
        this.chatId = chatId;
        this.createTime = createTime;
        this.addresseeId = addresseeId;
        this.name = name;
        this.flags = flags;
        this.version = version;
        this.isTransient = isTransient;
    }

    /**
     * The short form of a chat row that {@link ChatDao#getSummary} returns: its ids and name.
     */
    public static class Summary {
        public final long chatInternalId;
        public final String chatId;
        public final String name;

        public Summary(long chatInternalId, String chatId, String name) {
            this.chatInternalId = chatInternalId;
            this.chatId = chatId;
            this.name = name;
        }
    }
}
