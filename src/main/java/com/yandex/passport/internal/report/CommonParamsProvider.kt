/*
 * Supplies the params attached to every reported event: the version, the app label as
 * app_signature, then all stored experiments.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage

internal class CommonParamsProvider(
    private val experimentsHolder: ExperimentsStorage,
    private val appLocaleInfo: AppLocaleInfo
) {
    /**
     * Rebuilt on each read, so experiment changes show up in the next report.
     */
    val params: List<ReportParam>
        get() = listOf(
            AmVersionParam,
            AppSignatureParam(appSignature)
        ) + experimentsHolder.allExperiments

    /**
     * The label is read once, on first use, and reused afterwards.
     */
    private val appSignature by lazy {
        appLocaleInfo.appLabel
    }
}
