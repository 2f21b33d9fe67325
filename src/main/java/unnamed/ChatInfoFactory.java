/*
 * Provider that builds a ChatInfo from two injected providers. Each get() call asks both providers
 * for a value and hands them to newInstance. Callers that already hold the dependencies can call
 * newInstance directly.
 */
package unnamed;

public final class ChatInfoFactory implements vi4<ChatInfo> {
    public final m0a<ComponentScopeManager> dispatcherProvider;
    public final m0a<Dispatchers2> cacheProvider;

    public ChatInfoFactory(m0a<ComponentScopeManager> dispatcherProvider, m0a<Dispatchers2> cacheProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.cacheProvider = cacheProvider;
    }

    public static ChatInfoFactory create(m0a<ComponentScopeManager> dispatcherProvider, m0a<Dispatchers2> cacheProvider) {
        return new ChatInfoFactory(dispatcherProvider, cacheProvider);
    }

    public static ChatInfo newInstance(ComponentScopeManager componentScopeManager, Dispatchers2 dispatchers2) {
        return new ChatInfo(componentScopeManager, dispatchers2);
    }

    @Override
    public ChatInfo get() {
        // A new ChatInfo is built on every call; the ComponentScopeManager is read before the
        // Dispatchers2.
        return newInstance(this.dispatcherProvider.get(), this.cacheProvider.get());
    }
}
