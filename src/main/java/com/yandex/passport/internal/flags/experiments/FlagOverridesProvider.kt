/*
 * Lists the flags that have a stored override, each paired with the value the resolver chain now
 * returns for it.
 */
package com.yandex.passport.internal.flags.experiments

import com.yandex.passport.internal.flags.EnumFlag
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.Flag
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.IntFlag
import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.StringListFlag

class FlagOverridesProvider(
    private val experimentsOverrides: ExperimentsOverrides,
    private val flagRepository: FlagResolverChain,
) {

    /**
     * Filters by the override's presence only; the value shown comes from the resolver chain, not
     * from the stored override string.
     */
    fun getFlagOverrides(): List<Pair<String, Any>> {
        return FeatureFlags.getAllFlags()
            .filter { experimentsOverrides.hasOverride(it.key) }
            .map { it.key to it.getFlagValue() }
    }

    /**
     * Enum flags are reported by ordinal, and a null resolution throws IllegalStateException. The
     * when has no else branch, so a new Flag subtype needs a branch here before this compiles.
     */
    fun Flag<*>.getFlagValue(): Any {
        return when (this) {
            is BooleanFlag,
            is IntFlag,
            is StringListFlag -> flagRepository.resolve(this)

            is EnumFlag<*> -> flagRepository.resolve(this).ordinal
        } ?: error("no value for flag $this")
    }
}
