/*
 * Asks resolvers in a fixed order and returns the first non-null value, or the flag's default if
 * none answers.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage

class FlagResolverChain(
    experimentsHolder: ExperimentsStorage,
    experimentsOverrides: ExperimentsOverrides,
    val featureFlagResolver: FeatureFlagResolver,
    overrideFeatureFlagResolver: ExperimentsFlagResolver,
    debugPanelFlagResolver: NullFlagResolver
) {
    /**
     * This order sets precedence: debug panel, raw override string, raw experiment value,
     * enable/disable name lists, then persisted feature flags.
     */
    private val resolvers = listOf(
        debugPanelFlagResolver,
        LambdaFlagResolver(experimentsOverrides::getOverride),
        LambdaFlagResolver(experimentsHolder::getValue),
        overrideFeatureFlagResolver,
        featureFlagResolver
    )

    fun <T : Any> resolve(flag: Flag<T>): T {
        for (resolver in resolvers) {
            val value = resolver.resolve(flag)
            // The shown parse methods return the default for text they cannot parse. A bad stored
            // string therefore ends the search here with the default.
            if (value != null) {
                return value
            }
        }
        return flag.defaultValue
    }

    /** [resolve] as the sloth and web sign-in read it (`flagRepository[flag]`). */
    operator fun <T : Any> get(flag: Flag<T>): T = resolve(flag)

    /**
     * Wraps a key-to-string lookup. A null string passes the flag on, and any other string goes
     * through the flag's parse.
     */
    private class LambdaFlagResolver(val resolver: (String) -> String?) : FlagResolver {
        override fun <T : Any> resolve(flag: Flag<T>): T? {
            val value = resolver(flag.key)

            return if (value != null) {
                flag.parse(value)
            } else {
                null
            }
        }
    }

    interface FlagResolver {
        fun <T : Any> resolve(flag: Flag<T>): T?
    }
}
