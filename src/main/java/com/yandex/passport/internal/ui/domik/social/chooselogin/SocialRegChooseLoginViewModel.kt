/*
 * View model behind the social choose-login screen, holding two interactions registered with the
 * base view model. One validates candidate logins and reaches the base fragment through the
 * provider override. The other performs social registration and reports to a nested listener. On
 * success the listener records registration success and finishes social auth through the router;
 * on failure it posts an error code for the screen.
 */
package com.yandex.passport.internal.ui.domik.social.chooselogin

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegistrationSource
import com.yandex.passport.internal.interaction.SocialRegistrationInteraction
import com.yandex.passport.internal.interaction.ValidateLoginInteraction
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter2
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.chooselogin.BaseChooseLoginFragment
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack

internal class SocialRegChooseLoginViewModel(
        loginController: LoginController,
        clientChooser: PassportEnvironmentClients,
        domikRouter: DomikRouter2,
        statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel(), BaseChooseLoginFragment.LoginViewModelProvider {

    /**
     * Declared before the registration interaction because that interaction is constructed with
     * it. The listener keeps this view model only to reach its error mapping and error event.
     */
    val loginListener = ChooseLoginInteractionListener(statefulReporter, domikRouter, this)
    val loginInteraction =
        registerInteraction<SocialRegistrationInteraction>(SocialRegistrationInteraction(loginController, clientChooser, loginListener))
    val clientInteraction = registerInteraction<ValidateLoginInteraction>(ValidateLoginInteraction(clientChooser))

    override fun getLoginInteraction(): ValidateLoginInteraction = clientInteraction

    class ChooseLoginInteractionListener(
        private val statefulReporter: DomikStatefulReporter,
        private val domikRouter: DomikRouter2,
        private val viewModel: SocialRegChooseLoginViewModel
    ) : SocialRegistrationInteraction.Listener {
        override fun onLoginSuccess(regTrack: SocialRegTrack, domikResult: DomikResult) {
            statefulReporter.report(RegistrationSource.regSuccess)
            domikRouter.finishSocialAuth(regTrack, domikResult)
        }

        override fun onError(e: Exception) {
            // The exception is turned into an error code by the view model's error mapping and
            // posted as an event for the screen.
            viewModel.errorCodeEvent.postValue(viewModel.errors.exceptionToErrorCode(e))
        }
    }
}
