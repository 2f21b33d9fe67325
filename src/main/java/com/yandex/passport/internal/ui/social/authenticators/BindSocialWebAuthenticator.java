/*
 * Binds a social account through the web alone. onInit opens WebViewActivity in the
 * BIND_SOCIAL_WEB case under request code 106. handleActivityResult reacts only to that code,
 * calling onAccountReady on RESULT_OK and showLoading on any other result code. The intent uses
 * the login properties' primary environment and theme, plus the social configuration and
 * authCallback.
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
import com.yandex.passport.internal.ui.webview.webcases.BindSocialWebCase;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;

public class BindSocialWebAuthenticator extends AbstractNativeAuthenticator {

    public BindSocialWebAuthenticator(LoginProperties properties,
                                      SocialConfiguration configuration,
                                      AuthAnalyticsReporter authReporter,
                                      MasterAccount account,
                                      Bundle bundle) {
        super(properties, configuration, authReporter, account, bundle);
    }

    @Override
    public void onInit() {
        super.onInit();
        postActivityInfo(new ActivityRequest(this::buildBindWebIntent, 106));
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first; this class acts only on code 106.
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                onAccountReady();
            } else {
                showLoading();
            }
        }
    }

    /**
     * Passed as a method reference, so the intent is built with the Context supplied when the
     * request is resolved.
     */
    private Intent buildBindWebIntent(Context context) {
        return WebViewActivity.createIntent(properties.getFilter().getPrimaryEnvironment(), context, properties.getTheme(),
                WebCaseType.BIND_SOCIAL_WEB, BindSocialWebCase.Companion.createData(configuration, authCallback));
    }

}
