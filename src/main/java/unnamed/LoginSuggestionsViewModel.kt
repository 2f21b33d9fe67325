/*
 * Holds one registered login-suggestions interaction that reports its errors through the base
 * model's errors and sends each resulting track to the social registration router.
 */
package unnamed

import com.yandex.passport.internal.analytics.DomikStatefulReporter

class LoginSuggestionsViewModel(
    loginSuggestionsRequest: LoginSuggestionsRequest,
    clientChooser: BackendClientChooser,
    socialRegRouter: SocialRegRouter,
    statefulReporter: DomikStatefulReporter
) : BaseViewModel() {

    val loginSuggestions: LoginSuggestionsInteraction = registerInteraction(
        LoginSuggestionsInteraction(
            clientChooser,
            errors,
            {
                // The stateful reporter is called before the screen for the track is posted.
                statefulReporter.C(DomikScreen.login)
                socialRegRouter.showTrack(it)
            },
            loginSuggestionsRequest
        )
    )
}
