package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getLinkStorage()} hands out. Declared with the members its callers in
 * the build call; none calls one yet, so its queries come with those callers.
 */
public interface ChatFlagsStorage {
    /** The stored personal mentions of the user, each a chat's message time. */
    java.util.List<Mention> getAllMentions();

    /** A message of a chat that mentions the user. */
    final class Mention {
        public final String chatId;
        public final long messageTimestamp;

        public Mention(String chatId, long messageTimestamp) {
            this.chatId = chatId;
            this.messageTimestamp = messageTimestamp;
        }
    }
}
