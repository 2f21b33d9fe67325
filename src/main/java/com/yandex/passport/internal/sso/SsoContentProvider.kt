package com.yandex.passport.internal.sso

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.di.PassportDi

/**
 * The accounts-sharing provider other trusted applications call (authority
 * `<package>.passport.sso`, see [SsoContentProviderClient]): `getAccounts` gives this application's
 * accounts with their last actions, `insertAccounts` takes over the caller's. A caller that is not
 * a trusted application gets a [SecurityException]; any other failure comes back as an error bundle.
 */
class SsoContentProvider : ContentProvider() {

    /**
     * The process component's (the program's start sets it after Android has created this provider), read at
     * each call.
     */
    private val accountsProvider: SsoAccountsProvider
        get() = PassportDi.getPassportProcessGlobalComponent().ssoContentProviderHelper

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        val caller = callingPackage ?: throw SecurityException("Unknown application")
        accountsProvider.checkCallingApplication(caller)
        return try {
            when (method) {
                SsoContentProviderClient.METHOD_GET_ACCOUNTS -> accountsProvider.getAccountsBundle()
                SsoContentProviderClient.METHOD_INSERT_ACCOUNTS ->
                    accountsProvider.insertAccounts(SsoAccount.fromBundleList(extras ?: Bundle()), caller)
                else -> SsoAccountsProvider.createErrorBundle("Unknown method $method")
            }
        } catch (e: Exception) {
            SsoAccountsProvider.createErrorBundle(e.message ?: e.toString())
        }
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
