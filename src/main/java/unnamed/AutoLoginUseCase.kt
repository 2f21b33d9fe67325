package unnamed

import android.annotation.SuppressLint

class AutoLoginUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val clientTokenGettingInteractor: ClientTokenGettingInteractor,
    private val preferenceStorage: PreferenceStorage,
    private val properties: Properties,
    private val autoLoginReporter: AutoLoginReporter,
    private val accountsRetriever: AccountsRetrieverHolder,
    private val allowedBadgesUseCase: AllowedBadgesUseCase,
    private val badgesForAccountUseCase: VisibleBadgesUseCase,
    private val flagRepository: ExperimentFlagResolver
) : CoroutineUseCase<AutoLoginUseCase.Params, MasterAccount?>(coroutineDispatchers.io) {

    data class Params(
        val mode: AutoLoginMode,
        val masterAccounts: List<MasterAccount>
    )

    override suspend fun run(params: Params): Result<MasterAccount?> = runCatching {
        val lastUid = preferenceStorage.getLastUid()
        /**
         * A found last uid is only reported and does not change the order of attempts.
         */
        if (params.masterAccounts.any { it.uid == lastUid }) {
            autoLoginReporter.reportLastUidFound(params.mode)
        }

        when (params.mode) {
            AutoLoginMode.EXACTLY_ONE_ACCOUNT -> exactlyOneAccount(params)
            AutoLoginMode.ONE_OR_MORE_ACCOUNT -> oneOrMoreAccountMode(params)
        }
    }

    private suspend fun oneOrMoreAccountMode(params: Params): MasterAccount? {
        // With the flag off, sortByPriority drops sync-enabled accounts. Primary accounts then go
        // first, and the stable sort keeps the category order inside each group.
        val masterAccounts = if (!flagRepository.resolve(FeatureFlags.badgedCarousel)) {
            val (primary, nonPrimary) = sortByPriority(params.masterAccounts).partition { it.isPrimary }
            primary + nonPrimary
        } else {
            val allowedBadges: List<AppInfo> = allowedBadgesUseCase.run(Unit)
            val accounts = accountsRetriever.retrieveAccounts()
            val badges = params.masterAccounts
                .associate { it.uid to fetchBadges(allowedBadges, accounts, it) }

            // With the flag on, accounts with more badges go first and ties keep input order.
            // Sync-enabled accounts are not filtered out here.
            params.masterAccounts.sortedWith(AccountUidComparator(badges))
        }

        // The first account that is not disabled and whose token request succeeds wins. Failure is
        // reported only when none succeed.
        for (account in masterAccounts) {
            if (!hasAutoLoginDisabled(account) && tryAutoLogin(account)) {
                return account
            }
        }
        autoLoginReporter.reportAutoLoginFailed(params.mode)
        return null
    }

    private fun exactlyOneAccount(params: Params): MasterAccount? {
        // Zero or several accounts are reported as a mismatch and nothing is attempted.
        if (params.masterAccounts.size != 1) {
            autoLoginReporter.reportAccountsCountMismatch(params.mode)
            return null
        }

        val account = params.masterAccounts[0]
        if (!hasAutoLoginDisabled(account) && tryAutoLogin(account)) {
            return account
        } else {
            autoLoginReporter.reportAutoLoginFailed(params.mode)
            return null
        }
    }

    private fun hasAutoLoginDisabled(masterAccount: MasterAccount): Boolean {
        return preferenceStorage.getAccountPreferences(masterAccount.uid).isAutoLoginDisabled
    }

    @SuppressLint("CheckResult")
    private fun tryAutoLogin(account: MasterAccount): Boolean {
        try {
            val accountProperty = properties.getAccountProperty(account.uid.environment)
            // With no property for the account's environment, this returns false without any token
            // request.
            if (accountProperty != null) {
                // The result is discarded. Success only means the call did not throw.
                clientTokenGettingInteractor.getClientToken(account, accountProperty, properties, null)
                return true
            }
        } catch (e: Exception) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "Error get auth token", e)
            }
        }
        return false
    }

    fun sortByPriority(masterAccounts: List<MasterAccount>): List<MasterAccount> {
        return masterAccounts
            .filter { !it.isSyncEnabled }
            .sortedWith { o1, o2 ->
                fun MasterAccount.getImportanceCategory(): Int {
                    // The first matching branch decides. For example, a backed-up guest falls into
                    // category 1.
                    return when {
                        typeCode == 1 && !uid.environment.isTeam -> 0
                        isBackedUp -> 1
                        isGuest -> 2
                        typeCode == 1 && uid.environment.isTeam -> 3
                        else -> 4
                    }
                }
                val c1 = o1.getImportanceCategory()
                val c2 = o2.getImportanceCategory()
                compareValues(c1, c2)
            }
    }

    private suspend fun fetchBadges(
        allowedBadges: List<AppInfo>,
        accounts: AccountsRetriever,
        masterAccount: MasterAccount
    ): List<AppInfo> {
        // With no allowed badges, the account record lookup is skipped entirely.
        return if (allowedBadges.isEmpty()) {
            emptyList()
        } else {
            val account = accounts.findAccountRecord(masterAccount.account)
            val info = account?.rawUserInfo

            if (info == null) {
                emptyList()
            } else {
                badgesForAccountUseCase.run(VisibleBadgesUseCase.Params(info, allowedBadges))
            }
        }
    }

    class AccountUidComparator(
        private val badgesByUid: Map<Uid, List<AppInfo>>
    ) : Comparator<MasterAccount> {
        /**
         * Parameters are swapped, so the sort runs by descending badge count. A uid missing from
         * the map counts as 0.
         */
        override fun compare(o2: MasterAccount, o1: MasterAccount): Int {
            return compareValues(badgesByUid[o1.uid]?.size ?: 0, badgesByUid[o2.uid]?.size ?: 0)
        }
    }
}
