/*
 * Dagger factory that produces SetCurrentAccountMiddleware around a SetCurrentAccountUseCase taken
 * from a Provider. The provider is stored at construction and queried only in get(), so each get()
 * wraps whatever use case the provider returns at that moment in a new middleware.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AccountMiddlewareFactory implements Factory<SetCurrentAccountMiddleware> {

    public final Provider<SetCurrentAccountUseCase> useCaseProvider;

    public AccountMiddlewareFactory(
            Provider<SetCurrentAccountUseCase> useCaseProvider
    ) {
        this.useCaseProvider = useCaseProvider;
    }

    public static AccountMiddlewareFactory create(
            Provider<SetCurrentAccountUseCase> useCaseProvider
    ) {
        return new AccountMiddlewareFactory(useCaseProvider);
    }

    /**
     * Direct construction path for callers that already hold the use case.
     */
    public static SetCurrentAccountMiddleware newInstance(
            SetCurrentAccountUseCase setCurrentAccountUseCase
    ) {
        return new SetCurrentAccountMiddleware(setCurrentAccountUseCase);
    }

    @Override
    public SetCurrentAccountMiddleware get() {
        return newInstance(useCaseProvider.get());
    }
}
