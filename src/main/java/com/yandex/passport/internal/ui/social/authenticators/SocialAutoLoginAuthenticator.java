/*
 * Drives a browser-based social sign-in in two steps. First, onInit posts an activity request
 * whose intent comes from buildBrowserIntent. Then handleActivityResult picks up the answer under
 * the same request code and takes the task_id from the returned URI. fetchMasterAccount redeems
 * that task_id through the LoginController inside a Task, whose outcome goes to onSuccess or
 * handleError. The subscription is handed to addCanceller.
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

/**
 * Social login in an external browser (the provider asks for it): the social broker's page for the
 * provider; the result URI carries a task_id, which is exchanged for a master account.
 */
public class SocialAutoLoginAuthenticator extends AbstractMailAuthenticator {
    public final LoginController accountRepository;
    public final PassportEnvironmentClients clientApi;
    /** Where the sign-in was started from (the factory's origin). */
    public final String origin;

    public SocialAutoLoginAuthenticator(LoginProperties loginProperties,
                                        SocialConfiguration configuration,
                                        LoginController accountRepository,
                                        PassportEnvironmentClients clientApi,
                                        AuthAnalyticsReporter socialReporter,
                                        Bundle extras, boolean isSocialLoginPossible,
                                        String origin) {
        super(loginProperties, configuration, socialReporter, extras, isSocialLoginPossible);
        this.accountRepository = accountRepository;
        this.clientApi = clientApi;
        this.origin = origin;
    }

    @Override
    public String getAuthType() {
        return "browser_social";
    }

    @Override
    public void onInit() {
        super.onInit();
        // The intent is built from a Context when the request is carried out. The value 108 must
        // equal the code checked in handleActivityResult, or the browser's answer is dropped.
        postActivityInfo(new ActivityRequest(this::buildBrowserIntent, 108));
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; only code 108 is handled below.
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 108) {
            // A cancelled result, a null intent and an intent without a URI all land in the else
            // branch, which only shows loading and reports no error.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                String taskId = data.getData().getQueryParameter("task_id");
                // A URI without task_id fails here, before any network call is made.
                if (taskId == null) {
                    handleError(new RuntimeException("task_id not found"));
                    return;
                }
                // The exchange runs when the Task runs, not in this callback; its result or
                // exception is delivered after toMainThread.
                addCanceller(Task.fromCallable(() -> fetchMasterAccount(taskId))
                        .toMainThread()
                        .subscribe(this::onSuccess, this::handleError));
            } else {
                showLoading();
            }
        }
    }

    private MasterAccount fetchMasterAccount(String taskId) {
        // Takes the environment from the same filter as buildBrowserIntent, so the page address
        // and the exchange use one environment; the provider comes from the configuration.
        return accountRepository.authorizeByTaskId(loginProperties.getFilter().getEnvironment(),
                taskId,
                configuration.toProvider());
    }

    private Intent buildBrowserIntent(Context context) {
        // The return address is the app's social URI prefix. The configuration supplies the code,
        // scope and extra query parameters, and the last two arguments are null.
        return BrowserUtils.createIntent2(context,
                Uri.parse(clientApi
                        .getUrls(loginProperties.getFilter().getEnvironment())
                        .getSocialAuthUrl(configuration.getCode(),
                                Uri.parse(BrowserUtils.getSocialUriPrefix(context)),
                                configuration.getScope(),
                                configuration.getExtraQueryParams(),
                                null,
                                null)));
    }
}
