/*
 * Stores and reads chat message rows in the messages_view table, plus the last_message_view table,
 * through Room's SQLite layer. Every write method takes a shared statement from one of the fields,
 * binds each placeholder by position, runs it inside a transaction and releases it in finally;
 * methods typed int return the number of rows changed. Single-value lookups, counts and small
 * lists run through DBUtil.query, read the first row or every row, then close the cursor and
 * release the pooled query before returning. Methods typed Cursor return the open cursor, and the
 * caller must close it. Rows are found either by msg_internal_id or by the pair chat_internal_id
 * and message_history_id, and the range methods treat message_history_id as the ordering key
 * within a chat.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each write query has its own final holder, built once in the constructor, and all of them share
 * one RoomDatabase. Reads build their SQL or their pooled RoomSQLiteQuery inside each call
 * instead. The instance keeps no mutable state of its own beyond those holders.
 */
public final class MessagesViewDaoImpl extends MessagesViewDao {
  /**
   * Used for every transaction and every query, and passed to each statement holder so that the
   * compiled statements belong to this database.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole MessageEntity as one new row. Used only by insert.
   */
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  /**
   * Each SharedSQLiteStatement holds a single SQL text from its createQuery. The methods below
   * acquire it, bind it and release it, so every placeholder is bound again on each call and no
   * binding carries over from an earlier caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFullByMsgId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFlags;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCounts;

  private final SharedSQLiteStatement __preparedStmtOfUpdateViewsCountByMsgId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDataByMsgId;

  private final SharedSQLiteStatement __preparedStmtOfClearPreviousIdByHistory;

  /**
   * Despite the field name, the query behind it empties last_message_view, not messages_view.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfInsertLastMessage;

  /**
   * The query behind it deletes every row of one chat, with no further condition on the row.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteChatMessagesInvalid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChatMessagesUpTo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTranslation;

  private final SharedSQLiteStatement __preparedStmtOfClearTranslation;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDataByHistory;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHistoryIds;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByHistory;

  /**
   * Only the SQL text is supplied here. Room compiles a statement from it when acquire first needs
   * one, so an SQL error here shows up on the first call of the matching method, not at
   * construction.
   */
  public MessagesViewDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // There are 28 columns and 28 placeholders in the same order, and bind binds them by
        // position. A new column needs both a name and a ?, plus a bind at the matching index, and
        // every later index shifts by one. OR ABORT makes a conflicting row fail the statement
        // instead of replacing the stored row.
        return "INSERT OR ABORT INTO `messages_view` (`row_id`,`chat_internal_id`,`chat_id`,`message_history_id`,`message_sequence_number`,`message_previous_history_id`,`msg_internal_id`,`message_version`,`flags`,`message_id`,`time`,`author`,`data`,`data_type`,`custom_payload`,`reply_data`,`forwarded_author_id`,`host_message_history_id`,`views_count`,`original_message_chat_id`,`original_message_history_id`,`fake_guid`,`forwards_count`,`notification_meta`,`thread_total_count`,`original_lang`,`translated_lang`,`translated_text`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 28 follow the column list in createQuery. Getters that are checked for null
      // return objects and get bindNull when null. The getters bound straight with bindLong or
      // bindDouble are never checked, so a null from any of them would fail while unboxing.
      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // A null row id binds SQL NULL, which leaves the value to the row_id column's own
        // definition.
        if (value.getRowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowId());
        }
        // chat_internal_id is bound without a null check, so the entity must always carry one.
        stmt.bindLong(2, value.getChatInternalId());
        if (value.getChatId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChatId());
        }
        stmt.bindLong(4, value.getMessageHistoryId());
        stmt.bindLong(5, value.getMessageSequenceNumber());
        stmt.bindLong(6, value.getMessagePreviousHistoryId());
        stmt.bindLong(7, value.getMsgInternalId());
        stmt.bindLong(8, value.getMessageVersion());
        stmt.bindLong(9, value.getFlags());
        if (value.getMessageId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMessageId());
        }
        // Time is the only column bound as a double, through bindDouble rather than bindLong.
        stmt.bindDouble(11, value.getTime());
        if (value.getAuthor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAuthor());
        }
        if (value.getData() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getData());
        }
        // The Integer data type is widened to long for binding. A null stores SQL NULL, which
        // matches no data_type = ? filter in the reads below.
        if (value.getDataType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDataType());
        }
        if (value.getCustomPayload() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCustomPayload());
        }
        if (value.getReplyData() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getReplyData());
        }
        if (value.getForwardedAuthorId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getForwardedAuthorId());
        }
        if (value.getHostMessageHistoryId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getHostMessageHistoryId());
        }
        stmt.bindLong(19, value.getViewsCount());
        if (value.getOriginalMessageChatId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOriginalMessageChatId());
        }
        if (value.getOriginalMessageHistoryId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getOriginalMessageHistoryId());
        }
        if (value.getFakeGuid() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFakeGuid());
        }
        stmt.bindLong(23, value.getForwardsCount());
        if (value.getNotificationMeta() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getNotificationMeta());
        }
        // thread_total_count is written here, but no method in this class reads it or updates it
        // afterwards.
        if (value.getThreadTotalCount() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getThreadTotalCount());
        }
        if (value.getOriginalLang() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getOriginalLang());
        }
        if (value.getTranslatedLang() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTranslatedLang());
        }
        if (value.getTranslatedText() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getTranslatedText());
        }
      }
    };
    // Fifteen placeholders: fourteen SET values and the msg_internal_id in WHERE. The SET list
    // skips the ids that place the row in a chat, message_id, forwarding and original-message
    // fields, fake_guid, thread_total_count and the translation columns, so those keep their
    // inserted values.
    this.__preparedStmtOfUpdateFullByMsgId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages_view SET\n"
                + "           message_history_id = ?,\n"
                + "           message_sequence_number = ?,\n"
                + "           message_previous_history_id = ?,\n"
                + "           message_version = ?,\n"
                + "           flags = ?,\n"
                + "           data = ?,\n"
                + "           data_type = ?,\n"
                + "           custom_payload = ?,\n"
                + "           time = ?,\n"
                + "           reply_data = ?,\n"
                + "           author = ?,\n"
                + "           views_count = ?,\n"
                + "           forwards_count = ?,\n"
                + "           notification_meta = ?\n"
                + "           WHERE msg_internal_id = ?";
        return _query;
      }
    };
    // Replaces the whole flags value. No bits of the stored value are kept, so a caller that wants
    // to add or clear one bit must read the old value first, for example through
    // getFlagsForHistory.
    this.__preparedStmtOfUpdateFlags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages_view SET flags = ? WHERE msg_internal_id = ?";
        return _query;
      }
    };
    // Sets both counters in one statement, so a reader never sees one counter updated without the
    // other.
    this.__preparedStmtOfUpdateCounts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages_view SET views_count = ?, forwards_count = ? WHERE msg_internal_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateViewsCountByMsgId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages_view SET views_count = ? WHERE msg_internal_id = ?";
        return _query;
      }
    };
    // The data value and data_type are set together. Passing null for either one stores NULL in
    // that column.
    this.__preparedStmtOfUpdateDataByMsgId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages_view SET data = ?, data_type = ? WHERE msg_internal_id = ?";
        return _query;
      }
    };
    // Resets message_previous_history_id to 0 only for the one message named by the chat and
    // history ids, and only when its stored previous id is at or below the bound limit.
    this.__preparedStmtOfClearPreviousIdByHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages_view SET message_previous_history_id = 0 WHERE chat_internal_id = ? AND message_history_id = ? AND message_previous_history_id <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of last_message_view goes.
        final String _query = "DELETE FROM last_message_view";
        return _query;
      }
    };
    this.__preparedStmtOfInsertLastMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no column list, SQLite needs exactly as many values as the table has columns, so
        // the table must have two. The first column is always written as 0. If that column is
        // unique or a primary key, OR REPLACE makes each call overwrite the previous row.
        final String _query = "INSERT OR REPLACE INTO last_message_view VALUES (0, ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChatMessagesInvalid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages_view WHERE chat_internal_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChatMessagesUpTo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bound history id is itself included. With 500 bound, rows 498, 499 and 500 of that
        // chat are removed and 501 is kept.
        final String _query = "DELETE FROM messages_view WHERE chat_internal_id = ? AND message_history_id <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTranslation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause also requires message_version to match. A translation bound for a
        // version that has since been replaced updates nothing.
        final String _query = "UPDATE messages_view SET\n"
                + "           original_lang = ?,\n"
                + "           translated_lang = ?,\n"
                + "           translated_text = ?\n"
                + "           WHERE chat_internal_id = ?\n"
                + "                AND message_history_id = ?\n"
                + "                AND message_version = ?\n"
                + "           ";
        return _query;
      }
    };
    this.__preparedStmtOfClearTranslation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the translated columns go back to NULL; original_lang keeps its value. There is no
        // version check here.
        final String _query = "UPDATE messages_view SET\n"
                + "           translated_lang = NULL,\n"
                + "           translated_text = NULL\n"
                + "           WHERE chat_internal_id = ? AND message_history_id = ?\n"
                + "           ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDataByHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages_view SET data = ?, data_type = ? WHERE chat_internal_id = ? AND message_history_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHistoryIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by the message_id string, not by history id, and moves the matched row to new
        // history, previous and sequence values. Bind order: three SET values, then chat, then
        // message_id.
        final String _query = "UPDATE messages_view SET\n"
                + "           message_history_id = ?,\n"
                + "           message_previous_history_id = ?,\n"
                + "           message_sequence_number = ?\n"
                + "           WHERE chat_internal_id = ? AND message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages_view WHERE chat_internal_id = ? AND message_history_id = ?";
        return _query;
      }
    };
  }

  /**
   * Collections.emptyList returns a shared immutable list, so a caller cannot add entries to it.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final MessageEntity message) {
    // setTransactionSuccessful is reached only when insertAndReturnId returns normally.
    // endTransaction runs on every path out of the try block, including when it throws. The update
    // and delete methods below follow the same shape, with release also called in finally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite assigned to the new row. Under OR ABORT, a uniqueness or key
      // conflict makes the insert throw, so the row is not written and the transaction is not
      // marked successful.
      final long _result = __insertionAdapterOfMessageEntity.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The parameters list previousHistoryId before sequenceNumber, but the SQL sets
   * message_sequence_number second and message_previous_history_id third. The binds below follow
   * the SQL, so position matters more than argument order. Returns the number of rows whose
   * msg_internal_id matched, normally 0 or 1.
   */
  @Override
  public int updateFullByMsgId(final long msgInternalId, final long historyId,
                               final long previousHistoryId, final long sequenceNumber,
                               final long version, final long flags, final String data,
                               final Integer dataType, final double time,
                               final String customPayload, final String replyData, final String author,
                               final long viewsCount, final long forwardsCount,
                               final String notificationMeta) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement when it is free. The finally block below must
    // release it, or later callers would have to compile their own.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFullByMsgId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, historyId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sequenceNumber);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, previousHistoryId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, version);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, flags);
    _argIndex = 6;
    if (data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data);
    }
    _argIndex = 7;
    if (dataType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, dataType);
    }
    _argIndex = 8;
    if (customPayload == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customPayload);
    }
    _argIndex = 9;
    // time is the only double bound here. It goes through bindDouble so fractional values are
    // kept.
    _stmt.bindDouble(_argIndex, time);
    _argIndex = 10;
    if (replyData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, replyData);
    }
    _argIndex = 11;
    if (author == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, author);
    }
    _argIndex = 12;
    _stmt.bindLong(_argIndex, viewsCount);
    _argIndex = 13;
    _stmt.bindLong(_argIndex, forwardsCount);
    _argIndex = 14;
    if (notificationMeta == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notificationMeta);
    }
    _argIndex = 15;
    // The key is bound last because its placeholder is the one in WHERE, after all fourteen SET
    // values.
    _stmt.bindLong(_argIndex, msgInternalId);
    // All binding is done before the transaction starts, so a bind failure leaves no open
    // transaction behind. Only executeUpdateDelete runs inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is back in the holder only once the
      // transaction is closed, whether the update succeeded or threw.
      __preparedStmtOfUpdateFullByMsgId.release(_stmt);
    }
  }

  /**
   * Returns 0 when no row has that msg_internal_id. The caller can use that to tell an update from
   * a miss.
   */
  @Override
  public int updateFlags(final long msgInternalId, final long flags) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlags.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, flags);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, msgInternalId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFlags.release(_stmt);
    }
  }

  /**
   * Both counts are overwritten, not incremented. Pass the current value for a counter that should
   * stay unchanged.
   */
  @Override
  public int updateCounts(final long msgInternalId, final long viewsCount,
                          final long forwardsCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCounts.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, viewsCount);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, forwardsCount);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, msgInternalId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCounts.release(_stmt);
    }
  }

  /**
   * Touches only views_count; forwards_count keeps its stored value.
   */
  @Override
  public int updateViewsCountByMsgId(final long msgInternalId, final long viewsCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateViewsCountByMsgId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, viewsCount);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, msgInternalId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateViewsCountByMsgId.release(_stmt);
    }
  }

  /**
   * Keyed by msg_internal_id. updateDataByHistory makes the same change keyed by chat and history
   * id.
   */
  @Override
  public int updateData(final long msgInternalId, final String data, final Integer dataType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDataByMsgId.acquire();
    int _argIndex = 1;
    if (data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data);
    }
    _argIndex = 2;
    if (dataType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, dataType);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, msgInternalId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDataByMsgId.release(_stmt);
    }
  }

  /**
   * The arguments come as chat, limit, history, but the SQL wants chat, history, limit, so the
   * limit is bound third. For example, chat 7, setPrevToZeroGeNeq 40 and history 50: a row (7, 50)
   * with previous id 35 gets 0, one with 45 is left alone. Returns the number of rows reset.
   */
  @Override
  public int clearPreviousIdByHistory(final long chatInternalId, final long setPrevToZeroGeNeq,
                                      final long historyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPreviousIdByHistory.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, historyId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, setPrevToZeroGeNeq);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearPreviousIdByHistory.release(_stmt);
    }
  }

  /**
   * Runs the last_message_view delete. The void signature drops the count of removed rows.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * The id arrives as a String and is bound as text. A null stores NULL in the second column.
   */
  @Override
  public void insertLastMessage(final String msgInternalId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertLastMessage.acquire();
    int _argIndex = 1;
    if (msgInternalId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msgInternalId);
    }
    __db.beginTransaction();
    try {
      // executeInsert is used instead of executeUpdateDelete because this is an INSERT. Its
      // returned rowid is dropped.
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsertLastMessage.release(_stmt);
    }
  }

  /**
   * Removes every row with this chat_internal_id and returns how many went. For a chat with no
   * rows the result is 0.
   */
  @Override
  public int deleteChatMessagesInvalid(final long chatInternalId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChatMessagesInvalid.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, chatInternalId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChatMessagesInvalid.release(_stmt);
    }
  }

  /**
   * Returns the number of rows removed. A lastHistoryId below every stored id removes nothing and
   * returns 0.
   */
  @Override
  public int deleteChatMessagesUpTo(final long chatInternalId, final long lastHistoryId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChatMessagesUpTo.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, lastHistoryId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChatMessagesUpTo.release(_stmt);
    }
  }

  /**
   * The three text values fill the SET clause (positions 1 to 3), then chat, history and version
   * fill WHERE (4 to 6). For example, if the stored version is 3 and version 2 is bound, no row
   * matches and the method returns 0, leaving the older translation untouched.
   */
  @Override
  public int updateTranslation(final long chatInternalId, final long historyId,
                               final long version, final String originalLang,
                               final String translatedLang, final String translatedText) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTranslation.acquire();
    int _argIndex = 1;
    if (originalLang == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, originalLang);
    }
    _argIndex = 2;
    if (translatedLang == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, translatedLang);
    }
    _argIndex = 3;
    if (translatedText == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, translatedText);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, chatInternalId);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, historyId);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, version);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTranslation.release(_stmt);
    }
  }

  /**
   * Returns the number of rows whose translation was cleared. It is 0 when the chat has no row
   * with that history id.
   */
  @Override
  public int clearTranslation(final long chatInternalId, final long historyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTranslation.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, historyId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTranslation.release(_stmt);
    }
  }

  /**
   * Data and type come first because they are SET values; chat and history follow for WHERE. A
   * null type stores NULL in data_type.
   */
  @Override
  public int updateDataByHistory(final long chatInternalId, final long historyId,
                                 final String data, final Integer type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDataByHistory.acquire();
    int _argIndex = 1;
    if (data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data);
    }
    _argIndex = 2;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, type);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, chatInternalId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, historyId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDataByHistory.release(_stmt);
    }
  }

  /**
   * A null messageId binds NULL, and message_id = NULL is never true in SQL, so the update then
   * changes nothing and returns 0.
   */
  @Override
  public int updateHistoryIds(final long chatInternalId, final long historyId,
                              final long previousHistoryId, final long sequenceNumber,
                              final String messageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHistoryIds.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, historyId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, previousHistoryId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, sequenceNumber);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, chatInternalId);
    _argIndex = 5;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHistoryIds.release(_stmt);
    }
  }

  /**
   * Removes exactly the rows that carry this chat and history id, not the ones before it as
   * deleteChatMessagesUpTo does.
   */
  @Override
  public int deleteByHistory(final long chatInternalId, final long historyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByHistory.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, historyId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByHistory.release(_stmt);
    }
  }

  /**
   * Returns null both when no row matches and when the stored msg_internal_id is NULL. If several
   * rows match, the first row the query yields wins, since there is no ORDER BY.
   */
  @Override
  public Long findInternalId(final long chatInternalId, final long historyId) {
    final String _sql = "SELECT msg_internal_id from messages_view WHERE chat_internal_id = ? AND message_history_id = ?";
    // The count 2 must cover every ? in the SQL. release in finally returns this query to Room's
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, historyId);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as the query returns it, without copying it; null passes no
    // cancellation signal. The cursor is closed in finally on every path.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * count(*) always yields one row, so the false branch is only a guard. Any count above 0 gives
   * true, including duplicates.
   */
  @Override
  public boolean existsInternalId(final long msgInternalId) {
    final String _sql = "SELECT count(*) FROM messages_view WHERE msg_internal_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgInternalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Here the history id is bound first and the chat second, following the WHERE order, unlike most
   * lookups in this class.
   */
  @Override
  public boolean existsInHistory(final long chatInternalId, final long historyId) {
    final String _sql = "SELECT count(*) FROM messages_view\n"
            + "            WHERE message_history_id = ? AND chat_internal_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, historyId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatInternalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * True when at least one row of the given data_type, in the chat whose chats.chat_id equals
   * chatId, has either its host id or its own history id in ids. A null chatId binds NULL, matches
   * no chat and gives false.
   */
  @Override
  public boolean hasMessagesForHostsOrHistory(final String chatId, final List<Long> ids,
                                              final int dataType) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM messages_view");
    _stringBuilder.append("\n");
    _stringBuilder.append("           INNER JOIN chats ON messages_view.chat_internal_id = chats.chat_internal_id");
    _stringBuilder.append("\n");
    _stringBuilder.append("           WHERE messages_view.data_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND chats.chat_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("           AND ( messages_view.host_message_history_id IN (");
    // ids.size() is read twice, because the same list fills two IN lists, one placeholder per
    // element in each.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("           OR messages_view.message_history_id IN (");
    final int _inputSize_1 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    // Two fixed placeholders plus one per id in each IN list. For ids [100, 200]: dataType at 1,
    // chatId at 2, host list at 3 and 4, history list at 5 and 6, six in all.
    final int _argCount = 2 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataType);
    _argIndex = 2;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    _argIndex = 3;
    // A null element binds NULL. It takes a position but never matches, because IN does not match
    // NULL against NULL.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Resets the index explicitly to where the second list starts, so it does not depend on the
    // first loop's increments.
    _argIndex = 3 + _inputSize;
    for (Long _item_1 : ids) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every row of the chat, newest history id first, with no limit. The statement is not released
   * here, and the caller must close the returned cursor.
   */
  @Override
  public Cursor getAllForChat(final long chatInternalId) {
    // The column list holds 25 columns, starting with message_history_id. It leaves out row_id,
    // message_version and thread_total_count, so cursors from these queries have none of those
    // three. The same list is repeated in every Cursor method below.
    final String _sql = "SELECT messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text FROM messages_view WHERE chat_internal_id = ? ORDER BY message_history_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    return __db.query(_statement);
  }

  /**
   * Strictly older: the row at historyId itself is left out. Results come newest first, so the
   * first row is the nearest older message.
   */
  @Override
  public Cursor getOlderThan(final long chatInternalId, final long historyId) {
    final String _sql = "SELECT messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text FROM messages_view WHERE chat_internal_id = ? AND message_history_id < ? ORDER BY message_history_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, historyId);
    return __db.query(_statement);
  }

  /**
   * Strictly newer than historyId, but still ordered newest first, so the row just after historyId
   * comes last.
   */
  @Override
  public Cursor getNewerThan(final long chatInternalId, final long historyId) {
    final String _sql = "SELECT messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text FROM messages_view WHERE chat_internal_id = ? AND message_history_id > ? ORDER BY message_history_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, historyId);
    return __db.query(_statement);
  }

  /**
   * Inclusive of fromHistoryId, ascending, and capped at limit. In SQLite a negative LIMIT means
   * no cap.
   */
  @Override
  public Cursor getFromHistoryAsc(final long chatInternalId, final long fromHistoryId,
                                  final int limit) {
    final String _sql = "SELECT messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text FROM messages_view WHERE chat_internal_id = ? AND message_history_id >= ?\n"
            + "           ORDER BY message_history_id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromHistoryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    return __db.query(_statement);
  }

  /**
   * The inner query takes the first limit rows from fromHistoryId upward, and the outer query only
   * flips their order. With rows 100, 101, 105 and 110, from 100 and limit 3, the inner query
   * keeps 100, 101 and 105 and the cursor yields 105, 101, 100.
   */
  @Override
  public Cursor getFromHistoryAscReordered(final long chatInternalId, final long fromHistoryId,
                                           final int limit) {
    final String _sql = "SELECT * FROM (\n"
            + "            SELECT messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text FROM messages_view WHERE chat_internal_id = ? AND message_history_id >= ?\n"
            + "           ORDER BY message_history_id ASC LIMIT ?\n"
            + "           ) ORDER BY message_history_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromHistoryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    return __db.query(_statement);
  }

  /**
   * The newest limit rows of the chat, newest first.
   */
  @Override
  public Cursor getLatestForChat(final long chatInternalId, final int limit) {
    final String _sql = "SELECT messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text FROM messages_view WHERE chat_internal_id = ? ORDER BY message_history_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return __db.query(_statement);
  }

  /**
   * Both ends are exclusive. The desc flag is bound twice because two CASE keys read it. For
   * example, from 10, to 20, limit 3: with desc true it gives 19, 18, 17, and with desc false 11,
   * 12, 13, among the ids that exist.
   */
  @Override
  public Cursor getRangeSorted(final long chatInternalId, final long fromHistoryId,
                               final long toHistoryId, final int limit, final boolean desc) {
    // When the flag is 1 the first key is the history id and the second key is NULL on every row,
    // so only DESC applies. When it is 0 the reverse holds and only ASC applies. Any other bound
    // value would leave both keys NULL and the order undefined, but desc ? 1 : 0 binds only 1 or
    // 0.
    final String _sql = "SELECT messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text FROM messages_view\n"
            + "           WHERE chat_internal_id = ?\n"
            + "           AND message_history_id > ? AND message_history_id < ?\n"
            + "           ORDER BY\n"
            + "           CASE WHEN ? = 1 THEN message_history_id END DESC,\n"
            + "           CASE WHEN ? = 0 THEN message_history_id END ASC\n"
            + "           LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromHistoryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toHistoryId);
    _argIndex = 4;
    // The same boolean feeds both CASE placeholders. Changing one bind without the other would
    // make both keys active or both NULL.
    final int _tmp = desc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    final int _tmp_1 = desc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    return __db.query(_statement);
  }

  @Override
  public Cursor getRangeWithFlags(final long chatInternalId, final long fromHistoryId,
                                  final long toHistoryId, final int limit, final long flags,
                                  final boolean desc) {
    // (flags & ?) != 0 keeps rows sharing at least one bit with the mask. Mask 6 matches stored
    // flags 4 or 2 but not 1, and mask 0 matches no row.
    final String _sql = "SELECT messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text FROM messages_view\n"
            + "           WHERE chat_internal_id = ?\n"
            + "           AND message_history_id > ? AND message_history_id < ?\n"
            + "           AND (flags & ?) != 0\n"
            + "           ORDER BY\n"
            + "           CASE WHEN ? = 1 THEN message_history_id END DESC,\n"
            + "           CASE WHEN ? = 0 THEN message_history_id END ASC\n"
            + "           LIMIT ?";
    // Seven placeholders: chat, from, to, mask, the desc flag twice, limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromHistoryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toHistoryId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, flags);
    _argIndex = 5;
    final int _tmp = desc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 6;
    final int _tmp_1 = desc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 7;
    _statement.bindLong(_argIndex, limit);
    return __db.query(_statement);
  }

  /**
   * Same exclusive range and CASE ordering as getRangeSorted, with data_type limited to the values
   * in dataTypes. A row whose data_type is NULL never matches the IN list.
   */
  @Override
  public Cursor getRangeWithDataTypes(final long chatInternalId, final long fromHistoryId,
                                      final long toHistoryId, final int limit,
                                      final int[] dataTypes, final boolean desc) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text");
    _stringBuilder.append(" FROM messages_view");
    _stringBuilder.append("\n");
    _stringBuilder.append("           WHERE chat_internal_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("           AND message_history_id > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND message_history_id < ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("           AND data_type IN(");
    // One placeholder per array element, so the positions after the list shift by its length.
    final int _inputSize = dataTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("           ORDER BY");
    _stringBuilder.append("\n");
    _stringBuilder.append("           CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 THEN message_history_id END DESC,");
    _stringBuilder.append("\n");
    _stringBuilder.append("           CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN message_history_id END ASC");
    _stringBuilder.append("\n");
    _stringBuilder.append("           LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Six fixed placeholders plus the list. For dataTypes {3, 5}: chat 1, from 2, to 3, types 4
    // and 5, desc flags 6 and 7, limit 8, so 6 + 2 = 8.
    final int _argCount = 6 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromHistoryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toHistoryId);
    _argIndex = 4;
    // Elements are primitive ints, so no null branch is needed.
    for (int _item : dataTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The positions after the list are computed from _inputSize, not taken from the loop counter,
    // which matches because the loop advanced exactly once per element.
    _argIndex = 4 + _inputSize;
    final int _tmp = desc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5 + _inputSize;
    final int _tmp_1 = desc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 6 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    return __db.query(_statement);
  }

  /**
   * Both ends are inclusive and there is no limit. If fromHistoryId is above toHistoryId the
   * cursor is empty.
   */
  @Override
  public Cursor getRangeInclusive(final long chatInternalId, final long fromHistoryId,
                                  final long toHistoryId) {
    final String _sql = "SELECT messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text FROM messages_view WHERE chat_internal_id = ?\n"
            + "           AND message_history_id >= ? AND message_history_id <= ?\n"
            + "           ORDER BY message_history_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromHistoryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toHistoryId);
    return __db.query(_statement);
  }

  /**
   * Inclusive range like getRangeInclusive, capped at the newest limit rows inside it.
   */
  @Override
  public Cursor getRangeLimited(final long chatInternalId, final long fromHistoryId,
                                final long toHistoryId, final int limit) {
    final String _sql = "SELECT messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text FROM messages_view WHERE chat_internal_id = ?\n"
            + "           AND message_history_id >= ? AND message_history_id <= ?\n"
            + "           ORDER BY message_history_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromHistoryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toHistoryId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    return __db.query(_statement);
  }

  /**
   * Rows of the chat that either have a history id in ids or are hosted by one of them, with no
   * limit. The desc flag picks the direction as in getRangeSorted.
   */
  @Override
  public Cursor getByHostsOrHistory(final long chatInternalId, final List<Long> ids,
                                    final boolean desc) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text");
    _stringBuilder.append(" FROM messages_view");
    _stringBuilder.append("\n");
    _stringBuilder.append("            WHERE chat_internal_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND (message_history_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR host_message_history_id IN (");
    final int _inputSize_1 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append("))");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ORDER BY");
    _stringBuilder.append("\n");
    _stringBuilder.append("            CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 THEN message_history_id END DESC,");
    _stringBuilder.append("\n");
    _stringBuilder.append("            CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN message_history_id END ASC");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    // One chat placeholder, two CASE flags and one placeholder per id in each list. For ids [100,
    // 200]: chat 1, history list 2 and 3, host list 4 and 5, flags 6 and 7, so 3 + 4 = 7.
    final int _argCount = 3 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The second list starts right after the first, at 2 + n.
    _argIndex = 2 + _inputSize;
    for (Long _item_1 : ids) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // The two desc flags take the last two positions, after both id lists.
    _argIndex = 2 + _inputSize + _inputSize_1;
    final int _tmp = desc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3 + _inputSize + _inputSize_1;
    final int _tmp_1 = desc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    return __db.query(_statement);
  }

  /**
   * Searches across all chats, since no chat_internal_id filter applies. A null originalChatId
   * binds NULL and matches no row.
   */
  @Override
  public Cursor getByOriginalMessage(final String originalChatId,
                                     final long originalMessageHistoryId) {
    final String _sql = "\n"
            + "        SELECT messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text FROM messages_view\n"
            + "        WHERE original_message_chat_id = ? AND original_message_history_id = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (originalChatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originalChatId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, originalMessageHistoryId);
    return __db.query(_statement);
  }

  /**
   * A null messageId yields an empty cursor, because message_id = NULL never holds.
   */
  @Override
  public Cursor getByMessageId(final long chatInternalId, final String messageId) {
    final String _sql = "SELECT messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text FROM messages_view WHERE chat_internal_id = ? AND message_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    return __db.query(_statement);
  }

  /**
   * Usually one row. If several rows share the chat and history id, all of them come back, in no
   * set order.
   */
  @Override
  public Cursor getByHistory(final long chatInternalId, final long historyId) {
    final String _sql = "SELECT messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text FROM messages_view WHERE chat_internal_id = ? AND message_history_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, historyId);
    return __db.query(_statement);
  }

  /**
   * Inclusive, so a row at fromHistoryId is itself returned; otherwise the next higher id in the
   * chat. LIMIT 1 caps the cursor at one row.
   */
  @Override
  public Cursor getNextMessage(final long chatInternalId, final long fromHistoryId) {
    final String _sql = "SELECT messages_view.message_history_id, messages_view.msg_internal_id, messages_view.flags, messages_view.time, messages_view.author, messages_view.data, messages_view.custom_payload, messages_view.message_id, messages_view.reply_data, messages_view.forwarded_author_id, messages_view.host_message_history_id, messages_view.message_sequence_number, messages_view.message_previous_history_id, messages_view.views_count, messages_view.original_message_chat_id, messages_view.original_message_history_id, messages_view.fake_guid, messages_view.forwards_count, messages_view.data_type, messages_view.notification_meta, messages_view.chat_internal_id, messages_view.chat_id, messages_view.original_lang, messages_view.translated_lang, messages_view.translated_text FROM messages_view WHERE chat_internal_id = ?\n"
            + "           AND message_history_id >= ? ORDER BY message_history_id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromHistoryId);
    return __db.query(_statement);
  }

  /**
   * Returns null both when no row matches and when author is NULL, so a caller cannot tell the two
   * apart from this result.
   */
  @Override
  public String findAuthorByHistoryId(final long chatInternalId, final long historyId) {
    final String _sql = "SELECT author FROM messages_view WHERE chat_internal_id = ? AND message_history_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, historyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as findAuthorByHistoryId but keyed by message_id. A null messageId returns null.
   */
  @Override
  public String findAuthorByMessageId(final long chatInternalId, final String messageId) {
    final String _sql = "SELECT author FROM messages_view WHERE chat_internal_id = ? AND message_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks at every chat and returns the chat of the row with the highest message_history_id
   * overall, so it assumes history ids can be compared across chats. It returns null when the
   * table is empty.
   */
  @Override
  public Long findLatestChatId() {
    final String _sql = "SELECT chat_internal_id FROM messages_view ORDER BY message_history_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The lowest history id stored for the chat, or null when the chat has no rows.
   */
  @Override
  public Long findFirstHistoryId(final long chatInternalId) {
    final String _sql = "SELECT message_history_id FROM messages_view WHERE chat_internal_id = ? ORDER BY message_history_id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Rows with a sequence number of 0 or below are skipped. Among the rest it takes the one with
   * the highest history id, not the highest sequence number. For example, rows (history 10, seq
   * 5), (11, 0) and (12, 3) give 3.
   */
  @Override
  public Long findLatestSequenceNumber(final long chatInternalId) {
    final String _sql = "SELECT message_sequence_number FROM messages_view WHERE chat_internal_id = ?\n"
            + "           AND message_sequence_number > 0 ORDER BY message_history_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the row at historyId too (>=). countNewer uses > and leaves it out.
   */
  @Override
  public int countFromHistory(final long chatInternalId, final long historyId) {
    final String _sql = "SELECT COUNT(*) FROM messages_view WHERE chat_internal_id = ? AND message_history_id >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, historyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The subquery finds the history id of msgInternalId across all chats. If no row has that id,
   * the subquery yields NULL, the comparison is never true and the count is 0. If several rows
   * share it, SQLite uses the first one the subquery produces.
   */
  @Override
  public int countNewerThanMessage(final long chatInternalId, final long msgInternalId) {
    final String _sql = "SELECT COUNT(*) FROM messages_view\n"
            + "           WHERE chat_internal_id = ? AND message_history_id >\n"
            + "           (SELECT message_history_id FROM messages_view\n"
            + "           WHERE msg_internal_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, msgInternalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getHistoryIdsInRange(final long chatInternalId, final long historyId) {
    // History ids from historyId - 999 up to historyId, newest first.
    final String _sql = "\n"
            + "            SELECT message_history_id FROM messages_view WHERE chat_internal_id = ?\n"
            + "            AND message_history_id >= ?-999 AND message_history_id <= ?\n"
            + "            ORDER BY message_history_id DESC\n"
            + "           ";
    // The same historyId fills both bounds, so both placeholders are bound to one value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, historyId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, historyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the cursor's row count before reading. A NULL history id is added
      // as a null element, not skipped.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countNewer(final long chatInternalId, final long historyId) {
    final String _sql = "SELECT COUNT(*) FROM messages_view WHERE chat_internal_id = ? AND message_history_id > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, historyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Half-open range: start excluded, end included. Start 10 and end 20 count ids 11 through 20.
   * Equal bounds always give 0.
   */
  @Override
  public int countBetween(final long chatInternalId, final long startHistoryId,
                          final long endHistoryId) {
    final String _sql = "SELECT COUNT(*) FROM messages_view\n"
            + "           WHERE chat_internal_id = ?\n"
            + "           AND message_history_id > ?\n"
            + "           AND message_history_id <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startHistoryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endHistoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only the version and the translated language, giving a caller enough to compare with a
   * pending translation before calling updateTranslation. Returns null when the row is missing.
   */
  @Override
  public MessageEntity.MessageTranslation2 findTranslationInfo(final long chatInternalId,
                                                               final long historyId) {
    final String _sql = "SELECT message_version, translated_lang FROM messages_view\n"
            + "           WHERE chat_internal_id = ? AND message_history_id = ?\n"
            + "           ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, historyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MessageEntity.MessageTranslation2 _result;
      if (_cursor.moveToFirst()) {
        final long _tmpMessage_version;
        _tmpMessage_version = _cursor.getLong(0);
        final String _tmpTranslated_lang;
        if (_cursor.isNull(1)) {
          _tmpTranslated_lang = null;
        } else {
          _tmpTranslated_lang = _cursor.getString(1);
        }
        _result = new MessageEntity.MessageTranslation2(_tmpMessage_version, _tmpTranslated_lang);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No LIMIT, but only the first row is read, so the result is the nearest newer row. With rows
   * 40, 55 and 60 and historyId 50, it returns 55. Here the history id is bound before the chat.
   */
  @Override
  public MessageEntity.MessageSummary findNext(final long chatInternalId, final long historyId) {
    final String _sql = "SELECT data, data_type, message_history_id, message_previous_history_id, message_sequence_number, time\n"
            + "           FROM messages_view\n"
            + "           WHERE message_history_id > ? AND chat_internal_id = ?\n"
            + "           ORDER BY message_history_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, historyId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatInternalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MessageEntity.MessageSummary _result;
      if (_cursor.moveToFirst()) {
        final String _tmpData;
        if (_cursor.isNull(0)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(0);
        }
        final Integer _tmpDataType;
        if (_cursor.isNull(1)) {
          _tmpDataType = null;
        } else {
          _tmpDataType = _cursor.getInt(1);
        }
        final long _tmpMessageHistoryId;
        _tmpMessageHistoryId = _cursor.getLong(2);
        final long _tmpPreviousHistoryId;
        _tmpPreviousHistoryId = _cursor.getLong(3);
        final long _tmpMessageSequenceNumber;
        _tmpMessageSequenceNumber = _cursor.getLong(4);
        final double _tmpTime;
        _tmpTime = _cursor.getDouble(5);
        // The constructor takes the sequence number before the previous history id, the reverse of
        // the SELECT order (previous at column 3, sequence at 4). The values are read into named
        // locals first so they stay paired; changing either order requires changing the other.
        _result = new MessageEntity.MessageSummary(_tmpData,_tmpDataType,_tmpMessageHistoryId,_tmpMessageSequenceNumber,_tmpPreviousHistoryId,_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Nearest strictly older row. With rows 40, 55 and 60 and historyId 50, it returns 40, and it
   * returns null when nothing older exists.
   */
  @Override
  public MessageEntity.MessageSummary findPrevious(final long chatInternalId, final long historyId) {
    final String _sql = "SELECT data, data_type, message_history_id, message_previous_history_id, message_sequence_number, time\n"
            + "           FROM messages_view\n"
            + "           WHERE message_history_id < ? AND chat_internal_id = ?\n"
            + "           ORDER BY message_history_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, historyId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatInternalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MessageEntity.MessageSummary _result;
      if (_cursor.moveToFirst()) {
        final String _tmpData;
        if (_cursor.isNull(0)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(0);
        }
        final Integer _tmpDataType;
        if (_cursor.isNull(1)) {
          _tmpDataType = null;
        } else {
          _tmpDataType = _cursor.getInt(1);
        }
        final long _tmpMessageHistoryId;
        _tmpMessageHistoryId = _cursor.getLong(2);
        final long _tmpPreviousHistoryId;
        _tmpPreviousHistoryId = _cursor.getLong(3);
        final long _tmpMessageSequenceNumber;
        _tmpMessageSequenceNumber = _cursor.getLong(4);
        final double _tmpTime;
        _tmpTime = _cursor.getDouble(5);
        _result = new MessageEntity.MessageSummary(_tmpData,_tmpDataType,_tmpMessageHistoryId,_tmpMessageSequenceNumber,_tmpPreviousHistoryId,_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Exact match on chat and history id, mapped the same way as findNext. Returns null when no row
   * matches.
   */
  @Override
  public MessageEntity.MessageSummary findByHistory(final long chatInternalId, final long historyId) {
    final String _sql = "SELECT data, data_type, message_history_id, message_previous_history_id, message_sequence_number, time\n"
            + "           FROM messages_view WHERE chat_internal_id = ? AND message_history_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, historyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MessageEntity.MessageSummary _result;
      if (_cursor.moveToFirst()) {
        final String _tmpData;
        if (_cursor.isNull(0)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(0);
        }
        final Integer _tmpDataType;
        if (_cursor.isNull(1)) {
          _tmpDataType = null;
        } else {
          _tmpDataType = _cursor.getInt(1);
        }
        final long _tmpMessageHistoryId;
        _tmpMessageHistoryId = _cursor.getLong(2);
        final long _tmpPreviousHistoryId;
        _tmpPreviousHistoryId = _cursor.getLong(3);
        final long _tmpMessageSequenceNumber;
        _tmpMessageSequenceNumber = _cursor.getLong(4);
        final double _tmpTime;
        _tmpTime = _cursor.getDouble(5);
        _result = new MessageEntity.MessageSummary(_tmpData,_tmpDataType,_tmpMessageHistoryId,_tmpMessageSequenceNumber,_tmpPreviousHistoryId,_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like findPrevious but inclusive. With rows 40 and 55, historyId 55 returns 55 itself and
   * historyId 50 returns 40.
   */
  @Override
  public MessageEntity.MessageSummary findAtOrBefore(final long chatInternalId, final long historyId) {
    final String _sql = "SELECT data, data_type, message_history_id, message_previous_history_id, message_sequence_number, time\n"
            + "           FROM messages_view\n"
            + "           WHERE message_history_id <= ? AND chat_internal_id = ?\n"
            + "           ORDER BY message_history_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, historyId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatInternalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MessageEntity.MessageSummary _result;
      if (_cursor.moveToFirst()) {
        final String _tmpData;
        if (_cursor.isNull(0)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(0);
        }
        final Integer _tmpDataType;
        if (_cursor.isNull(1)) {
          _tmpDataType = null;
        } else {
          _tmpDataType = _cursor.getInt(1);
        }
        final long _tmpMessageHistoryId;
        _tmpMessageHistoryId = _cursor.getLong(2);
        final long _tmpPreviousHistoryId;
        _tmpPreviousHistoryId = _cursor.getLong(3);
        final long _tmpMessageSequenceNumber;
        _tmpMessageSequenceNumber = _cursor.getLong(4);
        final double _tmpTime;
        _tmpTime = _cursor.getDouble(5);
        _result = new MessageEntity.MessageSummary(_tmpData,_tmpDataType,_tmpMessageHistoryId,_tmpMessageSequenceNumber,_tmpPreviousHistoryId,_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches host_message_history_id across all chats, with no chat filter. The result is empty
   * when nothing is hosted by that id.
   */
  @Override
  public List<Long> getHostHistoryIds(final long hostHistoryId) {
    final String _sql = "SELECT message_history_id FROM messages_view WHERE host_message_history_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, hostHistoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the message itself and every row hosted by it in the chat, each as msg_internal_id
   * plus current flags. messageHistoryId fills both OR placeholders, and the chat comes third.
   */
  @Override
  public List<MessageEntity.MessageFlagPair> getFlagsForHistory(final long chatInternalId,
                                                                final long messageHistoryId) {
    final String _sql = "SELECT msg_internal_id, flags FROM messages_view\n"
            + "           WHERE (message_history_id = ? OR host_message_history_id = ?)\n"
            + "           AND chat_internal_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageHistoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, messageHistoryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, chatInternalId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MessageEntity.MessageFlagPair> _result = new ArrayList<MessageEntity.MessageFlagPair>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpMsgInternalId;
        _tmpMsgInternalId = _cursor.getLong(0);
        final long _tmpFlags;
        _tmpFlags = _cursor.getLong(1);
        _result.add(new MessageEntity.MessageFlagPair(_tmpMsgInternalId,_tmpFlags));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The value passed as forwardedAuthorHistoryId is compared with host_message_history_id. Each
   * hosted row yields its original chat and history ids, newest host row first.
   */
  @Override
  public List<MessageEntity.OriginalMessageRef> getOriginalRefs(final long chatInternalId,
                                                                final long forwardedAuthorHistoryId) {
    final String _sql = "SELECT original_message_chat_id, original_message_history_id\n"
            + "           FROM messages_view\n"
            + "           WHERE chat_internal_id = ? AND host_message_history_id = ?\n"
            + "           ORDER BY message_history_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatInternalId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, forwardedAuthorHistoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<MessageEntity.OriginalMessageRef> _result = new ArrayList<MessageEntity.OriginalMessageRef>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpOriginal_chat_id;
        if (_cursor.isNull(0)) {
          _tmpOriginal_chat_id = null;
        } else {
          _tmpOriginal_chat_id = _cursor.getString(0);
        }
        final long _tmpOriginal_history_id;
        _tmpOriginal_history_id = _cursor.getLong(1);
        _result.add(new MessageEntity.OriginalMessageRef(_tmpOriginal_chat_id,_tmpOriginal_history_id));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches all chats. The first matching row's data is returned, with no set order when several
   * match. A null chat id returns null.
   */
  @Override
  public String findDataByOriginal(final String originalChatId,
                                   final long originalMessageHistoryId) {
    final String _sql = "SELECT data FROM messages_view\n"
            + "        WHERE original_message_chat_id = ?\n"
            + "        AND original_message_history_id = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (originalChatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originalChatId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, originalMessageHistoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The caller's condition is placed as is between WHERE and ORDER BY, so it must be a complete
   * boolean expression over messages_view with no ORDER BY or LIMIT of its own. Its placeholders
   * are filled from args by StoreQueries.query, and rows come newest first.
   */
  @Override
  public Cursor queryTimelineRows(final String condition, final Object... args) {
    return StoreQueries.query(__db, "SELECT " + CURSOR_COLUMNS + " FROM messages_view WHERE " + condition + " ORDER BY message_history_id DESC", args);
  }
}
