/*
 * Injection provider for StorageService. It holds providers for a Context,
 * ProfileRemovedDispatcher, CacheStorage, Analytics2 and AppStateChecker, resolves all of them on
 * each get call and passes them in that order to provideInstance, which constructs a new
 * StorageService. create is a static shortcut for the constructor.
 */
package unnamed;

import android.content.Context;

import com.yandex.messaging.internal.storage.CacheStorage;

public final class ServiceFactory2 implements Provider3<StorageService> {
    public final Provider2<Context> context;
    public final Provider2<ProfileRemovedDispatcher> dataProvider;
    public final Provider2<CacheStorage> storage;
    public final Provider2<Analytics2> keyProvider;
    public final Provider2<AppStateChecker> eventBus;

    public ServiceFactory2(Provider2<Context> context, Provider2<ProfileRemovedDispatcher> dataProvider, Provider2<CacheStorage> storage, Provider2<Analytics2> keyProvider, Provider2<AppStateChecker> eventBus) {
        this.context = context;
        this.dataProvider = dataProvider;
        this.storage = storage;
        this.keyProvider = keyProvider;
        this.eventBus = eventBus;
    }

    @Override
    public StorageService get() {
        // Every provider is resolved again on each call, and nothing is cached here, so each call
        // builds a separate StorageService.
        return ServiceFactory2.provideInstance(this.context.get(), this.dataProvider.get(), this.storage.get(), this.keyProvider.get(), this.eventBus.get());
    }

    public static ServiceFactory2 create(Provider2<Context> context, Provider2<ProfileRemovedDispatcher> dataProvider, Provider2<CacheStorage> storage, Provider2<Analytics2> keyProvider, Provider2<AppStateChecker> eventBus) {
        return new ServiceFactory2(context, dataProvider, storage, keyProvider, eventBus);
    }

    public static StorageService provideInstance(Context context, ProfileRemovedDispatcher dataProvider, CacheStorage storage, Analytics2 keyProvider, AppStateChecker appStateChecker) {
        return new StorageService(context, dataProvider, storage, keyProvider, appStateChecker);
    }
}
