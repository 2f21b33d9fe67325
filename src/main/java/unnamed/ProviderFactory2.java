/*
 * Dagger factory for GetPollInfoUseCase. get asks both providers for a value on every call and
 * builds a new use case from them. The static create and newInstance build the factory or the use
 * case directly from given values.
 */
package unnamed;

public final class ProviderFactory2 implements dagger.internal.Factory<GetPollInfoUseCase> {
    public final javax.inject.Provider<ComponentScopeManager> scopeManagerProvider;
    public final javax.inject.Provider<Dispatchers2> dispatchersProvider;

    public ProviderFactory2(javax.inject.Provider<ComponentScopeManager> scopeManagerProvider, javax.inject.Provider<Dispatchers2> dispatchersProvider) {
        this.scopeManagerProvider = scopeManagerProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    public static ProviderFactory2 create(javax.inject.Provider<ComponentScopeManager> scopeManagerProvider, javax.inject.Provider<Dispatchers2> dispatchersProvider) {
        return new ProviderFactory2(scopeManagerProvider, dispatchersProvider);
    }

    public static GetPollInfoUseCase newInstance(ComponentScopeManager componentScopeManager, Dispatchers2 dispatchers2) {
        return new GetPollInfoUseCase(componentScopeManager, dispatchers2);
    }

    @Override
    public GetPollInfoUseCase get() {
        // No caching here: each call constructs a new GetPollInfoUseCase.
        return newInstance(this.scopeManagerProvider.get(), this.dispatchersProvider.get());
    }
}
