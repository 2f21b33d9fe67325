/*
 * Picks the LoginProperties for an incoming intent by checking sources in a fixed order: the
 * system add-account action, then properties serialized into the extras, then a ConfigData read
 * from the extras, and finally a default builder. Each check returns early, so an earlier match
 * wins even when later sources are also present.
 */
package com.yandex.passport.internal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yandex.auth.ConfigData;
import com.yandex.passport.api.AccountType;
import com.yandex.passport.internal.entities.AccountFilter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.properties.PassportProperties;

public class LoginPropertiesFactory {

    /**
     * Shared fallback for the system add-account action, used only when PassportProperties
     * supplies no default login properties.
     */
    public static final LoginProperties defaultProperties = new LoginProperties.Builder()
            .setFilter(new AccountFilter.ClientSettingsBuilder().setPrimaryEnvironment(Environment.PRODUCTION).build())
            .requireAdditionOnly()
            .setSource("passport/settings")
            .build();

    public static LoginProperties getLoginProperties(Intent intent, PassportProperties passportProperties) {
        final String action = intent.getAction();
        if (TextUtils.equals(action, "com.yandex.passport.ACTION_SYSTEM_ADD_ACCOUNT")) {
            return passportProperties.getDefaultLoginProperties() != null
                    ? passportProperties.getDefaultLoginProperties() : defaultProperties;
        }

        final Bundle extras = intent.getExtras();
        // The null guard covers only this check; the extras handed to ConfigData.from below may
        // still be null.
        if (extras != null && LoginProperties.Companion.isContainedIn(extras)) {
            return LoginProperties.Companion.fromBundle(extras);
        }

        final ConfigData configData = ConfigData.from(extras);
        if (configData != null) {
            // The flag is true only for the add-account and relogin actions; any other action
            // converts with false.
            return configData.toLoginProperties(
                    TextUtils.equals(action, "com.yandex.intent.ADD_ACCOUNT") || TextUtils.equals(action, "com.yandex.auth.intent.RELOGIN"));
        }

        return createDefaultBuilder().build();
    }

    /**
     * This filter adds the social account type, which defaultProperties leaves unset; callers may
     * change the returned builder further before building.
     */
    public static LoginProperties.Builder createDefaultBuilder() {
        return new LoginProperties.Builder()
                .setFilter(new AccountFilter.ClientSettingsBuilder()
                    .setPrimaryEnvironment(Environment.PRODUCTION)
                    .setAccountType(AccountType.SOCIAL)
                    .build());
    }
}
