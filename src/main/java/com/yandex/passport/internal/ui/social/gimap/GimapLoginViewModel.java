/*
 * View model for the login step of the mail sign-in. startLogin runs provider detection on a
 * background thread, and buildAccount later creates an account of type OTHER from the state's
 * login and password. Detection first maps the login's domain to a provider and asks the login
 * controller only when that gives null. A known provider is saved on the authenticator, while
 * OTHER posts the LOGIN step to result. Failures are reported to the model and posted as error
 * events.
 */
package com.yandex.passport.internal.ui.social.gimap;

import androidx.lifecycle.LiveData;

import com.yandex.passport.api.AccountType;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.legacy.NonNullChecks;
import com.yandex.passport.legacy.tasks.Task;

import java.io.IOException;

public class GimapLoginViewModel extends GimapAuthBase {

    /**
     * Single-shot step for the screen: LOGIN when the provider is OTHER, and ERROR after
     * handleFailure.
     */
    public final SingleLiveEvent<LoginState.Step> result = new SingleLiveEvent<>();

    public final LoginController accountController;

    public GimapLoginViewModel(ViewModelContext viewModelContext, AuthAnalyticsReporter2 analyticsHelper, LoginController accountController) {
        super(viewModelContext, analyticsHelper);

        this.accountController = accountController;
    }

    @Override
    public MasterAccount buildAccount(GimapState state) {
        // Login and password must both be set in the state by this point, because checkNotNull
        // rejects a missing one.
        return accountController.createAccount(
                state.getEnvironment(),
                NonNullChecks.checkNotNull(state.getLogin()),
                NonNullChecks.checkNotNull(state.getPassword()),
                AccountType.OTHER,
                AnalyticsFromValue.GIMAP_LOGIN
        );
    }

    public void startLogin(String login) {
        // The busy flag is set here with setValue on the calling thread, and the background task
        // clears it with postValue when it finishes.
        getHasActiveInteractions().setValue(true);
        addCanceller(Task.runInBackground(() -> performLogin(login)));
    }

    private void performLogin(String login) {
        try {
            // lets the IOException handler below compile
            if (false) {
                throw (IOException) null;
            }
            MailProvider mailProvider = MailProvider.fromDomain(GimapState.extractDomain(login));
            if (mailProvider == null) {
                mailProvider = accountController.detectProvider(authenticator.getEnvironment(), login);
            }
            if (mailProvider != MailProvider.OTHER) {
                authenticator.saveProvider(login, mailProvider);
            } else {
                result.postValue(LoginState.Step.LOGIN);
            }
        } catch (IOException e) {
            model.reportMailError(e);
            getEvents().postValue(new EventError("network error", e));
        } catch (Throwable t) {
            model.reportMailError(t);
            getEvents().postValue(new EventError(GimapError.UNKNOWN_ERROR.errorCode, t));
        }

        // Runs after success and after either caught failure, so the busy flag is cleared in each
        // of those cases.
        getHasActiveInteractions().postValue(false);
    }

    @Override
    public void handleFailure(GimapError error) {
        super.handleFailure(error);

        // Set after the base handling, so observers of result see ERROR once that handling has
        // run.
        result.setValue(LoginState.Step.ERROR);
    }

    public LiveData<LoginState.Step> getResult() {
        return result;
    }

}
