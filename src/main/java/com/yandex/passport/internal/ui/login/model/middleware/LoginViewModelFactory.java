package com.yandex.passport.internal.ui.login.model.middleware;

import le.a_2;
import uc.e_2;

/**
 * Produces LoginMiddlewares, which bundles ten middlewares. They cover account loading, sorting
 * and selection, child selection, showing login, starting sloth, fallback results, both challenge
 * steps and setting the current account.
 */
public final class LoginViewModelFactory implements e_2<LoginMiddlewares> {

    public final a_2<LoadAccountsMiddleware> loadAccountsMiddlewareProvider;
    public final a_2<SortAccountsMiddleware> sortAccountsMiddlewareProvider;
    public final a_2<SelectAccountMiddleware> selectAccountMiddlewareProvider;
    public final a_2<SelectChildMiddleware> selectChildMiddlewareProvider;
    public final a_2<ShowLoginMiddleware> showLoginMiddlewareProvider;
    public final a_2<StartSlothMiddleware> startSlothMiddlewareProvider;
    public final a_2<ProcessFallbackResultMiddleware> processFallbackResultMiddlewareProvider;
    public final a_2<ChallengeStartMiddleware> challengeStartMiddlewareProvider;
    public final a_2<ChallengeFinishMiddleware> challengeFinishMiddlewareProvider;
    public final a_2<SetCurrentAccountMiddleware> setCurrentAccountMiddlewareProvider;

    /**
     * Only stores the ten providers, so building this factory creates no middleware. A null
     * provider goes unnoticed until get().
     */
    public LoginViewModelFactory(
            a_2<LoadAccountsMiddleware> loadAccountsMiddlewareProvider,
            a_2<SortAccountsMiddleware> sortAccountsMiddlewareProvider,
            a_2<SelectAccountMiddleware> selectAccountMiddlewareProvider,
            a_2<SelectChildMiddleware> selectChildMiddlewareProvider,
            a_2<ShowLoginMiddleware> showLoginMiddlewareProvider,
            a_2<StartSlothMiddleware> startSlothMiddlewareProvider,
            a_2<ProcessFallbackResultMiddleware> processFallbackResultMiddlewareProvider,
            a_2<ChallengeStartMiddleware> challengeStartMiddlewareProvider,
            a_2<ChallengeFinishMiddleware> challengeFinishMiddlewareProvider,
            a_2<SetCurrentAccountMiddleware> setCurrentAccountMiddlewareProvider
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
     * Static counterpart of the constructor. It adds no checks of its own.
     */
    public static LoginViewModelFactory create(
            a_2<LoadAccountsMiddleware> loadAccountsMiddlewareProvider,
            a_2<SortAccountsMiddleware> sortAccountsMiddlewareProvider,
            a_2<SelectAccountMiddleware> selectAccountMiddlewareProvider,
            a_2<SelectChildMiddleware> selectChildMiddlewareProvider,
            a_2<ShowLoginMiddleware> showLoginMiddlewareProvider,
            a_2<StartSlothMiddleware> startSlothMiddlewareProvider,
            a_2<ProcessFallbackResultMiddleware> processFallbackResultMiddlewareProvider,
            a_2<ChallengeStartMiddleware> challengeStartMiddlewareProvider,
            a_2<ChallengeFinishMiddleware> challengeFinishMiddlewareProvider,
            a_2<SetCurrentAccountMiddleware> setCurrentAccountMiddlewareProvider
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
     * Takes middlewares that are already resolved and bypasses the providers. Argument order must
     * match the LoginMiddlewares constructor. All ten types differ, so a swap fails to compile.
     */
    public static LoginMiddlewares newInstance(
            LoadAccountsMiddleware loadAccountsMiddlewareProvider,
            SortAccountsMiddleware sortAccountsMiddlewareProvider,
            SelectAccountMiddleware selectAccountMiddlewareProvider,
            SelectChildMiddleware selectChildMiddlewareProvider,
            ShowLoginMiddleware showLoginMiddlewareProvider,
            StartSlothMiddleware startSlothMiddlewareProvider,
            ProcessFallbackResultMiddleware processFallbackResultMiddlewareProvider,
            ChallengeStartMiddleware challengeStartMiddlewareProvider,
            ChallengeFinishMiddleware challengeFinishMiddlewareProvider,
            SetCurrentAccountMiddleware setCurrentAccountMiddlewareProvider
    ) {
        return new LoginMiddlewares(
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
     * Calls get() on all ten providers on every call, load-accounts first and set-current-account
     * last. If one throws, those after it are not called. Each successful call yields a new
     * LoginMiddlewares.
     */
    @Override
    public LoginMiddlewares get() {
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
