/*
 * Dagger factory that creates EffectMiddleware around a DeleteAccountUseCase taken from a
 * Provider. Nothing is resolved at construction; get() asks the provider and wraps the result in a
 * new middleware, which LoginMiddlewareFactory then places first in RegistrationMiddlewares.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.DeleteAccountUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class EffectMiddlewareFactory implements Factory<EffectMiddleware> {

    public final Provider<DeleteAccountUseCase> useCaseProvider;

    public EffectMiddlewareFactory(
            Provider<DeleteAccountUseCase> useCaseProvider
    ) {
        this.useCaseProvider = useCaseProvider;
    }

    public static EffectMiddlewareFactory create(
            Provider<DeleteAccountUseCase> useCaseProvider
    ) {
        return new EffectMiddlewareFactory(useCaseProvider);
    }

    /**
     * Direct construction for callers that already hold the use case.
     */
    public static EffectMiddleware newInstance(
            DeleteAccountUseCase deleteAccountUseCase
    ) {
        return new EffectMiddleware(deleteAccountUseCase);
    }

    @Override
    public EffectMiddleware get() {
        return newInstance(useCaseProvider.get());
    }
}
