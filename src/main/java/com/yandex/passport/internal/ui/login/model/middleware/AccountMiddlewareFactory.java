package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase;
import le.a_2;
import uc.e_2;

public final class AccountMiddlewareFactory implements e_2<SetCurrentAccountMiddleware> {

    public final a_2<SetCurrentAccountUseCase> useCaseProvider;

    /**
     * Keeps the provider unresolved. A null provider fails only when get() runs.
     */
    public AccountMiddlewareFactory(
            a_2<SetCurrentAccountUseCase> useCaseProvider
    ) {
        this.useCaseProvider = useCaseProvider;
    }

    public static AccountMiddlewareFactory create(
            a_2<SetCurrentAccountUseCase> useCaseProvider
    ) {
        return new AccountMiddlewareFactory(useCaseProvider);
    }

    public static SetCurrentAccountMiddleware newInstance(
            SetCurrentAccountUseCase useCaseProvider
    ) {
        return new SetCurrentAccountMiddleware(useCaseProvider);
    }

    /**
     * Fetches the use case from its provider each time and wraps it in a new
     * SetCurrentAccountMiddleware.
     */
    @Override
    public SetCurrentAccountMiddleware get() {
        return newInstance(useCaseProvider.get());
    }
}
