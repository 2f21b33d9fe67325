/*
 * Selects the push subscription manager and the resubscription interval according to
 * makePushGreatAndSafeAgain. Because the feature is on by default, isEnabled is resolved through
 * the full resolver chain. Both managers are injected as Providers, so only the one chosen is
 * obtained.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.push.GcmSubscriptionManager
import com.yandex.passport.internal.push.GreatAgainPushSubscriptionManager
import com.yandex.passport.internal.push.PushSubscriptionManager
import javax.inject.Provider
import time.Clock

class PushResubscribeFeature(
    private val flagRepository: FlagResolverChain,
    private val legacyManager: Provider<GcmSubscriptionManager>,
    private val newManager: Provider<GreatAgainPushSubscriptionManager>
) : Feature(flagRepository) {

    override val flag: BooleanFlag = FeatureFlags.makePushGreatAndSafeAgain
    override val isDefaultEnabled: Boolean = true
    val description: String = "Push subscription invalidation each time passport initializes"

    /**
     * This re-reads isEnabled on each call, so a flag change affects later calls.
     */
    private fun resolveManager(): PushSubscriptionManager {
        return if (isEnabled) newManager.get() else legacyManager.get()
    }

    /**
     * When enabled, the maxPushSubscriptionInterval flag value is passed to Clock.duration as
     * milliseconds; otherwise the 24-hour DEFAULT_INTERVAL is returned.
     */
    fun getInvalidationInterval(): Long {
        return if (isEnabled) {
            Clock.duration(millis = flagRepository.resolve(FeatureFlags.maxPushSubscriptionInterval))
        } else {
            DEFAULT_INTERVAL
        }
    }

    /**
     * This exposes the private resolveManager to code outside the class.
     */
    object ManagerProvider {
        fun provideManager(feature: PushResubscribeFeature): PushSubscriptionManager {
            return feature.resolveManager()
        }
    }
}
