/*
 * Allows lite registration only when login properties support LITE accounts.
 */
package unnamed

val LoginProperties.isLiteRegistrationAllowed: Boolean
    get() = supportedAccountTypes.contains(AccountType.LITE)
