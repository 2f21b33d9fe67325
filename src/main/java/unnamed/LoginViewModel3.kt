/*
 * Holds the login screen's state through two registered child view models: a DomikController for
 * login and a ValidateLoginViewModel for login validation. A private callback routes the
 * controller's registration outcomes back through this view model.
 */
package unnamed

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.DomikResult

class LoginViewModel3(
    loginController: LoginController,
    clientChooser: BackendClientChooser,
    domikRouter: DomikRouter2,
    statefulReporter: DomikStatefulReporter,
    suggestedLanguageUseCase: SuggestedLanguageUseCase,
    loginValidationRequest: LoginValidationRequest,
) : BaseViewModel(), BaseLoginFragment.ValidationViewModelHost {
    /**
     * Created before the children, so the controller receives it when it is constructed.
     */
    private val callbacks = LoginCallbacks(domikRouter, statefulReporter, this)

    val loginViewModel: DomikController = registerChild(
        DomikController(loginController, clientChooser, callbacks, suggestedLanguageUseCase)
    )

    override val validationViewModel = registerChild(
        ValidateLoginViewModel(loginValidationRequest)
    )

    private class LoginCallbacks(
        private val domikRouter: DomikRouter2,
        private val statefulReporter: DomikStatefulReporter,
        private val viewModel: LoginViewModel3
    ) : DomikController.Callback {
        // The success is reported before the router moves on with the track and result.
        override fun onRegistrationSuccess(regTrack: PhoneConfirmationTrack, domikResult: DomikResult) {
            statefulReporter.reportSuccess(RegistrationResult.regSuccess)
            domikRouter.onTrackResult(regTrack, domikResult)
        }

        override fun onRegistrationError(e: Exception) {
            // Errors go through the owning view model's mapper and are posted to its error event.
            viewModel.errorEvent().post(viewModel.errorMapper.map(e))
        }
    }
}
