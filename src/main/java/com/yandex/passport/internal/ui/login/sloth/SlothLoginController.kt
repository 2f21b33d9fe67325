/*
 * Adapts the shared sloth web controller to the login flow. It passes most dependencies up to
 * SlothController, takes coroutine scopes from the orientation lock, and turns button wishes from
 * the web page into login wishes sent to the wish source.
 */
package com.yandex.passport.internal.ui.login.sloth

import android.app.Activity

import com.yandex.passport.common.CoroutineScopeHolder
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.sloth.CookieCleaner
import com.yandex.passport.internal.sloth.ui.ButtonType
import com.yandex.passport.internal.sloth.ui.SlothController
import com.yandex.passport.internal.sloth.ui.SlothJsApi
import com.yandex.passport.internal.sloth.ui.SlothUiController
import com.yandex.passport.internal.ui.OrientationLock
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginWish
import com.yandex.passport.internal.util.ApplicationUtils

/**
 * Only wishSource and orientationController are kept as properties, and every other argument goes
 * only to the superclass constructor.
 */
internal class SlothLoginController(
    activity: Activity,
    uiController: SlothUiController,
    eventReporter: AuthAnalyticsReporter2,
    debugInfoUtil: ApplicationUtils,
    jsApi: SlothJsApi,
    commonErrors: AuthErrorMapper,
    val wishSource: LoginWishSource,
    val orientationController: OrientationLock,
    slothCookieCleaner: CookieCleaner
) : SlothController(activity, uiController, eventReporter, debugInfoUtil, jsApi, commonErrors, slothCookieCleaner) {
    /**
     * Each call acquires the orientation lock for the SLOTH client and uses the returned holder as
     * the scope.
     */
    override fun getScope(): CoroutineScopeHolder {
        return orientationController.acquire(OrientationLock.Client.SLOTH)
    }

    /**
     * Because this when is used as an argument, it must be exhaustive, so adding a ButtonType
     * value requires a new branch here.
     */
    override fun handleWish(wish: ButtonType) {
        wishSource.wish(when (wish) {
            // The login has one way out for both: LoginWish.Back ends it with LoginResult.Cancelled.
            ButtonType.CANCEL -> LoginWish.Back
            ButtonType.BACK -> LoginWish.Back
        })
    }
}
