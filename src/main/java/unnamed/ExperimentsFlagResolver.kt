/*
 * Answers boolean settings from two key lists, one for enabled features and one for disabled
 * features. Each list is the union of the values stored under that list's key in the experiments
 * holder and in the overrides. Both sets are getters, so every resolve call reads and parses both
 * sources again. Non-boolean settings, and boolean keys that appear in neither list, resolve to
 * null.
 */
package unnamed

class ExperimentsFlagResolver(
    private val experimentsHolder: ExperimentsHolder,
    private val experimentsOverrides: ExperimentsOverrides
) : FlagProvider.FlagSource {
    /**
     * The Boolean is cast to T, which is only reached when the flag's type is BOOLEAN.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> resolve(flag: Setting<T>): T? {
        if (flag.type == Setting.ValueType.BOOLEAN) {
            return when {
                // The enabled list is checked first, so a key listed in both lists resolves to
                // true.
                enabledKeys.contains(flag.key) -> true
                disabledKeys.contains(flag.key) -> false
                else -> null
            } as T?
        }
        return null
    }

    private val disabledKeys: Set<String>
        get() {
            // If a source has no value under the list key, it contributes an empty set. Overrides
            // can only add keys to the list, never remove them.
            val experimentsKeys = with(FeatureFlags.disableFeatures) {
                experimentsHolder
                    .get(key)
                    ?.let {
                        parse(it)
                    }
            }?.toSet() ?: emptySet()

            val overridesKeys = with(FeatureFlags.disableFeatures) {
                experimentsOverrides
                    .get(key)
                    ?.let {
                        parse(it)
                    }
            }?.toSet() ?: emptySet()

            return experimentsKeys + overridesKeys
        }

    private val enabledKeys: Set<String>
        get() {
            // This builds the same union as disabledKeys, but under the enable-features key.
            val experimentsKeys = with(FeatureFlags.enableFeatures) {
                experimentsHolder
                    .get(key)
                    ?.let {
                        parse(it)
                    }
            }?.toSet() ?: emptySet()

            val overridesKeys = with(FeatureFlags.enableFeatures) {
                experimentsOverrides
                    .get(key)
                    ?.let {
                        parse(it)
                    }
            }?.toSet() ?: emptySet()

            return experimentsKeys + overridesKeys
        }
}
