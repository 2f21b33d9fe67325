/*
 * Holds a serializable login and password, plus an avatar URL that may be absent (null).
 */
package com.yandex.passport.internal.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
internal data class SaveLoginCredentialsData(
    val login: String,
    val password: String,
    val avatarUrl: String?
) {
    companion object
}
