/*
 * Builds an AccountRequest for dependency injection from four values: coroutine scopes, an
 * OkHttpCallUseCase, a SafeRunner and an AccountRequestConfig. create only stores the providers
 * and does not resolve them. get resolves all four on every call and passes them to newInstance,
 * so each call yields a new AccountRequest built from whatever the providers return. newInstance
 * takes ready-made values, so callers can build a request without providers.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AccountRequestProvider implements Factory<AccountRequest> {

    public final Provider<CoroutineScopes> coroutineProvider;
    public final Provider<OkHttpCallUseCase> networkClientProvider;
    public final Provider<SafeRunner> analyticsProvider;
    public final Provider<AccountRequest.AccountRequestConfig> configProvider;

    public AccountRequestProvider(Provider<CoroutineScopes> coroutineProvider, Provider<OkHttpCallUseCase> networkClientProvider, Provider<SafeRunner> analyticsProvider, Provider<AccountRequest.AccountRequestConfig> configProvider) {
        this.coroutineProvider = coroutineProvider;
        this.networkClientProvider = networkClientProvider;
        this.analyticsProvider = analyticsProvider;
        this.configProvider = configProvider;
    }

    public static AccountRequestProvider create(Provider<CoroutineScopes> coroutineProvider, Provider<OkHttpCallUseCase> networkClientProvider, Provider<SafeRunner> analyticsProvider, Provider<AccountRequest.AccountRequestConfig> configProvider) {
        return new AccountRequestProvider(coroutineProvider, networkClientProvider, analyticsProvider, configProvider);
    }

    @Override
    public AccountRequest get() {
        // Providers are resolved in argument order: scopes, call use case, runner, config. If one
        // throws, the later ones are never asked and no request is built.
        return newInstance(coroutineProvider.get(), networkClientProvider.get(), analyticsProvider.get(), configProvider.get());
    }

    public static AccountRequest newInstance(CoroutineScopes coroutineProvider, OkHttpCallUseCase networkClientProvider, SafeRunner analyticsProvider, AccountRequest.AccountRequestConfig configProvider) {
        return new AccountRequest(coroutineProvider, networkClientProvider, analyticsProvider, configProvider);
    }
}
