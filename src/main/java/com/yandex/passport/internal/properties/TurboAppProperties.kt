package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.PassportUid
import kotlinx.parcelize.Parcelize

/**
 * A turbo app asking for an OAuth token through the authorization SDK screen: the app's identifier
 * (its url), its client id and scopes, the environment and theme, and the account it is for.
 */
@Parcelize
data class TurboAppProperties(
    val theme: Theme,
    val environment: Environment,
    val uid: PassportUid,
    val turboAppIdentifier: String,
    val clientId: String,
    val scopes: List<String>,
) : Parcelable {

    fun toBundle(): Bundle = Bundle().also { it.putParcelable(KEY_TURBO_APP_PROPERTIES, this) }

    companion object {
        private const val KEY_TURBO_APP_PROPERTIES = "com.yandex.passport.TURBO_APP_PROPERTIES"

        /** The properties the bundle carries, or null for a request that is no turbo app's. */
        fun fromBundle(bundle: Bundle): TurboAppProperties? {
            bundle.classLoader = TurboAppProperties::class.java.classLoader
            return bundle.getParcelable(KEY_TURBO_APP_PROPERTIES)
        }
    }
}
