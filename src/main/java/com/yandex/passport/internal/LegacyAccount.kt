/*
 * Adapts an account kept in a legacy stored form (name, token, type string and an extra-data blob)
 * to the MasterAccount interface. Most properties come from legacyAccountType and legacyExtraData,
 * or are fixed values computed again on each read. fromLegacyData turns raw stored strings into an
 * instance, or returns null. writeToParcel and LegacyAccountCreator are positional and must keep
 * the same field order. withUserInfo turns the account into a PhonishMasterAccount.
 */
package com.yandex.passport.internal

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import app.log.LogLevel
import app.log.Logger2
import app.time.Clock
import com.yandex.auth.LegacyAccountType
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.UpgradeStatus
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.stash.Stash
import java.util.HashMap

data class LegacyAccount(
    val name: String,
    override val uid: PassportUid,
    override val masterToken: MasterToken,
    override val legacyAccountType: String,
    val legacyExtraData: LegacyExtraData,
    override val stash: Stash
) : MasterAccount, Parcelable {

    /**
     * Created once at construction, with PassportPackage.packageName as the account type.
     */
    override val account: Account = Account(name, PassportPackage.packageName)

    /**
     * The only mutable state. It is outside the primary constructor, so data-class equals ignores
     * it, and it is not written to the parcel, so a copy read from a parcel starts as false.
     */
    override var initialized: Boolean = false

    /**
     * Returns a new default Partitions on every read.
     */
    override val partitions: Partitions
        get() = Partitions.createDefault()

    override val isChild: Boolean
        get() = false

    override val isSocial: Boolean
        get() = legacyAccountType != "external_mail" &&
                legacyAccountType != "phone" &&
                legacyAccountType != "social"

    /**
     * Rebuilt on every read. The token flag is true only when masterToken has a non-null
     * validValue. The lite and official flags default to false when the extra data lacks them.
     */
    override val accountInfo: AccountInfo
        get() = AccountInfo(
            uid,
            normalizedDisplayLogin,
            secondaryDisplayName,
            legacyExtraData.trackId,
            isAvatarEmpty,
            null,
            legacyExtraData.isLite ?: false,
            legacyExtraData.isOfficial ?: false,
            masterToken.validValue != null,
            stash,
            account,
            accountType,
            null,
            false,
            null,
            null,
            null,
            null,
            partitions
        )

    /**
     * Returns an empty string for "social" and "external_mail" accounts, and the name for every
     * other type.
     */
    override val login: String?
        get() = if (legacyAccountType == "social" || legacyAccountType == "external_mail") {
            ""
        } else {
            name
        }

    /**
     * Returns the current clock time at each call; nothing is stored.
     */
    override fun getLastAuthTimestamp(): Long = Clock.currentTime()

    override fun getLastName(): String = name

    /**
     * Carries the raw masterToken.value, the type string, the environment's int value and the
     * extra data serialized again.
     */
    override fun getAccountCredentials(): AccountCredentials = AccountCredentials(
        name,
        masterToken.value,
        null,
        null,
        null,
        null,
        legacyAccountType,
        uid.environment.value,
        legacyExtraData.serialize(),
    )

    override val isAvatarEmpty: Boolean
        get() = legacyExtraData.isRegistered ?: false

    override val avatarUrl: String?
        get() = null

    override val upgradeStatus: UpgradeStatus
        get() = UpgradeStatus.NOT_NEEDED

    override val updatedTimestamp: Long
        get() = Clock.currentTime()

    /**
     * For "login", and for any unlisted type, a modern uid gives 7, otherwise a name containing
     * '@' gives 5, otherwise 1. For example, "login" with a non-modern uid and the name "user@x"
     * gives 5. "team" always gives 1.
     */
    override val primaryAliasType: Int
        get() = when (this.legacyAccountType) {
            "phone" -> 10
            "login" -> if (uid.isModernUid) {
                7
            } else {
                if (name.contains("@")) 5 else 1
            }

            "social" -> 6
            "external_mail" -> 12
            "team" -> 1
            else -> if (uid.isModernUid) {
                7
            } else if (name.contains("@")) {
                5
            } else {
                1
            }
        }

    override val phoneNumber: String?
        get() = null

    override val socialProviderCode: String?
        get() = if (legacyAccountType != "social") {
            null
        } else if (name.contains("@")) {
            socialProviderBySuffix[name.substring(name.indexOf('@'))]
        } else {
            null
        }

    /**
     * Normalized with UrlUtils.normalize only when the extra data has a track id.
     */
    override val trackId: String?
        get() = legacyExtraData.trackId?.let {
            UrlUtils.normalize(it)
        }

    /**
     * Derived from primaryAliasType, so the account type follows the alias rules above.
     */
    override val accountType: AccountType
        get() = AccountType.allTypes(primaryAliasType, false)

    override val email: String?
        get() = null

    /**
     * Null whenever the name equals normalizedDisplayLogin; for "phone" accounts normalizedDisplayLogin is the name, so this is
     * always null.
     */
    override val secondaryDisplayName: String?
        get() = name.takeIf { it != normalizedDisplayLogin }

    /**
     * A "phone" account always shows its name. Other types show the login from the extra data and
     * fall back to the name.
     */
    override val normalizedDisplayLogin: String
        get() = if (legacyAccountType == "phone") {
            name
        } else {
            legacyExtraData.login ?: name
        }

    override val clientId: String?
        get() = null

    /**
     * account.name equals name. The uid, master token and stash are carried over unchanged.
     */
    fun withUserInfo(userInfo: UserInfo): PhonishMasterAccount = PhonishMasterAccount(
        account.name,
        uid,
        masterToken,
        userInfo,
        stash
    )

    override fun describeContents(): Int = 0

    /**
     * Each nested type writes itself in turn. LegacyAccountCreator reads them back in this exact
     * sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        uid.writeToParcel(out, flags)
        masterToken.writeToParcel(out, flags)
        out.writeString(legacyAccountType)
        legacyExtraData.writeToParcel(out, flags)
        stash.writeToParcel(out, flags)
    }

    class LegacyAccountCreator : Parcelable.Creator<LegacyAccount> {
        /**
         * The !! throws if the parcel holds null where name or the type string should be.
         */
        override fun createFromParcel(parcel: Parcel): LegacyAccount = LegacyAccount(
            name = parcel.readString()!!,
            uid = PassportUid.CREATOR.createFromParcel(parcel),
            masterToken = MasterToken.CREATOR.createFromParcel(parcel),
            legacyAccountType = parcel.readString()!!,
            legacyExtraData = LegacyExtraData.CREATOR.createFromParcel(parcel),
            stash = Stash.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<LegacyAccount?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LegacyAccount> = LegacyAccountCreator()

        /**
         * The keys include the leading '@', which matches the substring taken in
         * socialProviderCode.
         */
        private val socialProviderBySuffix: HashMap<String, String> = HashMap<String, String>().apply {
            put("@vk.com", "vk")
            put("@fb.com", "fb")
            put("@tw.com", "tw")
            put("@mr.com", "mr")
            put("@gg.com", "gg")
            put("@ok.com", "ok")
        }

        /**
         * Returns null when the extra-data body cannot be parsed or has no uid. A null token value
         * or type string is passed on to the factories of MasterToken and LegacyAccountType.
         */
        fun fromLegacyData(
            name: String,
            masterTokenValue: String?,
            legacyExtraDataBody: String,
            legacyAccountTypeString: String?,
            legacyAffinity: String?
        ): LegacyAccount? {
            val legacyExtraData = LegacyExtraData.parse(legacyExtraDataBody)
                ?: run {
                    if (Logger2.isEnabled()) {
                        Logger2.log(LogLevel.DEBUG, null, "from: invalid legacy extra data")
                    }
                    return null
                }
            val legacyUid = legacyExtraData.uid ?: run {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.DEBUG, null, "from: unknown uid")
                }
                return null
            }

            // The parsed type decides the environment, together with the affinity and the name.
            // The stored string is LegacyAccountType.toString of the parsed value, not the raw
            // input.
            val legacyAccountType = LegacyAccountType.from(legacyAccountTypeString)
            val uidEnvironment = Environment.from(
                legacyAccountType,
                legacyAffinity,
                name
            )
            val uid = PassportUid.Companion.from(uidEnvironment, legacyUid)
            val token = MasterToken.Companion.from(masterTokenValue)
            val legacyType = LegacyAccountType.toString(legacyAccountType)

            // The stash is built from the key and value pair carried in the legacy extra data.
            val stash = Stash.Companion.from(legacyExtraData.stashKey, legacyExtraData.stashValue)

            return LegacyAccount(name, uid, token, legacyType, legacyExtraData, stash)
        }

    }
}
