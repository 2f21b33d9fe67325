/*
 * A view model that owns a login validator and a DomikController, both passed through register,
 * and routes the controller's outcome. On success it reports regSuccess and then hands the track
 * and result to the router; on error it converts the exception and posts it to the error events.
 */
package unnamed;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;

public class DomikLoginFragment extends BaseViewModel implements BaseLoginFragment2.LoginValidatorProvider {

    public final ValidateLoginViewModel stateHolder;
    public final DomikController domikController;

    public DomikLoginFragment(BackendClientChooser backendClientChooser,
                       LoginController loginController,
                       DomikRouter router,
                       DomikStatefulReporter reporter,
                       SuggestedLanguageUseCase suggestedLanguageUseCase,
                       LoginValidationRequest loginValidationUseCase) {
        stateHolder = register(new ValidateLoginViewModel(loginValidationUseCase));

        // The anonymous callback captures reporter and router, so they need no fields, and onError
        // reaches the outer instance's error events and converter through DomikLoginFragment.this.
        var callback = new DomikController.Callback() {
            @Override
            public void onSuccess(PhoneConfirmationTrack track, com.yandex.passport.internal.ui.domik.c domikResult) {
                reporter.C(RegistrationOutcome.regSuccess);
                router.reportDomikResult(track, domikResult);
            }

            @Override
            public void onError(Exception e) {
                DomikLoginFragment.this.getErrorEvents().post(DomikLoginFragment.this.errorConverter.convert(e));
            }
        };
        domikController = register(new DomikController(loginController, backendClientChooser, callback, suggestedLanguageUseCase));
    }

    @Override
    public ValidateLoginViewModel getLoginValidator() {
        return stateHolder;
    }
}
