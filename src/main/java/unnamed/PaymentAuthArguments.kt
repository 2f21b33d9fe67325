/*
 * Declares one ArgumentsKey for PaymentAuthParams, named payment_auth_arguments.
 */
package unnamed

object PaymentAuthArguments : ArgumentsKey<PaymentAuthParams>("payment_auth_arguments")
