package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getCursorFactory()} hands out. Declared with the members its callers in
 * the build call.
 */
public interface ContactDao {

    /**
     * The phone book entry stored for a phone id, or null when there is none.
     */
    Contact find(String phoneId);

    /**
     * A stored phone book entry as ContactsStorage reads it.
     */
    interface Contact {
        String displayName();

        Long contactId();

        String firstName();

        String lastName();
    }
}
