/*
 * Drives an account-selection and authorization screen as a state machine: runStateMachine steps
 * the current PresenterParcelable state, and each outcome is published to the view as an Action
 * through stateFlow. Activity launches go out through events with request code 400, and their
 * results come back through handleActivityResult, which swaps in a new state and schedules the
 * machine again. The state is saved under the bundle key "state" and restored from it, and
 * user-visible outcomes are also reported through callbacks.
 */
package unnamed;

import static android.app.Activity.RESULT_OK;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.ui.router.GlobalRouterActivity;

public class LoginViewModel2 extends DomikRouter {
    public final AccountsUpdater authFlow;
    public EventReporter callbacks;
    public final AccountsRetrieverHolder accountStore;
    public final BackendClientChooser sessionFactory;
    public final SuggestedLanguageUseCase reporter;
    /**
     * Current step of the flow; replaced by the handlers below and written to the bundle in
     * onSaveInstanceState.
     */
    public PresenterParcelable state;
    public final Application application;
    public final AuthSdkProperties properties;
    public final PersonProfileHelper hints;
    /**
     * Starts with a ShowAccountAction holding no account, so observers get an action before any
     * state has run.
     */
    public final LiveDataObserver<Action> stateFlow = LiveDataObserver.create(new ShowAccountAction(null));
    public final EventLiveData<ActivityStarter> events = new EventLiveData<>();

    public final TransientErrors errorMapper = new TransientErrors();

    public LoginViewModel2(
            EventReporter callbacks,
            AccountsRetrieverHolder accountStore,
            AccountsUpdater authFlow,
            BackendClientChooser sessionFactory,
            Application application,
            AuthSdkProperties properties,
            PersonProfileHelper hints,
            SuggestedLanguageUseCase reporter,
            Bundle savedInstanceState) {
        this.callbacks = callbacks;
        this.accountStore = accountStore;
        this.authFlow = authFlow;
        this.sessionFactory = sessionFactory;
        this.application = application;
        this.properties = properties;
        this.hints = hints;
        this.reporter = reporter;

        // A fresh start begins at InitialState for the preselected uid and reports the start; a
        // restore instead reads the saved state back from the same "state" key, passing it through
        // ArgumentsParser.checkNotNull.
        if (savedInstanceState == null) {
            state = new InitialState(properties.getSelectedUid());
            callbacks.reportStart(properties);
        } else {
            state = (ArgumentsParser.checkNotNull((PresenterParcelable) savedInstanceState.getParcelable("state")));
        }

        // Both paths then schedule the machine, so the initial or restored state is stepped again.
        scheduleStateUpdate();
    }

    public static Intent buildRouterIntent(ClientType clientType, Context context) throws Exception {
        return GlobalRouterActivity.Companion.createIntent(context, clientType, true, null, null);
    }

    /**
     * Copies the configured client type, selects the given uid and locks that selection before
     * wrapping it in a router intent.
     */
    private Intent buildIntentForFilter(Uid uid, Context context) throws Exception {
        ClientType clientType = new ClientType.Builder(properties.getClientType())
                .selectUid(uid)
                .lockSelectedAccount()
                .build();

        return buildRouterIntent(clientType, context);
    }

    /**
     * Each pass shows the current state's navigation, then asks the state for its successor with
     * this presenter; the loop ends when withPresenter returns null, leaving state at the last
     * non-null step. Example: Initial gives A, A gives null, so Initial and then A are shown and
     * state stays A.
     */
    public final void runStateMachine() {
        while (true) {
            stateFlow.setValue(new ShowAccountAction(state.getNavigation()));
            PresenterParcelable newState = state.withPresenter(this);
            if (newState == null) return;
            state = newState;
        }
    }

    public void launchLogin(boolean onBackCompat) {
        // With onBackCompat the configured client type is copied with uid and hint cleared;
        // otherwise it is used unchanged.
        ClientType clientType = onBackCompat ? new ClientType.Builder(properties.getClientType())
                .selectUid(null)
                .setHint(null)
                .build() : properties.getClientType();

        // The lambda builds the intent later from the Context the starter is given; 400 is the
        // request code handleActivityResult matches.
        events.setValue(new ActivityStarter(ct -> buildRouterIntent(clientType, ct), 400));

        // Only a showing state moves to waiting, keeping its account uid so a cancelled launch can
        // return to it.
        if (state instanceof ShowingState) {
            state = new WaitingAccountState(((ShowingState) state).account.getUid());
        }
    }

    public void launchRouter(Uid uid) {
        events.setValue(new ActivityStarter(ct -> buildIntentForFilter(uid, ct), 400));
    }

