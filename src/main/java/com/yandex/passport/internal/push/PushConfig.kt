package com.yandex.passport.internal.push

import com.yandex.passport.common.Clock
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain

/**
 * When an account may be subscribed to pushes again (the time dispatcher of [PushSubscriber2]): a postponed
 * account waits the max_push_subscription_interval flag (milliseconds) from the moment it was postponed;
 * an account never postponed in this process may be subscribed at once.
 */
internal class PushConfig(
    private val clock: Clock,
    private val flagRepository: FlagResolverChain,
) {
    private val postponedUntil = HashMap<PassportUid, Long>()

    @Synchronized
    fun isSubscriptionAllowed(masterAccount: MasterAccount): Boolean {
        val until = postponedUntil[masterAccount.uid] ?: return true
        return clock.currentTimeMillis() >= until
    }

    @Synchronized
    fun postponeSubscription(masterAccount: MasterAccount) {
        val interval = flagRepository.resolve(FeatureFlags.maxPushSubscriptionInterval).toLong()
        postponedUntil[masterAccount.uid] = clock.currentTimeMillis() + interval
    }
}
