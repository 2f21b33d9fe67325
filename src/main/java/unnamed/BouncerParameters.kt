/*
 * Groups login properties, accounts, child accounts keyed by string, an optional selected account
 * and two flags.
 */
package unnamed

data class BouncerParameters(
    val loginProperties: LoginProperties,
    val accounts: List<BouncerAccount>,
    val childInfoAccount: Map<String, List<BouncerAccount.ChildAccount>>,
    val selectedAccount: MasterAccount?,
    val isRelogin: Boolean,
    val isAccountChangeAllowed: Boolean
)
