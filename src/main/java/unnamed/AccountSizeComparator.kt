/*
 * Orders CommonAccounts by badge count, most badges first, by comparing the second account's count
 * against the first's.
 */
package unnamed

class AccountSizeComparator : Comparator<CommonAccount> {
    override fun compare(first: CommonAccount, second: CommonAccount) = second.badges.size.compareTo(first.badges.size)
}
