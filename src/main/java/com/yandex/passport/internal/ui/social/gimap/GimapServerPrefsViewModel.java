package com.yandex.passport.internal.ui.social.gimap;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;

/**
 * View model of the server settings steps (IMAP, then SMTP): the backend signs the mailbox in with the settings in
 * the state and the account it names is stored.
 */
public class GimapServerPrefsViewModel extends GimapAuthBase {

    public final LoginController accountController;

    public GimapServerPrefsViewModel(ViewModelContext viewModelContext, AuthAnalyticsReporter2 analyticsHelper, LoginController accountController) {
        super(viewModelContext, analyticsHelper);
        this.accountController = accountController;
    }

    @Override
    public MasterAccount buildAccount(GimapState state) {
        return accountController.authorizeByExtAuthCredits(
                authenticator.getEnvironment(), state.toExtAuthCredits(), AnalyticsFromValue.GIMAP_LOGIN);
    }
}
