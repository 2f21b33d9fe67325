/*
 * Supplies SlothInitialUrlProvider instances to Dagger from eight providers: LocaleProvider,
 * FlagResolverChain, AnalyticsHelper, BaseUrlProvider, GetAuthorizationUrlUseCase, SlothChannels,
 * LimitedTokenResolver and AppInfoProvider. The constructor, create, newInstance and get all use
 * that parameter order, while the fields are declared in another order. Each get call queries
 * every provider once, in parameter order, and passes the results to newInstance, which builds a
 * new SlothInitialUrlProvider. The SlothChannels provider here has the same type that
 * SlothStateFactory supplies.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.api.limited.LimitedTokenResolver;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.common.AppInfoProvider;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.ui.lang.LocaleProvider;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Implements Factory<SlothInitialUrlProvider>, so Dagger can call get whenever a
 * SlothInitialUrlProvider is needed.
 */
public final class SlothViewModelFactory implements Factory<SlothInitialUrlProvider> {
    public final Provider<AnalyticsHelper> analyticsHelperProvider;
    public final Provider<AppInfoProvider> applicationDetailsProviderProvider;
    public final Provider<FlagResolverChain> flagRepositoryProvider;
    public final Provider<SlothChannels> eventSenderProvider;
    public final Provider<LimitedTokenResolver> twoFactorOtpProviderProvider;
    public final Provider<LocaleProvider> uiLanguageProviderProvider;
    public final Provider<BaseUrlProvider> baseUrlDispatcherProvider;
    public final Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;

    /**
     * Stores all eight providers without querying them; nothing is resolved until get runs, so
     * building the factory has no effect on the dependencies.
     */
    public SlothViewModelFactory(Provider<LocaleProvider> uiLanguageProviderProvider, Provider<FlagResolverChain> flagRepositoryProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider, Provider<SlothChannels> eventSenderProvider, Provider<LimitedTokenResolver> twoFactorOtpProviderProvider, Provider<AppInfoProvider> applicationDetailsProviderProvider) {
        this.uiLanguageProviderProvider = uiLanguageProviderProvider;
        this.flagRepositoryProvider = flagRepositoryProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
        this.getAuthorizationUrlUseCaseProvider = getAuthorizationUrlUseCaseProvider;
        this.eventSenderProvider = eventSenderProvider;
        this.twoFactorOtpProviderProvider = twoFactorOtpProviderProvider;
        this.applicationDetailsProviderProvider = applicationDetailsProviderProvider;
    }

    public static SlothViewModelFactory create(Provider<LocaleProvider> uiLanguageProviderProvider, Provider<FlagResolverChain> flagRepositoryProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider, Provider<SlothChannels> eventSenderProvider, Provider<LimitedTokenResolver> twoFactorOtpProviderProvider, Provider<AppInfoProvider> applicationDetailsProviderProvider) {
        return new SlothViewModelFactory(uiLanguageProviderProvider, flagRepositoryProvider, analyticsHelperProvider, baseUrlDispatcherProvider, getAuthorizationUrlUseCaseProvider, eventSenderProvider, twoFactorOtpProviderProvider, applicationDetailsProviderProvider);
    }

    /**
     * The parameter order here must follow the SlothInitialUrlProvider constructor exactly, from
     * the locale provider through to the app info provider.
     */
    public static SlothInitialUrlProvider newInstance(LocaleProvider uiLanguageProvider, FlagResolverChain flagRepository, AnalyticsHelper analyticsHelper, BaseUrlProvider baseUrlDispatcher, GetAuthorizationUrlUseCase getAuthorizationUrlUseCase, SlothChannels eventSender, LimitedTokenResolver twoFactorOtpProvider, AppInfoProvider applicationDetailsProvider) {
        return new SlothInitialUrlProvider(uiLanguageProvider, flagRepository, analyticsHelper, baseUrlDispatcher, getAuthorizationUrlUseCase, eventSender, twoFactorOtpProvider, applicationDetailsProvider);
    }

    @Override
    public SlothInitialUrlProvider get() {
        // The locale provider is resolved first and AppInfoProvider last; an exception from any
        // provider stops construction and propagates out of get, leaving the objects already
        // resolved unused.
        return newInstance(this.uiLanguageProviderProvider.get(), this.flagRepositoryProvider.get(), this.analyticsHelperProvider.get(), this.baseUrlDispatcherProvider.get(), this.getAuthorizationUrlUseCaseProvider.get(), this.eventSenderProvider.get(), this.twoFactorOtpProviderProvider.get(), this.applicationDetailsProviderProvider.get());
    }
}
