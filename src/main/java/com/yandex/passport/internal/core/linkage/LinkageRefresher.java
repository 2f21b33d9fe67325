/*
 * Refreshes the stored linkage of one ModernAccount. refreshLinkage leaves early when the linkage
 * is already invalid, when there are no candidate pairs, or when the first pair targets a
 * different account. Otherwise it asks the server about each pair through fetchLinkage, folds the
 * answers into the account's Linkage, and saves the result through LinkageUpdater.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.internal.AccountPair;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.Linkage;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.legacy.Logger;

import java.util.List;

public class LinkageRefresher {
    public final PassportEnvironmentClients apiClient;
    public final LinkageUpdater linkageStorage;

    public LinkageRefresher(PassportEnvironmentClients apiClient,
                            LinkageUpdater linkageStorage) {
        this.apiClient = apiClient;
        this.linkageStorage = linkageStorage;
    }

    /**
     * Storage is written only when every early return is passed. It is then written even if an
     * invalid answer stopped the loop.
     */
    public void refreshLinkage(AccountsSnapshot accounts, ModernAccount target) {
        Logger.info("refreshLinkage: " + target);
        if (target.getLinkage().isInvalid()) {
            // just return if linkage is already known as invalid
            return;
        }

        List<AccountPair> possibleLinkagePairs = accounts.getPossibleLinkagePairs(target);
        if (possibleLinkagePairs.size() == 0) {
            return;
        }

        // When the first pair does not have this account as its target, nothing is fetched or
        // stored.
        if (!possibleLinkagePairs.get(0).targetAccount.equals(target)) {
            return;
        }

        Logger.info("refreshLinkage: target=" + target + ", possibleLinkagePairs=" + possibleLinkagePairs);

        // The loop changes the object getLinkage returned, and that object is what gets stored at
        // the end.
        Linkage finalLinkage = target.getLinkage();
        for (AccountPair possiblePair : possibleLinkagePairs) {
            Linkage receivedLinkage = fetchLinkage(target, possiblePair.linkedAccount);
            Logger.info("refreshLinkage: linkage=" + receivedLinkage);
            // An invalid answer marks the whole linkage invalid, and the remaining pairs are not
            // fetched.
            if (receivedLinkage.isInvalid()) {
                finalLinkage.invalidate();
                break;
            }

            // With several updated answers, each overwrites the value, so the last one seen is
            // kept. Every updated answer adds its uid. A removed answer drops its uid, and any
            // other answer leaves the linkage unchanged.
            if (receivedLinkage.isUpdated()) {
                finalLinkage.setValue(receivedLinkage.value);
                finalLinkage.addUid(possiblePair.linkedAccount.getUid());
            } else if (receivedLinkage.isRemoved()) {
                finalLinkage.removeUid(possiblePair.linkedAccount.getUid());
            }
        }

        linkageStorage.updateLinkage(target, finalLinkage);
    }

    /**
     * The client is chosen by the first account's uid environment. The call passes both accounts'
     * environments, and refreshLinkage supplies the pair's linked account as the second account.
     */
    public Linkage fetchLinkage(MasterAccount account,
                                MasterAccount target) {
        return apiClient.getClient(account.getUid().getEnvironment())
                .checkLinkage(account.getEnvironment(), target.getEnvironment());
    }
}
