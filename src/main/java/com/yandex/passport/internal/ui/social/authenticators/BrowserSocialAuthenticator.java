/*
 * Binds a social profile to an existing account through an external browser. onInit generates a
 * state value and posts a request under code 107. Its intent opens the environment's social
 * binding URL, built from the provider code, the app's social URI prefix, the account's master
 * token and the encoded state. When the browser returns RESULT_OK, the already known account is
 * posted via onAccountReady, and nothing is read from the returned data.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ActivityRequest;
import com.yandex.passport.internal.ui.browser.BrowserUtils;
import com.yandex.passport.internal.util.StateGenerator;
import com.yandex.passport.legacy.StringEncoder;

public class BrowserSocialAuthenticator extends AbstractNativeAuthenticator {
    public final PassportEnvironmentClients clientApi;

    public BrowserSocialAuthenticator(LoginProperties loginProperties,
                                      SocialConfiguration configuration,
                                      PassportEnvironmentClients clientApi,
                                      AuthAnalyticsReporter analyticsHelper,
                                      MasterAccount masterAccount, Bundle extras) {
        super(loginProperties, configuration, analyticsHelper, masterAccount, extras);
        this.clientApi = clientApi;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Only code 107 belongs to this flow; other codes get just the base handling.
        if (requestCode == 107) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // No account lookup or network call happens on success.
                    onAccountReady();
                    break;
                case Activity.RESULT_CANCELED:
                default:
                    // Cancellation and unknown result codes go back to loading without an error.
                    showLoading();
                    break;
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Generated once per onInit and captured by the lambda, so every intent built from this
        // request carries the same state.
        final String state = StateGenerator.generate();
        postActivityInfo(new ActivityRequest(context -> buildBrowserIntent(state, context), 107));
    }

    private Intent buildBrowserIntent(String state, Context context) {
        Environment environment = loginProperties.getFilter().getEnvironment();
        // The state is passed through StringEncoder before it goes into the URL, while the master
        // token value is passed as is.
        return BrowserUtils.createIntent2(context,
                Uri.parse(clientApi.getUrls(environment)
                        .getSocialBindingUrl(
                                configuration.getCode(),
                                BrowserUtils.getSocialUriPrefix(context),
                                authCallback.getValue(),
                                StringEncoder.encode(state))));
    }
}
