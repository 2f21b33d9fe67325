/*
 * Adds analytics reporting around each step of a mail-account authentication flow and leaves the
 * actual work to BaseSocialAuthenticator. Every override reports to socialReporter first and then
 * calls super. A subclass that calls super before its own handling therefore gets the event logged
 * before it acts. Subclasses supply getAuthType, a label attached to the method and success
 * reports, and finish a flow by calling onSuccess.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ActivityRequest;

public abstract class AbstractMailAuthenticator extends BaseSocialAuthenticator {

    public AbstractMailAuthenticator(LoginProperties loginProperties,
                              SocialConfiguration configuration,
                              AuthAnalyticsReporter socialReporter,
                              Bundle extras, boolean isSocialLoginAvailable) {
        super(loginProperties, configuration, socialReporter, extras, isSocialLoginAvailable);
    }

    /**
     * Label identifying the concrete flow, read by onInit and onSuccess for their reports.
     */
    public abstract String getAuthType();

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        socialReporter.reportSocialResult(configuration, requestCode, resultCode);
        super.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {
        socialReporter.reportSocialStarted(configuration);
        super.showLoading();
    }

    @Override
    public void handleError(Throwable error) {
        socialReporter.reportSocialError(configuration, error);
        super.handleError(error);
    }

    @Override
    public void onInit() {
        // Reports the relogin flag together with the flow label before the base init runs, so it
        // comes before the activity request each subclass posts after calling super.onInit.
        socialReporter.reportSocialAuthMethod(configuration, isRelogin(), getAuthType());
        super.onInit();
    }

    @Override
    public void postActivityInfo(ActivityRequest activityRequest) {
        socialReporter.reportSocialRequest(configuration, activityRequest.getRequestCode());
        super.postActivityInfo(activityRequest);
    }

    /**
     * Common completion path for all mail subclasses: the account is reported twice, once alone
     * and once with flow context, and only then posted as the result.
     */
    public void onSuccess(MasterAccount masterAccount) {
        socialReporter.reportMasterAccount(masterAccount);
        socialReporter.reportSocialAuthWithAccount(configuration, masterAccount, isRelogin(), getAuthType());
        postAccount(masterAccount);
    }
}
