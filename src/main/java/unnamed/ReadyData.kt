/*
 * A serializable payload with an optional status string and a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.yandex.passport.sloth.command.data.ReadyData")
data class ReadyData(val status: String?)
