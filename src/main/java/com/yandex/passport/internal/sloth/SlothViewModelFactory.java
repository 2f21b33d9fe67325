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
 * Builds SlothInitialUrlProvider from eight dependencies: locale, flags, analytics, base URL, the
 * authorization URL use case, channels, limited token resolution and app info.
 */
public final class SlothViewModelFactory implements Factory<SlothInitialUrlProvider> {
    public final Provider<AnalyticsHelper> analyticsProvider;
    public final Provider<AppInfoProvider> commonProvider;
    public final Provider<FlagResolverChain> flagsProvider;
    public final Provider<SlothChannels> channelsProvider;
    public final Provider<LimitedTokenResolver> limitedApiProvider;
    public final Provider<LocaleProvider> langProvider;
    public final Provider<BaseUrlProvider> networkProvider;
    public final Provider<GetAuthorizationUrlUseCase> useCaseProvider;

    /**
     * All eight parameters have distinct types, so the compiler rejects a swapped pair. Keep
     * create(), newInstance() and get() in this order, the one the SlothInitialUrlProvider
     * constructor expects. The field declaration order differs and has no effect.
     */
    public SlothViewModelFactory(Provider<LocaleProvider> langProvider, Provider<FlagResolverChain> flagsProvider, Provider<AnalyticsHelper> analyticsProvider, Provider<BaseUrlProvider> networkProvider, Provider<GetAuthorizationUrlUseCase> useCaseProvider, Provider<SlothChannels> channelsProvider, Provider<LimitedTokenResolver> limitedApiProvider, Provider<AppInfoProvider> commonProvider) {
        this.langProvider = langProvider;
        this.flagsProvider = flagsProvider;
        this.analyticsProvider = analyticsProvider;
        this.networkProvider = networkProvider;
        this.useCaseProvider = useCaseProvider;
        this.channelsProvider = channelsProvider;
        this.limitedApiProvider = limitedApiProvider;
        this.commonProvider = commonProvider;
    }

    public static SlothViewModelFactory create(Provider<LocaleProvider> langProvider, Provider<FlagResolverChain> flagsProvider, Provider<AnalyticsHelper> analyticsProvider, Provider<BaseUrlProvider> networkProvider, Provider<GetAuthorizationUrlUseCase> useCaseProvider, Provider<SlothChannels> channelsProvider, Provider<LimitedTokenResolver> limitedApiProvider, Provider<AppInfoProvider> commonProvider) {
        return new SlothViewModelFactory(langProvider, flagsProvider, analyticsProvider, networkProvider, useCaseProvider, channelsProvider, limitedApiProvider, commonProvider);
    }

    public static SlothInitialUrlProvider newInstance(LocaleProvider localeProvider, FlagResolverChain flagResolverChain, AnalyticsHelper analyticsHelper, BaseUrlProvider baseUrlProvider, GetAuthorizationUrlUseCase getAuthorizationUrlUseCase, SlothChannels slothChannels, LimitedTokenResolver limitedTokenResolver, AppInfoProvider commonProvider) {
        return new SlothInitialUrlProvider(localeProvider, flagResolverChain, analyticsHelper, baseUrlProvider, getAuthorizationUrlUseCase, slothChannels, limitedTokenResolver, commonProvider);
    }

    @Override
    public SlothInitialUrlProvider get() {
        // Arguments evaluate left to right, so the locale source is queried first and app info
        // last. If any get() throws, later sources are never queried and no provider is built.
        return newInstance(this.langProvider.get(), this.flagsProvider.get(), this.analyticsProvider.get(), this.networkProvider.get(), this.useCaseProvider.get(), this.channelsProvider.get(), this.limitedApiProvider.get(), this.commonProvider.get());
    }
}
