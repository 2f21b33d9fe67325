package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.internal.Environment
import kotlinx.parcelize.Parcelize

/** Which accounts a caller asks for: by environment (and its secondary one) and partitions. */
@Parcelize
data class AccountFilter(
    val primaryEnvironment: Environment,
    val secondaryTeamEnvironment: Environment?,
    val partitions: Partitions,
) : Parcelable
