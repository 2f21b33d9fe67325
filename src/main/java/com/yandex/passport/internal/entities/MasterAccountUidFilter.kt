package com.yandex.passport.internal.entities

import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.account.MasterAccount

/**
 * True only when the account's type equals the given one under equals.
 */
public class MasterAccountUidFilter(public val accountType: AccountType) : (MasterAccount) -> Boolean {
    override fun invoke(masterAccount: MasterAccount): Boolean = masterAccount.accountType == accountType
}
