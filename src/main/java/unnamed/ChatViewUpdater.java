package unnamed;

/**
 * Rebuilds the stored view row of a chat (what the chat list shows) after a storage write changed
 * the chat. Declared with the members the storage writers call.
 */
public interface ChatViewUpdater {
    void updateChatView(long chatInternalId);

    /**
     * Drops the chat's view row so it is built anew.
     */
    void invalidate(long chatInternalId);
}
