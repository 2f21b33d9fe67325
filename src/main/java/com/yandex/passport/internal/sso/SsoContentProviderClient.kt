package com.yandex.passport.internal.sso

import android.content.Context
import android.net.Uri
import android.os.Bundle

/**
 * Calls the accounts-sharing provider of another trusted application: reads its accounts or hands
 * it this application's accounts. A failure reported by the other side is thrown as an exception.
 */
internal class SsoContentProviderClient(private val context: Context) {

    fun getAccounts(packageName: String): List<SsoAccount> {
        val result = call(packageName, METHOD_GET_ACCOUNTS, null)
        return SsoAccount.fromBundleList(result)
    }

    fun insertAccounts(packageName: String, accounts: List<SsoAccount>) {
        call(packageName, METHOD_INSERT_ACCOUNTS, SsoAccount.toBundleList(accounts))
    }

    private fun call(packageName: String, method: String, extras: Bundle?): Bundle {
        val result = context.contentResolver.call(uriOf(packageName), method, null, extras)
            ?: throw SsoSyncException("No answer from $packageName to $method")
        SsoAccountsProvider.throwIfError(result)
        return result
    }

    companion object {
        const val METHOD_GET_ACCOUNTS = "getAccounts"
        const val METHOD_INSERT_ACCOUNTS = "insertAccounts"

        fun authorityOf(packageName: String): String = "$packageName.passport.sso"

        fun uriOf(packageName: String): Uri = Uri.parse("content://" + authorityOf(packageName))
    }
}
