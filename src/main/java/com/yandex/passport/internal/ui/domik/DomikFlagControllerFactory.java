/*
 * Dagger factory that builds a DomikRouter from a DomikViewModel and a FlagResolverChain. Each
 * get() reads a fresh value from both providers at that moment and passes them to newInstance, so
 * nothing is cached in the factory itself.
 */
package com.yandex.passport.internal.ui.domik;

import com.yandex.passport.internal.flags.FlagResolverChain;

import dagger.internal.Factory;

public final class DomikFlagControllerFactory implements Factory<DomikRouter> {
    public final javax.inject.Provider<DomikViewModel> viewModelProvider;
    public final javax.inject.Provider<FlagResolverChain> flagRepositoryProvider;

    public DomikFlagControllerFactory(javax.inject.Provider<DomikViewModel> viewModelProvider,
                                      javax.inject.Provider<FlagResolverChain> flagRepositoryProvider) {
        this.viewModelProvider = viewModelProvider;
        this.flagRepositoryProvider = flagRepositoryProvider;
    }

    public static DomikFlagControllerFactory create(javax.inject.Provider<DomikViewModel> viewModelProvider,
                                                    javax.inject.Provider<FlagResolverChain> flagRepositoryProvider) {
        return new DomikFlagControllerFactory(viewModelProvider, flagRepositoryProvider);
    }

    /**
     * Lets callers that already hold both values build a router directly, without going through
     * providers.
     */
    public static DomikRouter newInstance(DomikViewModel domikViewModel, FlagResolverChain flagRepository) {
        return new DomikRouter(domikViewModel, flagRepository);
    }

    @Override
    public DomikRouter get() {
        // The view model is fetched before the flag chain, matching the order of the router
        // constructor's arguments.
        return newInstance(viewModelProvider.get(), flagRepositoryProvider.get());
    }
}
