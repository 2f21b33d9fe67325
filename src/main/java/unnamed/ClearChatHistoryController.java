package unnamed;

/** Clears the messages of one chat older than the time its history starts at. */
public final class ClearChatHistoryController {
    private final PersistentChat chat;

    public ClearChatHistoryController(PersistentChat chat) {
        this.chat = chat;
    }

    public void clearBefore(long timestamp, ChatStorageFacade transaction) {
        transaction.messageUpdater.removeMessage(chat.chatInternalId, timestamp - 1);
    }
}
