/*
 * Signs in a mail account through an external browser. onInit posts a request under code 101 whose
 * intent opens the environment's mail OAuth URL, and the result comes back as a URI carrying a
 * task_id. handleTaskId then exchanges that task id for a MasterAccount on a background task. The
 * account is delivered on the main thread to onSuccess, and any failure goes to handleError. The
 * subscription is handed to addCanceller.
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
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ActivityRequest;
import com.yandex.passport.internal.ui.browser.BrowserUtils;
import com.yandex.passport.legacy.tasks.Task;

public class BrowserMailAuthenticator extends AbstractMailAuthenticator {
    public final LoginController accountRepository;
    public final PassportEnvironmentClients clientApi;

    public BrowserMailAuthenticator(LoginProperties loginProperties,
                                    SocialConfiguration configuration,
                                    LoginController accountRepository,
                                    PassportEnvironmentClients clientApi,
                                    AuthAnalyticsReporter socialReporter,
                                    Bundle extras, boolean isSocialLoginPossible) {
        super(loginProperties, configuration, socialReporter, extras, isSocialLoginPossible);
        this.accountRepository = accountRepository;
        this.clientApi = clientApi;
    }

    @Override
    public String getAuthType() {
        return "browser_mail";
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs the base reporting and handling for every request code before this class filters
        // for its own code 101.
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // A successful result without data is treated like a cancel and only shows
                    // loading again.
                    if (data == null) {
                        showLoading();
                        return;
                    }
                    // Reads task_id from the returned URI; for example a callback ending in
                    // ?task_id=abc yields abc. A missing parameter gives null, which handleTaskId
                    // turns into an error.
                    String taskId = data.getData().getQueryParameter("task_id");
                    handleTaskId(taskId);
                    break;
                case Activity.RESULT_CANCELED:
                default:
                    // Cancel and any other result code go back to loading without reporting an
                    // error.
                    showLoading();
                    break;
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Passes a builder method reference rather than a ready intent, so the intent is built
        // from whatever context is handed to it.
        postActivityInfo(new ActivityRequest(this::buildBrowserIntent, 101));
    }

    private MasterAccount fetchMasterAccount(String taskId) {
        // Blocking call; it runs only inside the background task started by handleTaskId.
        return accountRepository.authorizeByTaskId(loginProperties.getFilter().getEnvironment(),
                taskId,
                configuration.toProvider());
    }

    private Intent buildBrowserIntent(Context context) {
        // The URL combines the configuration's provider code, scope and extra query parameters
        // with the app's social URI prefix.
        return BrowserUtils.createIntent2(context,
                Uri.parse(clientApi
                        .getUrls(loginProperties.getFilter().getEnvironment())
                        .getMailOauthUrl(configuration.getCode(),
                                BrowserUtils.getSocialUriPrefix(context),
                                configuration.getScope(),
                                configuration.getExtraQueryParams())));
    }

    public final void handleTaskId(String taskId) {
        // A null task id is reported as an error and no account request is started.
        if (taskId == null) {
            handleError(new RuntimeException("task_id not found"));
            return;
        }

        addCanceller(Task.fromCallable(() -> fetchMasterAccount(taskId))
                .toMainThread()
                .subscribe(this::onSuccess, this::handleError));
    }
}
