/*
 * Serializable payload holding a nullable CommonUrl read from the samlSsoUrl key.
 */
package com.yandex.passport.internal.sloth.command.data

import com.yandex.passport.common.url.CommonUrl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SamlSsoAuthData(
    @SerialName("samlSsoUrl")
    val authUrl: CommonUrl?
) {
    companion object
}
