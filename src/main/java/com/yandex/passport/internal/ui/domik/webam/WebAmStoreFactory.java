package com.yandex.passport.internal.ui.domik.webam;

import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.ui.lang.LocaleProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds WebAmAvailabilityChecker from flags, locale and a WebAmStateHolder. WebAmStorageFactory
 * builds that holder.
 */
public final class WebAmStoreFactory implements Factory<WebAmAvailabilityChecker> {
    public final Provider<FlagResolverChain> flagsProvider;
    public final Provider<LocaleProvider> languageProvider;
    public final Provider<WebAmStateHolder> storageProvider;

    public WebAmStoreFactory(Provider<FlagResolverChain> flagsProvider, Provider<LocaleProvider> languageProvider, Provider<WebAmStateHolder> storageProvider) {
        this.flagsProvider = flagsProvider;
        this.languageProvider = languageProvider;
        this.storageProvider = storageProvider;
    }

    public static WebAmStoreFactory create(Provider<FlagResolverChain> flagsProvider, Provider<LocaleProvider> languageProvider, Provider<WebAmStateHolder> storageProvider) {
        return new WebAmStoreFactory(flagsProvider, languageProvider, storageProvider);
    }

    public static WebAmAvailabilityChecker newInstance(FlagResolverChain flagRepository, LocaleProvider uiLanguageProvider, WebAmStateHolder webAmCrashDetector) {
        return new WebAmAvailabilityChecker(flagRepository, uiLanguageProvider, webAmCrashDetector);
    }

    @Override
    public WebAmAvailabilityChecker get() {
        return newInstance(flagsProvider.get(), languageProvider.get(), storageProvider.get());
    }
}
