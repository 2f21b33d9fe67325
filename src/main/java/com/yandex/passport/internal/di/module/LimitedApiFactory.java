/*
 * Supplies LimitedTokenResolver by passing PassportProperties to
 * PassportCoreModule.provideLimitedClient. It follows the same create, get and static-provide
 * shape as the other factories in this package. PassportProperties is the same type
 * EnvironmentFactory uses to build the HTTP client.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.api.limited.LimitedTokenResolver;
import com.yandex.passport.internal.properties.PassportProperties;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class LimitedApiFactory implements Factory<LimitedTokenResolver> {
    public final PassportCoreModule module;
    public final Provider<PassportProperties> propertiesProvider;

    public LimitedApiFactory(PassportCoreModule module, Provider<PassportProperties> propertiesProvider) {
        this.module = module;
        this.propertiesProvider = propertiesProvider;
    }

    @Override
    public LimitedTokenResolver get() {
        // Asks for the properties on every call and calls the module again each time.
        return provideLimitedApi(module, propertiesProvider.get());
    }

    public static LimitedApiFactory create(PassportCoreModule module, Provider<PassportProperties> propertiesProvider) {
        // Only wraps the provider; nothing is built until get.
        return new LimitedApiFactory(module, propertiesProvider);
    }

    /**
     * Unlike the other factories here, the module's result is returned directly, without passing
     * through Preconditions.checkNotNullFromProvides.
     */
    public static LimitedTokenResolver provideLimitedApi(PassportCoreModule instance, PassportProperties properties) {
        // Any exception thrown by the module passes out of get unchanged.
        return instance.provideLimitedClient(properties);
    }
}
