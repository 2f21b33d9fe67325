/*
 * Drives an email login screen. login() posts progress TRUE and queues performLogin as a task.
 * performLogin chooses the auth type from the login's domain or, if that gives null, from
 * LoginController.detectAuthType. It then either routes to that type or posts LOGIN on loginState.
 * Failures are reported and posted as AuthError, and progress is posted FALSE at the end.
 * requestAuth overrides the base hook and authorizes by mail, using the parsed incoming and
 * outgoing settings with MailProvider.OTHER.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.io.IOException;

import org.json.JSONException;

public class LoginViewModel extends BaseViewModel3 {

    public final EventLiveData<LoginContract.LoginEvent> loginState = new EventLiveData<>();
    public final LoginController authRepository;

    public LoginViewModel(ViewModelHandle handle, EventReporter eventReporter, LoginController authRepository) {
        super(handle, eventReporter);
        this.authRepository = authRepository;
    }

    @Override
    public MasterAccount requestAuth(LoginParams params) throws IOException, JSONException, RetryableApiException, InvalidTokenException, AccountException {
        return authRepository.authorizeByMail(
            params.getLogin(),
            ArgumentsParser.parse(params.getIncomingSettings()),
            ArgumentsParser.parse(params.getOutgoingSettings()),
            MailProvider.OTHER,
            AnalyticFrom.Companion.forLogin()
        );
    }

    private void performLogin(String login) {
        try {
            // The domain lookup comes first. The repository detection runs only when that lookup
            // yields null.
            AuthType authType = AuthType.fromDomain(LoginParams.extractDomain(login));
            if (authType == null) {
                authType = authRepository.detectAuthType(loginRouter.getEnvironment(), login);
            }
            // Any auth type except OTHER goes to the router. OTHER instead posts LOGIN on
            // loginState.
            if (authType != AuthType.OTHER) {
                loginRouter.proceedWithAuthType(login, authType);
            } else {
                loginState.post(LoginContract.LoginEvent.LOGIN);
            }
        } catch (IOException e) {
            eventReporter.reportError(e);
            getErrorEvent().post(new AuthError("network error", e));
        } catch (Throwable e) {
            eventReporter.reportError(e);
            getErrorEvent().post(new AuthError(ErrorType.UNKNOWN_ERROR.code, e));
        }
        // Runs after success or either catch, pairing with the TRUE that login() posted, so the
        // progress flag is cleared even after an error.
        getProgressEvent().post(Boolean.FALSE);
    }

    @Override
    public void onFailure(ErrorType errorType) {
        super.onFailure(errorType);
        // After the base handling, also pushes ERROR on loginState so observers of getLoginState
        // see the failure.
        loginState.post(LoginContract.LoginEvent.ERROR);
    }

    public void login(String login) {
        getProgressEvent().post(Boolean.TRUE);
        this.addTask(Runnables.of(() -> performLogin(login)));
    }

    public LiveData<LoginContract.LoginEvent> getLoginState() {
        return loginState;
    }
}
