package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import inject.Lazy;
import di.Factory;

/**
 * Builds AccountTreeUseCase, whose only dependency is CoroutineScopes.
 */
public final class CoroutineUseCaseFactory implements Factory<AccountTreeUseCase> {
    public final Lazy<CoroutineScopes> coroutineProvider;

    public CoroutineUseCaseFactory(Lazy<CoroutineScopes> coroutineProvider) {
        this.coroutineProvider = coroutineProvider;
    }

    public static CoroutineUseCaseFactory create(Lazy<CoroutineScopes> coroutineProvider) {
        return new CoroutineUseCaseFactory(coroutineProvider);
    }

    public static AccountTreeUseCase newInstance(CoroutineScopes coroutineScopes) {
        return new AccountTreeUseCase(coroutineScopes);
    }

    /**
     * Returns a new AccountTreeUseCase per call. The scopes Lazy is resolved each time, not at
     * construction.
     */
    @Override
    public AccountTreeUseCase get() {
        return newInstance(coroutineProvider.get());
    }
}
