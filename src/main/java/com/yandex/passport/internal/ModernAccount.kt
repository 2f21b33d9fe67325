/*
 * Holds a signed-in account (its name, uid, master token, the backend's user info and its stash)
 * and answers most MasterAccount properties from the user info on each read. A sign-in builds one
 * through create, with an empty stash. A stored row builds one through
 * AccountCredentials.toMasterAccount, and accountCredentials writes it back as such a row. Being
 * @Parcelize, it travels in bundles; the Android Account is left out of the parcel and is rebuilt
 * from name whenever the constructor runs again.
 */
package com.yandex.passport.internal

import android.accounts.Account
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.UpgradeStatus
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.stash.Stash
import com.yandex.passport.internal.stash.StashKey
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * An account signed in with a master token whose data is the backend's user info.
 */
@Parcelize
data class ModernAccount(
    val name: String,
    override val uid: PassportUid,
    override val masterToken: MasterToken,
    val userInfo: UserInfo,
    override val stash: Stash,
) : MasterAccount {

    /**
     * The account type is the library's package name, the same value AccountTypes.getAccountType
     * returns, so lookups by type find this account.
     */
    @IgnoredOnParcel
    override val account: Account = Account(name, PassportPackage.packageName)

    /**
     * Computed on each read from the user info; a copy with new user info changes it with no other
     * step.
     */
    override val accountType: AccountType get() = AccountType.fromUserInfo(userInfo)

    override val partitions: Partitions get() = userInfo.partitions

    /**
     * True only while the token holds a value; this check is separate from isLoggedIn, which asks
     * the token's own isInvalid.
     */
    override val isAccountValid: Boolean get() = masterToken.value != null

    override val isLoggedIn: Boolean get() = !masterToken.isInvalid()

    /**
     * AccountsSnapshot.findByLogin matches on this display login.
     */
    override val login: String? get() = userInfo.displayLogin

    override val email: String? get() = userInfo.nativeDefaultEmail

    /**
     * Always null for this kind of account; the user info is not consulted.
     */
    override val phoneNumber: String? get() = null

    override val secondaryDisplayName: String? get() = null

    override val firstName: String? get() = userInfo.firstName

    override val lastName: String? get() = userInfo.lastName

    override val avatarUrl: String? get() = userInfo.avatarUrl

    override val isAvatarEmpty: Boolean get() = userInfo.isAvatarEmpty

    /** The status stored in the stash (its ordinal); none stored gives null. */
    override val upgradeStatus: UpgradeStatus?
        get() = stash[StashKey.UPGRADE_STATUS]?.toIntOrNull()?.let { UpgradeStatus.values().getOrNull(it) }

    override val socialProviderCode: String? get() = userInfo.socialProviderCode

    /**
     * When the user info was fetched, in milliseconds.
     */
    override val updatedTimestamp: Long get() = userInfo.retrievalTime.millis

    /** The backend's code of the primary alias (1 portal, 5 lite, 6 social, 7 pdd, 10 phonish, 12 mailish). */
    override val primaryAliasType: Int get() = userInfo.primaryAliasType

    /**
     * Seconds become milliseconds: 1_600_000_000 gives 1_600_000_000_000. The Long 1000L makes the
     * product a Long, so large values do not overflow Int.
     */
    override val lastAuthTimestamp: Long get() = userInfo.xTokenIssuedAt * 1000L

    /**
     * Falls back to the account name. create names the account from this same login first, so the
     * two agree unless a name override was given.
     */
    override val normalizedDisplayLogin: String? get() = userInfo.normalizedDisplayLogin ?: name

    override val trackId: String? get() = null

    override val clientId: String? get() = null

    /**
     * The legacy columns stay null. toMasterAccount returns null for a row without uid or
     * userInfoBody, so both must stay filled for the row to be read back.
     */
    override val accountCredentials: AccountCredentials
        get() = AccountCredentials(
            name = name,
            masterTokenValue = masterToken.value,
            uid = uid.toSerializedString(),
            userInfoBody = userInfo.json,
            userInfoMeta = userInfo.meta,
            stashBody = stash.serialize(),
            legacyAccountType = null,
            legacyAffinity = null,
            legacyExtraDataBody = null,
        )

    /**
     * Unlike normalizedDisplayLogin, secondaryDisplayName here has no fallback to name, so it may
     * be null. isAuthorized mirrors isLoggedIn.
     */
    override val accountInfo: AccountInfo
        get() = AccountInfo(
            uid = uid,
            primaryDisplayName = userInfo.displayName,
            secondaryDisplayName = userInfo.normalizedDisplayLogin,
            avatarUrl = userInfo.avatarUrl,
            isAvatarEmpty = userInfo.isAvatarEmpty,
            nativeDefaultEmail = userInfo.nativeDefaultEmail,
            isYandexoid = userInfo.hasYandexoidLogin,
            isBetaTester = userInfo.isBetaTester,
            isAuthorized = isLoggedIn,
            stash = stash,
            androidAccount = account,
            accountType = accountType,
            socialProvider = socialProvider,
            hasPlus = userInfo.hasPlus,
            firstName = userInfo.firstName,
            lastName = userInfo.lastName,
            birthday = userInfo.birthday,
            publicId = userInfo.publicId,
            partitions = userInfo.partitions,
        )

    /**
     * Name order is override, then normalized login, then display name. With no override and
     * normalized login "jane.doe", the name is "jane.doe". The uid pairs the given environment
     * with the user info's uidValue.
     */
    companion object {
        /**
         * The account a sign-in gives: its uid is the user info's in [environment]; it is named by the
         * name asked for, else by the user's normalized login, else by the display name; its stash is empty.
         */
        fun create(
            environment: Environment,
            masterToken: MasterToken,
            userInfo: UserInfo,
            overriddenAccountName: String?,
        ): ModernAccount = ModernAccount(
            name = overriddenAccountName ?: userInfo.normalizedDisplayLogin ?: userInfo.displayName,
            uid = PassportUid.create(environment, userInfo.uidValue),
            masterToken = masterToken,
            userInfo = userInfo,
            stash = Stash.empty(),
        )
    }
}
