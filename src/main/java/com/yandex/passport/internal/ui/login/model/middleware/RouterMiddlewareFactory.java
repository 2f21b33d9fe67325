package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import le.a_2;
import uc.e_2;

/**
 * Produces RouterMiddleware, whose only dependency is GetClientTokenUseCase.
 */
public final class RouterMiddlewareFactory implements e_2<RouterMiddleware> {

    public final a_2<GetClientTokenUseCase> useCaseProvider;

    public RouterMiddlewareFactory(a_2<GetClientTokenUseCase> useCaseProvider) {
        this.useCaseProvider = useCaseProvider;
    }

    public static RouterMiddlewareFactory create(a_2<GetClientTokenUseCase> useCaseProvider) {
        return new RouterMiddlewareFactory(useCaseProvider);
    }

    public static RouterMiddleware newInstance(GetClientTokenUseCase useCase) {
        return new RouterMiddleware(useCase);
    }

    /**
     * Each call resolves the use case again and returns a new RouterMiddleware.
     */
    @Override
    public RouterMiddleware get() {
        return newInstance(useCaseProvider.get());
    }
}
