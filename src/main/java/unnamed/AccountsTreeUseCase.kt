/*
 * Builds the display order of accounts: each top-level account is followed by the children listed
 * for it, and input entries that are not CommonAccount are dropped. A verified account that
 * appears in some parent's children list is taken out of the top level. It is stored under the key
 * (parent key, uid) so that it later replaces the matching ChildAccount under that parent. The
 * badgedCarousel flag chooses between a flat layout sorted by badge count and a legacy layout
 * grouped by primary, verified and expired state.
 */
package unnamed

import java.util.HashMap

class AccountsTreeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val flagsRepository: ExperimentFlagResolver,
) : UseCase2<AccountsTreeUseCase.Params, List<Account3>>(
    coroutineDispatchers.io
) {
    /**
     * The flag is resolved on every call, so changing it affects the next ordering without
     * rebuilding the use case.
     */
    override suspend fun execute(params: Params) = if (flagsRepository.resolve(FeatureFlags2.instance.badgedCarousel)) {
        orderAccountsFlat(params.accounts, params.children)
    } else {
        orderAccountsLegacy(params.accounts, params.children)
    }

    /**
     * The keys of children are compared with each parent's masterAccount.refreshToken when its
     * children are looked up.
     */
    data class Params(
        val accounts: List<Account3>,
        val children: Map<String, List<ChildAccount>>,
    )

    fun orderAccountsLegacy(
        accounts: List<Account3>,
        children: Map<String, List<ChildAccount>>,
    ): List<Account3> {
        /**
         * Primary accounts fill the first two lists and non-primary accounts the last two. Within
         * each pair, partitionAccount puts expired accounts in the first list and all others in
         * the second. The four lists are emitted in the order they are declared here.
         */
        val verifiedAccounts = mutableListOf<CommonAccount>()
        val unVerifiedAccounts = mutableListOf<CommonAccount>()
        val translationWiseAccounts = mutableListOf<CommonAccount>()
        val translationWiseUnverifiedAccounts = mutableListOf<CommonAccount>()
        /**
         * Verified primary accounts found as children are stored in accountsWithPlus, and verified
         * non-primary ones in accountsWithoutPlus. Both maps are consulted for every parent,
         * whatever its bucket.
         */
        val accountsWithPlus = HashMap<Pair<String, Long>, CommonAccount>()
        val accountsWithoutPlus = HashMap<Pair<String, Long>, CommonAccount>()
        val childrenCopy = children.toMap()

        accounts.forEach { account ->
            if (account !is CommonAccount) return@forEach
            val masterAccount = account.masterAccount
            when {
                masterAccount.isPrimary && masterAccount.isVerified -> addChildOrFallback(
                    children,
                    account,
                    accountsWithPlus,
                    verifiedAccounts,
                    unVerifiedAccounts
                )

                masterAccount.isPrimary && !masterAccount.isVerified -> partitionAccount(
                    account,
                    verifiedAccounts,
                    unVerifiedAccounts
                )

                !masterAccount.isPrimary && masterAccount.isVerified -> addChildOrFallback(
                    children,
                    account,
                    accountsWithoutPlus,
                    translationWiseAccounts,
                    translationWiseUnverifiedAccounts
                )

                else -> partitionAccount(
                    account,
                    translationWiseAccounts,
                    translationWiseUnverifiedAccounts
                )
            }
        }

        /**
         * Children are inserted into each bucket separately and the four results are then
         * concatenated. A stored child account appears only under a listed parent whose
         * refreshToken equals its stored key.
         */
        return insertChildrenWithPlus(verifiedAccounts, accountsWithPlus, accountsWithoutPlus, childrenCopy) +
                insertChildrenWithPlus(unVerifiedAccounts, accountsWithPlus, accountsWithoutPlus, childrenCopy) +
                insertChildrenWithPlus(translationWiseAccounts, accountsWithPlus, accountsWithoutPlus, childrenCopy) +
                insertChildrenWithPlus(translationWiseUnverifiedAccounts, accountsWithPlus, accountsWithoutPlus, childrenCopy)
    }

    /**
     * Passing parentAccounts as both fallback lists removes the expired split, so every unmatched
     * verified account and every unverified account becomes a parent.
     */
    fun orderAccountsFlat(
        accounts: List<Account3>,
        children: Map<String, List<ChildAccount>>,
    ): List<Account3> {
        val parentAccounts = mutableListOf<CommonAccount>()
        val badgedAccountCollector = HashMap<Pair<String, Long>, CommonAccount>()
        val childrenCollector = children.toMap()

        accounts.forEach { account ->
            if (account !is CommonAccount) return@forEach
            if (account.masterAccount.isVerified) {
                addChildOrFallback(children, account, badgedAccountCollector, parentAccounts, parentAccounts)
            } else {
                partitionAccount(account, parentAccounts, parentAccounts)
            }
        }

        // The sort is stable. Parents with badge counts 3, 1, 3 come out as the first 3, the
        // second 3, then 1.
        val sortedParents = parentAccounts.sortedWith(AccountSizeComparator()).toList()
        return appendChildren(sortedParents, badgedAccountCollector, childrenCollector)
    }

    /**
     * For each listed child, the CommonAccount stored under (parent refreshToken, child uid) is
     * used when one exists; otherwise the ChildAccount itself is kept. Children are then sorted by
     * ChildCountComparator, which counts a plain ChildAccount as zero badges, so badged children
     * move ahead and ties keep their listed order.
     */
    fun appendChildren(
        parentList: List<CommonAccount>,
        childAccounts: HashMap<Pair<String, Long>, CommonAccount>,
        children: Map<String, List<ChildAccount>>,
    ): List<Account3> {
        val finalList: MutableList<Account3> = mutableListOf()

        parentList.forEach { parent ->
            val masterAccount = parent.masterAccount
            finalList.add(parent)
            val relatedChildList = mutableListOf<Account3>()
            children[masterAccount.refreshToken]?.forEach { childAccount ->
                val badgedAccount = childAccounts[Pair(masterAccount.refreshToken, childAccount.uid.value)]
                if (badgedAccount != null) {
                    relatedChildList.add(badgedAccount)
                } else {
                    relatedChildList.add(childAccount)
                }
            }
            val sortedChildList = relatedChildList.sortedWith(ChildCountComparator())
            finalList.addAll(sortedChildList)
        }
        return finalList
    }

    /**
     * A child found in either map is emitted immediately, in listed order. Unmatched ChildAccounts
     * are held back and appended afterward, those with hasPlus first. For example, children [A
     * plain, B stored, C hasPlus] give parent, B, C, A.
     */
    fun insertChildrenWithPlus(
        parentList: List<CommonAccount>,
        accountsWithPlus: HashMap<Pair<String, Long>, CommonAccount>,
        accountsWithoutPlus: HashMap<Pair<String, Long>, CommonAccount>,
        children: Map<String, List<ChildAccount>>,
    ): List<Account3> {
        val finalList: MutableList<Account3> = mutableListOf()

        parentList.forEach { parent ->
            val masterAccount = parent.masterAccount
            finalList.add(parent)
            val accountsWithPlusInnerList = mutableListOf<ChildAccount>()
            val accountsWithoutPlusInnerList = mutableListOf<ChildAccount>()
            children[masterAccount.refreshToken]?.forEach { childAccount ->
                val plusAccount = accountsWithPlus[Pair(masterAccount.refreshToken, childAccount.uid.value)]
                if (plusAccount != null) {
                    finalList.add(plusAccount)
                    return@forEach
                }
                val nonPlusAccount = accountsWithoutPlus[Pair(masterAccount.refreshToken, childAccount.uid.value)]
                if (nonPlusAccount != null) {
                    finalList.add(nonPlusAccount)
                } else if (childAccount.hasPlus) {
                    accountsWithPlusInnerList.add(childAccount)
                } else {
                    accountsWithoutPlusInnerList.add(childAccount)
                }
            }
            finalList.addAll(accountsWithPlusInnerList)
            finalList.addAll(accountsWithoutPlusInnerList)
        }

        return finalList
    }

    // An account that is listed as a child of some parent is stored under that parent's key;
    // otherwise it goes into one of the fallback lists.
    fun addChildOrFallback(
        children: Map<String, List<ChildAccount>>,
        account: CommonAccount,
        plusChildren: HashMap<Pair<String, Long>, CommonAccount>,
        fallback1: MutableList<CommonAccount>,
        fallback2: MutableList<CommonAccount>
    ) {
        var isProcessed = false
        // Every parent's list is scanned. An account listed under two parents is therefore stored
        // under both keys, each time as a new CommonAccount built from the same master account and
        // badges.
        children.toList().forEach { (key, innerAccounts) ->
            innerAccounts.forEach {
                if (it.uid.value == account.masterAccount.uid.value) {
                    plusChildren[key to account.masterAccount.uid.value] =
                        CommonAccount(account.masterAccount, account.badges)
                    isProcessed = true
                }
            }
        }
        // Only an account that matched no child anywhere reaches the fallback lists.
        if (!isProcessed) {
            partitionAccount(account, fallback1, fallback2)
        }
    }

    fun partitionAccount(
        account: CommonAccount,
        unexpired: MutableList<CommonAccount>,
        expired: MutableList<CommonAccount>
    ) {
        // Expired accounts go to the first list argument and all others to the second. In the
        // legacy layout, this puts expired accounts ahead of unexpired ones within each pair.
        if (account.masterAccount.isExpired) {
            unexpired.add(CommonAccount(account.masterAccount, account.badges))
        } else {
            expired.add(CommonAccount(account.masterAccount, account.badges))
        }
    }
}
