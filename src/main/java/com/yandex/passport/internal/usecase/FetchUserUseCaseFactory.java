/*
 * Creates GetAuthorizationUrlUseCase objects from four holders typed inject.Lazy: coroutine
 * scopes, the account source, a BaseUrlProvider and an AuthXTokenRequest. It implements
 * di.Factory. The holders are stored by the constructor or create and are called only in get(),
 * which forwards the results to newInstance.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest;
import inject.Lazy;
import di.Factory;

public final class FetchUserUseCaseFactory implements Factory<GetAuthorizationUrlUseCase> {
    public final Lazy<CoroutineScopes> coroutineProvider;

    public final Lazy<ImmediateAccountProvider> accountsProvider;

    /**
     * Supplies the BaseUrlProvider, passed third, so the use case receives a source of base URLs.
     */
    public final Lazy<BaseUrlProvider> networkProvider;

    /**
     * Supplies the AuthXTokenRequest, which is the last constructor argument.
     */
    public final Lazy<AuthXTokenRequest> requestsProvider;

    public FetchUserUseCaseFactory(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<ImmediateAccountProvider> accountsProvider, Lazy<BaseUrlProvider> networkProvider,
            Lazy<AuthXTokenRequest> requestsProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
        this.networkProvider = networkProvider;
        this.requestsProvider = requestsProvider;
    }

    public static FetchUserUseCaseFactory create(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<ImmediateAccountProvider> accountsProvider, Lazy<BaseUrlProvider> networkProvider,
            Lazy<AuthXTokenRequest> requestsProvider) {
        return new FetchUserUseCaseFactory(coroutineProvider, accountsProvider, networkProvider, requestsProvider);
    }

    /**
     * The parameters reuse the holder names but carry resolved objects, passed in the
     * GetAuthorizationUrlUseCase constructor's order.
     */
    public static GetAuthorizationUrlUseCase newInstance(CoroutineScopes coroutineScopes,
            ImmediateAccountProvider accountsProvider, BaseUrlProvider networkProvider,
            AuthXTokenRequest requestsProvider) {
        return new GetAuthorizationUrlUseCase(coroutineScopes, accountsProvider, networkProvider, requestsProvider);
    }

    @Override
    public GetAuthorizationUrlUseCase get() {
        // Calls get() on each Lazy from left to right. An exception stops the remaining lookups
        // and no use case is returned.
        return newInstance(coroutineProvider.get(), accountsProvider.get(), networkProvider.get(), requestsProvider.get());
    }
}
