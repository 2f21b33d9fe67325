/*
 * Wraps a nullable PaymentAuth in a StatefulValue built with PaymentAuthArguments.instance.
 */
package unnamed

internal class PaymentAuthFactory(paymentAuth: PaymentAuth?) : StatefulValue<PaymentAuth?>(
    PaymentAuthArguments.instance, paymentAuth
)
