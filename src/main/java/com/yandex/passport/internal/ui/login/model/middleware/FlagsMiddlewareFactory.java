package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.network.BaseUrlProvider;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces FlagsMiddleware from the flag resolver chain, the base URL provider and the master
 * account holder.
 */
public final class FlagsMiddlewareFactory implements Factory<FlagsMiddleware> {
  
    public final Provider<FlagResolverChain> flagsProvider;
    public final Provider<BaseUrlProvider> networkProvider;
  
    public final Provider<MasterAccountHolder> accountProvider;
  
    public FlagsMiddlewareFactory(
    Provider<FlagResolverChain> flagsProvider,
    Provider<BaseUrlProvider> networkProvider,
    Provider<MasterAccountHolder> accountProvider
  ) {
        this.flagsProvider = flagsProvider;
        this.networkProvider = networkProvider;
        this.accountProvider = accountProvider;
    }
    
    public static FlagsMiddlewareFactory create(
        Provider<FlagResolverChain> flagsProvider,
        Provider<BaseUrlProvider> networkProvider,
        Provider<MasterAccountHolder> accountProvider
    ) {
        return new FlagsMiddlewareFactory(flagsProvider, networkProvider, accountProvider);
    }
  
    /**
     * Argument order follows the FlagsMiddleware constructor. All three types differ, so
     * reordering is caught at compile time.
     */
    public static FlagsMiddleware newInstance(
        FlagResolverChain flagsProvider,
        BaseUrlProvider networkProvider,
        MasterAccountHolder accountProvider
    ) {
        return new FlagsMiddleware(flagsProvider, networkProvider, accountProvider);
    }
  
    /**
     * Resolves the three providers in argument order on each call. If one throws, the later ones
     * are not called and no middleware is built.
     */
    @Override
    public FlagsMiddleware get() {
        return newInstance(
          flagsProvider.get(),
          networkProvider.get(),
          accountProvider.get()
        );
    }
}
