/*
 * Picks how background work runs. The feature flag wins and selects coroutines; only with the flag
 * off does holding the wake-lock permission select the job intent service, and without it
 * coroutines are used.
 */
package unnamed

import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain as FlagRepository

internal enum class BackgroundWorkMode {
    JOB_INTENT_SERVICE,
    COROUTINE;

    companion object {
        fun chooseMode(
            flagsRepository: FlagRepository,
            permissionManager: ContextStorage
        ): BackgroundWorkMode {
            return if (flagsRepository.resolve(FeatureFlags.modernPushSubscriber)) {
                COROUTINE
            } else if (permissionManager.hasPermission(Permission.WAKE_LOCK)) {
                JOB_INTENT_SERVICE
            } else {
                COROUTINE
            }
        }
    }
}
