/*
 * Static create builds a new PasswordCreationViewModel from the five collaborators it is given,
 * passed through in the same order; each call yields a fresh instance.
 */
package unnamed;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;

public final class DomikViewModelFactory implements Provider3<PasswordCreationViewModel> {
    public static PasswordCreationViewModel create(DomikLoginHelper passwordCreationUseCase, BackendClientChooser backendClientChooser, DomikRouter2 domikRouter, DomikStatefulReporter reporter, LoginValidationRequest loginValidationRequest) {
        return new PasswordCreationViewModel(passwordCreationUseCase, backendClientChooser, domikRouter, reporter, loginValidationRequest);
    }
}
