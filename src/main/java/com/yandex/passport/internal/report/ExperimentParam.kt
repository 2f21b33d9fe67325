/*
 * Names the param "experiments_" plus experiment; a null value becomes the text "null".
 */
package com.yandex.passport.internal.report

internal class ExperimentParam(experiment: String, value: Any?) : ReportParam {
    override val name: String = "experiments_$experiment"
    override val value: String = value.toString()
}
