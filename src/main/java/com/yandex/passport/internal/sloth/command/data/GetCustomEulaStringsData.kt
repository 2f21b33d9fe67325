/*
 * Serializable payload holding an optional list of keys, which decodes to null when the field is
 * absent.
 */
package com.yandex.passport.internal.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
internal data class GetCustomEulaStringsData(
    val keys: List<String>? = null
) {
    companion object
}
