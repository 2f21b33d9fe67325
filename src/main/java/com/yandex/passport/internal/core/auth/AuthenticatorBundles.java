/*
 * Builds the result Bundles an Android account authenticator returns to AccountManager. The
 * helpers fill one of four shapes: an error code with a message, a boolean result, an auth token
 * with the account name and type, or a KEY_INTENT pointing at the router activity for relogin or
 * add-account. getAuthToken runs a fixed chain of checks in order. Each failed check ends with an
 * error bundle or a relogin intent, and only when every check passes is a token fetched and
 * returned.
 */
package com.yandex.passport.internal.core.auth;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.yandex.passport.internal.ui.router.RouterActivity;
import android.text.TextUtils;

import com.yandex.auth.ConfigData;
import com.yandex.passport.R;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import com.yandex.passport.internal.credentials.Credentials;
import com.yandex.passport.internal.network.exception.InvalidTokenException;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.util.UserAgent;
import com.yandex.passport.legacy.Logger;

import java.io.IOException;

import org.json.JSONException;

public class AuthenticatorBundles {

    /**
     * AccountManager treats a result holding KEY_ERROR_CODE as a failure and reports the code and
     * message to its caller.
     */
    public static Bundle createErrorBundle(int code, String message) {
        Bundle result = new Bundle();
        result.putInt(AccountManager.KEY_ERROR_CODE, code);
        result.putString(AccountManager.KEY_ERROR_MESSAGE, message);
        return result;
    }

    /**
     * Fills only KEY_BOOLEAN_RESULT, the key AccountManager reads for yes/no operations.
     */
    public static Bundle createBooleanResult(boolean value) {
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, value);
        return result;
    }

    /**
     * Returns an intent instead of a token, so AccountManager hands it to the caller to start the
     * router with the RELOGIN action for this account name.
     */
    public static Bundle createReloginBundle(Context context, Account account) {
        Intent intent = createRouterIntent(context);
        intent.setAction("com.yandex.auth.intent.RELOGIN");
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name);
        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    /** The intent RouterActivity.createIntent(context, null) makes (the router, empty extras). */
    private static Intent createRouterIntent(Context context) {
        return RouterActivity.Companion.createIntent(context, null);
    }

    /**
     * All three keys are set because AccountManager expects the token together with the account it
     * belongs to.
     */
    public static Bundle createAuthTokenBundle(Account account, String token) {
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_AUTHTOKEN, token);
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        return result;
    }

    /**
     * The response travels inside the intent so the activity it starts can later deliver its
     * result back through it.
     */
    public static Bundle createAddAccountBundle(Context context, AccountAuthenticatorResponse response) {
        Intent loginIntent = createRouterIntent(context);
        loginIntent.setAction("com.yandex.passport.ACTION_SYSTEM_ADD_ACCOUNT");
        loginIntent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, loginIntent);
        return result;
    }

    /**
     * Checks run in this order: token type, config, properties, account lookup, stored master
     * token, network, credentials, then the token request. A failure at one step skips all later
     * steps.
     */
    public static Bundle getAuthToken(final Context context,
                                      final ImmediateAccountProvider accountsProvider,
                                      final GetClientTokenUseCase authTokenProvider,
                                      final AccountAuthenticatorResponse response,
                                      final Account account,
                                      final String authTokenType,
                                      final Bundle options) {
        // A null or empty type fails as BAD_REQUEST before options is read.
        if (TextUtils.isEmpty(authTokenType)) {
            return createErrorBundle(AccountManager.ERROR_CODE_BAD_REQUEST, "empty authTokenType for " +
                    "account " + account);
        }
        // Without a "config" entry, the token type itself is written into options as clientId.
        // This changes the caller's bundle and requires options to be non-null.
        if (!options.containsKey("config")) {
            options.putString("clientId", authTokenType);
        }
        // Fails with code 103 when the options cannot be turned into config data.
        ConfigData configData = ConfigData.from(options);
        if (configData == null) {
            return createErrorBundle(103,
                    "can't deserialize config");
        }
        final PassportProperties passportProperties = configData.toProperties();
        // Code 200 covers config that yields no properties.
        if (passportProperties == null) {
            return createErrorBundle(200,
                    "empty clientId and clientSecret");
        }

        // The lookup is by name only. A system account with no matching stored account gets code
        // 104 with the incorrect-password text.
        MasterAccount masterAccount = accountsProvider.getAccounts().findByName(account.name);
        if (masterAccount == null) {
            Logger.info(account + " not found in system");
            return createErrorBundle(104,
                    context.getString(R.string.passport_login_incorrect_password));
        }

        // A missing master token sends the user to relogin rather than returning an error.
        if (masterAccount.getMasterToken().getValue() == null) {
            Logger.info(account + " not authorized, go to login activity");
            return createReloginBundle(context, account);
        }

        // Network is checked before credentials are resolved, so being offline reports a network
        // error even when the credentials would also be missing.
        if (!UserAgent.isNetworkAvailable(context)) {
            return createErrorBundle(AccountManager.ERROR_CODE_NETWORK_ERROR, context.getString(R.string.passport_error_network));
        }

        // Credentials are chosen by the environment of the account's uid.
        Credentials credentials = passportProperties.getCredentials(masterAccount.getUid().getEnvironment());
        if (credentials == null) {
            return createErrorBundle(103, "internal error");
        }

        // Catch order maps failures. An invalid token leads to relogin, IOException or
        // JSONException gives a network error, and anything else gives BAD_REQUEST with the
        // exception message.
        try {
            return createAuthTokenBundle(
                    account,
                    authTokenProvider.getToken(masterAccount, credentials, passportProperties, null).getValue()
            );
        } catch (InvalidTokenException e) {
            Logger.info(account + " not authorized, go to login activity");
            return createReloginBundle(context, account);
        } catch (IOException | JSONException e) {
            Logger.error("io exception while getting token", e);
            return createErrorBundle(AccountManager.ERROR_CODE_NETWORK_ERROR, context.getString(R.string.passport_error_network));
        } catch (Exception e) {
            return createErrorBundle(AccountManager.ERROR_CODE_BAD_REQUEST, "internal error: " + e.getMessage());
        }
    }
}
