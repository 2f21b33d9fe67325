/*
 * Resolves an existing account rather than creating one: buildAccount asks the login controller
 * for the account with the state's uid, in the environment of the authenticator.
 */
package com.yandex.passport.internal.ui.social.gimap;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;

public class GimapAccountViewModel extends GimapAuthBase {

    public final LoginController accountController;

    public GimapAccountViewModel(ViewModelContext viewModelContext, AuthAnalyticsReporter2 analyticsHelper, LoginController accountController) {
        super(viewModelContext, analyticsHelper);
        this.accountController = accountController;
    }

    @Override
    public MasterAccount buildAccount(GimapState state) {
        return accountController.fetchAccount(authenticator.getEnvironment(), state.getUid());
    }

}
