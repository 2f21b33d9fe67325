/*
 * Answers boolean flags from two name lists read from experiment storage and overrides. A key in
 * the enable list resolves to true, otherwise a key in the disable list resolves to false. Other
 * flag types and unlisted keys get null, so the chain moves on.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage

class ExperimentsFlagResolver(
    private val experimentsHolder: ExperimentsStorage,
    private val experimentsOverrides: ExperimentsOverrides,
) : FlagResolverChain.FlagResolver {

    override fun <T : Any> resolve(flag: Flag<T>): T? {
        var value: Boolean? = null

        // Only BOOLEAN flags are matched. The enable check runs first, so a key listed as both
        // enabled and disabled resolves to true.
        if (flag.type == Flag.FlagType.BOOLEAN) {
            if (flag.key in enabledNames) value = true
            if (value == null && flag.key in overriddenNames) value = false
        }

        @Suppress("UNCHECKED_CAST")
        return value as T?
    }

    /**
     * Rebuilt from storage and overrides on every access, as the union of both sources; a source
     * with no value adds nothing.
     */
    private val overriddenNames: Set<String>
        get() {
            val disableFeaturesFlag = FeatureFlags.disableFeatures
            val disableFromHolder = experimentsHolder
                .getValue(disableFeaturesFlag.key)
                ?.let { disableFeaturesFlag.parse(it) }
                .orEmpty()
                .toSet()
            val disableFromOverrides = experimentsOverrides
                .getOverride(disableFeaturesFlag.key)
                ?.let { disableFeaturesFlag.parse(it) }
                .orEmpty()
                .toSet()
            return disableFromHolder + disableFromOverrides
        }

    private val enabledNames: Set<String>
        get() {
            val enabledFeaturesFlag = FeatureFlags.enableFeatures
            val enabledFromHolder = experimentsHolder
                .getValue(enabledFeaturesFlag.key)
                ?.let { enabledFeaturesFlag.parse(it) }
                .orEmpty()
                .toSet()
            val enabledFromOverrides = experimentsOverrides
                .getOverride(enabledFeaturesFlag.key)
                ?.let { enabledFeaturesFlag.parse(it) }
                .orEmpty()
                .toSet()
            return enabledFromHolder + enabledFromOverrides
        }
}
