/*
 * Serializable response body whose only field is the status string.
 */
package com.yandex.passport.internal.network.backend

import kotlinx.serialization.Serializable

@Serializable
internal data class StatusResult(
    val status: String,
)
