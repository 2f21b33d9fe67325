package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import le.a_2;
import uc.e_2;

/**
 * Builds a new AccountRequest per get(). Dependencies are stored unresolved and fetched only when
 * get() runs.
 */
public final class AccountRequestProvider implements e_2<AccountRequest> {

    public final a_2<CoroutineScopes> coroutineProvider;
    public final a_2<OkHttpCallUseCase> networkClientProvider;
    public final a_2<SafeRunner> analyticsProvider;
    public final a_2<AccountRequest.AccountRequestConfig> configProvider;

    public AccountRequestProvider(a_2<CoroutineScopes> coroutineProvider, a_2<OkHttpCallUseCase> networkClientProvider, a_2<SafeRunner> analyticsProvider, a_2<AccountRequest.AccountRequestConfig> configProvider) {
        this.coroutineProvider = coroutineProvider;
        this.networkClientProvider = networkClientProvider;
        this.analyticsProvider = analyticsProvider;
        this.configProvider = configProvider;
    }

    public static AccountRequestProvider create(a_2<CoroutineScopes> coroutineProvider, a_2<OkHttpCallUseCase> networkClientProvider, a_2<SafeRunner> analyticsProvider, a_2<AccountRequest.AccountRequestConfig> configProvider) {
        return new AccountRequestProvider(coroutineProvider, networkClientProvider, analyticsProvider, configProvider);
    }

    /**
     * Argument order matters: scopes, network client, SafeRunner, then AccountRequestConfig,
     * matching the AccountRequest constructor.
     */
    @Override
    public AccountRequest get() {
        return newInstance(coroutineProvider.get(), networkClientProvider.get(), analyticsProvider.get(), configProvider.get());
    }

    /**
     * Static path for callers that already hold the dependencies.
     */
    public static AccountRequest newInstance(CoroutineScopes coroutineProvider, OkHttpCallUseCase networkClientProvider, SafeRunner analyticsProvider, AccountRequest.AccountRequestConfig configProvider) {
        return new AccountRequest(coroutineProvider, networkClientProvider, analyticsProvider, configProvider);
    }
}
