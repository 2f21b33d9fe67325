/*
 * Gathers six actors into the list the MVI framework receives for login actions and state, reusing
 * the same injected instances on every call.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginState
import app.mvi.Actor
import app.mvi.Actors

internal class RegistrationMiddlewares(
    private val deleteAccount: EffectMiddleware,
    private val getClientToken: RouterMiddleware,
    private val verifyResult: FlagsMiddleware,
    private val finishRegistration: FinishRegistrationActor,
    private val processEvent: ProcessEventActor,
    private val route: RouteActor,
) : Actors<LoginAction, LoginState> {

    /**
     * All six constructor values are placed where Actor<LoginAction, LoginState> is expected, so
     * each of these types implements that interface whatever its name says.
     */
    override fun get(): List<Actor<LoginAction, LoginState>> {
        return listOf(
            deleteAccount,
            getClientToken,
            verifyResult,
            finishRegistration,
            processEvent,
            route,
        )
    }
}
