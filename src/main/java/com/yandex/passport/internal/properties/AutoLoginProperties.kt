package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.AccountSelectionMode
import com.yandex.passport.internal.entities.AccountFilter
import kotlinx.parcelize.Parcelize

/** How an automatic sign-in runs: which accounts qualify, and whether exactly one or any of them may be taken. */
@Parcelize
data class AutoLoginProperties(
    val filter: AccountFilter,
    val mode: AccountSelectionMode = AccountSelectionMode.ONE_OR_MORE_ACCOUNT,
) : Parcelable
