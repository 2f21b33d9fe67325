/*
 * Completes a social or lite registration on a background task and reports the outcome through
 * Callback. performRegistration raises the inherited loading flag and hands
 * finishSocialRegistration to Runnables.executeAsync. That method picks the backend client for the
 * track's environment and resolves a language. It then sends one of four finish requests, chosen
 * by the track's account state, authorizes by track id, and calls onSuccess or onError before
 * clearing the loading flag.
 */
package unnamed;

import java.util.EnumSet;

public class AbstractSocialRegistrationHandler extends SubscriptionHolder {
    public final LoginController loginController;
    public final BackendClientChooser backendClientChooser;
    public final Callback callback;
    public final SuggestedLanguageUseCase suggestedLanguageUseCase;

    /**
     * Receives the outcome of finishSocialRegistration: onSuccess with the updated track and the
     * built result, or onError with the failure.
     */
    public interface Callback {

        void onSuccess(PhoneConfirmationTrack track, com.yandex.passport.internal.ui.domik.c result);

        void onError(Exception exception);
    }

    public AbstractSocialRegistrationHandler(LoginController loginController, BackendClientChooser backendClientChooser, Callback callback, SuggestedLanguageUseCase suggestedLanguageUseCase) {
        this.loginController = loginController;
        this.backendClientChooser = backendClientChooser;
        this.callback = callback;
        this.suggestedLanguageUseCase = suggestedLanguageUseCase;
    }

    /**
     * Runs the whole registration synchronously; an exception thrown by the client, the language
     * use case, authorization or onSuccess itself is caught and passed to onError.
     */
    private void finishSocialRegistration(PhoneConfirmationTrack track, String socialToken, String userLogin) {
        try {
            AuthBackendClient authBackendClient = backendClientChooser.getClient(track.getEnvironment());
            // Blocks until the use case yields the language sent with each finish request, derived
            // from the track's environment and language.
            String suggestedLanguage = UseCaseRunner.INSTANCE.runBlocking(suggestedLanguageUseCase, new SuggestedLanguageUseCase.Params(track.getEnvironment(), track.getLanguage()));
            AnalyticFrom analyticFrom;
            // The account state string picks both the request and the analytics source:
            // complete_social and complete_social_with_login count as social registration,
            // complete_lite as lite, complete_neophonish as neophonish.
            if ("complete_social".equals(track.getAccountState())) {
                authBackendClient.finishRegistrationWithPassword(track.getTrackId(), track.getPhoneNumber(), suggestedLanguage, socialToken, track.getFirstName(), track.getLastName());
                analyticFrom = AnalyticFrom.Companion.socialRegistration();
            } else if ("complete_social_with_login".equals(track.getAccountState())) {
                authBackendClient.finishRegistrationWithPhone(track.getTrackId(), track.getPhoneNumber(), suggestedLanguage, userLogin, socialToken, track.getFirstName(), track.getLastName());
                analyticFrom = AnalyticFrom.Companion.socialRegistration();
            } else if ("complete_lite".equals(track.getAccountState())) {
                // For a lite account with a social provider, the track's own token replaces the
                // one passed in, and that replaced value is also what goes into the track given to
                // onSuccess.
                if (track.getSocialProvider() != null) {
                    socialToken = track.getSocialToken();
                }
                authBackendClient.finishRegistrationWithLogin(track.getTrackId(), track.getPhoneNumber(), suggestedLanguage, userLogin, socialToken, track.getFirstName(), track.getLastName());
                analyticFrom = AnalyticFrom.Companion.liteRegistration();
            } else {
                // Any other state is reported and ends in onError, with no request sent and no
                // authorization tried.
                if (!"complete_neophonish".equals(track.getAccountState())) {
                    ErrorReporter.report(new RuntimeException("Unknown social account state: " + track.getAccountState()));
                    callback.onError(new Exception("Unknown account state: " + track.getAccountState()));
                    loadingSubject.update(Boolean.FALSE);
                    return;
                }
                authBackendClient.finishRegistrationWithEmail(track.getTrackId(), track.getPhoneNumber(), suggestedLanguage, userLogin, socialToken, track.getFirstName(), track.getLastName());
                analyticFrom = AnalyticFrom.Companion.neophonishRegistration();
            }
            // Authorization runs only after the finish request returned without throwing, using
            // the same track id.
            MasterAccount masterAccount = loginController.authorizeByTrackId(track.getEnvironment(), track.getTrackId(), analyticFrom);
            // The track passed back carries the login and the token actually used, so a lite
            // registration's provider token reaches the caller.
            callback.onSuccess(track.withLogin(userLogin).withSocialToken(socialToken),
                    com.yandex.passport.internal.ui.domik.c.V.a(masterAccount, null, track.getLoginProperties(), null, EnumSet.noneOf(RegistrationType.class)));
        } catch (Exception exception) {
            callback.onError(exception);
        }
        loadingSubject.update(Boolean.FALSE);
    }

    /**
     * Raises the loading flag before the work is scheduled, so observers see loading until
     * finishSocialRegistration clears it.
     */
    public void performRegistration(PhoneConfirmationTrack track, String socialToken, String userLogin) {
        loadingSubject.update(Boolean.TRUE);
        final AbstractSocialRegistrationHandler handler = this;
        addSubscription(Runnables.executeAsync(() -> handler.finishSocialRegistration(track, socialToken, userLogin)));
    }
}
