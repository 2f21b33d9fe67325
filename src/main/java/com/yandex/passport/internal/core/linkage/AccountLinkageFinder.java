/*
 * Looks up which stored account is currently linked to a given uid. The finder takes a snapshot of
 * accounts, checks that the uid exists and is a ModernAccount, then walks the snapshot's candidate
 * pairs. It returns the linked account of the first pair whose linkage is still actual at the
 * clock's current time, or null when none qualifies.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.api.exception.AccountNotFoundException;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.AccountPair;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.entities.PassportUid;

import java.util.List;

import lombok.SneakyThrows;

public class AccountLinkageFinder {
    public final ImmediateAccountProvider accountsProvider;
    public final Clock clock;

    public AccountLinkageFinder(ImmediateAccountProvider accountsProvider,
                                Clock clock) {
        this.accountsProvider = accountsProvider;
        this.clock = clock;
    }

    /**
     * SneakyThrows lets AccountNotFoundException leave without a throws clause. A missing uid
     * therefore throws, while a non-modern account, an empty pair list, or no actual linkage each
     * return null.
     */
    @SneakyThrows
    public ModernAccount findLinkedAccount(PassportUid account) {
        AccountsSnapshot accounts = accountsProvider.getAccounts();
        MasterAccount masterAccount = accounts.findByUid(account);
        if (masterAccount == null) {
            throw new AccountNotFoundException(account);
        }
        if (!(masterAccount instanceof ModernAccount)) {
            return null;
        }

        List<AccountPair> possibleLinkagePairs = accounts.getPossibleLinkagePairs((ModernAccount) masterAccount);

        if (possibleLinkagePairs.size() == 0) {
            return null;
        }

        // Pairs are tried in list order, and the first one whose master-account linkage is actual
        // for the target's uid at the current second wins.
        for (AccountPair pair : possibleLinkagePairs) {
            if (pair.masterAccount.getLinkage().isActual(pair.targetAccount.getUid(), clock.currentUnixSeconds())) {
                return pair.linkedAccount;
            }
        }

        return null;
    }
}
