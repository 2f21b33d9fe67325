package unnamed

import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.push.GreatAgainPushSubscriptionManager
import javax.inject.Provider
import kotlinx.coroutines.runBlocking

/**
 * Stores the uids the host application wants its push subscription to cover besides the accounts of
 * the device (SetUidsForPushSubscription; read back by [ExtraUidsForPushFetcher]): uids of device
 * accounts are left out, the application's earlier set is replaced. When the set changed, the push
 * subscriptions are refreshed (the manager is taken only then). Answers whether the set changed.
 */
internal class SetUidsForPushSubscriptionPerformer(
    private val accountsRetriever: ImmediateAccountProvider,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val extraUidsForPushSubscriptionDao: ExtraUidsForPushSubscriptionDao,
    private val pushSubscriptionManager: Provider<GreatAgainPushSubscriptionManager>,
) {

    fun performMethod(uids: List<PassportUid>): Result<Boolean> = runCatching {
        val packageName = applicationDetailsProvider.applicationPackageName
        val deviceUids = accountsRetriever.getAccounts().masterAccounts.map { it.uid }.toSet()
        val extraUids = uids.filter { it !in deviceUids }.distinct()
        val stored = extraUidsForPushSubscriptionDao.getUids(packageName)
        if (stored.toSet() == extraUids.toSet()) return@runCatching false
        extraUidsForPushSubscriptionDao.setUids(packageName, extraUids)
        runBlocking { pushSubscriptionManager.get().refreshSubscriptions() }
        true
    }
}
