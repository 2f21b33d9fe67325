/*
 * Lists the outcomes a login flow can report: cancel, dismiss, a thrown error, loading, idle or
 * success. Success carries the master account and auth method. Its client token, payment arguments
 * and additional action response are optional, and the last two default to null.
 */
package com.yandex.passport.internal.ui.login.model

import com.yandex.passport.api.AdditionalActionResponse
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.response.PaymentAuthArguments

sealed interface LoginResult {
    object Cancelled : LoginResult
    object Dismissed : LoginResult
    data class Exception(val throwable: Throwable) : LoginResult
    object Loading : LoginResult
    object Idle : LoginResult
    data class Success(
        val masterAccount: MasterAccount,
        val clientToken: ClientToken?,
        val loginAction: AuthMethod,
        val paymentAuthArguments: PaymentAuthArguments? = null,
        val additionalActionResponse: AdditionalActionResponse? = null,
    ) : LoginResult
}
