/*
 * Picks an account to sign in automatically and proves the choice by fetching a client token for
 * it. run reports whether the last stored uid is among the candidates, then dispatches on the
 * mode. One path demands exactly one candidate; the other orders all candidates, by sortByPriority
 * or by badge count depending on a feature flag, and tries them in turn. An account qualifies only
 * if its per-uid preferences leave auto-login enabled and tryAutoLogin succeeds; every failing
 * path reports to autoLoginReporter and yields null.
 */
package unnamed

import android.annotation.SuppressLint
import app.log.LogLevel
import app.log.Logger2 as AppLogger
import com.yandex.passport.api.AccountSelectionMode as AutoLoginMode
import com.yandex.passport.api.AccountType
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain as ExperimentFlagResolver
import com.yandex.passport.internal.properties.PassportProperties as Properties
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.usecase.GetClientTokenUseCase as ClientTokenGettingInteractor
import usecase.UseCase
import com.yandex.passport.internal.AccountsSnapshot

internal class AutoLoginUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val clientTokenGettingInteractor: ClientTokenGettingInteractor,
    private val preferenceStorage: PreferenceStorage,
    private val properties: Properties,
    private val autoLoginReporter: AutoLoginReporter,
    private val accountsRetriever: ImmediateAccountProvider,
    private val allowedBadgesUseCase: GetAllowedBadgesUseCase,
    private val badgesForAccountUseCase: VisibleBadgesUseCase,
    private val flagRepository: ExperimentFlagResolver
) : UseCase<AutoLoginUseCase.Params, MasterAccount?>(coroutineDispatchers.io) {

    data class Params(
        val mode: AutoLoginMode,
        val masterAccounts: List<MasterAccount>
    )

    /**
     * runCatching turns any exception thrown by the helpers into a failed Result, while a
     * successful null means no account was chosen.
     */
    override suspend fun run(params: Params): Result<MasterAccount?> = runCatching {
        val lastUid = preferenceStorage.uid
        /**
         * The last-uid match is only reported and does not change which account is picked.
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
        // With the flag off, sortByPriority drops lite accounts. Signed-in accounts then go first,
        // and the stable sort keeps the category order inside each group.
        val masterAccounts = if (!flagRepository.resolve(FeatureFlags.badgedCarousel)) {
            // Because the partition runs after the sort, a signed-in category-2 account moves
            // ahead of a category-1 account that is not signed in.
            val (primary, nonPrimary) = sortByPriority(params.masterAccounts).partition { it.isLoggedIn }
            primary + nonPrimary
        } else {
            val allowedBadges: List<AppInfo> = allowedBadgesUseCase(Unit)
            val accounts = accountsRetriever.getAccounts()
            // associate keys by uid, so if two accounts share a uid the later one's badges win.
            val badges = params.masterAccounts
                .associate { it.uid to fetchBadges(allowedBadges, accounts, it) }

            // With the flag on, accounts with more badges go first and ties keep input order.
            // Lite accounts are not filtered out here.
            params.masterAccounts.sortedWith(AccountUidComparator(badges))
        }

        // The first account that is enabled and gets a token wins. An empty list goes straight to
        // the failure report, for example when the flag is off and every account is lite.
        for (account in masterAccounts) {
            if (!hasAutoLoginDisabled(account) && tryAutoLogin(account)) {
                return account
            }
        }
        autoLoginReporter.reportAutoLoginFailed(params.mode)
        return null
    }

    private suspend fun exactlyOneAccount(params: Params): MasterAccount? {
        // Zero or several candidates both count as a mismatch, and no login is tried.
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
        return preferenceStorage[masterAccount.uid].isAutoLoginDisabled
    }

    @SuppressLint("CheckResult")
    private suspend fun tryAutoLogin(account: MasterAccount): Boolean {
        try {
            // Missing client credentials for the account's environment give false without logging.
            // Only a thrown exception is logged, including a failed token Result that getOrThrow
            // turns into one.
            val accountProperty = properties.clientCredentialsFor(account.uid.environment)
            if (accountProperty != null) {
                clientTokenGettingInteractor.getClientToken(account, accountProperty, properties, null).getOrThrow()
                return true
            }
        } catch (e: Exception) {
            if (AppLogger.isEnabled()) {
                AppLogger.log(LogLevel.ERROR, null, "Error get auth token", e)
            }
        }
        return false
    }

    fun sortByPriority(masterAccounts: List<MasterAccount>): List<MasterAccount> {
        return masterAccounts
            .filter { it.accountType != AccountType.LITE }
            .sortedWith { o1, o2 ->
                fun MasterAccount.getImportanceCategory(): Int {
                    // The first matching branch decides. For example, a valid account that is also
                    // signed in falls into category 1.
                    return when {
                        primaryAliasType == 1 && !uid.environment.isTeam -> 0
                        // The branches overlap, so their order matters: a team account with
                        // primaryAliasType 1 that is also valid lands in category 1, not 3.
                        isAccountValid -> 1
                        isLoggedIn -> 2
                        primaryAliasType == 1 && uid.environment.isTeam -> 3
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
        accounts: AccountsSnapshot,
        masterAccount: MasterAccount
    ): List<AppInfo> {
        return if (allowedBadges.isEmpty()) {
            emptyList()
        } else {
            // The account is looked up by uid and name in the snapshot the caller took once.
            // Anything that is not a ModernAccount with user info JSON gets no badges.
            val account = accounts.findAccount(masterAccount.uid, masterAccount.account.name)
            val info = (account as? ModernAccount)?.userInfo?.json

            if (info == null) {
                emptyList()
            } else {
                badgesForAccountUseCase(VisibleBadgesUseCase.Params(info, allowedBadges))
            }
        }
    }

    class AccountUidComparator(
        private val badgesByUid: Map<PassportUid, List<AppInfo>>
    ) : Comparator<MasterAccount> {
        /**
         * The arguments are read swapped, so the second account's count is compared with the
         * first's. With A at 2 badges and B at 0, compare(A, B) is compareValues(0, 2), which is
         * negative, so A sorts ahead; uids missing from the map count as 0.
         */
        override fun compare(o2: MasterAccount, o1: MasterAccount): Int {
            return compareValues(badgesByUid[o1.uid]?.size ?: 0, badgesByUid[o2.uid]?.size ?: 0)
        }
    }
}
