package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getReactionStorage()} hands out. Declared with the members its callers in
 * the build call; none calls one yet, so its queries come with those callers.
 */
public interface MessageStore {

    /**
     * The thread that hangs on the message of this chat at this timestamp (a chats row whose
     * parent_internal_id and parent_message_timestamp are these), or null when there is none.
     */
    ThreadEntity findRemovedGroup(long chatInternalId, long timestamp);

    /** The user's unread messages over all chats: each chat's past the user's last seen one. */
    int countMessages();
}
