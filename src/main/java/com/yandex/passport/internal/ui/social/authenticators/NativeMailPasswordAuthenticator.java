/*
 * Signs in a mail account by login and password through MailPasswordLoginActivity, launched under
 * request code 103. That activity returns a uid in its result extras. The account is then looked
 * up among those already held by ImmediateAccountProvider rather than fetched from the network. A
 * found account goes to onSuccess; a null intent, missing extras or an unknown uid each end in
 * handleError.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ActivityRequest;
import com.yandex.passport.internal.ui.social.MailPasswordLoginActivity;

public class NativeMailPasswordAuthenticator extends AbstractMailAuthenticator {
    /**
     * Source of stored accounts; it is queried directly on the thread that delivers the activity
     * result.
     */
    public final ImmediateAccountProvider immediateAccountProvider;
    /**
     * Optional account whose normalized display login is passed to the login activity.
     */
    public final MasterAccount masterAccount;

    public NativeMailPasswordAuthenticator(LoginProperties loginProperties,
                                           SocialConfiguration configuration,
                                           ImmediateAccountProvider immediateAccountProvider,
                                           MasterAccount masterAccount,
                                           AuthAnalyticsReporter socialReporter,
                                           Bundle extras,
                                           boolean isSocialLoginPossible) {
        super(loginProperties, configuration, socialReporter, extras, isSocialLoginPossible);
        this.immediateAccountProvider = immediateAccountProvider;
        this.masterAccount = masterAccount;
    }

    @Override
    public String getAuthType() {
        return "native_mail_password";
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 103) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data == null) {
                        handleError(new RuntimeException("Intent data null"));
                        return;
                    }
                    final Bundle extras = data.getExtras();
                    if (extras == null) {
                        handleError(new RuntimeException("No extras in bundle"));
                        return;
                    }
                    // The uid must have been written into the result extras by the login activity.
                    final PassportUid passportUid = PassportUid.Companion.fromBundle(extras);
                    // Looks the uid up among the currently stored accounts, so the account must
                    // already be saved when the activity returns or the flow ends in an error.
                    final MasterAccount account = immediateAccountProvider.getAccounts().findByUid(passportUid);
                    if (account != null) {
                        onSuccess(account);
                    } else {
                        // The uid is included in the error message, so a failed lookup shows which
                        // account was missing.
                        handleError(new RuntimeException("Account with uid " + passportUid + " not found"));
                    }
                    break;

                case Activity.RESULT_CANCELED:
                default:
                    // Cancel and other result codes go back to loading without an error.
                    showLoading();
                    break;
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Request code 103 ties the result back to this flow in handleActivityResult.
        postActivityInfo(new ActivityRequest(this::buildLoginIntent, 103));
    }

    private Intent buildLoginIntent(Context context) {
        // masterAccount may be null; in that case no login is passed to the activity.
        return MailPasswordLoginActivity.createIntent(context, loginProperties, masterAccount == null ? null : masterAccount.getNormalizedDisplayLogin());
    }
}
