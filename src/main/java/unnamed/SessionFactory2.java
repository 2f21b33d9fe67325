/*
 * Provider that creates a new SessionInstance on each get() by reading one value from each of
 * seven injected providers. These go in order: looper, dispatcher, storage, sessionState,
 * authProvider, queueProvider and syncProvider, matching newInstance's parameters. The static
 * create and newInstance methods let wiring code build the factory or a session directly. No
 * session is cached, so each get yields a separate instance built from whatever the providers
 * return at that moment.
 */
package unnamed;

import android.os.Looper;

import com.yandex.messaging.internal.storage.CacheStorage;

public final class SessionFactory2 implements Provider3<SessionInstance> {
    public final Provider2<ChatTimelineController> authProvider;
    public final Provider2<Dispatcher> dispatcher;

    public final Provider2<Looper> looper;
    public final Provider2<PersistentChatView> sessionState;
    public final Provider2<Analytics2> queueProvider;
    public final Provider2<ProfileRemovedDispatcher> syncProvider;
    public final Provider2<CacheStorage> storage;

    /**
     * The constructor assigns by position, not by field name. provider3 is the CacheStorage,
     * provider4 the PersistentChatView, provider5 the ChatTimelineController, provider6 the
     * Analytics2 and provider7 the ProfileRemovedDispatcher.
     */
    public SessionFactory2(Provider2<Looper> provider, Provider2<Dispatcher> provider2, Provider2<CacheStorage> provider3, Provider2<PersistentChatView> provider4, Provider2<ChatTimelineController> provider5, Provider2<Analytics2> provider6, Provider2<ProfileRemovedDispatcher> provider7) {
        this.looper = provider;
        this.dispatcher = provider2;
        this.storage = provider3;
        this.sessionState = provider4;
        this.authProvider = provider5;
        this.queueProvider = provider6;
        this.syncProvider = provider7;
    }

    @Override
    public SessionInstance get() {
        // Argument order must follow newInstance's parameter order, because its parameter names
        // differ from the field names here.
        return newInstance(this.looper.get(), this.dispatcher.get(), this.storage.get(), this.sessionState.get(), this.authProvider.get(), this.queueProvider.get(), this.syncProvider.get());
    }

    public static SessionFactory2 create(Provider2<Looper> provider, Provider2<Dispatcher> provider2, Provider2<CacheStorage> provider3, Provider2<PersistentChatView> provider4, Provider2<ChatTimelineController> provider5, Provider2<Analytics2> provider6, Provider2<ProfileRemovedDispatcher> provider7) {
        return new SessionFactory2(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static SessionInstance newInstance(Looper looper2, Dispatcher dispatcher2, CacheStorage cacheStorage, PersistentChatView chatDescription, ChatTimelineController chatStateHolder, Analytics2 messageSyncState, ProfileRemovedDispatcher lastReadSyncState) {
        return new SessionInstance(looper2, dispatcher2, cacheStorage, chatDescription, chatStateHolder, messageSyncState, lastReadSyncState);
    }
}
