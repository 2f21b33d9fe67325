package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds AccountTreeUseCase, whose only dependency is CoroutineScopes.
 */
public final class CoroutineUseCaseFactory implements Factory<AccountTreeUseCase> {
    public final Provider<CoroutineScopes> coroutineProvider;

    public CoroutineUseCaseFactory(Provider<CoroutineScopes> coroutineProvider) {
        this.coroutineProvider = coroutineProvider;
    }

    public static CoroutineUseCaseFactory create(Provider<CoroutineScopes> coroutineProvider) {
        return new CoroutineUseCaseFactory(coroutineProvider);
    }

    public static AccountTreeUseCase newInstance(CoroutineScopes coroutineScopes) {
        return new AccountTreeUseCase(coroutineScopes);
    }

    /**
     * Returns a new AccountTreeUseCase per call. The scopes Provider is resolved each time, not at
     * construction.
     */
    @Override
    public AccountTreeUseCase get() {
        return newInstance(coroutineProvider.get());
    }
}
