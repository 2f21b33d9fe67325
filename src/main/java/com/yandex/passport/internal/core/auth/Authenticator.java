/*
 * Answers the platform account manager for this application's accounts by handing most callbacks
 * to AuthenticatorBundles, with context or the stored-account and token collaborators passed
 * along. Removal is the one callback that does its own work: it runs the cleanup before answering.
 * The six collaborators come from the constructor, stay final and are shared by every callback.
 * The cleanup goes through the account provider, the revoker, the database helper and the updater
 * in that order. The answer to a removal request is always "allowed" once those steps return,
 * including when no stored account matches.
 */
package com.yandex.passport.internal.core.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.core.tokens.TokenRevoker;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import com.yandex.passport.legacy.Logger;

/**
 * The account authenticator of this application's account type (AuthenticatorService binds it for the
 * platform's AccountManager): adding an account opens the sign-in screen, a token request is answered
 * from the account's stored tokens (AuthenticatorBundles.getAuthToken), and removing an account revokes
 * its master token, drops its client tokens and removes it from the stored accounts (announced as a removal).
 */
public class Authenticator extends AbstractAccountAuthenticator {

    /**
     * Context the sign-in, relogin and token bundles are built with.
     */
    private final Context context;
    private final ImmediateAccountProvider accountsProvider;
    private final TokenRevoker tokenRevoker;
    private final AccountDatabaseHelper databaseHelper;
    private final GetClientTokenUseCase tokenProvider;
    private final AccountsUpdater accountsUpdater;

    /**
     * The collaborators are stored as given; super(context) is what AbstractAccountAuthenticator
     * needs to build its binder.
     */
    public Authenticator(Context context,
                         ImmediateAccountProvider accountsProvider,
                         TokenRevoker tokenRevoker,
                         AccountDatabaseHelper databaseHelper,
                         GetClientTokenUseCase tokenProvider,
                         AccountsUpdater accountsUpdater) {
        super(context);
        this.context = context;
        this.accountsProvider = accountsProvider;
        this.tokenRevoker = tokenRevoker;
        this.databaseHelper = databaseHelper;
        this.tokenProvider = tokenProvider;
        this.accountsUpdater = accountsUpdater;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // Property editing is refused with the account manager's unsupported-operation code rather
        // than a bundle.
        return AuthenticatorBundles.createErrorBundle(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                "editProperties not supported");
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // Only the context and the response reach the helper; the requested account type, token
        // type, features and options are not used.
        return AuthenticatorBundles.createAddAccountBundle(context, response);
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        // Confirming credentials gives the same relogin bundle as updateCredentials.
        return AuthenticatorBundles.createReloginBundle(context, account);
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        // A null options bundle is replaced with an empty one, so the helper always receives a
        // non-null bundle.
        return AuthenticatorBundles.getAuthToken(context, accountsProvider, tokenProvider, response, account,
                authTokenType, options != null ? options : new Bundle());
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // No token type has a label.
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return AuthenticatorBundles.createReloginBundle(context, account);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        // Every feature query is answered false, whatever features or account are asked about.
        return AuthenticatorBundles.createBooleanResult(false);
    }

    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account) {
        // The lookup uses the system account's name. A system account with no stored counterpart
        // skips all cleanup and is still allowed to go.
        MasterAccount masterAccount = accountsProvider.getAccounts().findByName(account.name);
        if (masterAccount != null) {
            Logger.info("removing " + account + ": revoking its tokens");
            tokenRevoker.revokeToken(masterAccount);
            // Client tokens are deleted by uid from the tokens table after revocation and before
            // the account row is removed.
            databaseHelper.removeByUid(masterAccount.getUid());
            // ignoreLock is true, so the removal goes ahead even for an account locked on this
            // device. A failure only reaches the log, and completion needs no action.
            accountsUpdater.removeAccount(masterAccount, new AccountsUpdater.UpdateListener() {
                @Override
                public void onError(Exception e) {
                    Logger.error("removing " + account + " from the stored accounts failed", e);
                }

                @Override
                public void onComplete() {
                }
            }, true);
        }
        // Removal is allowed in every case that reaches this line.
        return AuthenticatorBundles.createBooleanResult(true);
    }
}
