/*
 * Dagger factory for WebAmAvailabilityChecker, combining a flag resolver chain, a locale provider
 * and a WebAmStateHolder. The constructor stores the three providers untouched; get pulls one
 * value from each and passes them positionally to newInstance. No result is cached, so every get
 * builds a new checker. WebAmStorageFactory in this package is one source of the WebAmStateHolder
 * type that this factory consumes.
 */
package com.yandex.passport.internal.ui.domik.webam;

import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.ui.lang.LocaleProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WebAmStoreFactory implements Factory<WebAmAvailabilityChecker> {
    public final Provider<FlagResolverChain> flagRepositoryProvider;
    public final Provider<LocaleProvider> uiLanguageProviderProvider;
    /**
     * Its type is WebAmStateHolder; it is passed as the checker's third argument.
     */
    public final Provider<WebAmStateHolder> webAmCrashDetectorProvider;

    public WebAmStoreFactory(Provider<FlagResolverChain> flagRepositoryProvider, Provider<LocaleProvider> uiLanguageProviderProvider, Provider<WebAmStateHolder> webAmCrashDetectorProvider) {
        this.flagRepositoryProvider = flagRepositoryProvider;
        this.uiLanguageProviderProvider = uiLanguageProviderProvider;
        this.webAmCrashDetectorProvider = webAmCrashDetectorProvider;
    }

    public static WebAmStoreFactory create(Provider<FlagResolverChain> flagRepositoryProvider, Provider<LocaleProvider> uiLanguageProviderProvider, Provider<WebAmStateHolder> webAmCrashDetectorProvider) {
        return new WebAmStoreFactory(flagRepositoryProvider, uiLanguageProviderProvider, webAmCrashDetectorProvider);
    }

    public static WebAmAvailabilityChecker newInstance(FlagResolverChain flagRepository, LocaleProvider uiLanguageProvider, WebAmStateHolder webAmCrashDetector) {
        // The arguments are positional and match the order of this method's parameters.
        return new WebAmAvailabilityChecker(flagRepository, uiLanguageProvider, webAmCrashDetector);
    }

    @Override
    public WebAmAvailabilityChecker get() {
        // Providers are resolved in field order: flags, locale, then state holder.
        return newInstance(flagRepositoryProvider.get(), uiLanguageProviderProvider.get(), webAmCrashDetectorProvider.get());
    }
}
