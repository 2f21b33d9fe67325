package com.yandex.passport.internal.account

import android.accounts.Account
import android.os.Parcelable
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.PassportAccountUid
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.stash.Stash
import kotlinx.parcelize.Parcelize

/**
 * What the API hands out about an account (travels through the provider's bundles as a parcelable).
 */
@Parcelize
data class AccountInfo(
    val uid: PassportUid,
    val primaryDisplayName: String,
    val secondaryDisplayName: String?,
    val avatarUrl: String?,
    val isAvatarEmpty: Boolean,
    val nativeDefaultEmail: String?,
    val isYandexoid: Boolean,
    val isBetaTester: Boolean,
    val isAuthorized: Boolean,
    val stash: Stash,
    val androidAccount: Account,
    val accountType: AccountType,
    val socialProvider: PassportAccountUid?,
    val hasPlus: Boolean,
    val firstName: String?,
    val lastName: String?,
    val birthday: String?,
    val publicId: String?,
    val partitions: Partitions,
) : Parcelable
