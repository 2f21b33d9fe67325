/*
 * Dagger factory that builds RouterMiddleware around a GetClientTokenUseCase taken from a
 * Provider. The use case is only resolved inside get(), so each call asks the provider again and
 * returns a new middleware.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RouterMiddlewareFactory implements Factory<RouterMiddleware> {

    public final Provider<GetClientTokenUseCase> useCaseProvider;

    public RouterMiddlewareFactory(Provider<GetClientTokenUseCase> useCaseProvider) {
        this.useCaseProvider = useCaseProvider;
    }

    public static RouterMiddlewareFactory create(Provider<GetClientTokenUseCase> useCaseProvider) {
        return new RouterMiddlewareFactory(useCaseProvider);
    }

    /**
     * Builds the middleware from a use case the caller already holds.
     */
    public static RouterMiddleware newInstance(GetClientTokenUseCase useCase) {
        return new RouterMiddleware(useCase);
    }

    @Override
    public RouterMiddleware get() {
        return newInstance(useCaseProvider.get());
    }
}
