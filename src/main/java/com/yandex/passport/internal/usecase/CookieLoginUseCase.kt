/*
 * Signs in with a cookie on the io dispatcher by forwarding the cookie, analytics source and
 * optional track id to loginController.loginWithCookie.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.Cookie
import usecase.UseCase

internal class CookieLoginUseCase(
    coroutineDispatchers: CoroutineScopes,
    val loginController: LoginController,
) : UseCase<CookieLoginUseCase.Params, MasterAccount>(coroutineDispatchers.io) {

    data class Params(
        val cookie: Cookie,
        val analyticsFromValue: AnalyticsFromValue,
        val trackId: String?
    )

    /**
     * runCatching turns any exception thrown by the login into a failed Result instead of letting
     * it reach the caller.
     */
    override suspend fun run(params: Params) = runCatching {
        loginController.loginWithCookie(
            cookie = params.cookie,
            analyticsFromValue = params.analyticsFromValue,
            trackId = params.trackId
        )
    }
}
