/*
 * Maps the base class's choice of type and browser onto one of seven concrete authenticator
 * classes. It keeps the BaseTrack it was built from, a LoginController, an analytics reporter and
 * an origin string, and takes an ImmediateAccountProvider from PassportDi at construction. Every
 * create method builds a new authenticator and passes the shared extras plus account != null as a
 * flag. The same factory therefore serves both a login without an account and one with an existing
 * account.
 */
package com.yandex.passport.internal.ui.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.ui.domik.BaseTrack;
import com.yandex.passport.internal.ui.social.authenticators.BaseSocialAuthenticator;
import com.yandex.passport.internal.ui.social.authenticators.BrowserMailAuthenticator;
import com.yandex.passport.internal.ui.social.authenticators.NativeMailOauthAuthenticator;
import com.yandex.passport.internal.ui.social.authenticators.NativeMailPasswordAuthenticator;
import com.yandex.passport.internal.ui.social.authenticators.NativeSocialAuthenticator;
import com.yandex.passport.internal.ui.social.authenticators.SocialAutoLoginAuthenticator;
import com.yandex.passport.internal.ui.social.authenticators.WebViewMailAuthenticator;
import com.yandex.passport.internal.ui.social.authenticators.WebViewSocialAuthenticator;

public class DefaultSocialAuthenticatorFactory extends BaseSocialAuthenticatorFactory {

    /**
     * Handed to every authenticator except the mail password one, which works from
     * accountsRetriever and the account itself.
     */
    public final LoginController accountFetcher;
    public final AuthAnalyticsReporter analyticsTracker;
    public final BaseTrack track;
    public final ImmediateAccountProvider accountsRetriever;
    public final String origin;

    public DefaultSocialAuthenticatorFactory(
            BaseTrack track,
            SocialConfiguration socialConfiguration,
            PassportEnvironmentClients apiClient,
            AuthAnalyticsReporter analyticsTracker,
            Context context,
            LoginController accountFetcher,
            boolean nativeAuthEnabled,
            MasterAccount account,
            Bundle extras,
            String path
    ) {
        // The base class takes its LoginProperties from the track, so loginProperties is whatever
        // track.getProperties() returned during construction.
        super(
                track.getProperties(),
                socialConfiguration,
                apiClient,
                context,
                nativeAuthEnabled,
                account,
                extras
        );

        this.track = track;
        this.accountFetcher = accountFetcher;
        this.analyticsTracker = analyticsTracker;
        // Read from the global PassportDi component at construction, so that component must
        // already be available when this factory is built. Later changes to the component are not
        // seen here.
        this.accountsRetriever = PassportDi.getComponent().getAccountsRetriever();
        // The path argument is stored as origin and reaches only the social auto-login and web
        // view social authenticators.
        this.origin = path;
    }

    @Override
    public BaseSocialAuthenticator createNativeSocialAuthenticator(Intent intent) {
        // Receives the native Intent from the base class; the trailing boolean is true only when
        // an account was given.
        return new NativeSocialAuthenticator(
                intent,
                loginProperties,
                socialConfiguration,
                accountFetcher,
                analyticsTracker,
                extras,
                account != null
        );
    }

    @Override
    public BaseSocialAuthenticator createNativeMailOauthAuthenticator(Intent intent) {
        // Takes the same arguments as the native social variant and is used when the configuration
        // type is MAIL_OAUTH.
        return new NativeMailOauthAuthenticator(
                intent,
                loginProperties,
                socialConfiguration,
                accountFetcher,
                analyticsTracker,
                extras,
                account != null
        );
    }

    @Override
    public BaseSocialAuthenticator createMailPasswordAuthenticator() {
        // Needs no Intent and no LoginController. It gets the ImmediateAccountProvider and the
        // MasterAccount, which may be null, plus the flag derived from that account.
        return new NativeMailPasswordAuthenticator(
                loginProperties,
                socialConfiguration,
                accountsRetriever,
                account,
                analyticsTracker,
                extras,
                account != null
        );
    }

    @Override
    public BaseSocialAuthenticator createMailOauthAutoLoginAuthenticator() {
        // Chosen when MAIL_OAUTH requires a browser; like the social auto-login variant, it also
        // gets apiClient.
        return new BrowserMailAuthenticator(
                loginProperties,
                socialConfiguration,
                accountFetcher,
                apiClient,
                analyticsTracker,
                extras,
                account != null
        );
    }

    @Override
    public BaseSocialAuthenticator createSocialAutoLoginAuthenticator() {
        // Chosen when SOCIAL requires a browser; it is the only auto-login variant that also
        // receives origin.
        return new SocialAutoLoginAuthenticator(
                loginProperties,
                socialConfiguration,
                accountFetcher,
                apiClient,
                analyticsTracker,
                extras,
                account != null,
                origin
        );
    }

    @Override
    public BaseSocialAuthenticator createMailOauthAuthenticator() {
        // Chosen when MAIL_OAUTH needs no browser; it gets neither apiClient nor origin.
        return new WebViewMailAuthenticator(
                loginProperties,
                socialConfiguration,
                accountFetcher,
                analyticsTracker,
                extras,
                account != null
        );
    }

    @Override
    public BaseSocialAuthenticator createSocialAuthenticator() {
        // The web view social variant takes the whole track in place of loginProperties.
        return new WebViewSocialAuthenticator(
                track,
                socialConfiguration,
                accountFetcher,
                analyticsTracker,
                extras,
                account != null,
                origin
        );
    }
}
