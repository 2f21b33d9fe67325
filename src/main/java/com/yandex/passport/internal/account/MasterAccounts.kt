/*
 * Wraps an account list so callers can iterate it directly and check for emptiness.
 */
package com.yandex.passport.internal.account

class MasterAccounts(val accounts: List<MasterAccount>) : Iterable<MasterAccount> {
    override fun iterator() = accounts.iterator()

    val hasAccounts
        get() = accounts.isNotEmpty()

    companion object
}
