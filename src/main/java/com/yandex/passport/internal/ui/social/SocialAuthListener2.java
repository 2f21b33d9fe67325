package com.yandex.passport.internal.ui.social;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;

/**
 * Simple listener for handling result of social authorization.
 */
public interface SocialAuthListener2 {

    /**
     * Called on social authorization completed
     *
     * @param result master account
     */
    void onAuthResult(boolean isNewAccount, SocialConfiguration configuration, boolean handledExternally, MasterAccount result);

    /**
     * Called when the flow is dismissed; unlike onAuthResult, no account or configuration is
     * passed.
     */
    void onDismiss();
}
