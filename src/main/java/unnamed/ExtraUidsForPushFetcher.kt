package unnamed

import com.yandex.passport.internal.entities.PassportUid

/**
 * Reads the extra push-subscription uids that the host application stored
 * (GetUidsForPushSubscription): the uids of its package in [ExtraUidsForPushSubscriptionDao].
 */
internal class ExtraUidsForPushFetcher(
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val extraUidsForPushSubscriptionDao: ExtraUidsForPushSubscriptionDao
) {

    fun fetch(): List<PassportUid> =
        extraUidsForPushSubscriptionDao.getUids(applicationDetailsProvider.applicationPackageName)
}
