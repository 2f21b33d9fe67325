package com.yandex.passport.internal.flags.experiments

import com.yandex.passport.internal.flags.Flag

/**
 * toMap() keeps the last pair for a repeated key, so later overrides win.
 */
fun ExperimentsStorage.getMetricaMap(vararg overrides: Pair<String, String>): Map<String, String> {
    return getFilteredLegacyExperiments(overrides.toMap())
}

/** The flag's value as an override of the metrica map: its key and its stored form. */
fun <T : Any> Flag<T>.toOverride(value: T): Pair<String, String> = key to format(value).orEmpty()
