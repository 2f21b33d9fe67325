package com.yandex.passport.internal

/**
 * The rows to write so that the accounts table matches another list of accounts.
 */
data class AccountsBackup(
    val toInsert: List<AccountCredentials>,
    val toUpdate: List<AccountCredentials>,
    val toDelete: List<AccountCredentials>,
    val skipped: List<AccountCredentials>,
) {
    fun hasDifference(): Boolean = toInsert.isNotEmpty() || toUpdate.isNotEmpty() || toDelete.isNotEmpty()
}
