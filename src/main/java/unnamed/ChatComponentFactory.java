/*
 * Creates SessionNetwork objects from seven injected dependencies. create stores seven providers,
 * and each get() reads every provider once in a fixed order and passes the values to newInstance,
 * which calls the constructor. Nothing is cached here, so each get() returns a new SessionNetwork
 * unless the caller memoizes this factory.
 */
package unnamed;

import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.StorageDatabase;

public final class ChatComponentFactory implements Provider3<SessionNetwork> {
    public final Provider2<BrickContext> brickContextProvider;
    public final Provider2<CacheStorage> cacheStorageProvider;
    public final Provider2<ComponentScopeManager> scopeManagerProvider;
    public final Provider2<StorageDatabase> storageDatabaseProvider;
    public final Provider2<Dispatchers2> dispatchersProvider;
    public final Provider2<ChatStorage> chatStorageProvider;
    public final Provider2<MessageBuilder> messageBuilderProvider;

    /**
     * Only stores the providers without reading them, so no dependency is resolved until get() is
     * called.
     */
    public ChatComponentFactory(final Provider2<BrickContext> brickContextProvider, final Provider2<CacheStorage> cacheStorageProvider, final Provider2<ComponentScopeManager> scopeManagerProvider, final Provider2<StorageDatabase> storageDatabaseProvider, final Provider2<Dispatchers2> dispatchersProvider, final Provider2<ChatStorage> chatStorageProvider, final Provider2<MessageBuilder> messageBuilderProvider) {
        this.brickContextProvider = brickContextProvider;
        this.cacheStorageProvider = cacheStorageProvider;
        this.scopeManagerProvider = scopeManagerProvider;
        this.storageDatabaseProvider = storageDatabaseProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.chatStorageProvider = chatStorageProvider;
        this.messageBuilderProvider = messageBuilderProvider;
    }

    public static ChatComponentFactory create(final Provider2<BrickContext> brickContextProvider, final Provider2<CacheStorage> cacheStorageProvider, final Provider2<ComponentScopeManager> scopeManagerProvider, final Provider2<StorageDatabase> storageDatabaseProvider, final Provider2<Dispatchers2> dispatchersProvider, final Provider2<ChatStorage> chatStorageProvider, final Provider2<MessageBuilder> messageBuilderProvider) {
        return new ChatComponentFactory(brickContextProvider, cacheStorageProvider, scopeManagerProvider, storageDatabaseProvider, dispatchersProvider, chatStorageProvider, messageBuilderProvider);
    }

    /**
     * Lets callers that already hold the values build a SessionNetwork without providers;
     * arguments are positional and must follow the constructor's order.
     */
    public static SessionNetwork newInstance(final BrickContext brickContext, final CacheStorage cacheStorage, final ComponentScopeManager scopeManager, final StorageDatabase storageDatabase, final Dispatchers2 dispatchers2, final ChatStorage chatStorage, final MessageBuilder messageBuilder) {
        return new SessionNetwork(brickContext, cacheStorage, scopeManager, storageDatabase, dispatchers2, chatStorage, messageBuilder);
    }

    @Override
    public SessionNetwork get() {
        // Providers are read left to right, so the brick context is resolved first and the message
        // builder last; if any get() throws, the constructor never runs.
        return newInstance(this.brickContextProvider.get(), this.cacheStorageProvider.get(), this.scopeManagerProvider.get(), this.storageDatabaseProvider.get(), this.dispatchersProvider.get(), this.chatStorageProvider.get(), this.messageBuilderProvider.get());
    }
}
