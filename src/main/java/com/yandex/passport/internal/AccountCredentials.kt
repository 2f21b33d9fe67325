package com.yandex.passport.internal

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.stash.Stash

/**
 * One row of the accounts table, as stored.
 */
data class AccountCredentials(
    val name: String,
    val masterTokenValue: String?,
    val uid: String?,
    val userInfoBody: String?,
    val userInfoMeta: String?,
    val stashBody: String?,
    val legacyAccountType: String?,
    val legacyAffinity: String?,
    val legacyExtraDataBody: String?,
) {
    /**
     * The account the row stands for: a row with a uid and a user-info body is a modern account; a row
     * without them is not readable here and gives null.
     */
    fun toMasterAccount(): MasterAccount? {
        val passportUid = uid?.let { PassportUid.fromSerialized(it) } ?: return null
        val body = userInfoBody ?: return null
        val userInfo = try {
            UserInfo.fromBodyAndMeta(body, userInfoMeta)
        } catch (e: Exception) {
            return null
        }
        return ModernAccount(
            name = name,
            uid = passportUid,
            masterToken = MasterToken.create(masterTokenValue),
            userInfo = userInfo,
            stash = Stash.deserialize(stashBody),
        )
    }

    override fun toString(): String =
        "AccountCredentials(name=$name, uid=$uid, legacyAccountType=$legacyAccountType, legacyAffinity=$legacyAffinity)"
}
