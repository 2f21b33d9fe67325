/*
 * Signs in a mail account through an in-app WebViewActivity running the mail OAuth web case,
 * launched under request code 100. On success the activity returns a Cookie whose return URL
 * carries a task_id. handleResult extracts it and exchanges it for a MasterAccount on a background
 * task, sending the result to onSuccess or handleError on the main thread. The exchange matches
 * BrowserMailAuthenticator; only the way the task id arrives differs.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter;
import com.yandex.passport.internal.entities.Cookie;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ActivityRequest;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.MailOauthCase;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import com.yandex.passport.legacy.tasks.Task;

public class WebViewMailAuthenticator extends AbstractMailAuthenticator {

    public final LoginController accountRepository;

    public WebViewMailAuthenticator(LoginProperties loginProperties,
                                    SocialConfiguration configuration,
                                    LoginController accountRepository,
                                    AuthAnalyticsReporter socialReporter,
                                    Bundle extras,
                                    boolean isSocialLoginPossible) {
        super(loginProperties, configuration, socialReporter, extras, isSocialLoginPossible);
        this.accountRepository = accountRepository;
    }

    @Override
    public String getAuthType() {
        return "webview_mail";
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Here 100 is a request code, whereas NativeMailOauthAuthenticator checks 100 as a result
        // code.
        if (requestCode == 100) {
            // There is no default branch, so result codes other than OK and CANCELED get only the
            // base handling above.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Builds a Cookie from the returned intent; its return URL is parsed in
                    // handleResult.
                    handleResult(Cookie.Companion.fromIntent(data));
                    break;
                case Activity.RESULT_CANCELED:
                    showLoading();
                    break;
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        postActivityInfo(new ActivityRequest(this::buildWebViewIntent, 100));
    }

    private Intent buildWebViewIntent(Context context) {
        // The web case receives arguments derived from the configuration, and the login
        // properties' theme is passed to the activity.
        return WebViewActivity.createIntent(loginProperties.getFilter().getEnvironment(), context, loginProperties.getTheme(),
                WebCaseType.MAIL_OAUTH, MailOauthCase.Companion.createArguments(configuration));
    }

    private MasterAccount fetchMasterAccount(String taskId) {
        return accountRepository.authorizeByTaskId(loginProperties.getFilter().getEnvironment(),
                taskId,
                configuration.toProvider());
    }

    public final void handleResult(Cookie cookie) {
        // For example, a return URL ending in ?task_id=abc gives taskId abc; without that
        // parameter taskId is null.
        Uri uri = Uri.parse(cookie.getReturnUrl());
        String taskId = uri.getQueryParameter("task_id");
        if (taskId == null) {
            // A missing task id stops the flow with an error before any account request.
            handleError(new RuntimeException("task_id not found"));
            return;
        }

        // Same background exchange as the browser mail flow, with the subscription handed to
        // addCanceller.
        addCanceller(Task.fromCallable(() -> fetchMasterAccount(taskId))
                .toMainThread()
                .subscribe(this::onSuccess, this::handleError));
    }
}
