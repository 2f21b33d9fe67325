/*
 * Orders accounts by badge count, most first; accounts that are not CommonAccount count as zero
 * badges.
 */
package unnamed

class ChildCountComparator : Comparator<Account3> {
    override fun compare(first: Account3, second: Account3) =
        ((second as? CommonAccount)?.badges?.size ?: 0).compareTo((first as? CommonAccount)?.badges?.size ?: 0)
}
