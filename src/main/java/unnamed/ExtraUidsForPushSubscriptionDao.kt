package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.yandex.passport.internal.database.insertOrLog
import com.yandex.passport.internal.entities.PassportUid

/**
 * The uids, besides the accounts of the device, that an application's push subscription also
 * covers: set by the application (SetUidsForPushSubscription) and read back for it
 * (GetUidsForPushSubscription), kept per application package in the sign-in database's
 * extra_uids_for_push_subscription table.
 */
internal class ExtraUidsForPushSubscriptionDao(
    private val readableDatabase: () -> SQLiteDatabase,
    private val writableDatabase: () -> SQLiteDatabase
) {

    fun getUids(applicationPackageName: String): List<PassportUid> {
        val uids = mutableListOf<PassportUid>()
        readableDatabase().rawQuery(
            "SELECT uid FROM $TABLE WHERE app_package_name = ?",
            arrayOf(applicationPackageName)
        ).use { cursor ->
            while (cursor.moveToNext()) {
                PassportUid.fromSerialized(cursor.getString(0))?.let { uids.add(it) }
            }
        }
        return uids
    }

    /** Replaces the application's uids with [uids] in one transaction. */
    fun setUids(applicationPackageName: String, uids: List<PassportUid>) {
        val database = writableDatabase()
        database.beginTransaction()
        try {
            database.delete(TABLE, "app_package_name = ?", arrayOf(applicationPackageName))
            uids.distinct().forEach { uid ->
                database.insertOrLog(
                    TABLE,
                    values = ContentValues().apply {
                        put("app_package_name", applicationPackageName)
                        put("uid", uid.toSerializedString())
                    }
                )
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        private const val TABLE = "extra_uids_for_push_subscription"

        const val CREATE_TABLE =
            "CREATE TABLE $TABLE (app_package_name TEXT NOT NULL, uid TEXT NOT NULL, PRIMARY KEY (app_package_name, uid))"
    }
}
