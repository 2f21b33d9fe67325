package com.yandex.passport.api

/** What a payment sign-in needs: the page to open and the payment's context id. */
interface PaymentArguments {
    val paymentAuthUrl: String
    val paymentAuthContextId: String
}
