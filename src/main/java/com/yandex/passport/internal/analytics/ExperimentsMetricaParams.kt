/*
 * Acts as a function that fills a caller's mutable map with three kinds of entries: a fixed
 * am_version string, the application label and every legacy experiment entry from
 * ExperimentsStorage.
 */
package com.yandex.passport.internal.analytics

import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage

class ExperimentsMetricaParams(
    private val experimentsHolder: ExperimentsStorage,
    private val appLocaleInfo: AppLocaleInfo
) : (MutableMap<String, String>) -> Unit {
    /**
     * Read from AppLocaleInfo once on first use and cached for later calls.
     */
    val appSignature by lazy { appLocaleInfo.appLabel }

    private fun fillParams(data: MutableMap<String, String>) {
        data["am_version"] = "7.31.0"
        data["app_signature"] = appSignature
        val experiments = experimentsHolder.legacyExperiments
        // Experiments are added last, so an experiment keyed am_version or app_signature
        // overwrites the value set above.
        data.putAll(experiments)
    }

    override fun invoke(data: MutableMap<String, String>) {
        fillParams(data)
    }
}
