/*
 * The constructor builds one delegate and registers the interaction with it, so every callback
 * from a login run lands here. A successful check goes to handleAuthResult, and server hints are
 * merged into the shared state. The account is built by the subclass's buildAccount, and
 * finishLogin saves it before posting it as the account event.
 */
package com.yandex.passport.internal.ui.social.gimap;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.interaction.ImapLoginInteraction;
import com.yandex.passport.internal.ui.base.BaseViewModel;

import org.json.JSONException;

/**
 * Base view model for IMAP login. It connects ImapLoginInteraction callbacks to the shared
 * ViewModelContext and analytics; subclasses decide how the account is built.
 */
public abstract class GimapAuthBase extends BaseViewModel {

    public final ViewModelContext authenticator;
    public final ImapLoginInteraction interaction;
    public final AuthAnalyticsReporter2 model;

    public GimapAuthBase(ViewModelContext authenticator, AuthAnalyticsReporter2 model) {
        super();
        this.authenticator = authenticator;
        this.model = model;
        final ImapLoginInteraction.ImapLoginDelegate deleg = new ImapLoginInteraction.ImapLoginDelegate() {

            @Override
            public void onAuthResult(String login, MailProvider provider) {
                authenticator.handleAuthResult(login, provider);
            }

            @Override
            public void reportServerError(GimapHintException.ServerSettingsPair settings) {
                // Server settings carried by the hint are merged into the shared state through
                // withServerSettings.
                authenticator.updateState(state -> state.withServerSettings(settings));
            }

            @Override
            public void reportErrorType(GimapError errorType) {
                handleFailure(errorType);
            }

            @Override
            public void reportError(Throwable throwable) {
                model.reportMailError(throwable);
            }

            @Override
            public MasterAccount createAccount(GimapState state) {
                return buildAccount(state);
            }

            @Override
            public void finishLogin(MasterAccount masterAccount, GimapState state) throws JSONException {
                // The account and its state are saved before the event is posted; a JSONException
                // from saving propagates to the interaction.
                authenticator.saveAccountState(masterAccount, state);
                authenticator.getAccountEventAsObject().postValue(masterAccount);
            }
        };
        this.interaction = registerInteraction(new ImapLoginInteraction(deleg));
    }

    /**
     * Overridable hook for typed errors; the base version only reports them to analytics.
     */
    public void handleFailure(GimapError errorType) {
        model.reportGimapError(errorType);
    }

    public abstract MasterAccount buildAccount(GimapState state);
}
