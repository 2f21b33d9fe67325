package com.yandex.passport.internal.ui.domik.webam;

import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.ui.lang.LocaleProvider;

import le.a_2;

import uc.e_2;

/**
 * Builds WebAmAvailabilityChecker from flags, locale and a WebAmStateHolder. WebAmStorageFactory
 * builds that holder.
 */
public final class WebAmStoreFactory implements e_2<WebAmAvailabilityChecker> {
    public final a_2<FlagResolverChain> flagsProvider;
    public final a_2<LocaleProvider> languageProvider;
    public final a_2<WebAmStateHolder> storageProvider;

    public WebAmStoreFactory(a_2<FlagResolverChain> flagsProvider, a_2<LocaleProvider> languageProvider, a_2<WebAmStateHolder> storageProvider) {
        this.flagsProvider = flagsProvider;
        this.languageProvider = languageProvider;
        this.storageProvider = storageProvider;
    }

    public static WebAmStoreFactory create(a_2<FlagResolverChain> flagsProvider, a_2<LocaleProvider> languageProvider, a_2<WebAmStateHolder> storageProvider) {
        return new WebAmStoreFactory(flagsProvider, languageProvider, storageProvider);
    }

    /**
     * Despite their names, these parameters are resolved instances, not providers.
     */
    public static WebAmAvailabilityChecker newInstance(FlagResolverChain flagsProvider, LocaleProvider languageProvider, WebAmStateHolder storageProvider) {
        return new WebAmAvailabilityChecker(flagsProvider, languageProvider, storageProvider);
    }

    @Override
    public WebAmAvailabilityChecker get() {
        return newInstance(flagsProvider.get(), languageProvider.get(), storageProvider.get());
    }
}
