/*
 * Starts the return-path request for a LiteTrack and reacts to its outcome. ReturnPathInteraction
 * calls back onSuccess or onError. Success reports the magic-link-sent event and routes to the
 * lite screen with the same track. Failure becomes an EventError set on events.
 */
package com.yandex.passport.internal.ui.domik.lite

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.MagicLinkSentEvent
import com.yandex.passport.internal.interaction.ReturnPathInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class LiteAuthViewModel(
    clientChooser: PassportEnvironmentClients,
    appLocaleInfo: AppLocaleInfo,
    analyticsHelper: AnalyticsHelper,
    properties: PassportProperties,
    private val authRouter: AuthRouter,
    private val statefulReporter: DomikStatefulReporter,
) : BaseDomikViewModel() {

    val interaction = registerInteraction(
        ReturnPathInteraction(
            clientChooser,
            appLocaleInfo,
            analyticsHelper,
            properties,
            ::onSuccess,
            ::onError
        )
    )

    private fun onError(track: LiteTrack, e: Throwable) {
        events.value = errors.toEventError(e)
    }

    /**
     * The Boolean result is not read, so every success takes the same route.
     */
    private fun onSuccess(track: LiteTrack, flag: Boolean) {
        statefulReporter.report(MagicLinkSentEvent.magicLinkSent)
        authRouter.showLite(track)
    }
}
