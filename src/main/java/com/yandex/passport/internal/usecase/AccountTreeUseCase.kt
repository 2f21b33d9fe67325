/*
 * Builds the ordered list of account items from a flat list of accounts and a map from a parent's
 * account name to its child entries. run hands both inputs to groupAccounts, which sorts each
 * CommonAccount into signed-in or signed-out lists and family or other lists. It holds stored
 * child accounts back in maps keyed by parent name and uid. attachChildren then walks each list
 * and inserts each parent's children after it, using the held-back stored account where one exists
 * and the bare child entry otherwise. The four expanded lists are joined in a fixed order.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.login.model.AccountItem
import usecase.AccountsLoader

/**
 * Work runs on the default dispatcher from coroutineDispatchers, which is handed to the
 * AccountsLoader superclass.
 */
internal class AccountTreeUseCase(
    coroutineDispatchers: CoroutineScopes,
) : AccountsLoader<AccountTreeUseCase.Params, List<AccountItem>>(
    coroutineDispatchers.default
) {
    override suspend fun run(params: Params): List<AccountItem> {
        return groupAccounts(params.accounts, params.children)
    }

    /**
     * children keys are matched against account.name in attachChildren, so a key that equals no
     * account's name adds nothing to the output, not even its stored child accounts.
     */
    data class Params(
        val accounts: List<AccountItem>,
        val children: Map<String, List<AccountItem.ChildAccount>>,
    )

    /**
     * Output order is signed-in family, signed-in other, signed-out family, signed-out other. Each
     * account is followed by its children. Example: children = {"k": [uid 5, uid 6]}, a signed-in
     * family account named "k", and a signed-in official account with uid 5 give: the "k"
     * account, then the uid-5 CommonAccount, then ChildAccount uid 6.
     */
    private fun groupAccounts(
        accounts: List<AccountItem>,
        children: Map<String, List<AccountItem.ChildAccount>>,
    ): List<AccountItem> {
        /**
         * There are four buckets: signed-in and signed-out, each split by isFamilyAccount into the
         * official list (family) or the lite list (all others).
         */
        val availableOfficialAccounts = mutableListOf<AccountItem.CommonAccount>()
        val availableLiteAccounts = mutableListOf<AccountItem.CommonAccount>()
        val logoutOfficialAccounts = mutableListOf<AccountItem.CommonAccount>()
        val logoutLiteAccounts = mutableListOf<AccountItem.CommonAccount>()
        /**
         * Stored child accounts held back from the top level, keyed by (children-map key, child
         * uid); signed-in ones go here, signed-out ones go in logoutPlusChildren.
         */
        val plusChildren = HashMap<Pair<String, Long>, AccountItem.CommonAccount>()
        val logoutPlusChildren = HashMap<Pair<String, Long>, AccountItem.CommonAccount>()
        val allChildren = children.toMutableMap()

        /**
         * Items that are not CommonAccount are skipped, so a ChildAccount passed in accounts
         * reaches the output only through children.
         */
        for (account in accounts) {
            if (account is AccountItem.CommonAccount) {
                val masterAccount = account.masterAccount
                // add account to availableAccounts or logoutAccounts
                if (masterAccount.isAuthenticated) {
                    // All logged in accounts, including children
                    if (masterAccount.isChild) {
                        // A child account is kept out of the top-level lists
                        // and is shown only under its parent.
                        collectChildAccounts(
                            children = children,
                            masterAccount = masterAccount,
                            plusChildren = plusChildren,
                            officialAccounts = availableOfficialAccounts,
                            liteAccounts = availableLiteAccounts,
                        )
                    } else {
                        addAccount(
                            masterAccount,
                            availableOfficialAccounts,
                            availableLiteAccounts
                        )
                    }
                } else {
                    // All logged out accounts, including children
                    if (masterAccount.isChild) {
                        collectChildAccounts(
                            children = children,
                            masterAccount = masterAccount,
                            plusChildren = logoutPlusChildren,
                            officialAccounts = logoutOfficialAccounts,
                            liteAccounts = logoutLiteAccounts,
                        )
                    } else {
                        addAccount(
                            masterAccount,
                            officialAccounts = logoutOfficialAccounts,
                            liteAccounts = logoutLiteAccounts
                        )
                    }
                }
            }
        }

        /**
         * Every list gets both maps, so a signed-out parent can show a signed-in stored child, and
         * a signed-in parent can show a signed-out one.
         */
        val officialAccounts = availableOfficialAccounts.attachChildren(
            plusChildren,
            logoutPlusChildren,
            allChildren
        )
        val liteAccounts = availableLiteAccounts.attachChildren(plusChildren, logoutPlusChildren, allChildren)
        val logoutOfficialAccountsWithChildren =
            logoutOfficialAccounts.attachChildren(plusChildren, logoutPlusChildren, allChildren)
        val logoutLiteAccountsWithChildren =
            logoutLiteAccounts.attachChildren(plusChildren, logoutPlusChildren, allChildren)

        /**
         * Example: one signed-out lite account A and one signed-in family account B give B,
         * followed by its children, and then A.
         */
        return officialAccounts + liteAccounts +
            logoutOfficialAccountsWithChildren +
            logoutLiteAccountsWithChildren
    }

    /**
     * Appends each account, then its entries from allChildren, keyed by the account's name. A
     * child that matches a stored account is added as that CommonAccount, in list order. Signed-in
     * matches win over signed-out ones. Unmatched children with plus come next, then the remaining
     * unmatched children.
     */
    private fun List<AccountItem.CommonAccount>.attachChildren(
        plusChildren: HashMap<Pair<String, Long>, AccountItem.CommonAccount>,
        logoutPlusChildren: java.util.HashMap<Pair<String, Long>, AccountItem.CommonAccount>,
        allChildren: Map<String, List<AccountItem.ChildAccount>>,
    ): List<AccountItem> {
        val groupedAccounts = mutableListOf<AccountItem>()
        for (account in this) {
            groupedAccounts.add(account)
            val masterAccount = account.masterAccount
            // These lists are rebuilt for each parent, so unmatched children of one account never
            // carry over to the next.
            var childPlusAccounts: MutableList<AccountItem.ChildAccount> = mutableListOf()
            var childAccounts: MutableList<AccountItem.ChildAccount> = mutableListOf()
            // A parent with no key in allChildren gets nothing after it. Example: children {"k":
            // [uid 7 without plus, uid 8 with plus]} with no stored account for either gives k,
            // then ChildAccount 8, then ChildAccount 7.
            allChildren[masterAccount.account.name]?.forEach { child ->
                val plusAccount = plusChildren[masterAccount.account.name to child.uid.value]
                // Stored accounts are added at once, in list order, ahead of all unmatched
                // children of the same parent.
                if (plusAccount != null) {
                    groupedAccounts.add(plusAccount)
                } else {
                    val logoutPlusAccount =
                        logoutPlusChildren[masterAccount.account.name to child.uid.value]
                    if (logoutPlusAccount != null) {
                        groupedAccounts.add(logoutPlusAccount)
                    } else {
                        if (child.hasPlus) {
                            childPlusAccounts.add(child)
                        } else {
                            childAccounts.add(child)
                        }
                    }
                }
            }

            groupedAccounts.addAll(childPlusAccounts)
            groupedAccounts.addAll(childAccounts)
        }
        return groupedAccounts
    }

    /**
     * Stores the child under every children key whose list holds its uid, so one account listed
     * under two parents appears under both; the loop does not stop at the first match.
     */
    private fun collectChildAccounts(
        children: Map<String, List<AccountItem.ChildAccount>>,
        masterAccount: MasterAccount,
        plusChildren: HashMap<Pair<String, Long>, AccountItem.CommonAccount>,
        officialAccounts: MutableList<AccountItem.CommonAccount>,
        liteAccounts: MutableList<AccountItem.CommonAccount>,
    ) {
        var foundAsChild = false
        for ((phoneNumber, otherChildren) in children.toList()) {
            for (otherChild in otherChildren) {
                // Matching is by uid value only; the child entry's other fields are not compared.
                if (otherChild.uid.value == masterAccount.uid.value) {
                    plusChildren[phoneNumber to masterAccount.uid.value] =
                        AccountItem.CommonAccount(masterAccount)
                    foundAsChild = true
                }
            }
        }

        // A child account that no children list names falls back to the top-level buckets, like a
        // non-child account.
        if (!foundAsChild) {
            addAccount(masterAccount, officialAccounts, liteAccounts)
        }
    }

    private fun addAccount(
        masterAccount: MasterAccount,
        officialAccounts: MutableList<AccountItem.CommonAccount>,
        liteAccounts: MutableList<AccountItem.CommonAccount>,
    ) {
        // The bucket depends only on isFamilyAccount: family accounts go to the official list and
        // all others go to the lite list.
        if (masterAccount.isFamilyAccount) {
            officialAccounts.add(AccountItem.CommonAccount(masterAccount))
        } else {
            liteAccounts.add(AccountItem.CommonAccount(masterAccount))
        }
    }
}
