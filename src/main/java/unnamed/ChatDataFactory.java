/*
 * Factory that builds a new ChatData on every get call. get resolves seven of the eight providers
 * on the spot and passes them, with the Dispatcher provider wrapped by aq3.a, to provideInstance,
 * which calls the ChatData constructor. create is a static way to build the factory;
 * provideInstance can be called directly when the dependencies are already at hand.
 */
package unnamed;

import android.os.Handler;

import com.yandex.messaging.internal.storage.CacheStorage;

public final class ChatDataFactory implements vi4<ChatData> {
    /**
     * Field names do not match their types: chatRepositoryProvider yields Dispatcher,
     * chatCacheProvider yields ChatRepository, clockProvider yields Analytics3, userProvider
     * yields ThreadChatConfig, and schedulerProvider yields ProfileRemovedDispatcher.
     */
    public final m0a<Dispatcher> chatRepositoryProvider;
    public final m0a<ChatRepository> chatCacheProvider;
    public final m0a<Analytics3> clockProvider;
    public final m0a<Handler> handlerProvider;
    public final m0a<NetworkManager> networkProvider;
    public final m0a<ProfileRemovedDispatcher> schedulerProvider;
    public final m0a<CacheStorage> storageProvider;
    public final m0a<ThreadChatConfig> userProvider;

    /**
     * The parameter order here differs from the field order. create and provideInstance follow
     * this constructor order.
     */
    public ChatDataFactory(m0a<Handler> handlerProvider, m0a<Dispatcher> chatRepositoryProvider, m0a<ChatRepository> chatCacheProvider, m0a<ThreadChatConfig> userProvider, m0a<CacheStorage> storageProvider, m0a<NetworkManager> networkProvider, m0a<Analytics3> clockProvider, m0a<ProfileRemovedDispatcher> schedulerProvider) {
        this.handlerProvider = handlerProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.chatCacheProvider = chatCacheProvider;
        this.userProvider = userProvider;
        this.storageProvider = storageProvider;
        this.networkProvider = networkProvider;
        this.clockProvider = clockProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public ChatData get() {
        // The Dispatcher provider is not resolved with get like the others; it goes to aq3.a,
        // whose iw6<Dispatcher> result is what ChatData receives.
        return provideInstance(this.handlerProvider.get(), aq3.a(this.chatRepositoryProvider), this.chatCacheProvider.get(), this.userProvider.get(), this.storageProvider.get(), this.networkProvider.get(), this.clockProvider.get(), this.schedulerProvider.get());
    }

    public static ChatDataFactory create(m0a<Handler> handlerProvider, m0a<Dispatcher> chatRepositoryProvider, m0a<ChatRepository> chatCacheProvider, m0a<ThreadChatConfig> userProvider, m0a<CacheStorage> storageProvider, m0a<NetworkManager> networkProvider, m0a<Analytics3> clockProvider, m0a<ProfileRemovedDispatcher> schedulerProvider) {
        return new ChatDataFactory(handlerProvider, chatRepositoryProvider, chatCacheProvider, userProvider, storageProvider, networkProvider, clockProvider, schedulerProvider);
    }

    public static ChatData provideInstance(Handler handler, iw6<Dispatcher> chatRepository, ChatRepository chatCache, ThreadChatConfig user, CacheStorage storage, NetworkManager network, Analytics3 clock, ProfileRemovedDispatcher scheduler) {
        return new ChatData(handler, chatRepository, chatCache, user, storage, network, clock, scheduler);
    }
}
