/*
 * Turns the PassportProperties binding into the OkHttpClient binding and rejects a null result.
 * This class keeps no client between calls. Each get asks for the properties again and calls the
 * module again, so two calls may return distinct clients if the module builds a new one each time.
 */
package com.yandex.passport.internal.di.module;

import okhttp3.OkHttpClient;
import com.yandex.passport.internal.properties.PassportProperties;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces the OkHttpClient type consumed by NetworkDispatcherFactory, RequesterFactory and
 * ApiClientFactory. The value is built by NetworkModule.provideOkHttpClient from
 * PassportProperties.
 */
public final class EnvironmentFactory implements Factory<OkHttpClient> {
    public final NetworkModule module;
    public final Provider<PassportProperties> propertiesProvider;

    public EnvironmentFactory(NetworkModule module, Provider<PassportProperties> propertiesProvider) {
        this.module = module;
        this.propertiesProvider = propertiesProvider;
    }

    @Override
    public OkHttpClient get() {
        // Properties are resolved on every call, so a properties provider that returns a different
        // value changes what the next call builds.
        return provideEnvironment(module, propertiesProvider.get());
    }

    public static EnvironmentFactory create(NetworkModule module, Provider<PassportProperties> propertiesProvider) {
        // Only wraps the provider; no client is built until get.
        return new EnvironmentFactory(module, propertiesProvider);
    }

    public static OkHttpClient provideEnvironment(NetworkModule instance, PassportProperties properties) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(properties));
    }
}
