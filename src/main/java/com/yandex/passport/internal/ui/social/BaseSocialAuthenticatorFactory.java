/*
 * Chooses which social authenticator to build for one SocialConfiguration. When nativeAuthEnabled
 * is set and NativeSocialHelper returns an Intent, createAuthenticator routes that Intent by
 * configuration type through createNativeAuthenticator. Otherwise selectAuthenticator chooses by
 * type and by whether a browser is required. Subclasses supply the seven concrete create methods
 * and read the final fields set in the constructor.
 */
package com.yandex.passport.internal.ui.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.social.NativeSocialHelper;
import com.yandex.passport.internal.ui.social.authenticators.BaseSocialAuthenticator;

public abstract class BaseSocialAuthenticatorFactory {
    public final LoginProperties loginProperties;
    public final SocialConfiguration socialConfiguration;
    public final PassportEnvironmentClients apiClient;
    public final Context context;
    public final boolean nativeAuthEnabled;
    public final MasterAccount account;
    public final Bundle extras;

    public BaseSocialAuthenticatorFactory(
            LoginProperties loginProperties,
            SocialConfiguration socialConfiguration,
            PassportEnvironmentClients apiClient,
            Context context,
            boolean nativeAuthEnabled,
            MasterAccount account,
            Bundle extras
    ) {
        this.loginProperties = loginProperties;
        this.socialConfiguration = socialConfiguration;
        this.apiClient = apiClient;
        this.context = context;
        this.nativeAuthEnabled = nativeAuthEnabled;
        this.account = account;
        this.extras = extras;
    }

    /**
     * Example: with nativeAuthEnabled true and a null Intent from NativeSocialHelper, the native
     * branch is skipped and selectAuthenticator decides. A native path that is not available still
     * yields a non-native authenticator.
     */
    public BaseSocialAuthenticator createAuthenticator() {
        if (nativeAuthEnabled) {
            // The avatar URL is passed only when an account exists and its primary alias type
            // equals 12; in every other case the helper gets null.
            String avatarUrl = null;
            if (account != null && account.getPrimaryAliasType() == 12) {
                avatarUrl = account.getAvatarUrl();
            }
            Intent nativeIntent = NativeSocialHelper.getNativeSocialAuthIntent(context, socialConfiguration, avatarUrl);
            if (nativeIntent != null) {
                return createNativeAuthenticator(nativeIntent);
            }
        }
        return selectAuthenticator();
    }

    /**
     * Only SOCIAL and MAIL_OAUTH have native variants. Any other type, for example MAIL_PASSWORD
     * reaching here with an Intent, throws IllegalStateException.
     */
    public final BaseSocialAuthenticator createNativeAuthenticator(Intent intent) {
        switch (socialConfiguration.getType()) {
            case SOCIAL:
                return createNativeSocialAuthenticator(intent);
            case MAIL_OAUTH:
                return createNativeMailOauthAuthenticator(intent);
            default:
                throw new IllegalStateException("Native auth for type " +
                                                        socialConfiguration.getType() +
                                                        " not supported");
        }
    }

    /**
     * For SOCIAL and MAIL_OAUTH, isBrowserRequired picks the auto-login variant and otherwise the
     * direct one; MAIL_PASSWORD has a single variant. A type outside these three leaves the switch
     * and reaches the IllegalStateException. A null type makes the enum switch throw
     * NullPointerException.
     */
    public final BaseSocialAuthenticator selectAuthenticator() {
        switch (socialConfiguration.getType()) {
            case SOCIAL:
                if (socialConfiguration.isBrowserRequired()) {
                    return createSocialAutoLoginAuthenticator();
                } else {
                    return createSocialAuthenticator();
                }
            case MAIL_OAUTH:
                if (socialConfiguration.isBrowserRequired()) {
                    return createMailOauthAutoLoginAuthenticator();
                } else {
                    return createMailOauthAuthenticator();
                }
            case MAIL_PASSWORD:
                return createMailPasswordAuthenticator();
        }
        throw new IllegalStateException("Unknown social provider");
    }

    public abstract BaseSocialAuthenticator createNativeSocialAuthenticator(Intent intent);

    public abstract BaseSocialAuthenticator createNativeMailOauthAuthenticator(Intent intent);

    public abstract BaseSocialAuthenticator createMailPasswordAuthenticator();

    public abstract BaseSocialAuthenticator createMailOauthAuthenticator();

    public abstract BaseSocialAuthenticator createMailOauthAutoLoginAuthenticator();

    public abstract BaseSocialAuthenticator createSocialAutoLoginAuthenticator();

    public abstract BaseSocialAuthenticator createSocialAuthenticator();
}
