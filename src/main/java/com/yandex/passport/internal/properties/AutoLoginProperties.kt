package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.api.AccountSelectionMode
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.methods.AutoLoginPropertiesKey
import kotlinx.parcelize.Parcelize

/**
 * How an automatic sign-in runs: which accounts qualify, and whether exactly one or any of them may be taken;
 * [theme] is the one of the dialog that shows the account taken (AutoLoginActivity).
 */
@Parcelize
data class AutoLoginProperties(
    val filter: AccountFilter,
    val mode: AccountSelectionMode = AccountSelectionMode.ONE_OR_MORE_ACCOUNT,
    val theme: Theme = Theme.FOLLOW_SYSTEM,
) : Parcelable {

    fun toBundle(): Bundle = Bundle().also { AutoLoginPropertiesKey.put(it, this) }

    companion object {
        /** The properties of [toBundle]; throws when the bundle has none. */
        fun fromBundle(bundle: Bundle): AutoLoginProperties = AutoLoginPropertiesKey.get(bundle)

        /** Any account, any number of them, the system's theme. */
        fun empty(): AutoLoginProperties = AutoLoginProperties(AccountFilter.ClientSettingsBuilder().build())
    }
}
