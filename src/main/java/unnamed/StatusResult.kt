/*
 * A serializable holder for one status string, stored under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.yandex.passport.internal.network.backend.StatusResult")
internal data class StatusResult(val status: String)
