/*
 * Serializable pair of a metric identifier and its string-to-string parameter map.
 */
package com.yandex.passport.internal.sloth.command.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SendMetricsData(
    val identifier: String,
    @SerialName("parameters") val params: Map<String, String>
) {
    companion object
}
