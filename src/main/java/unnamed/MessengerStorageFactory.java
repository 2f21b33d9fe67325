/*
 * Provider that builds a new MessengerStorage on each get call from seven providers: looper,
 * database, cache, chat event hub, messenger API, dispatchers and profile-removed dispatcher. Six
 * are resolved immediately, while the API provider is wrapped with DoubleCheck.lazy, so the
 * storage receives a deferred handle instead of a resolved instance.
 */
package unnamed;

import android.os.Looper;

import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.StorageDatabase;

public final class MessengerStorageFactory implements Provider3<MessengerStorage> {
    public final Provider2<CacheStorage> cacheProvider;
    public final Provider2<StorageDatabase> databaseProvider;
    public final Provider2<ChatEventHub> chatEventHubProvider;
    public final Provider2<Dispatchers2> dispatchersProvider;
    public final Provider2<Looper> looperProvider;
    public final Provider2<MessengerApi> messengerApiProvider;
    public final Provider2<ProfileRemovedDispatcher> profileRemovedDispatcherProvider;

    /**
     * Parameters come in a different order from the field declarations; callers must pass looper,
     * database, cache, event hub, API, dispatchers and profile-removed dispatcher, in that order.
     */
    public MessengerStorageFactory(Provider2<Looper> provider2, Provider2<StorageDatabase> provider22, Provider2<CacheStorage> provider23, Provider2<ChatEventHub> provider24, Provider2<MessengerApi> provider25, Provider2<Dispatchers2> provider26, Provider2<ProfileRemovedDispatcher> provider27) {
        this.looperProvider = provider2;
        this.databaseProvider = provider22;
        this.cacheProvider = provider23;
        this.chatEventHubProvider = provider24;
        this.messengerApiProvider = provider25;
        this.dispatchersProvider = provider26;
        this.profileRemovedDispatcherProvider = provider27;
    }

    public static MessengerStorageFactory create(Provider2<Looper> provider2, Provider2<StorageDatabase> provider22, Provider2<CacheStorage> provider23, Provider2<ChatEventHub> provider24, Provider2<MessengerApi> provider25, Provider2<Dispatchers2> provider26, Provider2<ProfileRemovedDispatcher> provider27) {
        return new MessengerStorageFactory(provider2, provider22, provider23, provider24, provider25, provider26, provider27);
    }

    public static MessengerStorage newInstance(Looper looper, StorageDatabase storageDatabase, CacheStorage cacheStorage, ChatEventHub chatEventHub, BrickProvider<MessengerApi> brickProvider, Dispatchers2 dispatchers2, ProfileRemovedDispatcher profileRemovedDispatcher) {
        return new MessengerStorage(looper, storageDatabase, cacheStorage, chatEventHub, brickProvider, dispatchers2, profileRemovedDispatcher);
    }

    @Override
    public MessengerStorage get() {
        // Wrapping the API provider defers its resolution until the storage asks for it, rather
        // than doing it while this storage is being built.
        return newInstance(this.looperProvider.get(), this.databaseProvider.get(), this.cacheProvider.get(), this.chatEventHubProvider.get(), DoubleCheck.lazy(this.messengerApiProvider), this.dispatchersProvider.get(), this.profileRemovedDispatcherProvider.get());
    }
}
