/*
 * Predicate accepting master accounts whose profile equals the given account type.
 */
package unnamed

class AccountTypeMatcher(private val accountType: AccountType) : (MasterAccount) -> Boolean {
    override fun invoke(masterAccount: MasterAccount): Boolean {
        return masterAccount.profile == accountType
    }
}
