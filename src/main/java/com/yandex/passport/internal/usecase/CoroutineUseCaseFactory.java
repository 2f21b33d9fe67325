/*
 * Produces AccountTreeUseCase objects whose only dependency is CoroutineScopes. The constructor or
 * create keeps one Provider holder, and get() resolves it and passes it to newInstance.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class CoroutineUseCaseFactory implements Factory<AccountTreeUseCase> {
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;

    public CoroutineUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    }

    public static CoroutineUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider) {
        return new CoroutineUseCaseFactory(coroutineDispatchersProvider);
    }

    /**
     * Direct path that builds the use case from an already resolved CoroutineScopes.
     */
    public static AccountTreeUseCase newInstance(CoroutineScopes coroutineDispatchers) {
        return new AccountTreeUseCase(coroutineDispatchers);
    }

    /**
     * Returns a new AccountTreeUseCase per call. The scopes Provider is resolved each time, not at
     * construction.
     */
    @Override
    public AccountTreeUseCase get() {
        return newInstance(coroutineDispatchersProvider.get());
    }
}
