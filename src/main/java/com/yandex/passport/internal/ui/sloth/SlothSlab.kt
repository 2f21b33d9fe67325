/*
 * Extends SlothController with an Activity and an OrientationLock. Its coroutine scope comes from
 * acquiring the orientation lock for the SLOTH client. Back and cancel button wishes finish the
 * activity, and every other button type is ignored.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import com.yandex.passport.common.CoroutineScopeHolder
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.sloth.CookieCleaner
import com.yandex.passport.internal.sloth.ui.ButtonType
import com.yandex.passport.internal.sloth.ui.SlothController
import com.yandex.passport.internal.sloth.ui.SlothJsApi
import com.yandex.passport.internal.sloth.ui.SlothUiController
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.OrientationLock
import com.yandex.passport.internal.util.ApplicationUtils

internal class SlothSlab(
    val activity: Activity,
    uiController: SlothUiController,
    eventReporter: AuthAnalyticsReporter2,
    debugInfoUtil: ApplicationUtils,
    jsApi: SlothJsApi,
    commonErrors: AuthErrorMapper,
    val orientationController: OrientationLock,
    slothCookieCleaner: CookieCleaner
) : SlothController(activity, uiController, eventReporter, debugInfoUtil, jsApi, commonErrors, slothCookieCleaner) {

    /**
     * The scope returned is whatever acquire yields for the SLOTH client, so the scope and the
     * orientation lock are obtained together.
     */
    override fun getScope(): CoroutineScopeHolder {
        return orientationController.acquire(OrientationLock.Client.SLOTH)
    }

    override fun handleWish(wish: ButtonType) {
        when (wish) {
            // BACK and CANCEL share one branch; every other ButtonType falls to the empty else and
            // does nothing.
            ButtonType.BACK,
            ButtonType.CANCEL -> activity.finish()
            else -> {}
        }
    }
}
