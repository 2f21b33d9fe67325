/*
 * Builds ChatAliasUseCase instances for Dagger from four providers. get() reads one value from
 * each provider and passes them to newInstance in constructor order.
 */
package unnamed;

import com.yandex.messaging.internal.storage.StorageDatabase;

public final class ChatStorageFactory implements Factory<ChatAliasUseCase> {
    public final Provider<ChatScopeBridge> chatScopeBridgeProvider;
    public final Provider<StorageDatabase> storageDatabaseProvider;
    public final Provider<Dispatchers2> dispatchersProvider;
    public final Provider<ChatEventHub> chatEventHubProvider;

    /**
     * Only stores the providers; no dependency is created until get() runs.
     */
    public ChatStorageFactory(Provider<ChatScopeBridge> provider, Provider<StorageDatabase> provider2, Provider<Dispatchers2> provider3, Provider<ChatEventHub> provider4) {
        this.chatScopeBridgeProvider = provider;
        this.storageDatabaseProvider = provider2;
        this.dispatchersProvider = provider3;
        this.chatEventHubProvider = provider4;
    }

    public static ChatStorageFactory create(Provider<ChatScopeBridge> provider, Provider<StorageDatabase> provider2, Provider<Dispatchers2> provider3, Provider<ChatEventHub> provider4) {
        return new ChatStorageFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Static path for callers that already hold the dependencies. The argument order matches the
     * ChatAliasUseCase constructor.
     */
    public static ChatAliasUseCase newInstance(ChatScopeBridge chatScopeBridge, StorageDatabase storageDatabase, Dispatchers2 dispatchers, ChatEventHub chatEventHub) {
        return new ChatAliasUseCase(chatScopeBridge, storageDatabase, dispatchers, chatEventHub);
    }

    @Override
    public ChatAliasUseCase get() {
        // Nothing is cached, so every call constructs a new ChatAliasUseCase from whatever the
        // providers return at that moment.
        return newInstance(this.chatScopeBridgeProvider.get(), this.storageDatabaseProvider.get(), this.dispatchersProvider.get(), this.chatEventHubProvider.get());
    }
}
