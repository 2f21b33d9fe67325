/*
 * Under the instance lock, runs bootstrap before each account read from the immediate retriever,
 * so calls never overlap.
 */
package unnamed

internal open class AccountsRetrieverHolder(
    private val immediateAccountsRetriever: AccountsRetriever2,
    private val bootstrapHelper: BootstrapHelper
) {
    @Synchronized
    open fun retrieveAccounts(): AccountsRetriever {
        bootstrapHelper.bootstrap()
        return immediateAccountsRetriever.retrieve()
    }
}
