package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.ChildrenAccountsUseCase;
import com.yandex.passport.internal.usecase.LoadAccountsUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces LoadAccountsMiddleware from LoadAccountsUseCase and ChildrenAccountsUseCase.
 */
public final class PasswordMiddlewareFactory implements Factory<LoadAccountsMiddleware> {

    public final Provider<LoadAccountsUseCase> useCaseProvider;
    public final Provider<ChildrenAccountsUseCase> secondUseCaseProvider;

    public PasswordMiddlewareFactory(
            Provider<LoadAccountsUseCase> useCaseProvider,
            Provider<ChildrenAccountsUseCase> secondUseCaseProvider
    ) {
        this.useCaseProvider = useCaseProvider;
        this.secondUseCaseProvider = secondUseCaseProvider;
    }

    public static PasswordMiddlewareFactory create(
            Provider<LoadAccountsUseCase> useCaseProvider,
            Provider<ChildrenAccountsUseCase> secondUseCaseProvider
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
