/*
 * Makes CookieLoginUseCase instances from two dependencies, the coroutine scopes and a
 * LoginController. Both holders are stored on construction and resolved afresh in each get()
 * before newInstance builds the object.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.account.LoginController;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AccountUseCaseFactory implements Factory<CookieLoginUseCase> {
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;

    public final Provider<LoginController> loginControllerProvider;

    public AccountUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<LoginController> loginControllerProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.loginControllerProvider = loginControllerProvider;
    }

    public static AccountUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<LoginController> loginControllerProvider) {
        return new AccountUseCaseFactory(coroutineDispatchersProvider, loginControllerProvider);
    }

    /**
     * Forwards both objects straight to the CookieLoginUseCase constructor. No Provider is
     * involved on this path.
     */
    public static CookieLoginUseCase newInstance(CoroutineScopes coroutineDispatchers,
            LoginController loginController) {
        return new CookieLoginUseCase(coroutineDispatchers, loginController);
    }

    @Override
    public CookieLoginUseCase get() {
        // Each call yields a new use case. The LoginController it receives is whatever its
        // Provider returns on this call.
        return newInstance(coroutineDispatchersProvider.get(), loginControllerProvider.get());
    }
}
