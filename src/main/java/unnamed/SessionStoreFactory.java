/*
 * Provider that builds a new GetChatIdUseCase on every get from providers of a ChatScopeBridge and
 * a Dispatchers2. The static create wraps the providers, and newInstance takes values that are
 * already resolved.
 */
package unnamed;

public final class SessionStoreFactory implements Provider3<GetChatIdUseCase> {
    public final Provider2<ChatScopeBridge> firstProvider;
    public final Provider2<Dispatchers2> secondProvider;

    public SessionStoreFactory(Provider2<ChatScopeBridge> firstProvider, Provider2<Dispatchers2> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static SessionStoreFactory create(Provider2<ChatScopeBridge> firstProvider, Provider2<Dispatchers2> secondProvider) {
        return new SessionStoreFactory(firstProvider, secondProvider);
    }

    public static GetChatIdUseCase newInstance(ChatScopeBridge chatScopeBridge, Dispatchers2 coroutineDispatchers) {
        return new GetChatIdUseCase(chatScopeBridge, coroutineDispatchers);
    }

    @Override
    public GetChatIdUseCase get() {
        // Both providers are asked again on each call, the bridge first and then the dispatchers.
        return newInstance(firstProvider.get(), secondProvider.get());
    }
}
