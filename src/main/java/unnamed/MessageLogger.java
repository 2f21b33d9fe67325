package unnamed;

/**
 * Logs the storage's message writes. Built into ChatStorageFacade's MessageStorageWriter; it tells of each message stored.
 */
public interface MessageLogger {
    /** A message the storage puts in a chat's timeline for the first time. */
    default void log(PersistentChat chat, com.yandex.messaging.internal.entities.Message message) {
        android.util.Log.d("MessageLogger", "chat " + chat.chatId + ": message " + message.timestamp + " stored");
    }
}
