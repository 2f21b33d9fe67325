/*
 * Provider that builds a ChatLocalStore from three injected providers. Each get() reads one value
 * from every provider and passes them to newInstance. Callers that already hold the dependencies
 * can use newInstance directly.
 */
package unnamed;

import com.yandex.messaging.internal.storage.StorageDatabase;

public final class ChatLocalStoreFactory implements vi4<ChatLocalStore> {
    /**
     * Despite its name, this provider supplies the ContactsStorage, and cacheProvider supplies the
     * Analytics2.
     */
    public final m0a<ContactsStorage> chatApiProvider;
    public final m0a<StorageDatabase> storageProvider;
    public final m0a<Analytics2> cacheProvider;

    public ChatLocalStoreFactory(m0a<ContactsStorage> chatApiProvider, m0a<StorageDatabase> storageProvider, m0a<Analytics2> cacheProvider) {
        this.chatApiProvider = chatApiProvider;
        this.storageProvider = storageProvider;
        this.cacheProvider = cacheProvider;
    }

    public static ChatLocalStoreFactory create(m0a<ContactsStorage> chatApiProvider, m0a<StorageDatabase> storageProvider, m0a<Analytics2> cacheProvider) {
        return new ChatLocalStoreFactory(chatApiProvider, storageProvider, cacheProvider);
    }

    public static ChatLocalStore newInstance(ContactsStorage contactsStorage, StorageDatabase storageDatabase, Analytics2 analytics2) {
        return new ChatLocalStore(contactsStorage, storageDatabase, analytics2);
    }

    @Override
    public ChatLocalStore get() {
        // No instance is cached: each call builds a new store, reading the providers in
        // constructor argument order.
        return newInstance(this.chatApiProvider.get(), this.storageProvider.get(), this.cacheProvider.get());
    }
}
