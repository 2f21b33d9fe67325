/*
 * Writes the AuthStep variants to a Parcel and reads them back, as a leading int code followed by
 * that variant's fields. write picks the code from the runtime type and create switches on it, so
 * the codes and the field order in both methods must stay in step. A parcel with any other code
 * fails with an error. A required field that comes back null also fails, through error or
 * readRequiredString.
 */
package com.yandex.passport.internal.serialization

import android.os.Parcel
import kotlinx.parcelize.Parceler
import com.yandex.passport.api.Theme
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.AuthStep
import com.yandex.passport.internal.sloth.AuthStep.AccountUpgrade
import com.yandex.passport.internal.sloth.AuthStep.ChildrenChallenge
import com.yandex.passport.internal.sloth.AuthStep.Login
import com.yandex.passport.internal.sloth.AuthStep.UrlWithTheme

internal object SlothVariantParceler : Parceler<AuthStep> {

    override fun create(parcel: Parcel): AuthStep {
        // The code has to be read first. For example, a parcel holding 3, a url string and a Theme
        // yields UrlWithTheme(url, theme).
        return when (val variantCode = parcel.readInt()) {
            // Reads the fields in write order: the properties (required), the account-change flag,
            // the selected account (may be null) and the relogin flag.
            0 -> Login(parcel.readParcelable<LoginProperties>(LoginProperties::class.java.classLoader)
                           ?: error("No data for ${LoginProperties::class}"),
                       parcel.readBoolean(),
                       parcel.readParcelable<MasterAccount>(MasterAccount::class.java.classLoader),
                       parcel.readBoolean())
            // The Theme is read through readSerializable and a cast, so a missing or non-Theme
            // value ends in error.
            1 -> AccountUpgrade(CommonUrl(parcel.readRequiredString()),
                                parcel.readParcelable<PassportUid>(PassportUid::class.java.classLoader)
                                    ?: error("No data for ${PassportUid::class}"),
                                parcel.readSerializable() as? Theme ?: error("No data for ${Theme::class}"))
            // Uses the same layout as AccountUpgrade and differs only in its code, 2.
            2 -> ChildrenChallenge(CommonUrl(parcel.readRequiredString()),
                                   parcel.readParcelable<PassportUid>(PassportUid::class.java.classLoader)
                                       ?: error("No data for ${PassportUid::class}"),
                                   parcel.readSerializable() as? Theme ?: error("No data for ${Theme::class}"))
            3 -> UrlWithTheme(CommonUrl(parcel.readRequiredString()),
                              parcel.readSerializable() as? Theme ?: error("No data for ${Theme::class}"))
            else -> error("Wrong variant code $variantCode")
        }
    }

    override fun AuthStep.write(parcel: Parcel, flags: Int) {
        when (this) {
            is Login -> {
                parcel.writeInt(0)
                parcel.writeParcelable(loginProperties, flags)
                parcel.writeBoolean(isAccountChangeAllowed)
                // selectedAccount may be written as null, which matches the nullable read in
                // create.
                parcel.writeParcelable(selectedAccount, flags)
                parcel.writeBoolean(isRelogin)
            }
            is AccountUpgrade -> {
                parcel.writeInt(1)
                parcel.writeString(url.urlString)
                parcel.writeParcelable(uid, flags)
                parcel.writeSerializable(theme)
            }
            is ChildrenChallenge -> {
                parcel.writeInt(2)
                parcel.writeString(url.urlString)
                parcel.writeParcelable(uid, flags)
                parcel.writeSerializable(theme)
            }
            is UrlWithTheme -> {
                parcel.writeInt(3)
                parcel.writeString(url.urlString)
                parcel.writeSerializable(theme)
            }
        }
    }

    /**
     * Turns a null string into an error, so url fields fail at once instead of building a
     * CommonUrl from null.
     */
    fun Parcel.readRequiredString(): String {
        return readString() ?: error("String is required here")
    }
}
