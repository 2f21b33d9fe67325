package com.yandex.passport.internal.ui.domik.social.start

import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegPhoneSource
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.interaction.SocialRegistrationStartInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.social.SocialFragmentFactory
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack

internal class SocialRegStartViewModel(
    clientChooser: PassportEnvironmentClients,
    appLocaleInfo: AppLocaleInfo,
    socialRegRouter: SocialFragmentFactory,
    eventReporter: AuthAnalyticsReporter2,
    statefulReporter: DomikStatefulReporter,
    domikRouter: DomikRouter2
) : BaseDomikViewModel() {

    /**
     * Wires the interaction's outcomes. Errors go through errorMapper.mapException and are posted to
     * events. onStart opens the phone step. On completion, success is reported to both reporters
     * before social auth finishes with the track's master account and AuthMethod.EMPTY.
     */
    private val socialRegInteraction: SocialRegistrationStartInteraction = registerInteraction(
        SocialRegistrationStartInteraction(
            clientChooser = clientChooser,
            appLocaleInfo = appLocaleInfo,
            onStartError = { e: Exception -> events.postValue(errorMapper.mapException(e)) },
            onStartSuccess = { socialRegRouter.showPhoneStep(it) },
            onRegNotRequired = {
                eventReporter.reportRegSuccess()
                statefulReporter.reportEvent(RegPhoneSource.regSuccess)
                domikRouter.finishSocialAuth(it, DomikResult.create(it.requireMasterAccount(), null, AuthMethod.EMPTY))
            }
        )
    )

    /**
     * Запуск процесса регистрации и вход внутрь приложения при ее успешном завершении.
     */
    fun submitTrack(currentTrack: SocialRegTrack) {
        // Each call starts the interaction with the given track.
        socialRegInteraction.start(currentTrack)
    }
}
