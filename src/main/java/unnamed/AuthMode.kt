/*
 * Sealed set of three auth modes, each holding login properties; MailGimap also carries a nullable
 * selected account.
 */
package unnamed

sealed interface AuthMode {

    data class AuthInWebView(
        val loginProperties: LoginProperties
    ) : AuthMode

    data class MailGimap(
        val loginProperties: LoginProperties,
        val selectedAccount: MasterAccount?
    ) : AuthMode

    data class Bouncer(
        val loginProperties: LoginProperties
    ) : AuthMode
}
