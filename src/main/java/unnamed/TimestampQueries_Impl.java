/*
 * Implements the translation DAO with hand-written SQL that StoreQueries runs against the given
 * RoomDatabase. Each method is one statement over `message_translations`, keyed by
 * `chat_internal_id` and `message_history_id`, which holds what the interface calls the timestamp.
 * findTranslation turns a row into a TranslationRecord column by column, and insertTranslation
 * writes one back.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The messages' translations over the `message_translations` table (its columns as
 * Migration47To48 builds it): the text is `translated_text` in `translated_lang`, the original's
 * language `original_lang`.
 */
public final class TimestampQueries_Impl implements TimestampQueries {
    public final RoomDatabase database;

    public TimestampQueries_Impl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public TranslationRecord findTranslation(long chatInternalId, long timestamp, long version, String language) {
        // A row must match all four keys. The columns are selected in the constructor's parameter
        // order, so index 4 is the text, 5 its language and 6 the original's language.
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT row_id, chat_internal_id, message_history_id, version, translated_text, translated_lang, original_lang FROM message_translations WHERE chat_internal_id = ? AND message_history_id = ? AND version = ? AND translated_lang = ?", chatInternalId, timestamp, version, language)) {
            // Only the first matching row is read, and no match gives null.
            return cursor.moveToFirst() ? new TranslationRecord(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)) : null;
        }
    }

    @Override
    public long insertTranslation(TranslationRecord translation) {
        // The values are bound in the order of the column list, so sourceLanguage goes to
        // original_lang and text goes last. OR ABORT makes a row that breaks a constraint fail the
        // statement.
        return StoreQueries.insert(this.database, "INSERT OR ABORT INTO message_translations (row_id, chat_internal_id, message_history_id, version, original_lang, translated_lang, translated_text) VALUES (?, ?, ?, ?, ?, ?, ?)", translation.rowId, translation.chatInternalId, translation.timestamp, translation.version, translation.sourceLanguage, translation.language, translation.text);
    }

    @Override
    public void deleteAll(long chatInternalId) {
        StoreQueries.update(this.database, "DELETE FROM message_translations WHERE chat_internal_id = ?", chatInternalId);
    }

    @Override
    public void deleteRange(long chatInternalId, long timestamp) {
        // The bound is inclusive: for timestamp 50 the rows of history ids 10 and 50 go, 51 stays,
        // and other chats are untouched.
        StoreQueries.update(this.database, "DELETE FROM message_translations WHERE chat_internal_id = ? AND message_history_id <= ?", chatInternalId, timestamp);
    }

    @Override
    public int countForChat(long chatInternalId, long timestamp) {
        // Counts every version and language stored for that one message.
        return StoreQueries.queryInt(this.database, "SELECT COUNT(*) FROM message_translations WHERE chat_internal_id = ? AND message_history_id = ?", chatInternalId, timestamp);
    }
}