    public void publishResult(ExternalApplicationPermissionsResult response, MasterAccount ff) {
        // Shows the permissions response with the given account, then reports the result under the
        // client id.
        stateFlow.setValue(new ShowResponseAction(response, ff));
        callbacks.reportResult(properties.getClientId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("state", state);
    }

    public AuthBackendClient getSessionInteractor() {
        // The backend client is chosen by the environment of the configured client type's filter.
        return sessionFactory.getClient(properties.getClientType().getFilter().getEnvironment());
    }

    public EventLiveData<ActivityStarter> getEvents() {
        return events;
    }

    public LiveDataObserver<Action> getStateFlow() {
        return stateFlow;
    }

    public void onRetryRequested() {
        // Retry rebuilds only from a showing state, as a ReloadState holding the shown result and
        // account, then reschedules; the retry is reported in every case.
        if (state instanceof ShowingState) {
            ShowingState prevState = ((ShowingState) state);
            state = new ReloadState(((ShowingState) state).result, prevState.account);
            scheduleStateUpdate();
        }

        callbacks.reportRetry(properties.getClientId());
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 400 expects state to be a WaitingAccountState, as launchLogin sets it from a
        // showing state; the casts below rely on that.
        if (requestCode == 400) {
            // A cancelled or empty result returns to the previous uid unless there is none or
            // skipRestore is set; in those two cases the view is reset and the exit reported.
            if (resultCode != RESULT_OK || data == null) {
                Uid prev = ((WaitingAccountState) state).previousUid;
                if (prev != null && !((WaitingAccountState) state).skipRestore) {
                    state = new InitialState(prev);
                    scheduleStateUpdate();
                    AuthLog.debug("Change account cancelled");
                } else {
                    // No account to return to: leave the flow
                    stateFlow.postValue(new ResetAction());
                    callbacks.reportExit();
                }
            } else {
                // Success reads the chosen uid from the result extras and restarts the machine
                // from InitialState for it.
                LoginResult result = LoginResult.companion.fromBundle(data.getExtras());
                state = new InitialState(result.getUid());
                scheduleStateUpdate();
            }
        } else if (requestCode == 401) {
            // Request 401 expects a WaitingReloginState: success reloads with its result and
            // navigation, anything else moves to MasterAccountToken with its navigation, and both
            // reschedule.
            WaitingReloginState relogin = ((WaitingReloginState) state);
            if (resultCode == RESULT_OK) {
                callbacks.reportReloginSuccess();
                state = new ReloadState(relogin.getResult(), relogin.getNavigation());
            } else {
                state = new MasterAccountToken(relogin.getNavigation());
            }
            scheduleStateUpdate();
        } else {
            // Any other request code is only logged; state is left unchanged and nothing is
            // scheduled.
            AuthLog.error(new IllegalStateException("Unknown request or illegal state"));
        }
    }

    public void onTokenReceived(ResultContainer result) {
        // The token's uid must match a stored account; a missing account throws before the token
        // is shown or reported.
        MasterAccount account = accountStore.retrieveAccounts().findByUid(result.getUid());

        if (account == null) {
            throw new IllegalStateException("Token result received, but no account for given uid!");
        } else {
            callbacks.reportTokenReceived(account, true);
        }

        stateFlow.setValue(new ShowTokenAction(result));
    }

    public void onCancel() {
        // Resets the view, then reports the cancel under the client id.
        stateFlow.postValue(new ResetAction());
        callbacks.reportCancel(properties.getClientId());
    }

    public void onError(Exception exception, MasterAccount account) {
        // The exception is mapped once; the mapped error goes to both the errors holder and the
        // view, while the report gets the original exception.
        AuthError mappedException = errorMapper.map(exception);

        getErrors().setValue(mappedException);

        stateFlow.setValue(new ShowErrorAction(mappedException, account));
        callbacks.reportError(exception);
    }

    public void scheduleStateUpdate() {
        // Hands runStateMachine to the base class's setTask under id 1 instead of calling it
        // directly.
        setTask(1, Runnables.wrap(this::runStateMachine));
    }

    /**
     * One instruction for the view; each nested class below stores its values and forwards them to
     * a single AuthSdkView method.
     */
    public interface Action {
        void apply(AuthSdkView view);
    }

    public static class ShowTokenAction implements Action {
        public final ResultContainer result;
        public ShowTokenAction(ResultContainer result) {
            this.result = result;
        }

        @Override
        public void apply(AuthSdkView view) {
            view.showToken(result);
        }
    }

    public static class ShowErrorAction implements Action {
        public final AuthError error;
        public final MasterAccount account;
        public ShowErrorAction(AuthError error, MasterAccount account) {
            this.error = error;
            this.account = account;
        }

        @Override
        public void apply(AuthSdkView view) {
            view.showError(error, account);
        }
    }

    public static class ShowAccountAction implements Action {
        public final MasterAccount account;

        public ShowAccountAction(MasterAccount account) {
            this.account = account;
        }

        @Override
        public void apply(AuthSdkView view) {
            view.showAccount(account);
        }
    }

    public static class ShowResponseAction implements Action {
        public final ExternalApplicationPermissionsResult response;
        public final MasterAccount account;

        public ShowResponseAction(ExternalApplicationPermissionsResult response, MasterAccount account) {
            this.response = response;
            this.account = account;
        }

        @Override
        public void apply(AuthSdkView view) {
            view.showResponse(response, account);
        }
    }

    /**
     * Carries no data; it only tells the view to reset.
     */
    public static class ResetAction implements Action {
        @Override
        public void apply(AuthSdkView view) {
            view.reset();
        }
    }
}
