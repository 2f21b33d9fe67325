/*
 * Serializable holder whose nullable socialConfiguration field is read from and written to the
 * "provider" key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.yandex.passport.sloth.command.data.SocialAuthData")
data class SocialAuthData(
    @SerialName("provider") val socialConfiguration: String?,
)
