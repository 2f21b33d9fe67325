package com.yandex.passport.internal.ui.domik.webam;

import com.yandex.passport.api.limited.LimitedTokenResolver;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.common.AppInfoProvider;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.ui.BaseActivity;
import com.yandex.passport.internal.ui.lang.LocaleProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a new WebAmUrlProvider on every get() from eight providers. Nothing is cached.
 */
public final class WebAmViewModelFactory implements Factory<WebAmUrlProvider> {
    public final Provider<BaseActivity> uiBaseProvider;
    public final Provider<FlagResolverChain> flagsProvider;
    public final Provider<AnalyticsHelper> analyticsProvider;
    public final Provider<BaseUrlProvider> networkProvider;
    public final Provider<WebAmAvailabilityChecker> storeProvider;
    public final Provider<LocaleProvider> languageProvider;
    public final Provider<LimitedTokenResolver> limitedApiProvider;
    public final Provider<AppInfoProvider> commonConfigProvider;

    /**
     * The constructor only stores the providers. None is queried until get(), so dependencies are
     * resolved lazily and again on each call.
     */
    public WebAmViewModelFactory(Provider<BaseActivity> uiBaseProvider, Provider<FlagResolverChain> flagsProvider, Provider<AnalyticsHelper> analyticsProvider, Provider<BaseUrlProvider> networkProvider, Provider<WebAmAvailabilityChecker> storeProvider, Provider<LocaleProvider> languageProvider, Provider<LimitedTokenResolver> limitedApiProvider, Provider<AppInfoProvider> commonConfigProvider) {
        this.uiBaseProvider = uiBaseProvider;
        this.flagsProvider = flagsProvider;
        this.analyticsProvider = analyticsProvider;
        this.networkProvider = networkProvider;
        this.storeProvider = storeProvider;
        this.languageProvider = languageProvider;
        this.limitedApiProvider = limitedApiProvider;
        this.commonConfigProvider = commonConfigProvider;
    }

    public static WebAmViewModelFactory create(Provider<BaseActivity> uiBaseProvider, Provider<FlagResolverChain> flagsProvider, Provider<AnalyticsHelper> analyticsProvider, Provider<BaseUrlProvider> networkProvider, Provider<WebAmAvailabilityChecker> storeProvider, Provider<LocaleProvider> languageProvider, Provider<LimitedTokenResolver> limitedApiProvider, Provider<AppInfoProvider> commonConfigProvider) {
        return new WebAmViewModelFactory(uiBaseProvider, flagsProvider, analyticsProvider, networkProvider, storeProvider, languageProvider, limitedApiProvider, commonConfigProvider);
    }

    /**
     * The arguments must follow WebAmUrlProvider's constructor order. All eight types differ, so a
     * swapped pair fails to compile.
     */
    public static WebAmUrlProvider newInstance(BaseActivity uiBase, FlagResolverChain flags, AnalyticsHelper analytics, BaseUrlProvider network, WebAmAvailabilityChecker store, LocaleProvider language, LimitedTokenResolver limitedApi, AppInfoProvider commonConfig) {
        return new WebAmUrlProvider(uiBase, flags, analytics, network, store, language, limitedApi, commonConfig);
    }

    @Override
    public WebAmUrlProvider get() {
        // Each provider is queried once per call, in parameter order.
        return newInstance(uiBaseProvider.get(), flagsProvider.get(), analyticsProvider.get(), networkProvider.get(), storeProvider.get(), languageProvider.get(), limitedApiProvider.get(), commonConfigProvider.get());
    }
}
