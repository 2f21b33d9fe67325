/*
 * Produces LoadAccountsUseCase objects from coroutine scopes and an ImmediateAccountProvider. The
 * two Provider holders are kept at construction and resolved in each get(), which passes them to
 * newInstance.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class GetAccountUseCaseFactory implements Factory<LoadAccountsUseCase> {
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;

    public final Provider<ImmediateAccountProvider> accountsRetrieverProvider;

    public GetAccountUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<ImmediateAccountProvider> accountsRetrieverProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
    }

    public static GetAccountUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<ImmediateAccountProvider> accountsRetrieverProvider) {
        return new GetAccountUseCaseFactory(coroutineDispatchersProvider, accountsRetrieverProvider);
    }

    /**
     * Same two parameter types as RefreshAccountUseCaseFactory.newInstance, but this method builds
     * a LoadAccountsUseCase.
     */
    public static LoadAccountsUseCase newInstance(CoroutineScopes coroutineDispatchers,
            ImmediateAccountProvider accountsRetriever) {
        return new LoadAccountsUseCase(coroutineDispatchers, accountsRetriever);
    }

    @Override
    public LoadAccountsUseCase get() {
        // A new LoadAccountsUseCase per call, built from whatever both Providers return on this
        // call.
        return newInstance(coroutineDispatchersProvider.get(), accountsRetrieverProvider.get());
    }
}
