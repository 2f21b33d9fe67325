package unnamed;

/**
 * Finds the chat a request names among the chats the user's storage keeps: null when it keeps none
 * such (yet).
 */
public interface PersistentChatReader {
    PersistentChat readChat(ChatRequest chatRequest);

    /** True once the storage can be read. */
    boolean isReady();

    default PersistentChat findChat(ChatRequest chatRequest) {
        return readChat(chatRequest);
    }
}
