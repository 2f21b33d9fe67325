/*
 * Binds a social account to the current account in two activity steps. onInit launches the intent
 * passed to the constructor under request code 105. A successful result must carry a
 * "social-token" extra; with the optional "application-id" extra it goes to startBindNative, which
 * opens WebViewActivity in the BIND_SOCIAL_NATIVE case under request code 106.
 * handleActivityResult sends each code to its step, and only a successful 106 result ends in
 * onAccountReady.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ActivityRequest;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.BindSocialNativeCase;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;

public class BindSocialNativeAuthenticator extends AbstractNativeAuthenticator {

    /**
     * Intent for the first, native step; getStoredIntent returns it unchanged.
     */
    public final Intent intent;

    public BindSocialNativeAuthenticator(Intent intent,
                                         LoginProperties properties,
                                         SocialConfiguration configuration,
                                         AuthAnalyticsReporter authReporter,
                                         MasterAccount account,
                                         Bundle bundle) {
        super(properties, configuration, authReporter, account, bundle);
        this.intent = intent;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Pairs an intent builder with code 105, which handleActivityResult matches to pass the
        // result to handleNativeResult.
        postActivityInfo(new ActivityRequest(this::getStoredIntent, 105));
    }

    private Intent getStoredIntent(Context context) {
        return intent;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Code 106 is the web bind step: RESULT_OK finishes with onAccountReady, and any other
        // result code goes back to showLoading.
        if (requestCode == 105) {
            handleNativeResult(resultCode, data);
        } else if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                onAccountReady();
            } else {
                showLoading();
            }
        }
    }

    public final void handleNativeResult(int resultCode, Intent data) {
        // On success, a null intent or a missing "social-token" is reported through handleError
        // and stops the flow. "application-id" is not checked, so a null value reaches
        // startBindNative.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                handleError(new RuntimeException("Intent data is null"));
                return;
            }
            final String socialToken = data.getStringExtra("social-token");
            if (socialToken == null) {
                handleError(new RuntimeException("Social token is null"));
                return;
            }
            final String applicationId = data.getStringExtra("application-id");
            startBindNative(socialToken, applicationId);
        } else if (resultCode == 100) {
            getBooleanEvent().o(Boolean.FALSE);
        } else if (data != null && data.getSerializableExtra("exception") != null) {
            Throwable throwable = (Throwable) data.getSerializableExtra("exception");
            handleError(throwable);
        } else {
            showLoading();
        }
    }

    private Intent buildBindNativeIntent(String socialToken, String applicationId, Context context) {
        return WebViewActivity.createIntent(properties.getFilter().getPrimaryEnvironment(), context, properties.getTheme(),
                WebCaseType.BIND_SOCIAL_NATIVE,
                BindSocialNativeCase.Companion.createData(configuration, socialToken, applicationId, authCallback));
    }

    public final void startBindNative(String socialToken, String applicationId) {
        // The lambda captures both strings, so the web-case data is built only when the request is
        // resolved with a Context; its result comes back as code 106.
        postActivityInfo(new ActivityRequest((context) -> buildBindNativeIntent(socialToken, applicationId, context), 106));
    }
}
