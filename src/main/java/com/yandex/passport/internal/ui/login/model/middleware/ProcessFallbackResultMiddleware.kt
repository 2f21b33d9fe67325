/*
 * Turns fallback activity results into login actions. Only ProcessFallbackResult actions pass the
 * filter; other action types are dropped from this middleware's output, and each surviving action
 * maps to exactly one new action. A successful result whose extras parse into a DomikResult
 * becomes VerifyResult carrying a Success. A result carrying a serialized Exception becomes
 * OnResult with that exception, and every other shape ends as OnResult(Dismissed).
 */
package com.yandex.passport.internal.ui.login.model.middleware

import android.app.Activity.RESULT_OK
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import app.mvi.Middleware

internal class ProcessFallbackResultMiddleware : Middleware<LoginAction> {
    override fun apply(actions: Flow<LoginAction>): Flow<LoginAction> = actions
        .filterIsInstance<LoginAction.ProcessFallbackResult>()
        .map { resultFor(it) }

    private fun resultFor(action: LoginAction.ProcessFallbackResult): LoginAction {
        // Any code other than RESULT_OK or 13 ends as Dismissed, not as an exception.
        return when (action.code) {
            RESULT_OK -> successResult(action)
            // result code whose data carries the failure under the "exception" extra
            13 -> exceptionResult(action)
            else -> LoginAction.OnResult(LoginResult.Dismissed)
        }

    }

    private fun exceptionResult(action: LoginAction.ProcessFallbackResult): LoginAction {
        // The `as? Exception` cast turns both a missing extra and a serializable of another type
        // into null, so this falls back to Dismissed instead of throwing.
        val exception = action.data?.extras?.getSerializable("exception") as? Exception
        val result = when (exception) {
            null -> LoginResult.Dismissed
            else -> LoginResult.Exception(exception)
        }
        return LoginAction.OnResult(result)
    }

    private fun successResult(action: LoginAction.ProcessFallbackResult): LoginAction {
        val bundle = action.data?.extras
            ?: return LoginAction.OnResult(LoginResult.Dismissed)
        // A missing extras bundle and a null from DomikResult.fromBundle both return Dismissed
        // early, so only a fully parsed result reaches verification.
        val domikResult = DomikResult.fromBundle(bundle)
            ?: return LoginAction.OnResult(LoginResult.Dismissed)
        return LoginAction.VerifyResult(
            LoginResult.Success(
                domikResult.masterAccount,
                domikResult.clientToken,
                domikResult.loginAction,
                domikResult.paymentAuthRequiredArguments,
            )
        )
    }
}
