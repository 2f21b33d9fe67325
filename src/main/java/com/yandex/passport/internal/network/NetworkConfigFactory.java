/*
 * Supplies BaseUrlProviderImpl objects built from PassportProperties and a FlagResolverChain. Both
 * inputs are held as providers and resolved at each get() call, which then constructs a new
 * BaseUrlProviderImpl. The factory itself can therefore be created before either dependency is
 * available.
 */
package com.yandex.passport.internal.network;

import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.properties.PassportProperties;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkConfigFactory implements Factory<BaseUrlProviderImpl> {

    public final Provider<PassportProperties> propertiesProvider;
    public final Provider<FlagResolverChain> flagsProvider;

    public NetworkConfigFactory(
        Provider<PassportProperties> propertiesProvider,
        Provider<FlagResolverChain> flagsProvider
    ) {
        this.propertiesProvider = propertiesProvider;
        this.flagsProvider = flagsProvider;
    }
    @Override
    public BaseUrlProviderImpl get() {
        // Properties are resolved before flags because arguments are evaluated left to right.
        return newInstance(propertiesProvider.get(), flagsProvider.get());
    }

    public static NetworkConfigFactory create(
        Provider<PassportProperties> propertiesProvider,
        Provider<FlagResolverChain> flagsProvider
    ) {
        return new NetworkConfigFactory(
            propertiesProvider,
            flagsProvider
        );
    }

    /**
     * The same construction as get(), but from values the caller already holds.
     */
    public static BaseUrlProviderImpl newInstance(
        PassportProperties properties,
        FlagResolverChain flagResolverChain
    ) {
        return new BaseUrlProviderImpl(
            properties,
            flagResolverChain
        );
    }
}
