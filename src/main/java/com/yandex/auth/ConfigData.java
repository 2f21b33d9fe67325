package com.yandex.auth;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.credentials.Credentials;
import com.yandex.passport.internal.entities.AccountFilter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.properties.PassportProperties;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client configuration a caller of the platform's AccountManager hands the account authenticator in
 * the request's options (AuthenticatorBundles.getAuthToken): either whole, as the JSON object under
 * "config", or as the loose keys "clientId", "clientSecret" and "environment" (the environment's code).
 */
public class ConfigData {

    public static final String KEY_CONFIG = "config";
    public static final String KEY_CLIENT_ID = "clientId";
    public static final String KEY_CLIENT_SECRET = "clientSecret";
    public static final String KEY_ENVIRONMENT = "environment";

    @Nullable public final String clientId;
    @Nullable public final String clientSecret;
    public final Environment environment;

    public ConfigData(@Nullable String clientId, @Nullable String clientSecret, Environment environment) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.environment = environment;
    }

    /**
     * The configuration in [bundle]; null where the bundle holds none, or where its "config" is no JSON
     * object.
     */
    @Nullable
    public static ConfigData from(@Nullable Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        if (bundle.containsKey(KEY_CONFIG)) {
            try {
                JSONObject json = new JSONObject(String.valueOf(bundle.get(KEY_CONFIG)));
                return new ConfigData(
                        json.optString(KEY_CLIENT_ID, null),
                        json.optString(KEY_CLIENT_SECRET, null),
                        Environment.from(json.optInt(KEY_ENVIRONMENT, Environment.PRODUCTION.integer)));
            } catch (JSONException e) {
                return null;
            }
        }
        if (!bundle.containsKey(KEY_CLIENT_ID)) {
            return null;
        }
        return new ConfigData(
                bundle.getString(KEY_CLIENT_ID),
                bundle.getString(KEY_CLIENT_SECRET),
                Environment.from(bundle.getInt(KEY_ENVIRONMENT, Environment.PRODUCTION.integer)));
    }

    /**
     * The login properties of a sign-in the platform's AccountManager asks for with this configuration:
     * accounts of its environment; [additionOnly] (adding an account, signing one in again) offers no
     * account already signed in.
     */
    public LoginProperties toLoginProperties(boolean additionOnly) {
        LoginProperties.Builder builder = new LoginProperties.Builder()
                .setFilter(new AccountFilter.ClientSettingsBuilder().setPrimaryEnvironment(environment).build());
        if (additionOnly) {
            builder.requireAdditionOnly();
        }
        return builder.build();
    }

    /** The sign-in settings of this client: its credentials for its environment; null without an id and a secret. */
    @Nullable
    public PassportProperties toProperties() {
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientSecret)) {
            return null;
        }
        return new PassportProperties(
                Collections.singletonMap(environment, new Credentials(clientId, clientSecret)),
                null, null, null, Collections.emptyMap(), null, null);
    }
}
