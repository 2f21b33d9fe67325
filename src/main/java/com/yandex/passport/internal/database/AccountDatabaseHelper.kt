package com.yandex.passport.internal.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.yandex.passport.internal.dao.UserInfoDao
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest
import unnamed.ExtraUidsForPushSubscriptionDao

/**
 * The sign-in database of this process: the accounts table (a copy of the accounts), the client tokens
 * of each account, the last action of each account, the push subscriptions and the extra uids of
 * the applications' push subscriptions.
 */
internal class AccountDatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION), UserInfoDao, TokenStore {

    val accountsDatabase = AccountsDatabase({ readableDatabase }, { writableDatabase }, this)

    val childrenStorage = ChildrenStorage({ readableDatabase }, { writableDatabase })

    val extraUidsForPushSubscriptionDao = ExtraUidsForPushSubscriptionDao({ readableDatabase }, { writableDatabase })

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE accounts (name TEXT PRIMARY KEY, master_token_value TEXT, uid TEXT, user_info_body TEXT, " +
                "user_info_meta TEXT, stash_body TEXT, legacy_account_type TEXT, legacy_affinity TEXT, " +
                "legacy_extra_data_body TEXT)"
        )
        db.execSQL(
            "CREATE TABLE tokens (uid TEXT NOT NULL, client_id TEXT NOT NULL, client_token TEXT NOT NULL, " +
                "PRIMARY KEY (uid, client_id))"
        )
        db.execSQL(
            "CREATE TABLE accounts_last_action (uid TEXT PRIMARY KEY, timestamp INTEGER, last_action TEXT, " +
                "local_timestamp INTEGER)"
        )
        db.execSQL("CREATE TABLE gcm_subscriptions (uid TEXT PRIMARY KEY, gcm_token_hash TEXT)")
        db.execSQL(ChildAccountRow.CREATE_TABLE)
        db.execSQL(ExtraUidsForPushSubscriptionDao.CREATE_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /** The stored client token of [uid] for the client [decryptedClientId], or null. */
    override fun getUserInfo(uid: PassportUid, decryptedClientId: String): ClientToken? =
        readableDatabase.query(
            "tokens", arrayOf("client_token"), "uid = ? AND client_id = ?",
            arrayOf(uid.toSerializedString(), decryptedClientId), null, null, null
        ).use { cursor ->
            if (cursor.moveToFirst()) ClientToken(cursor.getString(0), decryptedClientId) else null
        }

    override fun saveUserInfo(uid: PassportUid, clientToken: ClientToken) = saveClientToken(uid, clientToken)

    fun saveClientToken(uid: PassportUid, clientToken: ClientToken) {
        val values = ContentValues().apply {
            put("uid", uid.toSerializedString())
            put("client_id", clientToken.decryptedClientId)
            put("client_token", clientToken.value)
        }
        writableDatabase.replaceOrLog("tokens", values = values)
    }

    /** Any one stored client token of [uid], or null. */
    fun getClientToken(uid: PassportUid): String? =
        readableDatabase.query(
            "tokens", arrayOf("client_token"), "uid = ?", uid.toIdArgs(), null, null, null
        ).use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }

    fun removeByUid(uid: PassportUid) {
        writableDatabase.delete("tokens", "uid = ?", uid.toIdArgs())
    }

    fun removeByClientToken(clientTokenValue: String) {
        writableDatabase.delete("tokens", "client_token = ?", arrayOf(clientTokenValue))
    }

    override fun deleteTokens(uid: PassportUid) = removeByUid(uid)

    /** Replaces the family's children kept under the parent account [parentName]. */
    fun updateChildrenInfo(parentName: String, children: List<GetChildrenInfoRequest.Member>) =
        childrenStorage.replaceChildren(parentName, children)

    companion object {
        const val DATABASE_NAME = "passport.db"
        const val DATABASE_VERSION = 1

        private val applicationHelpers = java.util.WeakHashMap<Context, AccountDatabaseHelper>()

        /**
         * The one helper of [context]'s application: the providers of the process share it, so the
         * database is created once (two helpers on one file race in [onCreate]).
         */
        @JvmStatic
        @Synchronized
        fun of(context: Context): AccountDatabaseHelper {
            val application = context.applicationContext
            return applicationHelpers.getOrPut(application) { AccountDatabaseHelper(application) }
        }
    }
}
