package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.ChildrenAccountsUseCase;
import com.yandex.passport.internal.usecase.LoadAccountsUseCase;
import le.a_2;
import uc.e_2;

/**
 * Produces LoadAccountsMiddleware from LoadAccountsUseCase and ChildrenAccountsUseCase.
 */
public final class PasswordMiddlewareFactory implements e_2<LoadAccountsMiddleware> {

    public final a_2<LoadAccountsUseCase> useCaseProvider;
    public final a_2<ChildrenAccountsUseCase> secondUseCaseProvider;

    public PasswordMiddlewareFactory(
            a_2<LoadAccountsUseCase> useCaseProvider,
            a_2<ChildrenAccountsUseCase> secondUseCaseProvider
    ) {
        this.useCaseProvider = useCaseProvider;
        this.secondUseCaseProvider = secondUseCaseProvider;
    }

    public static PasswordMiddlewareFactory create(
            a_2<LoadAccountsUseCase> useCaseProvider,
            a_2<ChildrenAccountsUseCase> secondUseCaseProvider
    ) {
        return new PasswordMiddlewareFactory(useCaseProvider, secondUseCaseProvider);
    }

    /**
     * Order follows the LoadAccountsMiddleware constructor: LoadAccountsUseCase first,
     * ChildrenAccountsUseCase second. The types differ, so a swap does not compile.
     */
    public static LoadAccountsMiddleware newInstance(
            LoadAccountsUseCase useCaseProvider,
            ChildrenAccountsUseCase secondUseCaseProvider
    ) {
        return new LoadAccountsMiddleware(useCaseProvider, secondUseCaseProvider);
    }

    /**
     * Fetches both use cases from their providers on every call, the loading one first.
     */
    @Override
    public LoadAccountsMiddleware get() {
        return newInstance(useCaseProvider.get(), secondUseCaseProvider.get());
    }
}
