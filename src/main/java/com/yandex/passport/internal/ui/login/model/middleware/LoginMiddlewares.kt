/*
 * Hands the MVI framework the login middlewares as one list, starting with loading and sorting
 * accounts and ending with setting the current account.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.yandex.passport.internal.ui.login.model.LoginAction
import app.mvi.Middleware
import app.mvi.Middlewares

internal class LoginMiddlewares(
    private val loadAccounts: LoadAccountsMiddleware,
    private val sortAccounts: SortAccountsMiddleware,
    private val selectAccount: SelectAccountMiddleware,
    private val selectChildMiddleware: SelectChildMiddleware,
    private val showLogin: ShowLoginMiddleware,
    private val startSloth: StartSlothMiddleware,
    private val processFallbackResult: ProcessFallbackResultMiddleware,
    private val challengeStart: ChallengeStartMiddleware,
    private val challengeFinish: ChallengeFinishMiddleware,
    private val setCurrentAccount: SetCurrentAccountMiddleware,
) : Middlewares<LoginAction> {

    /**
     * Each call builds a new list over the same ten injected instances, in the order written here.
     */
    override fun get(): List<Middleware<LoginAction>> {
        return listOf(
            loadAccounts,
            sortAccounts,
            selectAccount,
            selectChildMiddleware,
            showLogin,
            startSloth,
            processFallbackResult,
            challengeStart,
            challengeFinish,
            setCurrentAccount,
        )
    }
}
