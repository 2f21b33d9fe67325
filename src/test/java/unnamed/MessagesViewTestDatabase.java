/*
 * Supplies four DAOs over one Room database, each created on first request and then reused. The
 * class also holds the CREATE statements that the concrete implementation runs when the database
 * is first built. Every getter passes the database itself to its DAO, so all four DAOs work on the
 * same database.
 */
package unnamed;

import androidx.room.RoomDatabase;


/**
 * Test database holding the messages_view, local_hidden_private_chats_bucket, user_metadata and revisions tables (columns as
 * the DAOs write them), so that MessagesViewDaoImpl, HiddenChatsDao, UserMetadataDao_Impl and RevisionsDao run against real SQLite.
 */
public abstract class MessagesViewTestDatabase extends RoomDatabase {
    /**
     * Volatile, so that a thread reading the field outside the lock sees a fully constructed DAO
     * once another thread has published it.
     */
    private volatile MessagesViewDao dao;

    /**
     * Uses double-checked locking. The unlocked check keeps later calls lock-free, and the second
     * check inside the lock stops two racing threads from each building a DAO. All four getters
     * lock on the database object, so their first creations also serialize with each other.
     */
    public MessagesViewDao messagesView() {
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new MessagesViewDaoImpl(this);
                }
            }
        }
        return dao;
    }

    private volatile HiddenChatsDaoBase hiddenChats;

    public HiddenChatsDaoBase hiddenChats() {
        if (hiddenChats == null) {
            synchronized (this) {
                if (hiddenChats == null) {
                    hiddenChats = new HiddenChatsDao(this);
                }
            }
        }
        return hiddenChats;
    }

    private volatile UserMetadataDao userMetadata;

    public UserMetadataDao userMetadata() {
        if (userMetadata == null) {
            synchronized (this) {
                if (userMetadata == null) {
                    userMetadata = new UserMetadataDao_Impl(this);
                }
            }
        }
        return userMetadata;
    }

    private volatile RevisionsDataSource revisions;

    public RevisionsDataSource revisions() {
        if (revisions == null) {
            synchronized (this) {
                if (revisions == null) {
                    revisions = new RevisionsDao(this);
                }
            }
        }
        return revisions;
    }

    static final String CREATE_REVISIONS = "CREATE TABLE IF NOT EXISTS `revisions` (`bootstrap_last_version` INTEGER NOT NULL, `last_message_timestamp` INTEGER NOT NULL, `last_thread_message_timestamp` INTEGER NOT NULL DEFAULT 0, `max_role_version` INTEGER NOT NULL, `cache_owner` TEXT)";

    static final String CREATE_USER_METADATA = "CREATE TABLE IF NOT EXISTS `user_metadata` (`user_guid` TEXT NOT NULL, `chatbar` BLOB, `calls_settings` BLOB, `complain_action` BLOB, PRIMARY KEY(`user_guid`))";

    /**
     * user_id is the primary key, so each user has at most one hide row, and a second insert for
     * the same user hits that key.
     */
    static final String CREATE_HIDDEN = "CREATE TABLE IF NOT EXISTS `local_hidden_private_chats_bucket` (`user_id` TEXT NOT NULL, `hide_timestamp` INTEGER NOT NULL, PRIMARY KEY(`user_id`))";

    /**
     * row_id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid. Inserting a null row_id,
     * as the tests' store helper does, therefore gets the next id assigned.
     */
    static final String CREATE = "CREATE TABLE IF NOT EXISTS `messages_view` (`row_id` INTEGER, `chat_internal_id` INTEGER NOT NULL, `chat_id` TEXT, `message_history_id` INTEGER NOT NULL, `message_sequence_number` INTEGER NOT NULL, `message_previous_history_id` INTEGER NOT NULL, `msg_internal_id` INTEGER NOT NULL, `message_version` INTEGER NOT NULL DEFAULT 0, `flags` INTEGER NOT NULL, `message_id` TEXT, `time` REAL NOT NULL, `author` TEXT, `data` TEXT, `data_type` INTEGER, `custom_payload` TEXT, `reply_data` TEXT, `forwarded_author_id` TEXT, `host_message_history_id` INTEGER, `views_count` INTEGER NOT NULL, `original_message_chat_id` TEXT, `original_message_history_id` INTEGER, `fake_guid` TEXT, `forwards_count` INTEGER NOT NULL, `notification_meta` TEXT, `thread_total_count` INTEGER, `original_lang` TEXT, `translated_lang` TEXT, `translated_text` TEXT, PRIMARY KEY(`row_id`))";
}
