package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces LoadAccountsUseCase. It takes the same two dependency types as the
 * MasterAccountSearchUseCase built by RefreshAccountUseCaseFactory.
 */
public final class GetAccountUseCaseFactory implements Factory<LoadAccountsUseCase> {
    public final Provider<CoroutineScopes> coroutineProvider;

    public final Provider<ImmediateAccountProvider> accountsProvider;

    public GetAccountUseCaseFactory(Provider<CoroutineScopes> coroutineProvider,
            Provider<ImmediateAccountProvider> accountsProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
    }

    public static GetAccountUseCaseFactory create(Provider<CoroutineScopes> coroutineProvider,
            Provider<ImmediateAccountProvider> accountsProvider) {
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
