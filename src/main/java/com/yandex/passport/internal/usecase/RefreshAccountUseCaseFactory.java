/*
 * Builds MasterAccountSearchUseCase objects from coroutine scopes and an ImmediateAccountProvider.
 * The two Provider holders are saved by the constructor or create, and get() resolves them and
 * calls newInstance. Those objects can then serve as the search dependency of GetChallengeUseCase.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RefreshAccountUseCaseFactory implements Factory<MasterAccountSearchUseCase> {
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;

    public final Provider<ImmediateAccountProvider> accountsRetrieverProvider;

    public RefreshAccountUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<ImmediateAccountProvider> accountsRetrieverProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
    }

    public static RefreshAccountUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<ImmediateAccountProvider> accountsRetrieverProvider) {
        return new RefreshAccountUseCaseFactory(coroutineDispatchersProvider, accountsRetrieverProvider);
    }

    /**
     * Static path that builds the use case directly from the two resolved objects, in constructor
     * order.
     */
    public static MasterAccountSearchUseCase newInstance(CoroutineScopes coroutineDispatchers,
            ImmediateAccountProvider accountsRetriever) {
        return new MasterAccountSearchUseCase(coroutineDispatchers, accountsRetriever);
    }

    @Override
    public MasterAccountSearchUseCase get() {
        // Returns a new MasterAccountSearchUseCase on every call; no instance is cached in this
        // factory.
        return newInstance(coroutineDispatchersProvider.get(), accountsRetrieverProvider.get());
    }
}
