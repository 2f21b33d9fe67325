/*
 * Lists what the login flow can emit: three field-less singletons, plus FinishWithResult carrying
 * an account and a result.
 */
package com.yandex.passport.internal.ui.login.model

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.LoginResult as LoginResultEntity

/**
 * Events that may be produced by the login flow.
 */
internal sealed interface LoginEvent {
    object Dismiss : LoginEvent

    object Cancel : LoginEvent

    object Retry : LoginEvent

    /**
     * The entities LoginResult is aliased so it does not clash with this package's own
     * LoginResult.
     */
    data class FinishWithResult(
        val account: MasterAccount,
        val loginResult: LoginResultEntity,
    ) : LoginEvent
}
