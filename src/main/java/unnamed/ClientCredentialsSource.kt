/*
 * Parcelable choice of credential source: two fixed singleton options, or Provided wrapping an
 * AccountProperty.
 */
package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

interface ClientCredentialsSource : Parcelable {
    @Parcelize
    object DefaultSource: ClientCredentialsSource

    @Parcelize
    object StandardSource: ClientCredentialsSource

    @Parcelize
    data class Provided(
        val clientCredentials: AccountProperty
    ) : ClientCredentialsSource
}
