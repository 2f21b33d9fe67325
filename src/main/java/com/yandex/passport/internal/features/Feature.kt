/*
 * The base for feature toggles. A subclass supplies a flag and whether it is on by default, and
 * that default chooses how isEnabled is resolved.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagResolverChain

abstract class Feature(private val flagRepository: FlagResolverChain) {
    abstract val flag: BooleanFlag

    open val isDefaultEnabled: Boolean
        get() = false

    /**
     * Features that are on by default ask the whole resolver chain; all others are on only when
     * featureFlagResolver returns true.
     */
    open val isEnabled: Boolean
        get() = if (isDefaultEnabled) {
            flagRepository.resolve(flag)
        } else {
            isEnabledInRepository
        }

    /**
     * A null result from the feature-flag resolver counts as disabled.
     */
    val isEnabledInRepository: Boolean
        get() = flagRepository.featureFlagResolver.resolve(flag) ?: false
}
