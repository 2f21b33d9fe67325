/*
 * Signs in through a social provider in two activity steps, then turns the outcome into an
 * account. onInit launches the intent passed to the constructor under request code 102. A
 * successful result's "social-token" and optional "application-id" extras go to startSocialAuth,
 * which opens WebViewActivity in the NATIVE_SOCIAL_AUTH case under code 104. A successful 104
 * result yields a master token. handleAuthResult exchanges it through the LoginController for a
 * MasterAccount, which reaches onSuccess or handleError. getAuthType labels this flow
 * "native_social".
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.MasterToken;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ActivityRequest;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.NativeSocialAuthCase;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import com.yandex.passport.legacy.tasks.Task;

public class NativeSocialAuthenticator extends AbstractMailAuthenticator {

    /**
     * Performs the final master-token login in createAuthResult.
     */
    public final LoginController accountFactory;
    /**
     * Intent for the first, native step; getStoredIntent returns it unchanged.
     */
    public final Intent intent;

    public NativeSocialAuthenticator(Intent intent,
                                     LoginProperties properties,
                                     SocialConfiguration socialConfiguration,
                                     LoginController accountFactory,
                                     AuthAnalyticsReporter authReporter,
                                     Bundle bundle, boolean loginByCookie) {
        super(properties, socialConfiguration, authReporter, bundle, loginByCookie);
        this.intent = intent;
        this.accountFactory = accountFactory;
    }

    @Override
    public void onInit() {
        super.onInit();
        postActivityInfo(new ActivityRequest(this::getStoredIntent, 102));
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Code 102 is the native step. Success needs non-null data with a "social-token" extra.
        // Code 100 sets the boolean event to FALSE. A serialized "exception" extra is reported as
        // a Throwable, and anything else returns to showLoading.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    handleError(new RuntimeException("Intent data null"));
                    return;
                }
                final String socialToken = data.getStringExtra("social-token");
                if (socialToken == null) {
                    handleError(new RuntimeException("Social token null"));
                    return;
                }
                final String applicationId = data.getStringExtra("application-id");
                startSocialAuth(socialToken, applicationId);
            } else if (resultCode == 100) {
                getBooleanEvent().setValue(Boolean.FALSE);
            } else if (data != null && data.getSerializableExtra("exception") != null) {
                Throwable ex = (Throwable) data.getSerializableExtra("exception");
                handleError(ex);
            } else {
                showLoading();
            }
        } else if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    handleError(new RuntimeException("Intent data null"));
                    return;
                }
                final MasterToken token = MasterToken.create(
                        NativeSocialAuthCase.Companion.extractMasterToken(data)
                );
                handleAuthResult(token);
            } else {
                showLoading();
            }
        }
    }

    public final void startSocialAuth(String socialToken, String applicationId) {
        postActivityInfo(new ActivityRequest((ctx) -> buildSocialIntent(socialToken, applicationId, ctx), 104));
    }

    /**
     * Runs createAuthResult as a Task and switches to the main thread for the outcome. The
     * subscription is registered through addCanceller; the account goes to onSuccess and any
     * failure to handleError.
     */
    public final void handleAuthResult(MasterToken token) {
        addCanceller(
                Task.fromCallable(() -> createAuthResult(token))
                        .toMainThread()
                        .subscribe(this::onSuccess, this::handleError)
        );
    }

    private MasterAccount createAuthResult(MasterToken token) {
        // Authorizes in the login properties' primary environment, tagging analytics as
        // NATIVE_SOCIAL with the properties' analytics parameters.
        return accountFactory.authorizeByMasterToken(
                loginProperties.getFilter().getPrimaryEnvironment(), token,
                AnalyticsFromValue.NATIVE_SOCIAL.withAnalyticsParams(loginProperties.getAnalyticsParams())
        );
    }

    private Intent buildSocialIntent(String socialToken, String applicationId, Context context) {
        return WebViewActivity.createIntent(loginProperties.getFilter().getPrimaryEnvironment(), context, loginProperties.getTheme(),
                WebCaseType.NATIVE_SOCIAL_AUTH, NativeSocialAuthCase.Companion.createData(configuration, socialToken, applicationId));
    }

    private Intent getStoredIntent(Context context) {
        return intent;
    }

    @Override
    public String getAuthType() {
        return "native_social";
    }
}
