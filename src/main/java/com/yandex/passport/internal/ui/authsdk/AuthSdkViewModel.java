/*
 * Drives the auth SDK sign-in screen as a state machine of parcelable AuthState objects.
 * scheduleProcessing runs runStateLoop as a background task, and the loop keeps asking the current
 * state for its successor until one returns null. States talk back through this class in three
 * ways: they post Action objects to actionEvents for the view, they post ActivityRequest objects
 * to navigationEvents to launch the router (request code 400) or the payment-auth web view (401),
 * and they report failures through onError. Results of those activities come back through
 * onActivityResult, which picks the next state and restarts the loop. The current state is saved
 * under "state" and restored by the constructor.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.entities.LoginResult;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.network.client.BackendClient;
import com.yandex.passport.internal.network.client.FrontendClient;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.network.response.PermissionsResult;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.AuthErrorMapper;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.base.ActivityRequest;
import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.router.RouterActivity;
import com.yandex.passport.internal.ui.util.MainThreadLiveData;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.UrlWebCase;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.NonNullChecks;
import com.yandex.passport.legacy.tasks.Task;

import unnamed.PersonProfileHelper;

public class AuthSdkViewModel extends BaseViewModel {
    /**
     * Starts with an account-less ConfirmAccountAction, so the view has a value before the loop
     * has posted anything.
     */
    public final MainThreadLiveData<Action> actionEvents = MainThreadLiveData.of(new ConfirmAccountAction(null));
    /**
     * One-shot activity launches. Each request carries a lambda that builds the Intent from the
     * Context given by whoever handles it.
     */
    public final SingleLiveEvent<ActivityRequest> navigationEvents = new SingleLiveEvent<>();

    public final PassportEnvironmentClients clientFactory;
    public final ImmediateAccountProvider accountsRetriever;
    public final AccountsUpdater accountsManager;
    public final PersonProfileHelper helper;
    public final Application application;
    /**
     * The current step. runStateLoop replaces it with each successor, and the callbacks below
     * replace it before calling scheduleProcessing to continue.
     */
    public AuthState state;
    public final AuthSdkProperties loginProperties;
    public final AuthErrorMapper exceptionMapper = new AuthErrorMapper();
    public AuthAnalyticsReporter2 analytics;

    public AuthSdkViewModel(
            AuthAnalyticsReporter2 analytics,
            ImmediateAccountProvider accountsRetriever,
            AccountsUpdater accountsManager,
            PassportEnvironmentClients frontendClientFactory,
            Application application,
            AuthSdkProperties loginProperties,
            PersonProfileHelper helper,
            Bundle savedInstanceState
    ) {
        this.analytics = analytics;
        this.accountsRetriever = accountsRetriever;
        this.accountsManager = accountsManager;
        this.clientFactory = frontendClientFactory;
        this.application = application;
        this.loginProperties = loginProperties;
        this.helper = helper;
        // A fresh start begins at ChooseAccountState with the preselected uid, which may be null
        // so that the filter decides, and reports the login once. A restored start does not report
        // it again.
        if (savedInstanceState == null) {
            state = new ChooseAccountState(loginProperties.getSelectedUid());
            analytics.reportAuthSdkLogin(loginProperties);
        } else {
            state = NonNullChecks.checkNotNull((AuthState) savedInstanceState.getParcelable("state"));
        }

        // The loop restarts in both cases, so a restored state runs its step again.
        scheduleProcessing();
    }

    private Intent prepareRouterIntentForStartUid(PassportUid uid, Context context) {
        // Relogin with the given account preselected. AuthWithAccountState uses this after that
        // account's master token was rejected.
        LoginProperties properties = new LoginProperties.Builder(loginProperties.getLoginProperties())
                .selectUid(uid)
                .withRelogin()
                .build();
        return createRouterIntent(properties, context);
    }

    public MainThreadLiveData<Action> getActionEvents() {
        return actionEvents;
    }

    public SingleLiveEvent<ActivityRequest> getNavigationEvents() {
        return navigationEvents;
    }

    public void continueAuth() {
        // Only a state holding a permissions answer can advance. In any other state, this only
        // reports the acceptance.
        if (state instanceof PermissionsResultState) {
            PermissionsResultState permissionsResultState = (PermissionsResultState) state;
            state = new AuthResultState(permissionsResultState.permissionsResult, permissionsResultState.account);
            scheduleProcessing();
        }
        analytics.reportAuthSdkAccepted(loginProperties.getClientId());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 400 is the request code used by startRouter and openRouter.
        if (requestCode == 400) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                final LoginResult result = LoginResult.Companion.fromBundle(data.getExtras());
                // The account signed in or picked in the router becomes the next choice, and
                // ChooseAccountState looks it up among the stored accounts.
                state = new ChooseAccountState(result.getUid());

                scheduleProcessing();
            } else {
                // Any other result counts as a cancelled router, and the cast expects the
                // AccountSelectionState set when the router was launched. For example, after a
                // rejected token errorState is true, so cancelling closes the screen instead of
                // retrying the same account.
                final AccountSelectionState accountSelectionState = (AccountSelectionState) this.state;
                if (accountSelectionState.uid != null && !accountSelectionState.errorState) {
                    state = new ChooseAccountState(accountSelectionState.uid);

                    scheduleProcessing();
                    Logger.log("Change account cancelled");
                } else {
                    actionEvents.setValue(new CancelAction());
                    analytics.reportConfirmationCancelled();
                }

            }
        } else if (requestCode == 401) {
            // 401 is the payment-auth request from startPaymentAuth, and the cast expects a
            // WaitingPaymentAuthState.
            WaitingPaymentAuthState waiting = (WaitingPaymentAuthState) state;
            if (resultCode == Activity.RESULT_OK) {
                analytics.reportDiagnosticsFinished();
                // Success retries the token exchange with the same permissions. Failure goes back
                // to requesting permissions for the account.
                state = new AuthResultState(waiting.getPermissionsResult(), waiting.getMasterAccount());
            } else {
                state = new AuthWithAccountState(waiting.getMasterAccount());
            }

            scheduleProcessing();
        } else {
            Logger.error(new IllegalStateException("Unknown request or illegal state"));
        }
    }

    public void onTokenResult(AuthResult result) {
        MasterAccount account = accountsRetriever.getAccounts().findAccount(result.getUid());
        // The uid in the result must belong to a stored account; otherwise this throws instead of
        // reporting success.
        if (account == null) throw new IllegalStateException("Token result received, but no account for given uid!");
        analytics.reportAuthSuccess(account, true);
        actionEvents.postValue(new TokenResultAction(result));
    }

    public void onCancel() {
        actionEvents.setValue(new CancelAction());
        analytics.reportAuthSdkDeclined(loginProperties.getClientId());
    }

    public void onError(Exception exception, MasterAccount masterAccount) {
        // The error is posted twice: as a general event of the base view model, and as an
        // ErrorAction that gives the view the account too. postValue lets this run from the
        // background loop.
        final EventError error = exceptionMapper.exceptionToErrorCode(exception);
        getEvents().postValue(error);

        actionEvents.postValue(new ErrorAction(error, masterAccount));
        analytics.reportReporterError(exception);
    }

    public void startPaymentAuth(String url) {
        // The lambda defers building the web view intent until the handler supplies a Context. The
        // code 401 routes the result to the matching branch of onActivityResult.
        ActivityRequest request = new ActivityRequest(context -> prepareCommercialIntent(url, context), 401);
        navigationEvents.postValue(request);
    }

    private Intent prepareCommercialIntent(String url, Context context) {
        return WebViewActivity.createIntent(loginProperties.getLoginProperties().getFilter().getEnvironment(), context,
                loginProperties.getLoginProperties().getTheme(),
                WebCaseType.PAYMENT_AUTH, UrlWebCase.Companion.createArgs(url));
    }

    public void startRouter(PassportUid uid) {
        final ActivityRequest request = new ActivityRequest(context -> prepareRouterIntentForStartUid(uid, context), 400);
        navigationEvents.postValue(request);
    }

    public void scheduleProcessing() {
        // The background task is registered with the base view model under id 1.
        addIdCanceller(1, Task.runInBackground(this::runStateLoop));
    }

    public void openRouter(boolean loginAgain) {
        // Logging in again starts the router without a preselected account.
        final LoginProperties properties = loginAgain
                ? new LoginProperties.Builder(loginProperties.getLoginProperties())
                        .selectUid(null)
                        .setLoginHint(null)
                        .build()
                : loginProperties.getLoginProperties();

        final ActivityRequest request = new ActivityRequest(context -> createRouterIntent(properties, context), 400);
        navigationEvents.postValue(request);

        // The state set here is what onActivityResult inspects when the router returns without a
        // result. For example, from a PermissionsResultState for uid U, a cancel leads back to
        // ChooseAccountState(U).
        if (state instanceof PermissionsResultState) {
            state = new AccountSelectionState(((PermissionsResultState) state).account.getUid());
        } else if (!(state instanceof AccountSelectionState) && state.getMasterAccount() != null) {
            // A step of an account that stopped on its error (the error screen offers the change too): a cancelled
            // router goes back to that account, as from the permissions.
            state = new AccountSelectionState(state.getMasterAccount().getUid());
        }
    }

    // Advances the state machine until a state has no successor.
    public final void runStateLoop() {
        while (true) {
            // Before each step, the view is told which account the step concerns, or null when the
            // state has none.
            actionEvents.postValue(new ConfirmAccountAction(state.getMasterAccount()));
            AuthState next = state.bindPresenter(this);
            // A null successor ends the loop until a callback changes the state and calls
            // scheduleProcessing again.
            if (next == null) break;

            state = next;
        }
    }

    public void onAuthSuccess(PermissionsResult response, MasterAccount account) {
        // Hands the permissions answer to the view for confirmation and reports that the screen
        // was shown.
        actionEvents.postValue(new AuthResultAction(response, account));
        analytics.reportAuthSdkShown(loginProperties.getClientId());
    }

    /**
     * The router with these properties in its extras (RouterActivity.createIntent takes the API's properties;
     * these are the library's own already).
     */
    public static Intent createRouterIntent(LoginProperties properties, Context context) {
        return RouterActivity.Companion.createIntent(context, null).putExtras(properties.toBundle());
    }

    @Override
    public void saveState(Bundle to) {
        super.saveState(to);

        // The key must match the constructor's getParcelable("state").
        to.putParcelable("state", state);
    }

    public BackendClient getApiClient() {
        // Both clients use the login filter's environment, not the account's; permission and token
        // requests pass the account's master token.
        return clientFactory.getClient(loginProperties.getLoginProperties().getFilter().getEnvironment());
    }

    public FrontendClient getUserApiClient() {
        // The frontend client for the same environment. AuthResultState takes the redirect URI
        // from it.
        return clientFactory.getUrls(loginProperties.getLoginProperties().getFilter().getEnvironment());
    }

    /**
     * Commands posted to actionEvents. The observer calls apply with its AuthSdkView, so each
     * action maps to one callback.
     */
    public interface Action {
        void apply(AuthSdkView callback);
    }

    public static class ErrorAction implements Action {
        public final EventError error;
        public final MasterAccount account;

        public ErrorAction(EventError error, MasterAccount account) {
            this.error = error;
            this.account = account;
        }

        @Override
        public void apply(AuthSdkView callback) {
            callback.showError(error, account);
        }
    }

    public static class AuthResultAction implements Action {
        public final PermissionsResult response;
        public final MasterAccount account;

        public AuthResultAction(PermissionsResult response, MasterAccount account) {
            this.response = response;
            this.account = account;
        }

        @Override
        public void apply(AuthSdkView callback) {
            callback.onAuthResult(response, account);
        }
    }

    public static class TokenResultAction implements Action {
        public final AuthResult result;

        public TokenResultAction(AuthResult result) {
            this.result = result;
        }

        @Override
        public void apply(AuthSdkView callback) {
            callback.onTokenReceived(result);
        }
    }

    public static class CancelAction implements Action {
        public CancelAction() {}

        @Override
        public void apply(AuthSdkView callback) {
            callback.cancel();
        }
    }

    /**
     * Posted with a null account at start and while a step has no account yet.
     */
    public static class ConfirmAccountAction implements Action {
        public final MasterAccount account;

        public ConfirmAccountAction(MasterAccount account) {
            this.account = account;
        }

        @Override
        public void apply(AuthSdkView callback) {
            callback.onAccountSelected(account);
        }
    }
}
