package unnamed;

import android.os.Looper;

import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.StorageDatabase;

/**
 * Every get() builds a new MessageStore; nothing is cached here.
 */
public final class MessageStoreFactory implements vi4<MessageStore> {
    public final m0a<Looper> looperProvider;
    public final m0a<CacheStorage> databaseProvider;
    public final m0a<StorageDatabase> storageProvider;

    public MessageStoreFactory(m0a<Looper> looperProvider, m0a<CacheStorage> databaseProvider, m0a<StorageDatabase> storageProvider) {
        this.looperProvider = looperProvider;
        this.databaseProvider = databaseProvider;
        this.storageProvider = storageProvider;
    }

    public static MessageStoreFactory create(m0a<Looper> looperProvider, m0a<CacheStorage> databaseProvider, m0a<StorageDatabase> storageProvider) {
        return new MessageStoreFactory(looperProvider, databaseProvider, storageProvider);
    }

    public static MessageStore newInstance(Looper looper, CacheStorage cacheStorage, StorageDatabase storageDatabase) {
        return new MessageStore(looper, cacheStorage, storageDatabase);
    }

    @Override
    public MessageStore get() {
        // Order must match newInstance: looper, cache storage, then database; all three providers
        // are resolved on each call.
        return newInstance(this.looperProvider.get(), this.databaseProvider.get(), this.storageProvider.get());
    }
}
