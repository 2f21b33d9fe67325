/*
 * Base for authenticators that act on an account which already exists, such as binding a social
 * profile to it. It keeps that account and its master token. Each lifecycle hook sends an
 * activity-level report before delegating to BaseSocialAuthenticator. The flow completes by
 * posting that same account through onAccountReady rather than producing a new one. The base
 * constructor is given false for its last flag.
 */
package com.yandex.passport.internal.ui.social.authenticators;

import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.MasterToken;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.ActivityRequest;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.legacy.NonNullChecks;

public abstract class AbstractNativeAuthenticator extends BaseSocialAuthenticator {
    public final SingleLiveEvent<Boolean> isLoading = new SingleLiveEvent<>();
    /**
     * Must be non-null, since the constructor calls getMasterToken on it.
     */
    public final MasterAccount masterAccount;
    /**
     * Master token of masterAccount, read by subclasses such as BrowserSocialAuthenticator when
     * building the request URL.
     */
    public final MasterToken authCallback;

    public AbstractNativeAuthenticator(LoginProperties loginProperties,
                                SocialConfiguration configuration,
                                AuthAnalyticsReporter analyticsHelper,
                                MasterAccount masterAccount,
                                Bundle extras) {
        super(loginProperties, configuration, analyticsHelper, extras, false);
        this.masterAccount = masterAccount;
        // Fails at construction if the account's master token is null, so subclasses can use
        // authCallback without a null check.
        this.authCallback = NonNullChecks.checkNotNull(masterAccount.getMasterToken());
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        socialReporter.reportActivityResult(configuration, requestCode, resultCode);
        super.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {
        socialReporter.reportActivityEvent(configuration);
        super.showLoading();
    }

    @Override
    public void handleError(Throwable error) {
        socialReporter.reportActivityError(configuration, error);
        super.handleError(error);
    }

    @Override
    public void onInit() {
        // Reported before the base init, so the start event precedes any activity request a
        // subclass posts after calling super.onInit.
        socialReporter.reportActivityStart(configuration);
        super.onInit();
    }

    @Override
    public void postActivityInfo(ActivityRequest activityRequest) {
        socialReporter.reportActivityRequest(configuration, activityRequest.getRequestCode());
        super.postActivityInfo(activityRequest);
    }

    /**
     * Completion path for subclasses: no network call or lookup is made; the account passed at
     * construction is reported and posted as the result.
     */
    public void onAccountReady() {
        socialReporter.reportActivityAccount(configuration, masterAccount);
        postAccount(masterAccount);
    }
}
