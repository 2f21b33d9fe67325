/*
 * Dagger factory that builds FlagsMiddleware from three dependencies: a FlagResolverChain, a
 * BaseUrlProvider and a MasterAccountHolder, each reached through its own Provider. The
 * constructor only stores the providers; get() resolves all three and passes them to
 * FlagsMiddleware in a fixed order, returning a new middleware on every call.
 * LoginMiddlewareFactory consumes this middleware as the third part of RegistrationMiddlewares.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.network.BaseUrlProvider;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class FlagsMiddlewareFactory implements Factory<FlagsMiddleware> {
  
    public final Provider<FlagResolverChain> flagsProvider;
    /**
     * A Provider whose get() yields the BaseUrlProvider object itself, resolved only inside get().
     */
    public final Provider<BaseUrlProvider> baseUrlProviderProvider;
  
    public final Provider<MasterAccountHolder> currentAccountManagerProvider;
  
    public FlagsMiddlewareFactory(
    Provider<FlagResolverChain> flagsProvider,
    Provider<BaseUrlProvider> baseUrlProviderProvider,
    Provider<MasterAccountHolder> currentAccountManagerProvider
  ) {
        this.flagsProvider = flagsProvider;
        this.baseUrlProviderProvider = baseUrlProviderProvider;
        this.currentAccountManagerProvider = currentAccountManagerProvider;
    }
    
    public static FlagsMiddlewareFactory create(
        Provider<FlagResolverChain> flagsProvider,
        Provider<BaseUrlProvider> baseUrlProviderProvider,
        Provider<MasterAccountHolder> currentAccountManagerProvider
    ) {
        return new FlagsMiddlewareFactory(flagsProvider, baseUrlProviderProvider, currentAccountManagerProvider);
    }
  
    /**
     * Lets a caller that already holds all three dependencies build the middleware directly; the
     * order must match FlagsMiddleware's constructor.
     */
    public static FlagsMiddleware newInstance(
        FlagResolverChain flags,
        BaseUrlProvider baseUrlProvider,
        MasterAccountHolder currentAccountManager
    ) {
        return new FlagsMiddleware(flags, baseUrlProvider, currentAccountManager);
    }
  
    @Override
    public FlagsMiddleware get() {
        // Resolution happens left to right, so if the flags provider throws, the URL and account
        // providers are never queried.
        return newInstance(
          flagsProvider.get(),
          baseUrlProviderProvider.get(),
          currentAccountManagerProvider.get()
        );
    }
}
