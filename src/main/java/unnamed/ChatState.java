package unnamed;

/**
 * What the storage holds of a chat (CacheStorage.getChatState): whether the chat is persisted,
 * stored for good rather than in passing (transient) or not at all.
 */
public final class ChatState {
    public final boolean isPersisted;

    public ChatState(boolean isPersisted) {
        this.isPersisted = isPersisted;
    }
}
