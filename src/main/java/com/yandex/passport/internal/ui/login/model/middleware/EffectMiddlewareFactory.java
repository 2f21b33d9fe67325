package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.DeleteAccountUseCase;
import le.a_2;
import uc.e_2;

/**
 * Produces EffectMiddleware backed by DeleteAccountUseCase.
 */
public final class EffectMiddlewareFactory implements e_2<EffectMiddleware> {

    public final a_2<DeleteAccountUseCase> useCaseProvider;

    public EffectMiddlewareFactory(
            a_2<DeleteAccountUseCase> useCaseProvider
    ) {
        this.useCaseProvider = useCaseProvider;
    }

    public static EffectMiddlewareFactory create(
            a_2<DeleteAccountUseCase> useCaseProvider
    ) {
        return new EffectMiddlewareFactory(useCaseProvider);
    }

    public static EffectMiddleware newInstance(
            DeleteAccountUseCase useCaseProvider
    ) {
        return new EffectMiddleware(useCaseProvider);
    }

    /**
     * Each call fetches the use case and builds a new middleware. No instance is cached.
     */
    @Override
    public EffectMiddleware get() {
        return newInstance(useCaseProvider.get());
    }
}
