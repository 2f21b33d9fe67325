/*
 * View model for the social choose-password screen, with a single registration interaction. Its
 * nested listener reports success under the success-only registration source and ends the flow
 * through the social fragment factory. Failures become error codes posted for the screen. The
 * listener field is declared first because the interaction is constructed with it.
 */
package com.yandex.passport.internal.ui.domik.social.choosepassword

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegSuccessOnlySource
import com.yandex.passport.internal.interaction.SocialRegistrationInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.social.SocialFragmentFactory
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack

internal class SocialRegChoosePasswordViewModel(
        loginController: LoginController,
        clientChooser: PassportEnvironmentClients,
        socialRegRouter: SocialFragmentFactory,
        statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    private val listener = PasswordInteractionListener(statefulReporter, socialRegRouter, this)
    val loginInteraction =
        registerInteraction<SocialRegistrationInteraction>(SocialRegistrationInteraction(loginController, clientChooser, listener))

    class PasswordInteractionListener(
        private val statefulReporter: DomikStatefulReporter,
        private val socialRegRouter: SocialFragmentFactory,
        private val viewModel: SocialRegChoosePasswordViewModel
    ) : SocialRegistrationInteraction.Listener {
        override fun onLoginSuccess(regTrack: SocialRegTrack, domikResult: DomikResult) {
            // This uses a different analytics source and router than the choose-login listener,
            // which reports RegistrationSource.regSuccess and finishes through DomikRouter2.
            statefulReporter.report(RegSuccessOnlySource.regSuccess)
            socialRegRouter.finishRegistration(regTrack, domikResult)
        }

        override fun onError(e: Exception) {
            // Same mapping as on the choose-login screen: the base view model's errors turn the
            // exception into a code.
            viewModel.errorCodeEvent.postValue(viewModel.errors.exceptionToErrorCode(e))
        }
    }
}
