/*
 * Backs the lite screens with three registered interactions: a magic-link poll, a registration
 * login and a mail-app loader. The poll ends in one of three callbacks. Success reports
 * authSuccess and finishes the track. An error is posted to events. A required registration
 * reports regRequired and hands the track, with the registration interaction, to the lite
 * registration navigator. That interaction reports regSuccess and finishes domik, or maps its
 * exception to an error event.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.content.Context
import android.net.Uri
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegistrationResultEvent
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.DomikLoginInteraction2
import com.yandex.passport.internal.interaction.MagicLinkPollInteraction
import com.yandex.passport.internal.interaction.MailAppsInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DefaultAuthErrorHandler
import com.yandex.passport.internal.ui.domik.DomikErrorMapper
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegNavigator
import com.yandex.passport.internal.ui.domik.openwith.OpenWithItem
import com.yandex.passport.internal.ui.util.MainThreadLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent

internal class LiteViewModel(
    domikLoginHelper: DomikRequester,
    clientChooser: PassportEnvironmentClients,
    clock: Clock,
    private val liteRegRouter: LiteRegNavigator,
    private val domikRouter: DomikRouter2,
    applicationContext: Context,
    private val statefulReporter: DomikStatefulReporter,
) : BaseDomikViewModel() {

    /**
     * One handler instance serves both the poll interaction and getRouter, so poll errors and
     * screen errors go through the same mapper.
     */
    private val errorHandler = DefaultAuthErrorHandler()
    val accountPullingInteraction =
        registerInteraction(MagicLinkPollInteraction(clientChooser, domikLoginHelper, clock,
            errorHandler, ::onSuccess, ::onError, ::onRegistration))

    /**
     * Not started here; onRegistration passes it to the navigator, which decides when registration
     * runs.
     */
    private val registrationInteraction =
        registerInteraction(DomikLoginInteraction2(domikLoginHelper, { track, domikResult ->
            statefulReporter.report(RegistrationResultEvent.regSuccess)
            liteRegRouter.finishDomik(track, domikResult)
        },
            { _, exception ->
                events.value = errors.toEventError(exception)
            }))

    /**
     * A magic link opened into the wizard (its uri), once per link; the message-sent screen restarts the lite
     * sign-in on it. The program's link-routing screens deliver none: the poll above finds the outcome.
     */
    val magicLinkUri = SingleLiveEvent<Uri>()

    /**
     * Starts as an empty list, which keeps the message-sent screen's next button hidden until the
     * first load result.
     */
    val accounts: MainThreadLiveData<List<OpenWithItem>> =
        MainThreadLiveData.of(emptyList())
    /**
     * Each load result replaces the whole list rather than merging it.
     */
    private val accountsLoader =
        registerInteraction(MailAppsInteraction(applicationContext) {
            accounts.value = it
        })

    private fun onSuccess(contextTrack: LiteTrack, domikResult: DomikResult) {
        statefulReporter.report(RegistrationResultEvent.authSuccess)
        domikRouter.finishTrack(contextTrack, domikResult, false)
    }

    private fun onError(contextTrack: LiteTrack, exception: EventError) {
        // postValue is used here, which LiveData allows from any thread.
        events.postValue(exception)
    }

    /**
     * Reached when the poll finds that the link needs registration rather than sign-in.
     */
    private fun onRegistration(contextTrack: LiteTrack) {
        statefulReporter.report(RegistrationResultEvent.regRequired)
        liteRegRouter.navigateNext(contextTrack, registrationInteraction)
    }

    fun refreshAccounts() {
        accountsLoader.load()
    }

    override fun getRouter(): DomikErrorMapper = errorHandler
}
