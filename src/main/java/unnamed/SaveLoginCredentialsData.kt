/*
 * Carries a login, a password and an optional avatar URL as a kotlinx-serializable payload under a
 * fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.yandex.passport.sloth.command.data.SaveLoginCredentialsData")
internal data class SaveLoginCredentialsData(
    val login: String,
    val password: String,
    val avatarUrl: String?
)
