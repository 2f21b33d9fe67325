/*
 * Bundles a uid, a theme, an optional message and login properties into one Parcelable that
 * travels in a Bundle under a fixed key. toBundle stores the object, and fromBundle reads it back
 * after setting the bundle's class loader; fromBundle fails with an error when the key is absent.
 * writeToParcel and CREATOR must keep the same field order, and equals, hashCode and toString
 * cover all four fields.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.util.ClassLoaderProvider
import kotlinx.parcelize.parcelableCreator

class AccountNotAuthorizedProperties(
    val uid: PassportUid,
    val theme: Theme,
    val message: String?,
    val loginProperties: LoginProperties
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountNotAuthorizedProperties> {
            // Field order mirrors writeToParcel: uid, theme name, message, then login properties.
            // The theme is restored with valueOf, so a name unknown to Theme throws.
            override fun createFromParcel(parcel: Parcel) = AccountNotAuthorizedProperties(
                parcelableCreator<PassportUid>().createFromParcel(parcel),
                Theme.valueOf(parcel.readString()!!),
                parcel.readString(),
                LoginProperties.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<AccountNotAuthorizedProperties>(size)
        }

        /**
         * Default instance with uid 1, the LIGHT_CUSTOM theme, no message, and login properties
         * whose filter targets the production environment.
         */
        fun createDefault(): AccountNotAuthorizedProperties {
            return AccountNotAuthorizedProperties(
                uid = PassportUid.fromValue(1L),
                theme = Theme.LIGHT_CUSTOM,
                message = null,
                // The account filter is the only field set on an otherwise default builder.
                loginProperties = LoginProperties.Builder()
                    .setFilter(AccountFilter.ClientSettingsBuilder().setPrimaryEnvironment(Environment.PRODUCTION).build())
                    .build()
            )
        }

        fun fromBundle(bundle: Bundle): AccountNotAuthorizedProperties {
            // The loader is set before getParcelable so that unparcelling uses the loader from
            // ClassLoaderProvider rather than the bundle's default.
            bundle.classLoader = ClassLoaderProvider.getClassLoader()
            return bundle.getParcelable(KEY_ACCOUNT_NOT_AUTHORIZED_PROPERTIES)
                ?: error("no $KEY_ACCOUNT_NOT_AUTHORIZED_PROPERTIES key in bundle")
        }

        private const val KEY_ACCOUNT_NOT_AUTHORIZED_PROPERTIES =
            "account-not-authorized-properties"
    }

    /** The bundle [fromBundle] reads. */
    fun toBundle(): Bundle = Bundle().apply { putParcelable(KEY_ACCOUNT_NOT_AUTHORIZED_PROPERTIES, this@AccountNotAuthorizedProperties) }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
        uid.writeToParcel(out, parcelableFlags)
        out.writeString(theme.name)
        out.writeString(message)
        loginProperties.writeToParcel(out, parcelableFlags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountNotAuthorizedProperties) return false

        if (uid != other.uid) return false
        if (theme != other.theme) return false
        if (message != other.message) return false
        if (loginProperties != other.loginProperties) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + theme.hashCode()
        // A null message contributes 0, matching equals, where two null messages compare equal.
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + loginProperties.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccountNotAuthorizedProperties(uid=$uid, theme=$theme, message=$message, loginProperties=$loginProperties)"
    }
}
