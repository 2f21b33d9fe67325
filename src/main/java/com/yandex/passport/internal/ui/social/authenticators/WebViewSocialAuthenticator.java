/*
 * Signs in through a social provider entirely inside a web view. onInit opens WebViewActivity in
 * the SOCIAL_AUTH case for providerName under request code 100. A successful result is read as a
 * Cookie, and authorize exchanges it through the LoginController for a MasterAccount, which
 * reaches onSuccess or handleError. The track supplies both the login properties passed to the
 * superclass and the application language used at login.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter;
import com.yandex.passport.internal.entities.Cookie;
import com.yandex.passport.internal.ui.base.ActivityRequest;
import com.yandex.passport.internal.ui.domik.BaseTrack;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.SocialAuthCase;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import com.yandex.passport.legacy.tasks.Task;

public class WebViewSocialAuthenticator extends AbstractMailAuthenticator {

    public final String providerName;
    public final LoginController loginController;
    /**
     * Source of the login properties and, through toAuthTrack, of the application language.
     */
    public final BaseTrack domik;

    public WebViewSocialAuthenticator(BaseTrack domik,
                                      SocialConfiguration socialConfiguration,
                                      LoginController loginController,
                                      AuthAnalyticsReporter authReporter,
                                      Bundle bundle, boolean loginByCookie,
                                      String providerName) {
        super(domik.getProperties(), socialConfiguration, authReporter, bundle, loginByCookie);
        this.domik = domik;
        this.loginController = loginController;
        this.providerName = providerName;
    }

    @Override
    public void onInit() {
        super.onInit();
        postActivityInfo(new ActivityRequest(this::createWebViewIntent, 100));
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Only RESULT_OK and RESULT_CANCELED are handled. Success parses the cookie from the
            // result intent, cancel returns to showLoading, and any other result code is ignored.
            if (resultCode == Activity.RESULT_OK) {
                final Cookie cookie = Cookie.Companion.fromIntent(data);
                authorize(cookie);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                showLoading();
            }
        }
    }

    public final void authorize(Cookie cookie) {
        // The cookie login runs as a Task with its outcome switched to the main thread, and the
        // subscription is registered through addCanceller.
        addCanceller(
                Task.fromCallable(() -> createAuthResult(cookie))
                        .toMainThread()
                        .subscribe(this::onSuccess, this::handleError)
        );
    }

    private MasterAccount createAuthResult(Cookie cookie) {
        // Unlike the master-token path, this login also passes the track's application language.
        return loginController.authorizeByCookie(
                cookie,
                AnalyticsFromValue.WEBVIEW_SOCIAL.withAnalyticsParams(loginProperties.getAnalyticsParams()),
                domik.toAuthTrack().getApplicationLanguage());
    }

    private Intent createWebViewIntent(Context context) {
        // The provider name given to the constructor is carried into the web case data, together
        // with the social configuration.
        return WebViewActivity.createIntent(loginProperties.getFilter().getPrimaryEnvironment(), context, loginProperties.getTheme(),
                WebCaseType.SOCIAL_AUTH, SocialAuthCase.Companion.createData(configuration, providerName));
    }

    @Override
    public String getAuthType() {
        return "webview_social";
    }
}
