/*
 * Callbacks a screen implements for the auth SDK flow. Each action object of AuthSdkViewModel
 * calls exactly one of them when applied.
 */
package com.yandex.passport.internal.ui.authsdk;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.network.response.PermissionsResult;
import com.yandex.passport.internal.ui.EventError;

public interface AuthSdkView {
    void onAuthResult(PermissionsResult response, MasterAccount account);

    void onTokenReceived(AuthResult result);

    void onAccountSelected(MasterAccount account);

    void cancel();

    void showError(EventError error, MasterAccount account);
}
