/*
 * Dagger factory for WebAmUrlProvider, which needs eight dependencies, among them the current
 * BaseActivity. The constructor and create only store the providers; nothing is resolved until
 * get, which pulls one value from each provider and passes them positionally to newInstance. No
 * instance is cached, so each get builds a new URL provider bound to whatever activity the
 * activity provider returns at that moment. The availability checker it consumes is the type that
 * WebAmStoreFactory produces.
 */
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

public final class WebAmViewModelFactory implements Factory<WebAmUrlProvider> {
    /**
     * Because the resulting provider is built around an activity, each instance is tied to the
     * activity supplied at the time of get.
     */
    public final Provider<BaseActivity> activityProvider;
    public final Provider<FlagResolverChain> flagRepositoryProvider;
    public final Provider<AnalyticsHelper> analyticsHelperProvider;
    public final Provider<BaseUrlProvider> baseUrlDispatcherProvider;
    /**
     * Its type is WebAmAvailabilityChecker, the output of WebAmStoreFactory.
     */
    public final Provider<WebAmAvailabilityChecker> webAmUtilsProvider;
    public final Provider<LocaleProvider> uiLanguageProviderProvider;
    /**
     * Its type is LimitedTokenResolver; it is passed as the seventh constructor argument.
     */
    public final Provider<LimitedTokenResolver> twoFactorOtpProviderProvider;
    public final Provider<AppInfoProvider> applicationDetailsProviderProvider;

    /**
     * Only stores references; no provider is called here, so construction has no side effects on
     * the dependencies.
     */
    public WebAmViewModelFactory(Provider<BaseActivity> activityProvider, Provider<FlagResolverChain> flagRepositoryProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<WebAmAvailabilityChecker> webAmUtilsProvider, Provider<LocaleProvider> uiLanguageProviderProvider, Provider<LimitedTokenResolver> twoFactorOtpProviderProvider, Provider<AppInfoProvider> applicationDetailsProviderProvider) {
        this.activityProvider = activityProvider;
        this.flagRepositoryProvider = flagRepositoryProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
        this.webAmUtilsProvider = webAmUtilsProvider;
        this.uiLanguageProviderProvider = uiLanguageProviderProvider;
        this.twoFactorOtpProviderProvider = twoFactorOtpProviderProvider;
        this.applicationDetailsProviderProvider = applicationDetailsProviderProvider;
    }

    public static WebAmViewModelFactory create(Provider<BaseActivity> activityProvider, Provider<FlagResolverChain> flagRepositoryProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<WebAmAvailabilityChecker> webAmUtilsProvider, Provider<LocaleProvider> uiLanguageProviderProvider, Provider<LimitedTokenResolver> twoFactorOtpProviderProvider, Provider<AppInfoProvider> applicationDetailsProviderProvider) {
        return new WebAmViewModelFactory(activityProvider, flagRepositoryProvider, analyticsHelperProvider, baseUrlDispatcherProvider, webAmUtilsProvider, uiLanguageProviderProvider, twoFactorOtpProviderProvider, applicationDetailsProviderProvider);
    }

    public static WebAmUrlProvider newInstance(BaseActivity activity, FlagResolverChain flagRepository, AnalyticsHelper analyticsHelper, BaseUrlProvider baseUrlDispatcher, WebAmAvailabilityChecker webAmUtils, LocaleProvider uiLanguageProvider, LimitedTokenResolver twoFactorOtpProvider, AppInfoProvider applicationDetailsProvider) {
        // All eight arguments are passed positionally in this method's parameter order, so adding
        // or moving a dependency means changing the parameter list, the fields, the constructor,
        // create and get together.
        return new WebAmUrlProvider(activity, flagRepository, analyticsHelper, baseUrlDispatcher, webAmUtils, uiLanguageProvider, twoFactorOtpProvider, applicationDetailsProvider);
    }

    @Override
    public WebAmUrlProvider get() {
        // Every provider is called exactly once per get, in the order of the fields.
        return newInstance(activityProvider.get(), flagRepositoryProvider.get(), analyticsHelperProvider.get(), baseUrlDispatcherProvider.get(), webAmUtilsProvider.get(), uiLanguageProviderProvider.get(), twoFactorOtpProviderProvider.get(), applicationDetailsProviderProvider.get());
    }
}
