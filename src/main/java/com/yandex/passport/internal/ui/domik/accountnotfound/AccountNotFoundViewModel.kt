/*
 * Runs phone confirmation for a registration track. sendPhoneNumber hands the work to a
 * PhoneConfirmationInteraction, which is registered with the base view model and uses the base
 * class's errorMapper. Each outcome comes back through the callback, which reports an analytics
 * event and then routes to the next screen. callback is declared before interaction because Kotlin
 * runs property initializers in order. If the two were swapped, a callback that had not been set
 * yet would be passed to the interaction.
 */
package com.yandex.passport.internal.ui.domik.accountnotfound

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.AuthEventType
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.interaction.PhoneConfirmationInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class AccountNotFoundViewModel(
    loginController: LoginController,
    clientChooser: PassportEnvironmentClients,
    flagRepository: FlagResolverChain,
    private val statefulReporter: DomikStatefulReporter,
    private val regRouter: DomikRouter
) :
        BaseDomikViewModel() {
    /**
     * Each of the three outcomes reports its own event first and then hands the updated track to
     * the router.
     */
    private val callback: PhoneConfirmationInteraction.Callback =
            object : PhoneConfirmationInteraction.Callback {
                // The phone is confirmed with no further step, so the flow moves straight on to
                // the username screen.
                override fun onPhoneConfirmed(regTrack: RegTrack) {
                    statefulReporter.reportEvent(AuthEventType.registrationPhoneConfirmed)
                    regRouter.showUsernameScreen(regTrack)
                }

                // A call was requested, and the confirmation result is passed on to the SMS
                // screen.
                override fun onCallRequested(regTrack: RegTrack, result: PhoneConfirmationResult) {
                    statefulReporter.reportEvent(AuthEventType.registrationCallRequested)
                    regRouter.showSmsScreen(regTrack, result)
                }

                // An SMS was sent, and the router shows the SMS dialog with this result.
                override fun onSmsSent(regTrack: RegTrack, result: PhoneConfirmationResult) {
                    statefulReporter.reportEvent(AuthEventType.registrationSmsSent)
                    regRouter.showSmsDialog(regTrack, result, false)
                }
            }

    private val interaction: PhoneConfirmationInteraction =
            registerInteraction(
                    PhoneConfirmationInteraction(
                            clientChooser, loginController, errorMapper, callback, flagRepository
                    )
            )

    /**
     * The fragment passes the track's login as phoneNumber.
     */
    fun sendPhoneNumber(regTrack: RegTrack, phoneNumber: String) {
        interaction.startPhoneConfirmation(regTrack, phoneNumber)
    }
}
