/*
 * Signs in a mail account using an intent the caller already prepared, launched under request code
 * 102. The launched activity is expected to return a social token and, optionally, an application
 * id. loginWithSocialToken exchanges these for a MasterAccount on a background task and hands the
 * outcome to onSuccess or handleError on the main thread. Non-success results split three ways: a
 * custom code 100 signal, a forwarded exception, or a plain return to loading.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ActivityRequest;
import com.yandex.passport.legacy.tasks.Task;

public class NativeMailOauthAuthenticator extends AbstractMailAuthenticator {

    /**
     * Prepared outside this class and launched unchanged; provideIntent ignores the context it is
     * given.
     */
    public final Intent intent;
    public final LoginController accountRepository;

    public NativeMailOauthAuthenticator(Intent intent,
                                        LoginProperties loginProperties,
                                        SocialConfiguration configuration,
                                        LoginController accountRepository,
                                        AuthAnalyticsReporter socialReporter,
                                        Bundle extras, boolean isSocialLoginPossible) {
        super(loginProperties, configuration, socialReporter, extras, isSocialLoginPossible);
        this.intent = intent;
        this.accountRepository = accountRepository;
    }

    @Override
    public String getAuthType() {
        return "native_mail_oauth";
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data == null) {
                        // Missing data or a missing social-token extra both end the flow with an
                        // error before any network call.
                        handleError(new RuntimeException("Intent data null"));
                        return;
                    }
                    final String socialToken = data.getStringExtra("social-token");
                    if (socialToken == null) {
                        handleError(new RuntimeException("Social token null"));
                        return;
                    }
                    // May be null; it is passed through unchanged to the authorization call.
                    final String applicationId = data.getStringExtra("application-id");
                    loginWithSocialToken(socialToken, applicationId);
                    break;
                case Activity.RESULT_CANCELED:
                default:
                    // RESULT_CANCELED shares the default branch, so this inner check singles out
                    // the custom result code 100, which posts false to the boolean event instead
                    // of reporting an error.
                    if (resultCode == 100) {
                        getBooleanEvent().postValue(Boolean.FALSE);
                    } else if (data != null && data.getSerializableExtra("exception") != null) {
                        // An exception sent back in the exception extra goes to handleError; a
                        // cancel without that extra just shows loading again.
                        final Throwable extra = (Throwable) data.getSerializableExtra("exception");
                        handleError(extra);
                    } else {
                        showLoading();
                    }
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        postActivityInfo(new ActivityRequest(this::provideIntent, 102));
    }

    public final void loginWithSocialToken(final String socialToken, final String applicationId) {
        // The token exchange runs off the main thread and its result comes back on the main
        // thread; the subscription is handed to addCanceller.
        addCanceller(Task.fromCallable(() -> createMasterAccount(socialToken, applicationId))
                .toMainThread()
                .subscribe(this::onSuccess, this::handleError));
    }

    private MasterAccount createMasterAccount(String socialToken, String applicationId) {
        // Sends the token, application id, provider and the configuration's scope to the login
        // controller for the filter's environment.
        return accountRepository.authorizeByMailOauthToken(loginProperties.getFilter().getEnvironment(), socialToken,
                applicationId,
                configuration.toProvider(),
                configuration.getScope());
    }

    private Intent provideIntent(Context ignored) {
        return intent;
    }
}
