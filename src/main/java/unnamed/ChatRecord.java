package unnamed;

/**
 * A chat row as {@link ChatDao} reads and writes it. Declared with the members its callers in the
 * build use; none uses one yet.
 */
public class ChatRecord {
    /**
     * The short form of a chat row that {@link ChatDao#getSummary} returns.
     */
    public static class Summary {
    }
}
