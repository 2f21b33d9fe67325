/*
 * Dagger factory that builds a new ConfiguredComponent on each get, taking a dispatchers object
 * and a config from its two providers.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ComponentFactory2 implements Factory<ConfiguredComponent> {
    public final Provider<ComponentConfig> configProvider;
    public final Provider<CoroutineDispatchers> dispatchersProvider;

    public ComponentFactory2(Provider<CoroutineDispatchers> dispatchersProvider, Provider<ComponentConfig> configProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.configProvider = configProvider;
    }

    /**
     * Static path that get delegates to. It can also be called directly with ready values.
     */
    public static ConfiguredComponent createInstance(CoroutineDispatchers coroutineDispatchers, ComponentConfig componentConfig) {
        return new ConfiguredComponent(coroutineDispatchers, componentConfig);
    }

    public static ComponentFactory2 create(Provider<CoroutineDispatchers> dispatchersProvider, Provider<ComponentConfig> configProvider) {
        return new ComponentFactory2(dispatchersProvider, configProvider);
    }

    @Override // unnamed.Provider3
    public ConfiguredComponent get() {
        // Dispatchers are pulled first and config second, matching the ConfiguredComponent
        // constructor order.
        return createInstance(this.dispatchersProvider.get(), this.configProvider.get());
    }
}
