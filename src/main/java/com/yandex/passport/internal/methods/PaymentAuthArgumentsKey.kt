/*
 * Optional PaymentAuthArguments under "payment_auth_arguments"; a null value is not written, and
 * an absent entry reads as null.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.network.response.PaymentAuthArguments

object PaymentAuthArgumentsKey : ParcelableKey<PaymentAuthArguments>("payment_auth_arguments")
