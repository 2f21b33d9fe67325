/*
 * Links two stored accounts through the server. The linker looks both uids up in one snapshot,
 * then requires each master token in turn. It decides which account is the provider and which is
 * the target, and sends both tokens to the client for the first account's environment. Rejected
 * tokens are marked invalid through the AccountsUpdater, and server failures become public API
 * exceptions.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.api.exception.AccountNotFoundException;
import com.yandex.passport.api.exception.MasterTokenMissingException;
import com.yandex.passport.api.exception.NetworkIOException;
import com.yandex.passport.api.exception.PassportMessageException;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.network.exception.InvalidTokenException;
import com.yandex.passport.internal.network.exception.MessageNetworkException;

import java.io.IOException;

import org.json.JSONException;

public class AccountLinker {
    public final ImmediateAccountProvider accountsProvider;
    public final AccountsUpdater linkageStorage;
    public final PassportEnvironmentClients apiClient;

    public AccountLinker(ImmediateAccountProvider accountsProvider,
                         AccountsUpdater linkageStorage,
                         PassportEnvironmentClients apiProvider) {
        this.accountsProvider = accountsProvider;
        this.linkageStorage = linkageStorage;
        this.apiClient = apiProvider;
    }

    /**
     * Either uid may be passed first. Roles are chosen from the first account's alias type, not
     * from argument order alone.
     */
    public void linkAccounts(PassportUid account1, PassportUid account2)
            throws AccountNotFoundException, MasterTokenMissingException, PassportMessageException, NetworkIOException {
        AccountsSnapshot accountsSnapshot = accountsProvider.getAccounts();
        MasterAccount firstAccount = accountsSnapshot.findByUid(account1);
        if (firstAccount == null) {
            throw new AccountNotFoundException(account1);
        }
        MasterAccount secondAccount = accountsSnapshot.findByUid(account2);
        if (secondAccount == null) {
            throw new AccountNotFoundException(account2);
        }

        // An account whose stored token fails validation keeps it as invalid (signed out) before
        // MasterTokenMissingException carries its uid out. When the first fails, the second is not
        // checked.
        try {
            firstAccount.getMasterToken().requireValue();
        } catch (InvalidTokenException e) {
            linkageStorage.invalidateMasterToken(firstAccount);
            throw new MasterTokenMissingException(firstAccount.getUid());
        }

        try {
            secondAccount.getMasterToken().requireValue();
        } catch (InvalidTokenException e) {
            linkageStorage.invalidateMasterToken(secondAccount);
            throw new MasterTokenMissingException(secondAccount.getUid());
        }

        MasterAccount provider;
        MasterAccount target;
        // Alias type 10 on the first account makes it the provider. Any other value makes the
        // second account the provider whatever its own type, so (first=10, second=10) and
        // (first=5, second=10) both have exactly one provider.
        if (firstAccount.getPrimaryAliasType() == 10) {
            provider = firstAccount;
            target = secondAccount;
        } else {
            provider = secondAccount;
            target = firstAccount;
        }

        try {
            // The client is picked by the first account's environment only, whichever role that
            // account holds.
            apiClient.getClient(firstAccount.getUid().getEnvironment()).linkAccounts(target.getMasterToken(), provider.getMasterToken());
        } catch (InvalidTokenException e) {
            // Here no account's token is invalidated and no uid is given.
            throw new MasterTokenMissingException();
        } catch (MessageNetworkException e) {
            // The server message names which token was rejected, so only that side's token is
            // invalidated. Any other message is passed on as PassportMessageException.
            if ("yandex_token.invalid".equals(e.getMessage())) {
                linkageStorage.invalidateMasterToken(target);
                throw new MasterTokenMissingException(target.getUid());
            } else if ("provider_token.invalid".equals(e.getMessage())) {
                linkageStorage.invalidateMasterToken(provider);
                throw new MasterTokenMissingException(provider.getUid());
            } else {
                throw new PassportMessageException(e.getMessage());
            }
        } catch (IOException | JSONException e) {
            // Transport and parse failures are wrapped as NetworkIOException, and no token is
            // touched.
            throw new NetworkIOException(e);
        }
    }
}
