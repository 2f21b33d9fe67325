/*
 * Defines the read-only view of a user account, which holds identity, profile fields, the master
 * token, stored extras and alias data. Some flags are not stored but derived from primaryAliasType
 * and accountType. Because the type is Parcelable, an account can travel between components inside
 * a Bundle. MasterAccountBundles writes and reads it under fixed keys, one key for a single
 * account and another for a list, so each extract call must match the wrap call that built the
 * bundle.
 */
package com.yandex.passport.internal.account

import android.accounts.Account
import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.PassportAccountUid
import com.yandex.passport.api.UpgradeStatus
import com.yandex.passport.internal.AccountCredentials
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.stash.Stash
import androidx.core.os.bundleOf

/**
 * Мастер-аккаунт предоставляет различные данные о текущем пользователе.
 */
interface MasterAccount : Parcelable {

    val uid: PassportUid

    val accountType: AccountType

    val account: Account

    val partitions: Partitions

    val accountInfo: AccountInfo
    val isAccountValid: Boolean

    val login: String?

    val email: String?

    val phoneNumber: String?

    val secondaryDisplayName: String?
    val firstName: String?
    val lastName: String?
    val avatarUrl: String?

    /** The user has set no picture: the account shows the default avatar (read by the account list and the password screen). */
    val isAvatarEmpty: Boolean
    val stash: Stash

    val masterToken: MasterToken
    val upgradeStatus: UpgradeStatus?

    val socialProvider: PassportAccountUid? get() = socialProviderCode?.let { SocialConfiguration.idFromCode(it) }

    /**
     * socialProvider parses this string, so null here makes socialProvider null.
     */
    val socialProviderCode: String?
    val updatedTimestamp: Long
    /**
     * This single code drives the six alias flags below, and each flag compares it with its own
     * distinct constant. So at most one flag is true, and a code matching none of them leaves all
     * six false.
     */
    val primaryAliasType: Int
    val lastAuthTimestamp: Long
    val isLoggedIn: Boolean

    val normalizedDisplayLogin: String?

    val accountCredentials: AccountCredentials?

    val isLiteAccount: Boolean
        get() = primaryAliasType == 5
    val isMailishAccount: Boolean
        get() = primaryAliasType == 12
    val isPddAccount: Boolean
        get() = primaryAliasType == 7
    val isPhonishAccount: Boolean
        get() = primaryAliasType == 10
    val isPortalAccount: Boolean
        get() = primaryAliasType == 1
    val isSocialAccount: Boolean
        get() = primaryAliasType == 6

    /** A family's child: its user info says is_child (the account list shows it under its parent). */
    val isChild: Boolean
        get() = accountType == AccountType.CHILDISH

    /** A full (portal) account: the only kind that heads a family's children list. */
    val isFamilyAccount: Boolean
        get() = accountType == AccountType.PORTAL

    /**
     * This gives the same answer as isLoggedIn.
     */
    val isAuthenticated: Boolean
        get() = isLoggedIn

    val trackId: String?

    val clientId: String?

    object MasterAccountBundles {
        // Throws IllegalStateException when the key is absent and ClassCastException when the
        // stored Parcelable is not a MasterAccount.
        fun extractMasterAccount(bundle: Bundle): MasterAccount {
            val parcelable = bundle.getParcelable<Parcelable>("master-account")
                ?: error("can't get required parcelable master-account")
            return parcelable as MasterAccount
        }

        // Throws IllegalStateException when no list is stored under this key.
        fun extractMasterAccounts(bundle: Bundle): List<MasterAccount> {
            return bundle.getParcelableArrayList<MasterAccount>("master-accounts")
                ?: error("can't get required parcelable array list master-accounts")
        }

        // Returns null only when the key is missing; a key that is present with a null value still
        // reaches extractMasterAccount and throws.
        fun extractMasterAccountOrNull(bundle: Bundle): MasterAccount? {
            return bundle.takeIf { it.containsKey("master-account") }?.let { extractMasterAccount(it) }
        }

        fun wrapMasterAccount(masterAccount: MasterAccount): Bundle {
            return bundleOf("master-account" to masterAccount)
        }

        fun wrapMasterAccounts(masterAccounts: List<MasterAccount>): Bundle {
            // Copies the list into an ArrayList before storing it under the key that
            // extractMasterAccounts reads.
            return bundleOf("master-accounts" to ArrayList(masterAccounts))
        }
    }
}
