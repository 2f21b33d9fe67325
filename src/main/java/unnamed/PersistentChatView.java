/*
 * Read-only view of a PersistentChat that answers chat-list questions. It draws titles and owner
 * names from account storage and the staleness flag from the cache storage.
 */
package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.StorageDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class PersistentChatView {
    public final PersistentChat persistentChat;
    public final StorageDatabase appDatabase;
    public final CacheStorage cacheStorage;

    public PersistentChatView(PersistentChat persistentChat, StorageDatabase appDatabase, CacheStorage cacheStorage) {
        Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(cacheStorage, "cacheStorage");
        this.persistentChat = persistentChat;
        this.appDatabase = appDatabase;
        this.cacheStorage = cacheStorage;
    }

    public final String getAddresseeId() {
        return this.persistentChat.addresseeId;
    }

    public final String getOwnerName() {
        // Returns a name only for system chats, looked up by the chat's internal id; all other
        // chats give null.
        return !this.persistentChat.isSystemChat() ? null : this.appDatabase.getAccountStorage().getNameById(this.persistentChat.chatInternalId);
    }

    public final String getChatId() {
        return this.persistentChat.chatId;
    }

    public final long getLocalId() {
        return this.persistentChat.chatInternalId;
    }

    public final String getChatKey() {
        return PersistentChatKeys.INSTANCE.keyOf(this.persistentChat);
    }

    public final String getChatTitle() {
        // Private and saved-messages chats have no title, so this returns null for them.
        if (!this.isActive()) {
            return null;
        }
        final ThreadDao threadDao = this.appDatabase.getAccountStorage();
        final PersistentChat persistentChat = this.persistentChat;
        final Long parentInternalId = persistentChat.parentInternalId;
        // A chat with a parent is titled by the parent's internal id; otherwise its own internal
        // id is used.
        return threadDao.getTitleById((parentInternalId != null) ? parentInternalId.longValue() : persistentChat.chatInternalId);
    }

    public final String getPreviewName() {
        if (!this.isActive()) {
            return null;
        }
        // Null when the cached chat is stale, even if a title exists.
        return this.cacheStorage.getChat(this.persistentChat.chatInternalId).isStale() ? null : this.getChatTitle();
    }

    public final boolean isActive() {
        // False when the chat is private or is saved messages; getChatTitle and getPreviewName
        // both depend on this.
        return !(this.persistentChat.isPrivate || this.persistentChat.isSavedMessages);
    }

    public final boolean isReadOnly() {
        // True only for a private chat that is neither saved messages nor a chat with a bot. For
        // example, a private bot chat gives false.
        return this.persistentChat.isPrivate && !this.persistentChat.isSavedMessages && !this.persistentChat.isChatWithBot;
    }

    public final ServerMessageRef toMessageRef(final long timeStamp) {
        // Pairs this chat's id with the given timestamp.
        return new ServerMessageRef(this.getChatId(), timeStamp);
    }
}
