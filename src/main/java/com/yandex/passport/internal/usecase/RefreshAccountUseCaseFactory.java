package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces MasterAccountSearchUseCase from CoroutineScopes and ImmediateAccountProvider.
 * GetChallengeUseCase takes this type as a dependency, so its factory needs one too.
 */
public final class RefreshAccountUseCaseFactory implements Factory<MasterAccountSearchUseCase> {
    public final Provider<CoroutineScopes> coroutineProvider;

    public final Provider<ImmediateAccountProvider> accountsProvider;

    public RefreshAccountUseCaseFactory(Provider<CoroutineScopes> coroutineProvider,
            Provider<ImmediateAccountProvider> accountsProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
    }

    public static RefreshAccountUseCaseFactory create(Provider<CoroutineScopes> coroutineProvider,
            Provider<ImmediateAccountProvider> accountsProvider) {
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
