package unnamed;

/**
 * Builds a new ConfiguredComponent on every get(); nothing is cached.
 */
public final class ComponentFactory2 implements Provider3<ConfiguredComponent> {
    public final Provider2<ComponentConfig> configProvider;
    public final Provider2<CoroutineDispatchers> dispatchersProvider;

    /**
     * Parameter order is dispatchers, then config, matching createInstance and create.
     */
    public ComponentFactory2(Provider2<CoroutineDispatchers> dispatchersProvider, Provider2<ComponentConfig> configProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.configProvider = configProvider;
    }

    public static ConfiguredComponent createInstance(CoroutineDispatchers coroutineDispatchers, ComponentConfig componentConfig) {
        return new ConfiguredComponent(coroutineDispatchers, componentConfig);
    }

    public static ComponentFactory2 create(Provider2<CoroutineDispatchers> dispatchersProvider, Provider2<ComponentConfig> configProvider) {
        return new ComponentFactory2(dispatchersProvider, configProvider);
    }

    @Override // unnamed.Provider3
    public ConfiguredComponent get() {
        return createInstance(this.dispatchersProvider.get(), this.configProvider.get());
    }
}
