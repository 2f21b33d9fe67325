/*
 * Stores push subscriptions in the gcm_subscriptions table of the account database as rows keyed
 * by the serialized uid, each holding a hash of the push token. All reads and writes go through
 * the shared AccountDatabaseHelper. exists is built on getSubscription, and getAllSubscriptions
 * turns each parsable row back into a GcmSubscription.
 */
package com.yandex.passport.internal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.database.tables.GcmTokenTable;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.push.GcmSubscription;
import com.yandex.passport.legacy.Logger;

import java.util.ArrayList;
import java.util.List;

public class SqliteSubscriptionDao implements PushSubscriptionDao {

    public final AccountDatabaseHelper databaseHelper;

    public SqliteSubscriptionDao(AccountDatabaseHelper dbHelper) {
        this.databaseHelper = dbHelper;
    }

    @Override
    public GcmSubscription getSubscription(PassportUid uid) {
        // Only the column and table names are formatted into the SQL, while the uid is bound as a
        // parameter.
        String query = String.format("SELECT %s FROM %s WHERE %s = ?", "gcm_token_hash", "gcm_subscriptions", "uid");
        try (Cursor cursor = databaseHelper.getReadableDatabase().rawQuery(query, new String[]{uid.toSerializedString()})) {
            // Only the first matching row is read, and when no row matches, the method returns
            // null.
            if (cursor.moveToFirst()) {
                String tokenHash = cursor.getString(cursor.getColumnIndexOrThrow("gcm_token_hash"));
                return new GcmSubscription(uid, tokenHash);
            }
        }
        return null;
    }

    @Override
    public void deleteSubscription(PassportUid uid) {
        databaseHelper.getReadableDatabase().delete("gcm_subscriptions", "uid = ?", new String[]{uid.toSerializedString()});
    }

    @Override
    public void insertSubscription(GcmSubscription subscription) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("uid", subscription.getUid().toSerializedString());
        cv.put("gcm_token_hash", subscription.getGcmTokenHash());
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed insert is
        // only logged and the caller is not told.
        long result = db.insert("gcm_subscriptions", null, cv);
        if (result == -1) {
            Logger.error("insertSubscription: insert failed");
        } else {
            Logger.debug("insertSubscription: done");
        }
    }

    @Override
    public boolean exists(GcmSubscription subscription) {
        // When no row exists, getSubscription returns null and equals against null gives false.
        // Otherwise the result depends on GcmSubscription.equals applied to the stored row.
        return subscription.equals(getSubscription(subscription.getUid()));
    }

    @Override
    public List<GcmSubscription> getAllSubscriptions() {
        List<GcmSubscription> subscriptions = new ArrayList<>();

        String tableName = "gcm_subscriptions";

        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        try (Cursor cursor = database.query(tableName, GcmTokenTable.INSTANCE.getColumns(), null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
                String token = cursor.getString(cursor.getColumnIndexOrThrow("gcm_token_hash"));
                // A uid string that cannot be parsed comes back as null, and that row is left out
                // instead of failing the whole read. An empty table gives an empty list.
                PassportUid passportUid = PassportUid.Companion.fromSerialized(uid);
                if (passportUid == null) {
                    continue;
                }
                subscriptions.add(new GcmSubscription(passportUid, token));
            }
        }
        return subscriptions;
    }

}
