/*
 * Dagger factory that assembles LoginMiddlewares from ten middleware objects, each reached through
 * its own Provider. In this package PasswordMiddlewareFactory builds LoadAccountsMiddleware,
 * UseCaseMiddlewareFactory builds SortAccountsMiddleware, ErrorMiddlewareFactory builds
 * SelectAccountMiddleware, ResetMiddlewareFactory builds SelectChildMiddleware,
 * WebAmMiddlewareFactory builds ShowLoginMiddleware, SlothMiddlewareFactory builds
 * StartSlothMiddleware, FinishMiddlewareFactory builds ProcessFallbackResultMiddleware,
 * ChallengeMiddlewareFactory and ActionMiddlewareFactory build the two challenge middlewares, and
 * AccountMiddlewareFactory builds SetCurrentAccountMiddleware. Construction only stores the
 * providers; get() resolves all ten and returns a new LoginMiddlewares, which LoginStoreFactory
 * hands to LoginModel.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LoginViewModelFactory implements Factory<LoginMiddlewares> {

    /**
     * The ten providers are kept in the same order as LoginMiddlewares' constructor parameters,
     * and get() and newInstance both rely on that order.
     */
    public final Provider<LoadAccountsMiddleware> loadAccountsMiddlewareProvider;
    public final Provider<SortAccountsMiddleware> sortAccountsMiddlewareProvider;
    public final Provider<SelectAccountMiddleware> selectAccountMiddlewareProvider;
    public final Provider<SelectChildMiddleware> selectChildMiddlewareProvider;
    public final Provider<ShowLoginMiddleware> showLoginMiddlewareProvider;
    public final Provider<StartSlothMiddleware> startSlothMiddlewareProvider;
    public final Provider<ProcessFallbackResultMiddleware> processFallbackResultMiddlewareProvider;
    public final Provider<ChallengeStartMiddleware> challengeStartMiddlewareProvider;
    public final Provider<ChallengeFinishMiddleware> challengeFinishMiddlewareProvider;
    public final Provider<SetCurrentAccountMiddleware> setCurrentAccountMiddlewareProvider;

    /**
     * Only stores the providers; no middleware is built here, so an unavailable dependency shows
     * up on the first get() call rather than at construction.
     */
    public LoginViewModelFactory(
            Provider<LoadAccountsMiddleware> loadAccountsMiddlewareProvider,
            Provider<SortAccountsMiddleware> sortAccountsMiddlewareProvider,
            Provider<SelectAccountMiddleware> selectAccountMiddlewareProvider,
            Provider<SelectChildMiddleware> selectChildMiddlewareProvider,
            Provider<ShowLoginMiddleware> showLoginMiddlewareProvider,
            Provider<StartSlothMiddleware> startSlothMiddlewareProvider,
            Provider<ProcessFallbackResultMiddleware> processFallbackResultMiddlewareProvider,
            Provider<ChallengeStartMiddleware> challengeStartMiddlewareProvider,
            Provider<ChallengeFinishMiddleware> challengeFinishMiddlewareProvider,
            Provider<SetCurrentAccountMiddleware> setCurrentAccountMiddlewareProvider
    ) {
        this.loadAccountsMiddlewareProvider = loadAccountsMiddlewareProvider;
        this.sortAccountsMiddlewareProvider = sortAccountsMiddlewareProvider;
        this.selectAccountMiddlewareProvider = selectAccountMiddlewareProvider;
        this.selectChildMiddlewareProvider = selectChildMiddlewareProvider;
        this.showLoginMiddlewareProvider = showLoginMiddlewareProvider;
        this.startSlothMiddlewareProvider = startSlothMiddlewareProvider;
        this.processFallbackResultMiddlewareProvider = processFallbackResultMiddlewareProvider;
        this.challengeStartMiddlewareProvider = challengeStartMiddlewareProvider;
        this.challengeFinishMiddlewareProvider = challengeFinishMiddlewareProvider;
        this.setCurrentAccountMiddlewareProvider = setCurrentAccountMiddlewareProvider;
    }

    /**
     * Static entry point that forwards all ten providers, unchanged and in order, to the
     * constructor.
     */
    public static LoginViewModelFactory create(
            Provider<LoadAccountsMiddleware> loadAccountsMiddlewareProvider,
            Provider<SortAccountsMiddleware> sortAccountsMiddlewareProvider,
            Provider<SelectAccountMiddleware> selectAccountMiddlewareProvider,
            Provider<SelectChildMiddleware> selectChildMiddlewareProvider,
            Provider<ShowLoginMiddleware> showLoginMiddlewareProvider,
            Provider<StartSlothMiddleware> startSlothMiddlewareProvider,
            Provider<ProcessFallbackResultMiddleware> processFallbackResultMiddlewareProvider,
            Provider<ChallengeStartMiddleware> challengeStartMiddlewareProvider,
            Provider<ChallengeFinishMiddleware> challengeFinishMiddlewareProvider,
            Provider<SetCurrentAccountMiddleware> setCurrentAccountMiddlewareProvider
    ) {
        return new LoginViewModelFactory(
                loadAccountsMiddlewareProvider,
                sortAccountsMiddlewareProvider,
                selectAccountMiddlewareProvider,
                selectChildMiddlewareProvider,
                showLoginMiddlewareProvider,
                startSlothMiddlewareProvider,
                processFallbackResultMiddlewareProvider,
                challengeStartMiddlewareProvider,
                challengeFinishMiddlewareProvider,
                setCurrentAccountMiddlewareProvider
        );
    }

    /**
     * Builds the bundle from ten already-resolved middlewares; a caller holding them can skip the
     * providers, but must pass them in the order LoginMiddlewares expects, since several
     * parameters differ only by type.
     */
    public static LoginMiddlewares newInstance(
            LoadAccountsMiddleware loadAccounts,
            SortAccountsMiddleware sortAccounts,
            SelectAccountMiddleware selectAccount,
            SelectChildMiddleware selectChildMiddleware,
            ShowLoginMiddleware showLogin,
            StartSlothMiddleware startSloth,
            ProcessFallbackResultMiddleware processFallbackResult,
            ChallengeStartMiddleware challengeStart,
            ChallengeFinishMiddleware challengeFinish,
            SetCurrentAccountMiddleware setCurrentAccount
    ) {
        // Each argument is placed in the LoginMiddlewares constructor position that matches its
        // type, so reordering parameters here or in the constructor must be done in both places.
        return new LoginMiddlewares(
                loadAccounts,
                sortAccounts,
                selectAccount,
                selectChildMiddleware,
                showLogin,
                startSloth,
                processFallbackResult,
                challengeStart,
                challengeFinish,
                setCurrentAccount
        );
    }

    @Override
    public LoginMiddlewares get() {
        // Providers are queried left to right, from loading accounts through setting the current
        // account; if one throws, those after it are not asked and no LoginMiddlewares is
        // returned. Each call resolves all ten again, so whether the middlewares are shared
        // between bundles depends on the providers' own scoping.
        return newInstance(
                loadAccountsMiddlewareProvider.get(),
                sortAccountsMiddlewareProvider.get(),
                selectAccountMiddlewareProvider.get(),
                selectChildMiddlewareProvider.get(),
                showLoginMiddlewareProvider.get(),
                startSlothMiddlewareProvider.get(),
                processFallbackResultMiddlewareProvider.get(),
                challengeStartMiddlewareProvider.get(),
                challengeFinishMiddlewareProvider.get(),
                setCurrentAccountMiddlewareProvider.get()
        );
    }
}
