/*
 * Returns a client token for an account and client credentials, trying storage before the network.
 * getToken checks the account database, then the legacy client token database, and only then calls
 * fetchTokenFromNetwork. Tokens found in the legacy store or fetched from the network are written
 * to the account database, so later calls for the same uid and client id are served locally. A
 * rejected network request also invalidates the account's master token.
 */
package com.yandex.passport.internal.core.tokens;

import android.net.Uri;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.credentials.Credentials;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.ClientTokenDatabase;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.network.exception.InvalidTokenException;
import com.yandex.passport.internal.network.response.PaymentAuthArguments;
import com.yandex.passport.internal.properties.PassportProperties;

public class TokenProvider {
    public final AccountDatabaseHelper accountDatabase;
    public final ClientTokenDatabase clientTokenDatabase;
    public final PassportEnvironmentClients networkClient;
    public final AccountsUpdater accountRetriever;
    public final AuthAnalyticsReporter2 analyticsHelper;

    public TokenProvider(AccountDatabaseHelper accountDatabase, ClientTokenDatabase clientTokenDatabase,
                         PassportEnvironmentClients networkClient, AccountsUpdater accountRetriever,
                         AuthAnalyticsReporter2 analyticsHelper) {
        this.accountDatabase = accountDatabase;
        this.clientTokenDatabase = clientTokenDatabase;
        this.networkClient = networkClient;
        this.accountRetriever = accountRetriever;
        this.analyticsHelper = analyticsHelper;
    }

    /**
     * Returns client token for pair of MasterAccount and Credentials.
     *
     * @return Client token.
     * @throws InvalidTokenException If the token request is rejected
     */
    public ClientToken getToken(
            MasterAccount masterAccount,
            Credentials clientCredentials,
            PassportProperties clientProperties,
            PaymentAuthArguments paymentAuthArguments) throws InvalidTokenException {
        // The lookup key is the account uid plus the plaintext client id, and a null result means
        // nothing is stored for that pair.
        ClientToken clientToken =
                accountDatabase.getClientToken(masterAccount.getUid(), clientCredentials.getDecryptedId());
        if (clientToken == null) {
            // Restore the client token from the legacy client token database
            clientToken = clientTokenDatabase.getTokenByAccountAndClientId(masterAccount.getLastName(),
                                                                      clientCredentials.getDecryptedId());
            // The token is written under the uid first, and the legacy row is deleted by token
            // value only afterwards, so if the write throws, the legacy copy stays in place. The
            // analytics event is reported once per migrated token.
            if (clientToken != null) {
                accountDatabase.putClientToken(masterAccount.getUid(), clientToken);
                clientTokenDatabase.dropTokenByValue(clientToken.getValue());
                analyticsHelper.reportEventR();
            }
        }
        if (clientToken != null) {
            return clientToken;
        }
        // This is reached only when neither store holds a token, and paymentAuthArguments may be
        // null here.
        return fetchTokenFromNetwork(
                masterAccount, clientCredentials, clientProperties, paymentAuthArguments);
    }

    public ClientToken fetchTokenFromNetwork(
            MasterAccount masterAccount,
            Credentials clientCredentials,
            PassportProperties clientProperties,
            PaymentAuthArguments paymentAuthArguments) throws InvalidTokenException {
        // The uid's environment picks both the URL set and the client used below, so the token URL
        // and the request always target the same environment.
        Uri tokenUrl = networkClient.getUrls(masterAccount.getUid().getEnvironment()).getTokenUrl();
        ClientToken clientToken;
        try {
            // Without payment arguments, the context id is sent as null. Only
            // InvalidTokenException is caught, so other failures propagate without touching the
            // master token.
            clientToken = networkClient.getClient(
                    masterAccount.getUid().getEnvironment()).requestClientToken(
                    masterAccount.getEnvironment(),
                    clientCredentials,
                    clientProperties.getApplicationPackageName(),
                    clientProperties.getApplicationVersion(),
                    tokenUrl,
                    paymentAuthArguments == null ? null : paymentAuthArguments.getPaymentAuthContextId());
        } catch (InvalidTokenException e) {
            // A rejected request invalidates the account's master token before the same exception
            // is rethrown, and no client token is stored in that case.
            accountRetriever.invalidateMasterToken(masterAccount);
            throw e;
        }
        accountDatabase.putClientToken(
                masterAccount.getUid(), clientToken);
        return clientToken;
    }
}
