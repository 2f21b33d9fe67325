/*
 * Signs a user in with a cookie on a background task and reports the outcome through the callbacks
 * given to the constructor. authorizeByCookie sets the loading flag and runs the login call. On
 * success it passes the original track and the account to onSuccess; on failure it goes through
 * handleError. Both paths clear the loading flag.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.legacy.tasks.Task

class AuthByCookieInteraction<T : BaseTrack?>(
    val loginController: LoginController,
    errors: AuthErrorMapper,
    val onSuccess: (T, MasterAccount) -> Unit,
    val onFailure: ((EventError) -> Unit)?,
    val analyticsFromValue: AnalyticsFromValue = AnalyticsFromValue.COOKIE_AUTH
) : BaseInteraction() {

    val errors2 = errors

    fun authorizeByCookie(track: T, cookie: Cookie) {
        isLoading.postValue(true)
        val task = Task.fromCallable {
            // The application language is sent only when the track is a DomikTrack; any other
            // track, or a null one, sends null.
            loginController.authorizeByCookie(
                cookie,
                analyticsFromValue,
                (track as? DomikTrack)?.applicationLanguage
            )
        }
            .toMainThread()
            .subscribe({ masterAccount ->
                isLoading.postValue(false)
                onSuccess(track, masterAccount)
            }, { throwable -> handleError(throwable) }
            )
        addCanceller(task)
    }

    fun handleError(throwable: Throwable) {
        isLoading.postValue(false)
        // When onFailure is null, a failure only clears the loading flag, and the throwable is
        // neither mapped nor reported.
        if (onFailure != null) {
            val error = errors2.exceptionToErrorCode(throwable)
            onFailure.invoke(error)
        }
    }

}
