package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import kotlinx.parcelize.Parcelize

/** Which accounts a caller asks for: by environment (and its secondary one) and partitions. */
@Parcelize
data class AccountFilter(
    val primaryEnvironment: Environment,
    val secondaryTeamEnvironment: Environment?,
    val partitions: Partitions,
) : Parcelable {

    /** The accounts of the filter's environments that share a partition with it. */
    fun filter(accounts: List<MasterAccount>): List<MasterAccount> = accounts.filter { account ->
        (account.uid.environment == primaryEnvironment || account.uid.environment == secondaryTeamEnvironment) &&
            account.accountInfo.intersects(partitions)
    }
}
