/*
 * Runs the confirmation steps of phone registration: it requests a confirmation for the track's
 * phone, checks the code the user enters, and then either logs in as a phonish account or moves on
 * to the username screen. Three interactions are built in init. Each one shares the base model's
 * errors sink and is registered with the base class, and their callbacks are where analytics and
 * routing happen. requestSmsCode feeds smsSendingInteraction and confirmCode feeds
 * codeConfirmationInteraction. A successful code check reaches processSuccessSms, which may hand
 * the track on to loginInteraction.
 */
package com.yandex.passport.internal.ui.domik.call

import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.UsernameSmsSource
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.helper.DomikRequester
import com.yandex.passport.internal.interaction.PhoneConfirmationInteraction
import com.yandex.passport.internal.interaction.PhonishAuthInteraction
import com.yandex.passport.internal.interaction.SmsVerifyInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent

internal class CallRegistrationViewModel(
    loginController: LoginController,
    domikLoginHelper: DomikRequester,
    clientChooser: PassportEnvironmentClients,
    domikRouter: DomikRouter2,
    val regRouter: DomikRouter,
    flagRepository: FlagResolverChain,
    val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    /**
     * Set only from onCallRequested. The SMS-sent and phone-confirmed outcomes navigate directly
     * instead, so a call request is the one result that the observing screen must handle itself.
     */
    val smsSendingResult = SingleLiveEvent<PhoneConfirmationResult>()

    val loginInteraction: PhonishAuthInteraction
    val smsSendingInteraction: PhoneConfirmationInteraction
    val codeConfirmationInteraction: SmsVerifyInteraction<RegTrack>

    /**
     * The interactions are assigned here rather than where they are declared because their
     * callbacks capture constructor parameters and the base class's errors. Each is registered
     * right after it is created.
     */
    init {
        loginInteraction = PhonishAuthInteraction(
            domikLoginHelper,
            errors,
            { regTrack, domikResult ->
                statefulReporter.reportSmsSource(UsernameSmsSource.successPhonishAuth)
                // The phonish-auth source is reported first, then registration finishes with the
                // account result handed to this callback together with the track.
                domikRouter.finishRegistrationWithMasterAccount(regTrack, domikResult)
            }
        )
        registerInteraction(loginInteraction)

        smsSendingInteraction = PhoneConfirmationInteraction(
            clientChooser,
            loginController,
            errors,
            object : PhoneConfirmationInteraction.Callback {
                override fun onPhoneConfirmed(regTrack: RegTrack) {
                    // The phone was confirmed without a code step. This reports the same username
                    // source as the non-phonish branch of processSuccessSms, but calls the
                    // showUsernameScreen overload that takes only the track.
                    statefulReporter.reportSmsSource(UsernameSmsSource.username)
                    regRouter.showUsernameScreen(regTrack)
                }

                override fun onCallRequested(regTrack: RegTrack, result: PhoneConfirmationResult) {
                    // There is no navigation for a call request; the screen observing
                    // smsSendingResult decides what to show.
                    smsSendingResult.setValue(result)
                }

                override fun onSmsSent(regTrack: RegTrack, smsCodeSendingResult: PhoneConfirmationResult) {
                    statefulReporter.reportSmsSource(UsernameSmsSource.smsSent)
                    // Opens the code-entry dialog with the send result, so confirmCode can later
                    // be called with the code the user types.
                    regRouter.showSmsDialog(regTrack, smsCodeSendingResult, true)
                }
            },
            flagRepository
        )
        registerInteraction(smsSendingInteraction)

        codeConfirmationInteraction = SmsVerifyInteraction(
            clientChooser,
            errors,
            ::processSuccessSms
        )
        registerInteraction(codeConfirmationInteraction)
    }

    /**
     * The track passed on carries the method returned by getConfirmMethod(ConfirmMethod.BY_SMS),
     * not necessarily its earlier one. The phone number is still read from the original track
     * through requirePhone.
     */
    fun requestSmsCode(regTrack: RegTrack) {
        smsSendingInteraction.startPhoneConfirmation(
            regTrack.withConfirmMethod(regTrack.getConfirmMethod(ConfirmMethod.BY_SMS)),
            regTrack.requirePhone()
        )
    }

    /**
     * The code is passed through unchanged. On success the verifier calls processSuccessSms with
     * the track, and it was given the same errors sink as the other interactions.
     */
    fun confirmCode(regTrack: RegTrack, code: String) {
        codeConfirmationInteraction.verifySms(regTrack, code)
    }

    /**
     * Runs after the code is verified. A re-login, or a track whose filter allows PHONISH
     * accounts, logs in as phonish. Any other track goes to the username screen and reports the
     * same username source as onUsernameRequested.
     */
    private fun processSuccessSms(regTrack: RegTrack) {
        // For example, a first-time registration whose filter excludes PHONISH has isRelogin false
        // and fails both checks, so it takes the username branch.
        if (regTrack.isRelogin || regTrack.properties.filter.includes(AccountType.PHONISH)) {
            loginInteraction.phonishAuth(regTrack)
        } else {
            statefulReporter.reportSmsSource(UsernameSmsSource.username)
            regRouter.showUsernameScreen(regTrack, false)
        }
    }
}
