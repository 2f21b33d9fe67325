/*
 * Supplies Dagger with a BaseUrlProviderImpl built from the passport properties and the flag
 * resolver chain. Both providers are stored at construction and queried on each get(), which
 * builds a new provider every time with nothing cached. create wraps the constructor; newInstance
 * builds directly from ready values.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.internal.network.BaseUrlProviderImpl;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.flags.FlagResolverChain;

/**
 * Dagger factory of the base URLs of the environments (BaseUrlProviderImpl): the properties' overrides, then the flags' backup hosts, then the built-in hosts.
 */
public final class BaseUrlDispatcherFactory implements Factory<BaseUrlProviderImpl> {
    private final Provider<PassportProperties> propertiesProvider;
    private final Provider<FlagResolverChain> flagRepositoryProvider;

    public BaseUrlDispatcherFactory(Provider<PassportProperties> propertiesProvider, Provider<FlagResolverChain> flagRepositoryProvider) {
        this.propertiesProvider = propertiesProvider;
        this.flagRepositoryProvider = flagRepositoryProvider;
    }

    public static BaseUrlDispatcherFactory create(Provider<PassportProperties> propertiesProvider, Provider<FlagResolverChain> flagRepositoryProvider) {
        return new BaseUrlDispatcherFactory(propertiesProvider, flagRepositoryProvider);
    }

    @Override
    public BaseUrlProviderImpl get() {
        // Properties are resolved before flags, matching the argument order newInstance passes on.
        return newInstance(propertiesProvider.get(), flagRepositoryProvider.get());
    }

    public static BaseUrlProviderImpl newInstance(PassportProperties properties, FlagResolverChain flagRepository) {
        // Fresh instance per call.
        return new BaseUrlProviderImpl(properties, flagRepository);
    }
}
