/*
 * Selects which authenticator runs when a social profile is bound to an existing account instead
 * of being used to sign in. Each create method overrides BaseSocialAuthenticatorFactory. The four
 * mail variants throw IllegalStateException. The three social variants build bind authenticators
 * that all receive the same masterAccount, reporter and extras held here.
 * BrowserSocialAuthenticator reads the account's master token in its constructor, so for that flow
 * masterAccount must be non-null and must have a master token.
 */
package com.yandex.passport.internal.ui.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.social.authenticators.BaseSocialAuthenticator;
import com.yandex.passport.internal.ui.social.authenticators.BindSocialNativeAuthenticator;
import com.yandex.passport.internal.ui.social.authenticators.BindSocialWebAuthenticator;
import com.yandex.passport.internal.ui.social.authenticators.BrowserSocialAuthenticator;

public class SocialBindingAuthenticator extends BaseSocialAuthenticatorFactory {
    /**
     * Analytics reporter handed to every authenticator this factory builds; the base factory
     * constructor is not given it.
     */
    public final AuthAnalyticsReporter analyticsHelper;
    /**
     * Account the social profile is bound to; passed unchanged to all three bind authenticators.
     */
    public final MasterAccount masterAccount;

    public SocialBindingAuthenticator(LoginProperties loginProperties,
                               SocialConfiguration configuration,
                               PassportEnvironmentClients clientApi,
                               AuthAnalyticsReporter analyticsHelper,
                               Context context,
                               boolean isSocialNativeLoginAvailable,
                               MasterAccount masterAccount,
                               Bundle extras) {
        // The reporter is not part of the base constructor call, so it is kept in the field below;
        // the sixth base argument is passed as null.
        super(loginProperties, configuration, clientApi, context, isSocialNativeLoginAvailable, null, extras);
        this.analyticsHelper = analyticsHelper;
        this.masterAccount = masterAccount;
    }

    @Override
    public BaseSocialAuthenticator createMailOauthAutoLoginAuthenticator() {
        // Every mail-related factory method throws here, so callers must not route mail
        // configurations through this factory.
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @Override
    public BaseSocialAuthenticator createSocialAutoLoginAuthenticator() {
        // The browser bind flow uses BrowserSocialAuthenticator, which builds a binding URL from
        // masterAccount's master token and fails at construction if that token is null.
        return new BrowserSocialAuthenticator(loginProperties, socialConfiguration, clientApi, analyticsHelper, masterAccount, extras);
    }

    @Override
    public BaseSocialAuthenticator createNativeMailOauthAuthenticator(Intent intent) {
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @Override
    public BaseSocialAuthenticator createMailPasswordAuthenticator() {
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @Override
    public BaseSocialAuthenticator createNativeSocialAuthenticator(Intent intent) {
        // The intent is forwarded to the native bind authenticator; unlike the browser variant it
        // is not given clientApi.
        return new BindSocialNativeAuthenticator(intent, loginProperties, socialConfiguration, analyticsHelper, masterAccount, extras);
    }

    @Override
    public BaseSocialAuthenticator createMailOauthAuthenticator() {
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @Override
    public BaseSocialAuthenticator createSocialAuthenticator() {
        // Web binding gets neither clientApi nor an intent, only the shared configuration,
        // reporter, account and extras.
        return new BindSocialWebAuthenticator(loginProperties, socialConfiguration, analyticsHelper, masterAccount, extras);
    }
}
