package com.yandex.passport.internal

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.PassportUid

/** The accounts of this device at one moment. */
class AccountsSnapshot(val masterAccounts: List<MasterAccount>) {

    fun findByUid(uid: PassportUid): MasterAccount? = masterAccounts.firstOrNull { it.uid == uid }

    fun findAccount(uid: PassportUid): MasterAccount? = findByUid(uid)

    /** By the uid's value alone (a push names its account so, without the environment). */
    fun findByUid(uid: Long): MasterAccount? = masterAccounts.firstOrNull { it.uid.value == uid }

    operator fun get(uid: Long): MasterAccount? = findByUid(uid)

    /** The account of this uid, stored under this name. */
    fun findAccount(uid: PassportUid, name: String): MasterAccount? = findByUid(uid)?.takeIf { it.account.name == name }

    /** By the serialized uid ("environment:value") older versions kept. */
    fun findByUidString(uidString: String): MasterAccount? =
        PassportUid.fromSerialized(uidString)?.let { findByUid(it) }

    fun findByName(name: String): MasterAccount? = masterAccounts.firstOrNull { it.account.name == name }

    /** By the login the user signs in with (the account's display login). */
    fun findByLogin(login: String): MasterAccount? = masterAccounts.firstOrNull { it.login == login }
}
