/*
 * Enumerates the inputs the login screen can send, each mapped to one LoginAction by
 * LoginReducer2. Objects carry no data, while data classes carry the account, properties, activity
 * result or challenge outcome the mapping needs.
 */
package com.yandex.passport.internal.ui.login.model

import android.content.Intent
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.properties.LoginProperties

internal sealed interface LoginWish {
    data class ActivityOpen(val loginProperties: LoginProperties) : LoginWish
    object Refresh : LoginWish
    object Back : LoginWish
    data class SelectAccount(val selectedAccount: MasterAccount) : LoginWish
    data class SelectChild(val selectedChild: AccountItem.ChildAccount, val loginProperties: LoginProperties) : LoginWish
    data class DeleteAccount(val accountToDelete: MasterAccount) : LoginWish
    object Retry : LoginWish
    /**
     * Holds a raw activity result code and an optional Intent, which LoginReducer2 passes on
     * unchanged.
     */
    data class OnFallbackResult(val code: Int, val data: Intent?) : LoginWish
    data class OnChallengeResult(val uid: PassportUid, val result: Boolean) : LoginWish
}
