package unnamed;

/**
 * A thread as the message store finds it: the internal id of the thread's own chat.
 */
public final class ThreadEntity {
    public final long chatId;

    public ThreadEntity(long chatId) {
        this.chatId = chatId;
    }

    public final long getChatId() {
        return this.chatId;
    }
}
