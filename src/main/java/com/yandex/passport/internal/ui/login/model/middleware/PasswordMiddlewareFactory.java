/*
 * Dagger factory that builds LoadAccountsMiddleware from two use cases, one for loading accounts
 * and one of type ChildrenAccountsUseCase, each supplied through a Provider. The providers are
 * stored at construction and resolved together inside get(), which returns a new middleware each
 * time; LoginViewModelFactory takes this middleware as the first of its ten parts.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.ChildrenAccountsUseCase;
import com.yandex.passport.internal.usecase.LoadAccountsUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PasswordMiddlewareFactory implements Factory<LoadAccountsMiddleware> {

    public final Provider<LoadAccountsUseCase> loadAccountsUseCaseProvider;
    /**
     * Despite its field name, this provider yields a ChildrenAccountsUseCase.
     */
    public final Provider<ChildrenAccountsUseCase> getChildrenInfoUseCaseProvider;

    public PasswordMiddlewareFactory(
            Provider<LoadAccountsUseCase> loadAccountsUseCaseProvider,
            Provider<ChildrenAccountsUseCase> getChildrenInfoUseCaseProvider
    ) {
        this.loadAccountsUseCaseProvider = loadAccountsUseCaseProvider;
        this.getChildrenInfoUseCaseProvider = getChildrenInfoUseCaseProvider;
    }

    public static PasswordMiddlewareFactory create(
            Provider<LoadAccountsUseCase> loadAccountsUseCaseProvider,
            Provider<ChildrenAccountsUseCase> getChildrenInfoUseCaseProvider
    ) {
        return new PasswordMiddlewareFactory(loadAccountsUseCaseProvider, getChildrenInfoUseCaseProvider);
    }

    /**
     * Direct construction for callers that already hold both use cases, passed in the order
     * LoadAccountsMiddleware expects.
     */
    public static LoadAccountsMiddleware newInstance(
            LoadAccountsUseCase loadAccountsUseCase,
            ChildrenAccountsUseCase getChildrenInfoUseCase
    ) {
        return new LoadAccountsMiddleware(loadAccountsUseCase, getChildrenInfoUseCase);
    }

    @Override
    public LoadAccountsMiddleware get() {
        // The load-accounts provider is asked first; if it throws, the children provider is never
        // queried.
        return newInstance(loadAccountsUseCaseProvider.get(), getChildrenInfoUseCaseProvider.get());
    }
}
