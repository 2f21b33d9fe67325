package com.yandex.passport.internal.di.module;

import ag.c0_2;
import com.yandex.passport.internal.properties.PassportProperties;
import le.a_2;
import uc.e_2;
import uc.h_2;

/**
 * Produces the c0_2 type consumed by NetworkDispatcherFactory, RequesterFactory and
 * ApiClientFactory. The value is built by NetworkModule.provideOkHttpClient from
 * PassportProperties.
 */
public final class EnvironmentFactory implements e_2<c0_2> {
    public final NetworkModule module;
    public final a_2<PassportProperties> propertiesProvider;

    public EnvironmentFactory(NetworkModule module, a_2<PassportProperties> propertiesProvider) {
        this.module = module;
        this.propertiesProvider = propertiesProvider;
    }

    @Override
    public c0_2 get() {
        return provideEnvironment(module, propertiesProvider.get());
    }

    public static EnvironmentFactory create(NetworkModule module, a_2<PassportProperties> propertiesProvider) {
        return new EnvironmentFactory(module, propertiesProvider);
    }

    public static c0_2 provideEnvironment(NetworkModule instance, PassportProperties properties) {
        return h_2.d(instance.provideOkHttpClient(properties));
    }
}
