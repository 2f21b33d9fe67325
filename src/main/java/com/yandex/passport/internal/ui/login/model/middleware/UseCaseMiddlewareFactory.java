/*
 * Dagger factory that builds SortAccountsMiddleware around an AccountTreeUseCase supplied by a
 * Provider. The provider is only queried in get(), and every call yields a new middleware, which
 * LoginViewModelFactory uses as the second of its ten parts.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.AccountTreeUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class UseCaseMiddlewareFactory implements Factory<SortAccountsMiddleware> {

    public final Provider<AccountTreeUseCase> useCaseProvider;

    public UseCaseMiddlewareFactory(
            Provider<AccountTreeUseCase> useCaseProvider
    ) {
        this.useCaseProvider = useCaseProvider;
    }

    public static UseCaseMiddlewareFactory create(
            Provider<AccountTreeUseCase> useCaseProvider
    ) {
        return new UseCaseMiddlewareFactory(useCaseProvider);
    }

    /**
     * Direct construction for callers that already hold the use case.
     */
    public static SortAccountsMiddleware newInstance(
            AccountTreeUseCase accountSortUseCase
    ) {
        return new SortAccountsMiddleware(accountSortUseCase);
    }

    @Override
    public SortAccountsMiddleware get() {
        return newInstance(useCaseProvider.get());
    }
}
