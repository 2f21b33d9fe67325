package com.yandex.passport.internal.sloth;

import com.yandex.passport.api.limited.LimitedTokenResolver;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.common.AppInfoProvider;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.ui.lang.LocaleProvider;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import le.a_2;
import uc.e_2;

/**
 * Builds SlothInitialUrlProvider from eight dependencies: locale, flags, analytics, base URL, the
 * authorization URL use case, channels, limited token resolution and app info.
 */
public final class SlothViewModelFactory implements e_2<SlothInitialUrlProvider> {
    public final a_2<AnalyticsHelper> analyticsProvider;
    public final a_2<AppInfoProvider> commonProvider;
    public final a_2<FlagResolverChain> flagsProvider;
    public final a_2<SlothChannels> helperProvider;
    public final a_2<LimitedTokenResolver> limitedApiProvider;
    public final a_2<LocaleProvider> langProvider;
    public final a_2<BaseUrlProvider> networkProvider;
    public final a_2<GetAuthorizationUrlUseCase> useCaseProvider;

    /**
     * All eight parameters have distinct types, so the compiler rejects a swapped pair. Keep
     * create(), newInstance() and get() in this order, the one the SlothInitialUrlProvider
     * constructor expects. The field declaration order differs and has no effect.
     */
    public SlothViewModelFactory(a_2<LocaleProvider> langProvider, a_2<FlagResolverChain> flagsProvider, a_2<AnalyticsHelper> analyticsProvider, a_2<BaseUrlProvider> networkProvider, a_2<GetAuthorizationUrlUseCase> useCaseProvider, a_2<SlothChannels> helperProvider, a_2<LimitedTokenResolver> limitedApiProvider, a_2<AppInfoProvider> commonProvider) {
        this.langProvider = langProvider;
        this.flagsProvider = flagsProvider;
        this.analyticsProvider = analyticsProvider;
        this.networkProvider = networkProvider;
        this.useCaseProvider = useCaseProvider;
        this.helperProvider = helperProvider;
        this.limitedApiProvider = limitedApiProvider;
        this.commonProvider = commonProvider;
    }

    public static SlothViewModelFactory create(a_2<LocaleProvider> langProvider, a_2<FlagResolverChain> flagsProvider, a_2<AnalyticsHelper> analyticsProvider, a_2<BaseUrlProvider> networkProvider, a_2<GetAuthorizationUrlUseCase> useCaseProvider, a_2<SlothChannels> helperProvider, a_2<LimitedTokenResolver> limitedApiProvider, a_2<AppInfoProvider> commonProvider) {
        return new SlothViewModelFactory(langProvider, flagsProvider, analyticsProvider, networkProvider, useCaseProvider, helperProvider, limitedApiProvider, commonProvider);
    }

    public static SlothInitialUrlProvider newInstance(LocaleProvider localeProvider, FlagResolverChain flagResolverChain, AnalyticsHelper analyticsHelper, BaseUrlProvider baseUrlProvider, GetAuthorizationUrlUseCase getAuthorizationUrlUseCase, SlothChannels slothChannels, LimitedTokenResolver limitedTokenResolver, AppInfoProvider appInfoProvider) {
        return new SlothInitialUrlProvider(localeProvider, flagResolverChain, analyticsHelper, baseUrlProvider, getAuthorizationUrlUseCase, slothChannels, limitedTokenResolver, appInfoProvider);
    }

    @Override
    public SlothInitialUrlProvider get() {
        // Arguments evaluate left to right, so the locale source is queried first and app info
        // last. If any get() throws, later sources are never queried and no provider is built.
        return newInstance(this.langProvider.get(), this.flagsProvider.get(), this.analyticsProvider.get(), this.networkProvider.get(), this.useCaseProvider.get(), this.helperProvider.get(), this.limitedApiProvider.get(), this.commonProvider.get());
    }
}
