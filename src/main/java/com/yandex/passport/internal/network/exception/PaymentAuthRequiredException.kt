/*
 * Signals that payment authentication is required, carrying PaymentAuthArguments under the fixed
 * message payment_auth.required.
 */
package com.yandex.passport.internal.network.exception

import com.yandex.passport.internal.network.response.PaymentAuthArguments

class PaymentAuthRequiredException(
    val arguments: PaymentAuthArguments,
) : BaseNetworkException("payment_auth.required") {

    companion object
}
