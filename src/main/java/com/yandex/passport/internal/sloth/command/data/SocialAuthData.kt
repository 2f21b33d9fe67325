/*
 * Serializable wrapper for one nullable PassportAccountUid value.
 */
package com.yandex.passport.internal.sloth.command.data

import com.yandex.passport.api.PassportAccountUid
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SocialAuthData(
    @SerialName("provider") val socialConfiguration: PassportAccountUid?,
) {
    companion object
}
