package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import inject.Lazy;
import di.Factory;

/**
 * Produces MasterAccountSearchUseCase from CoroutineScopes and ImmediateAccountProvider.
 * GetChallengeUseCase takes this type as a dependency, so its factory needs one too.
 */
public final class RefreshAccountUseCaseFactory implements Factory<MasterAccountSearchUseCase> {
    public final Lazy<CoroutineScopes> coroutineProvider;

    public final Lazy<ImmediateAccountProvider> accountsProvider;

    public RefreshAccountUseCaseFactory(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<ImmediateAccountProvider> accountsProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
    }

    public static RefreshAccountUseCaseFactory create(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<ImmediateAccountProvider> accountsProvider) {
        return new RefreshAccountUseCaseFactory(coroutineProvider, accountsProvider);
    }

    public static MasterAccountSearchUseCase newInstance(CoroutineScopes coroutineScopes,
            ImmediateAccountProvider accountsProvider) {
        return new MasterAccountSearchUseCase(coroutineScopes, accountsProvider);
    }

    /**
     * Every call resolves both holders and returns a new MasterAccountSearchUseCase. Nothing is
     * cached here.
     */
    @Override
    public MasterAccountSearchUseCase get() {
        return newInstance(coroutineProvider.get(), accountsProvider.get());
    }
}
