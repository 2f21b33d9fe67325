/*
 * Provider that builds a new LoadingRequestFactory on each get. It draws on four dependencies: a
 * chat view, a dispatcher, a dispatchers object and screen height limits.
 */
package unnamed;

public final class StoreFactory implements Provider3<LoadingRequestFactory> {
    public final Provider2<PersistentChatView> chatViewProvider;
    public final Provider2<Dispatcher> dispatcherProvider;
    public final Provider2<Dispatchers2> dispatchersProvider;
    public final Provider2<ScreenHeightLimits> limitProvider;

    public StoreFactory(Provider2<PersistentChatView> provider2, Provider2<Dispatcher> provider22, Provider2<Dispatchers2> provider23, Provider2<ScreenHeightLimits> provider24) {
        this.chatViewProvider = provider2;
        this.dispatcherProvider = provider22;
        this.dispatchersProvider = provider23;
        this.limitProvider = provider24;
    }

    /**
     * Static path that get uses. Callers with ready values can build without providers.
     */
    public static LoadingRequestFactory createInstance(PersistentChatView persistentChatView, Dispatcher dispatcher, Dispatchers2 dispatchers2, ScreenHeightLimits screenHeightLimits) {
        return new LoadingRequestFactory(persistentChatView, dispatcher, dispatchers2, screenHeightLimits);
    }

    public static StoreFactory create(Provider2<PersistentChatView> provider2, Provider2<Dispatcher> provider22, Provider2<Dispatchers2> provider23, Provider2<ScreenHeightLimits> provider24) {
        return new StoreFactory(provider2, provider22, provider23, provider24);
    }

    @Override // unnamed.Provider3
    public LoadingRequestFactory get() {
        // Each get pulls a fresh value from every provider in field order and passes them straight
        // to createInstance. Nothing is cached here.
        return createInstance(this.chatViewProvider.get(), this.dispatcherProvider.get(), this.dispatchersProvider.get(), this.limitProvider.get());
    }
}
