/*
 * Serializable holder for an optional authentication URL, mapped to the serialized field
 * samlSsoUrl.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SamlSsoAuthData(
    @SerialName("samlSsoUrl")
    public val authUrl: WebUrl?
)
