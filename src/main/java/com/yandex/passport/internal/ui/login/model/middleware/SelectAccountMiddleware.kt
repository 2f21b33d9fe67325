/*
 * Maps each AccountSelected action to ClientTokenRequired, wrapping a Success built from the
 * chosen account with method CAROUSEL. The client token and payment arguments are left null, so
 * whatever handles ClientTokenRequired must supply the token. Other action types are not emitted
 * by this middleware.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import app.mvi.Middleware

internal class SelectAccountMiddleware : Middleware<LoginAction> {

    override fun apply(actions: Flow<LoginAction>): Flow<LoginAction> {
        return actions.filterIsInstance<LoginAction.AccountSelected>()
            .map { action ->
                LoginAction.ClientTokenRequired(
                    LoginResult.Success(
                        action.masterAccount,
                        clientToken = null,
                        AuthMethod.CAROUSEL,
                        paymentAuthArguments = null
                    )
                )
            }
    }
}
