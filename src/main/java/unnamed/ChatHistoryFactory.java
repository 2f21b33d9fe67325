/*
 * Factory for ContactsStorage. get() resolves the StorageDatabase, passes the ContactChangedEvent
 * provider through aq3.a, and then provide calls the ContactsStorage constructor.
 */
package unnamed;

import com.yandex.messaging.internal.storage.StorageDatabase;

public final class ChatHistoryFactory implements vi4<ContactsStorage> {
    /**
     * Holds the ContactChangedEvent provider. get() does not call its get() but hands the provider
     * itself to aq3.a.
     */
    public final m0a<ContactChangedEvent> chatProvider;
    public final m0a<StorageDatabase> storageProvider;

    public ChatHistoryFactory(m0a<ContactChangedEvent> chat, m0a<StorageDatabase> storage) {
        super();
        this.chatProvider = chat;
        this.storageProvider = storage;
    }

    public static ChatHistoryFactory create(m0a<ContactChangedEvent> chat, m0a<StorageDatabase> storage) {
        return new ChatHistoryFactory(chat, storage);
    }

    public static ContactsStorage provide(iw6<ContactChangedEvent> chat, StorageDatabase storage) {
        return new ContactsStorage(chat, storage);
    }

    @Override
    public ContactsStorage get() {
        // Each call builds a new ContactsStorage; nothing is cached in this factory.
        return ChatHistoryFactory.provide(aq3.a(this.chatProvider), this.storageProvider.get());
    }
}
