package unnamed;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.storage.StorageDatabase;

/**
 * Reads one chat of the user (its timeline, its state) for the screens that show it; made per
 * chat by its builder and shared while a caller holds it.
 */
public interface ChatReader {
    /** What the reader knows of the chat now; a reader that keeps no messages knows no message's state. */
    default State state() {
        return messageRef -> null;
    }

    interface State {
        /** The menu state of one of the chat's messages, or null where the reader has none yet. */
        MessageUiState messageUiState(com.yandex.messaging.internal.ClientMessageRef messageRef);
    }

    /** The chat it reads. */
    PersistentChat getPersistentChat();

    /** The chat's messages as the storage holds them. */
    TimelineReader getMessageHolder();

    interface Builder {
        ChatReader create(PersistentChat chat);
    }

    /** The reader of a chat in the user's storage. */
    final class OfStorage implements ChatReader {
        private final PersistentChat chat;
        private final TimelineReader messages;

        public OfStorage(PersistentChat chat, StorageDatabase storage, Moshi moshi) {
            this.chat = chat;
            this.messages = new TimelineReader.OfStorage(chat, storage, moshi);
        }

        @Override
        public PersistentChat getPersistentChat() {
            return chat;
        }

        @Override
        public TimelineReader getMessageHolder() {
            return messages;
        }
    }
}
