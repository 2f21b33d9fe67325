package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.internal.entities.AccountFilter
import kotlinx.parcelize.Parcelize

/** How an automatic sign-in runs: which accounts qualify. */
@Parcelize
data class AutoLoginProperties(val filter: AccountFilter) : Parcelable
