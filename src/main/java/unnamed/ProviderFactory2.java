package unnamed;

/**
 * Factory for GetPollInfoUseCase; get() builds a new instance on each call from the current values
 * of both providers.
 */
public final class ProviderFactory2 implements vi4<GetPollInfoUseCase> {
    public final m0a<ComponentScopeManager> scopeManagerProvider;
    public final m0a<Dispatchers2> dispatchersProvider;

    public ProviderFactory2(m0a<ComponentScopeManager> scopeManagerProvider, m0a<Dispatchers2> dispatchersProvider) {
        this.scopeManagerProvider = scopeManagerProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    public static ProviderFactory2 create(m0a<ComponentScopeManager> scopeManagerProvider, m0a<Dispatchers2> dispatchersProvider) {
        return new ProviderFactory2(scopeManagerProvider, dispatchersProvider);
    }

    /**
     * Builds from the given dependencies directly, without going through the providers.
     */
    public static GetPollInfoUseCase newInstance(ComponentScopeManager componentScopeManager, Dispatchers2 dispatchers2) {
        return new GetPollInfoUseCase(componentScopeManager, dispatchers2);
    }

    @Override
    public GetPollInfoUseCase get() {
        return newInstance(this.scopeManagerProvider.get(), this.dispatchersProvider.get());
    }
}
