package com.yandex.passport.internal.flags.experiments

/**
 * toMap() keeps the last pair for a repeated key, so later overrides win.
 */
fun ExperimentsStorage.getMetricaMap(vararg overrides: Pair<String, String>): Map<String, String> {
    return getFilteredLegacyExperiments(overrides.toMap())
}
