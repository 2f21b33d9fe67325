package com.yandex.passport.internal.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.AccountsBackup
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.database.ClientTokenDatabase
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.MethodName
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import com.yandex.passport.internal.storage.PreferenceStorage

/**
 * The sign-in provider: serves the methods of internal/methods through `call()` (method name and
 * argument bundle in, result bundle out).
 *
 * Until the process component (DaggerPassportProcessGlobalComponent) and its dispatcher
 * (unnamed/AccountMethodDispatcher.kt) are in the build, the methods that need only this device's
 * storage are served by the performers below; any other method fails with
 * [UnsupportedOperationException], which the caller receives as the method's failure.
 */
class InternalProvider : ContentProvider() {

    private lateinit var databaseHelper: AccountDatabaseHelper
    private lateinit var legacyDatabaseHelper: ClientTokenDatabase
    private lateinit var preferenceStorage: PreferenceStorage
    private lateinit var accountsRetriever: AccountsRetriever

    override fun onCreate(): Boolean {
        val context = requireNotNull(context)
        databaseHelper = AccountDatabaseHelper(context)
        legacyDatabaseHelper = ClientTokenDatabase(context)
        preferenceStorage = PreferenceStorage(context)
        accountsRetriever = AccountsRetriever(databaseHelper.accountsDatabase)
        return true
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val name = MethodName.values().firstOrNull { it.name == method }
            ?: throw IllegalArgumentException("Unknown method $method")
        val apiMethod = ApiMethod2.createMethod(name, extras ?: Bundle())
        return perform(apiMethod)
    }

    private fun <T> perform(method: ApiMethod2<T>): Bundle = method.toResultBundle {
        @Suppress("UNCHECKED_CAST")
        val performer = performerFor(method) as MethodPerformer2<T, ApiMethod2<T>>
        performer.performMethod(method)
    }

    private fun performerFor(method: ApiMethod2<*>): MethodPerformer2<*, *> = when (method) {
        is ApiMethod2.EchoMethod -> performer<Unit, ApiMethod2.EchoMethod> { }
        is ApiMethod2.GetAccountsListMethod -> performer<List<AccountInfo>, ApiMethod2.GetAccountsListMethod> {
            it.filter.filter(accountsRetriever.retrieve().masterAccounts).map { account -> account.accountsFilter }
        }
        is ApiMethod2.GetAccountByUidMethod -> performer<AccountInfo, ApiMethod2.GetAccountByUidMethod> {
            requireAccount(it.uid).accountsFilter
        }
        is ApiMethod2.GetAccountByNameMethod -> performer<AccountInfo, ApiMethod2.GetAccountByNameMethod> {
            (accountsRetriever.retrieve().findByName(it.accountName)
                ?: throw AccountNotFoundException("name", it.accountName)).accountsFilter
        }
        ApiMethod2.GetCurrentAccountMethod -> performer<AccountInfo?, ApiMethod2.GetCurrentAccountMethod> {
            currentAccount()?.accountsFilter
        }
        is ApiMethod2.SetCurrentAccountMethod -> performer<Unit, ApiMethod2.SetCurrentAccountMethod> {
            requireAccount(it.uid)
            preferenceStorage.uidString = null
            preferenceStorage.uid = it.uid
        }
        is ApiMethod2.GetTokenMethod -> performer<ClientToken, ApiMethod2.GetTokenMethod> {
            getToken(requireAccount(it.uid), it.credentials?.clientId)
        }
        is ApiMethod2.DropTokenMethod -> performer<Unit, ApiMethod2.DropTokenMethod> {
            legacyDatabaseHelper.dropTokenByValue(it.clientToken.value)
            databaseHelper.removeByClientToken(it.clientToken.value)
        }
        is ApiMethod2.DropAllTokensByUidMethod -> performer<Unit, ApiMethod2.DropAllTokensByUidMethod> {
            accountsRetriever.retrieve().findByUid(it.uid)?.let { account -> dropTokens(account) }
        }
        is ApiMethod2.LogoutMethod -> performer<Unit, ApiMethod2.LogoutMethod> {
            // An unknown uid skips the token cleanup; the current account is cleared either way.
            accountsRetriever.retrieve().findAccount(it.uid)?.let { account -> dropTokens(account) }
            preferenceStorage.uidString = null
            preferenceStorage.uid = null
        }
        is ApiMethod2.RemoveAccountMethod -> performer<Unit, ApiMethod2.RemoveAccountMethod> {
            val account = requireAccount(it.uid)
            val row = account.accountCredentials ?: throw IllegalStateException("Account ${it.uid} has no row")
            databaseHelper.accountsDatabase.mergeAccountRows(AccountsBackup(emptyList(), emptyList(), listOf(row), emptyList()))
            dropTokens(account)
            if (preferenceStorage.uid == it.uid) {
                preferenceStorage.uid = null
            }
        }
        else -> performer<Any?, ApiMethod2<Any?>> {
            throw UnsupportedOperationException("${method.method} is not served by this build yet")
        }
    }

    private fun requireAccount(uid: PassportUid): MasterAccount =
        accountsRetriever.retrieve().findByUid(uid) ?: throw AccountNotFoundException(uid)

    /** The stored uid wins; the serialized uid older versions kept is read when no account matches it. */
    private fun currentAccount(): MasterAccount? {
        val accounts = accountsRetriever.retrieve()
        return preferenceStorage.uid?.let { accounts.findByUid(it) }
            ?: preferenceStorage.uidString?.let { accounts.findByUidString(it) }
    }

    /**
     * The stored client token of the client, taken over from the legacy token database when only that
     * one has it. A token that is stored nowhere needs the backend, which this build does not reach yet.
     */
    private fun getToken(account: MasterAccount, clientId: String?): ClientToken {
        val id = clientId ?: throw IllegalArgumentException("No client credentials given for ${account.uid}")
        databaseHelper.getUserInfo(account.uid, id)?.let { return it }
        account.lastName?.let { legacyDatabaseHelper.getTokenByAccountAndClientId(it, id) }?.let { token ->
            databaseHelper.saveClientToken(account.uid, token)
            legacyDatabaseHelper.dropTokenByValue(token.value)
            return token
        }
        throw UnsupportedOperationException("Getting a new client token from the backend is not in this build yet")
    }

    private fun dropTokens(account: MasterAccount) {
        account.lastName?.let { legacyDatabaseHelper.dropTokenByAccountName(it) }
        databaseHelper.removeByUid(account.uid)
    }

    private inline fun <T, V : ApiMethod2<T>> performer(crossinline block: (V) -> T): MethodPerformer2<T, V> =
        object : MethodPerformer2<T, V> {
            override fun performMethod(method: V): Result<T> = runCatching { block(method) }
        }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        fun authority(context: Context): String = context.packageName + ".passport.provider"
    }
}
