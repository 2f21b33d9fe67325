package unnamed;

import com.yandex.messaging.internal.entities.ChatFlags;
import com.yandex.messaging.internal.storage.StorageDatabase;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the chat a request names from the user's storage: an existing chat by its id, the private
 * chat with a user (or a bot) by its addressee. Other requests name no stored chat. The chat rows keep
 * no profile, thread parent or bot mark: those read as none. The storage is read on the logic looper
 * ({@link #readChat}, for the chat repository); the screens' look-ups on the main thread
 * ({@link #findChat}) get the chats read so far, without touching the storage there.
 */
public final class PersistentChatReaderImpl implements PersistentChatReader {
    private final StorageDatabase storage;
    private final ConcurrentHashMap<ChatRequest, PersistentChat> read = new ConcurrentHashMap<>();

    public PersistentChatReaderImpl(StorageDatabase storage) {
        this.storage = storage;
    }

    @Override
    public PersistentChat readChat(ChatRequest chatRequest) {
        ChatRecord record;
        if (chatRequest instanceof ExistingChatRequest) {
            record = storage.getLocalStorage().findById(((ExistingChatRequest) chatRequest).getChatId());
        } else if (chatRequest instanceof UserTarget) {
            Long internalId = storage.getLocalStorage().findIdByName(((UserTarget) chatRequest).getUserId());
            record = internalId == null ? null : storage.getLocalStorage().findByName(internalId);
        } else {
            record = null;
        }
        if (record == null) {
            return null;
        }
        boolean isPrivate = record.addresseeId != null || ChatFlags.isPrivate(record.flags);
        PersistentChat chat = new PersistentChat(record.chatInternalId, record.chatId, record.addresseeId, isPrivate, false, false, false, false, null,
                record.isTransient, false, null, null);
        read.put(chatRequest, chat);
        return chat;
    }

    @Override
    public PersistentChat findChat(ChatRequest chatRequest) {
        return read.get(chatRequest);
    }

    @Override
    public boolean isReady() {
        return storage.isOpen();
    }
}
