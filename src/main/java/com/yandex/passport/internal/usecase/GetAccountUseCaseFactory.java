package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import inject.Lazy;
import di.Factory;

/**
 * Produces LoadAccountsUseCase. It takes the same two dependency types as the
 * MasterAccountSearchUseCase built by RefreshAccountUseCaseFactory.
 */
public final class GetAccountUseCaseFactory implements Factory<LoadAccountsUseCase> {
    public final Lazy<CoroutineScopes> coroutineProvider;

    public final Lazy<ImmediateAccountProvider> accountsProvider;

    public GetAccountUseCaseFactory(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<ImmediateAccountProvider> accountsProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
    }

    public static GetAccountUseCaseFactory create(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<ImmediateAccountProvider> accountsProvider) {
        return new GetAccountUseCaseFactory(coroutineProvider, accountsProvider);
    }

    public static LoadAccountsUseCase newInstance(CoroutineScopes coroutineScopes,
            ImmediateAccountProvider accountsProvider) {
        return new LoadAccountsUseCase(coroutineScopes, accountsProvider);
    }

    /**
     * Returns a new LoadAccountsUseCase per call, built from holders resolved at that call.
     */
    @Override
    public LoadAccountsUseCase get() {
        return newInstance(coroutineProvider.get(), accountsProvider.get());
    }
}
