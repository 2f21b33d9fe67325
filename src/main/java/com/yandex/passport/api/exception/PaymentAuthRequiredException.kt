/*
 * An API error with the text payment_auth.required that copies the payment URL and context id from
 * its arguments, the latter exposed as paymentAuthToken.
 */
package com.yandex.passport.api.exception

import com.yandex.passport.internal.network.response.PaymentAuthArguments

class PaymentAuthRequiredException(arguments: PaymentAuthArguments) : ApiErrorException("payment_auth.required") {
    val paymentAuthUrl: String = arguments.paymentAuthUrl
    val paymentAuthToken: String = arguments.paymentAuthContextId
}
