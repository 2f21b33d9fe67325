package unnamed;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.LocalMessageRef;
import com.yandex.messaging.internal.MessageRef;
import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.storage.StorageDatabase;

/** Reads the messages of one chat's timeline as the local storage holds them. */
public interface TimelineReader {
    /** The server's reference of a local message, or null while the server has not taken it. */
    ServerMessageRef getServerMessageRef(LocalMessageRef ref);

    /** The guid of the author of a local message, or null when it is unknown. */
    String getTargetGuid(LocalMessageRef ref);

    /** The chat's timeline as it stands, newest first. */
    MessageCursor getCurrentCursor();

    /** The chat's timeline after its latest change, newest first. */
    MessageCursor getUpdatedCursor();

    /** The chat's latest message; null when it has none. */
    LocalMessage getLatestMessage();

    /** The message a row points at; null when the storage does not hold it. */
    LocalMessage getMessage(MessageRef ref);

    /** The message the server keeps under this reference; null when the storage does not hold it. */
    LocalMessage getServerMessage(ServerMessageRef ref);

    /** The message the server keeps under this reference, when the storage holds it; else null. */
    LocalMessage findServerMessage(ServerMessageRef ref);

    /** The message at this local reference, when the storage holds it; else null. */
    LocalMessage findLocalMessage(LocalMessageRef ref);

    /** The timeline of one chat read from the user's storage (its messages' rows, read by MessageCursor). */
    final class OfStorage implements TimelineReader {
        private final PersistentChat chat;
        private final StorageDatabase storage;
        private final Moshi moshi;

        public OfStorage(PersistentChat chat, StorageDatabase storage, Moshi moshi) {
            this.chat = chat;
            this.storage = storage;
            this.moshi = moshi;
        }

        @Override
        public ServerMessageRef getServerMessageRef(LocalMessageRef ref) {
            try (MessageCursor cursor = storage.getUserStorage().queryMessage(moshi, chat.chatInternalId, ref.getTimestamp())) {
                return cursor.moveToFirst() ? cursor.getServerRef() : null;
            }
        }

        @Override
        public String getTargetGuid(LocalMessageRef ref) {
            try (MessageCursor cursor = storage.getUserStorage().queryMessage(moshi, chat.chatInternalId, ref.getTimestamp())) {
                return cursor.moveToFirst() ? cursor.getAuthor() : null;
            }
        }

        @Override
        public MessageCursor getCurrentCursor() {
            return storage.getUserStorage().queryMessagesByChat(moshi, chat.chatId, 0);
        }

        @Override
        public MessageCursor getUpdatedCursor() {
            return storage.getUserStorage().queryMessagesByChat(moshi, chat.chatId, 0);
        }

        @Override
        public LocalMessage getLatestMessage() {
            try (MessageCursor cursor = getCurrentCursor()) {
                return cursor.moveToFirst() ? cursor.getHandler() : null;
            }
        }

        @Override
        public LocalMessage getMessage(MessageRef ref) {
            MessageCursor cursor = ref.isLocal()
                ? storage.getUserStorage().queryMessageById(moshi, chat.chatInternalId, ref.getPayloadId())
                : storage.getUserStorage().queryMessage(moshi, chat.chatInternalId, ref.getTimestamp());
            try (MessageCursor rows = cursor) {
                return rows.moveToFirst() ? rows.getHandler() : null;
            }
        }

        @Override
        public LocalMessage getServerMessage(ServerMessageRef ref) {
            try (MessageCursor cursor = storage.getUserStorage().queryMessage(moshi, chat.chatInternalId, ref.getTimestamp())) {
                return cursor.moveToFirst() ? cursor.getHandler() : null;
            }
        }

        @Override
        public LocalMessage findServerMessage(ServerMessageRef ref) {
            return getServerMessage(ref);
        }

        @Override
        public LocalMessage findLocalMessage(LocalMessageRef ref) {
            try (MessageCursor cursor = storage.getUserStorage().queryMessage(moshi, chat.chatInternalId, ref.getTimestamp())) {
                return cursor.moveToFirst() ? cursor.getHandler() : null;
            }
        }
    }
}
