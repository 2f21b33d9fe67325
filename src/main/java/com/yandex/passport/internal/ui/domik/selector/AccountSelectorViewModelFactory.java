/*
 * Static factory that forwards six dependencies unchanged to the AccountSelectorViewModel
 * constructor. The ImmediateAccountProvider is not kept as a field by the view model; it only
 * feeds the AccountsListInteraction built in the constructor.
 */
package com.yandex.passport.internal.ui.domik.selector;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.properties.PassportProperties;


public final class AccountSelectorViewModelFactory {
    public static AccountSelectorViewModel newInstance(PassportProperties credentialsStorage, LoginProperties loginProperties, ImmediateAccountProvider accountProvider, AccountsUpdater accountsRetriever, GetClientTokenUseCase tokenProvider, AuthAnalyticsReporter2 analyticsTracker) {
        return new AccountSelectorViewModel(credentialsStorage, loginProperties, accountProvider, accountsRetriever, tokenProvider, analyticsTracker);
    }
}
