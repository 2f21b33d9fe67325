/*
 * Keeps only the auth methods that the DomikTrack offers and that pass feature flags and
 * magic-link support, in the track's order. The filtered list and count are fixed at construction,
 * while isAvailable and isMagicLinkAvailable resolve flags again on each call.
 */
package com.yandex.passport.internal.ui.domik

import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.api.AccountType

internal class AvailableAuthMethods(
    private val currentTrack: DomikTrack,
    private val flagRepository: FlagResolverChain
) {
    /**
     * A null method list on the track gives an empty list, so count is 0 and isEmpty is true.
     */
    private val methods: List<AuthMethod> = currentTrack.authMethods?.filter { m -> isAvailable(m) }
        ?: emptyList()
    val count: Int = methods.size

    operator fun contains(element: AuthMethod): Boolean = methods.contains(element)

    fun isAvailable(authMethod: AuthMethod) = when (authMethod) {
        // With the flag off, a track offering only SMS_CODE keeps it, but a track offering
        // SMS_CODE and any other method drops it.
        AuthMethod.SMS_CODE -> flagRepository.resolve(FeatureFlags.turnAuthBySmsCodeOn) || currentTrack.authMethods?.size == 1
        AuthMethod.MAGIC_LINK -> isMagicLinkAvailable
        else -> true
    }

    fun findFirstReady(): AuthMethod? = methods.firstOrNull { method -> method.isReady }

    val isEmpty: Boolean
        get() = methods.isEmpty()

    val isMagicLinkAvailable: Boolean
        get() = (flagRepository.resolve(FeatureFlags.turnMagiclinkForAll) || currentTrack.accountType == AccountType.LITE) && currentTrack.isMagicLinkSupported
}
