package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.AccountTreeUseCase;
import le.a_2;
import uc.e_2;

/**
 * Produces SortAccountsMiddleware backed by AccountTreeUseCase.
 */
public final class UseCaseMiddlewareFactory implements e_2<SortAccountsMiddleware> {

    public final a_2<AccountTreeUseCase> useCaseProvider;

    public UseCaseMiddlewareFactory(
            a_2<AccountTreeUseCase> useCaseProvider
    ) {
        this.useCaseProvider = useCaseProvider;
    }

    public static UseCaseMiddlewareFactory create(
            a_2<AccountTreeUseCase> useCaseProvider
    ) {
        return new UseCaseMiddlewareFactory(useCaseProvider);
    }

    public static SortAccountsMiddleware newInstance(
            AccountTreeUseCase useCaseProvider
    ) {
        return new SortAccountsMiddleware(useCaseProvider);
    }

    /**
     * Resolves the use case per call. A null provider given to the constructor throws a
     * NullPointerException here, not earlier.
     */
    @Override
    public SortAccountsMiddleware get() {
        return newInstance(useCaseProvider.get());
    }
}
