package unnamed;

import androidx.room.RoomDatabase;

import android.database.Cursor;

import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.entities.ChatFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The cache's revisions over the one-row `revisions` table, and its chats over `chats`.
 */
public final class CacheStorage_Impl implements CacheStorage {
    public final RoomDatabase database;

    /** Makes the storage's writes (ChatStorageFacade): given by the one that syncs into the storage. */
    public volatile Function0<ChatStorageFacade> writerFactory;
    private final ThreadLocal<Object> owner = new ThreadLocal<>();

    public CacheStorage_Impl(RoomDatabase database) {
        this.database = database;
    }

    private static final com.squareup.moshi.Moshi MOSHI = new com.squareup.moshi.Moshi.Builder().build();
    /** The rows' messages are read with the messenger's Moshi (its adapters of the message kinds). */
    private static final com.squareup.moshi.Moshi MESSAGES_MOSHI = MessengerProfileModule.INSTANCE.provideMoshi();

    /** The stored form is the metadata's JSON (ProtoMetadataConverter). */
    @Override
    public com.yandex.messaging.internal.entities.Metadata getChatMetadata(long chatInternalId) {
        String data = StoreQueries.queryString(this.database, "SELECT data FROM chat_metadata WHERE chat_internal_id = ?", chatInternalId);
        if (data == null) {
            return null;
        }
        try {
            return MOSHI.adapter(com.yandex.messaging.internal.entities.Metadata.class).fromJson(data);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** A chat stored and not transient is persisted. */
    @Override
    public ChatState getChatState(long chatInternalId) {
        Long transientFlag = StoreQueries.queryLong(this.database, "SELECT is_transient FROM chats WHERE chat_internal_id = ?", chatInternalId);
        return new ChatState(transientFlag != null && transientFlag == 0);
    }

    @Override
    public ChatStorageFacade beginWrite() {
        Function0<ChatStorageFacade> factory = this.writerFactory;
        if (factory == null) {
            throw new IllegalStateException("the storage has no writer");
        }
        ChatStorageFacade facade = factory.invoke();
        if (this.owner.get() == null) {
            this.owner.set(facade);
        }
        return facade;
    }

    @Override
    public boolean isOwnedBy(Object writer) {
        if (writer == null || this.owner.get() != writer) {
            return false;
        }
        this.owner.remove();
        return true;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long latestTimestamp() {
        Long timestamp = StoreQueries.queryLong(this.database, "SELECT last_message_timestamp FROM revisions");
        return timestamp == null ? 0L : timestamp;
    }

    @Override
    public long chatDataVersion() {
        Long version = StoreQueries.queryLong(this.database, "SELECT bootstrap_last_version FROM revisions");
        return version == null ? 0L : version;
    }

    /**
     * A chat the cache holds only in passing (transient), or not at all, is stale.
     */
    @Override
    public CachedChat getChat(long chatInternalId) {
        Long transientFlag = StoreQueries.queryLong(this.database, "SELECT is_transient FROM chats WHERE chat_internal_id = ?", chatInternalId);
        final boolean stale = transientFlag == null || transientFlag != 0;
        return () -> stale;
    }

    /**
     * The chat's data as its row keeps it. The schema keeps no secret flag of a chat: it reads as not
     * secret.
     */
    @Override
    public com.yandex.messaging.internal.entities.ChatData getChatData(long chatInternalId) {
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT chat_id, name, version FROM chats WHERE chat_internal_id = ?", chatInternalId)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            com.yandex.messaging.internal.entities.ChatData data = new com.yandex.messaging.internal.entities.ChatData();
            data.chatId = cursor.getString(0);
            data.name = cursor.getString(1);
            data.version = cursor.getLong(2);
            return data;
        }
    }

    @Override
    public com.yandex.messaging.internal.entities.Metadata getUserMetadata(String userGuid) {
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT chatbar, calls_settings, complain_action FROM user_metadata WHERE user_guid = ?", userGuid)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            com.squareup.moshi.Moshi moshi = new com.squareup.moshi.Moshi.Builder().build();
            com.yandex.messaging.internal.entities.Metadata metadata = new com.yandex.messaging.internal.entities.Metadata();
            try {
                if (!cursor.isNull(0)) {
                    metadata.chatbar = moshi.adapter(Object.class).fromJson(new String(cursor.getBlob(0), java.nio.charset.StandardCharsets.UTF_8));
                }
                if (!cursor.isNull(1)) {
                    metadata.callsSettings = moshi.adapter(com.yandex.messaging.internal.entities.Metadata.CallsSettings.class).fromJson(new String(cursor.getBlob(1), java.nio.charset.StandardCharsets.UTF_8));
                }
                if (!cursor.isNull(2)) {
                    metadata.complainAction = moshi.adapter(String[].class).fromJson(new String(cursor.getBlob(2), java.nio.charset.StandardCharsets.UTF_8));
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("user_metadata of " + userGuid + " is not JSON", e);
            }
            return metadata;
        }
    }

    @Override
    public com.yandex.messaging.internal.storage.ChatInfo getCurrentChat() {
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT chats.chat_id, chats.last_timestamp, chats.alias, COALESCE(chats.name, users.display_name, ''), chats.avatar_id, chats.description, chats.is_transient FROM chats JOIN revisions ON chats.addressee_id = revisions.cache_owner LEFT JOIN users ON users.user_id = chats.addressee_id")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String registrationStatus = ((com.yandex.messaging.internal.storage.StorageDatabase) this.database).getMessageUpdates().getRegion();
            return new com.yandex.messaging.internal.storage.ChatInfo(cursor.getString(0), cursor.isNull(1) ? 0L : cursor.getLong(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), registrationStatus == null ? "" : registrationStatus, cursor.getInt(6) == 0, false, false, new com.yandex.messaging.internal.storage.ChatInfo.Organization[0]);
        }
    }

    /**
     * The chat as its row keeps it: private when it has an addressee (or its flags say so), as the
     * chat reader tells; a chat without a name of its own shows its addressee's. The rows keep no
     * mark of the chat with oneself or with a bot: those read as none. The user's rights are those
     * of the chat's user_roles row (none without one); its mute, members and whether the user is an
     * admin, as chat_mutes, chat_members and chat_admins keep them. Null when the chat is not stored.
     */
    @Override
    public unnamed.ChatInfo queryChatInfo(long chatInternalId) {
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT chats.chat_id, chats.chat_internal_id, chats.addressee_id, chats.flags, COALESCE(chats.name, users.display_name, ''), COALESCE(user_roles.rights, 0), chats.avatar_id, COALESCE((SELECT mute FROM chat_mutes WHERE chat_mutes.chat_id = chats.chat_id), 0), (SELECT COUNT(*) FROM chat_members WHERE chat_members.chat_internal_id = chats.chat_internal_id), EXISTS(SELECT 1 FROM chat_admins JOIN revisions ON chat_admins.user_id = revisions.cache_owner WHERE chat_admins.chat_internal_id = chats.chat_internal_id) FROM chats LEFT JOIN users ON users.user_id = chats.addressee_id LEFT JOIN user_roles ON user_roles.chat_internal_id = chats.chat_internal_id WHERE chats.chat_internal_id = ?", chatInternalId)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String addresseeId = cursor.isNull(2) ? null : cursor.getString(2);
            long flags = cursor.isNull(3) ? 0L : cursor.getLong(3);
            boolean isPrivate = addresseeId != null || ChatFlags.isPrivate(flags);
            // Bit 32: a public group channel (ChatStorageWriter.buildChatFlags).
            boolean isChannel = (flags & 32) != 0;
            return new unnamed.ChatInfo(cursor.getString(0), cursor.getLong(1), addresseeId, isPrivate, false, false, cursor.getString(4), cursor.getInt(5), cursor.isNull(6) ? null : cursor.getString(6), cursor.getInt(7) != 0, cursor.getInt(8), isChannel, cursor.getInt(9) != 0);
        }
    }

    @Override
    public <T> T runInTransaction(Function0<T> block) {
        return this.database.runInTransaction(block::invoke);
    }

    /**
     * The cache keeps no change counter to compare a snapshot with, so every snapshot counts as
     * possibly changed: its reader reads once more after it starts listening for changes.
     */
    @Override
    public ChangeState changeState() {
        return ChangeState.haveChanged();
    }

    /**
     * The chats the user sees (not the ones held in passing, not threads), the latest first; a chat
     * without a name of its own shows its addressee's; unseen are the messages after the user's last
     * seen one; a chat is muted as chat_mutes keeps it. The list reads no pins (pinned_chats): none
     * is pinned, and the pinned list is empty.
     */
    @Override
    public ChatListQuery chatListQuery(final boolean onlyPinned) {
        return () -> onlyPinned ? new ArrayList<>() : listChats();
    }

    /** The schema keeps no organisation of a chat: every chat is in the personal space. */
    @Override
    public ChatListQuery personalChatListQuery(boolean onlyPinned) {
        return chatListQuery(onlyPinned);
    }

    /** The schema keeps no organisation of a chat: no chat is in an organisation. */
    @Override
    public ChatListQuery organizationChatListQuery(long organizationId, boolean onlyPinned) {
        return ArrayList::new;
    }

    private List<ChatListData> listChats() {
        List<ChatListData> chats = new ArrayList<>();
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT chats.chat_id, chats.chat_internal_id, COALESCE(chats.name, users.display_name, ''), MAX(0, COALESCE(chats.last_seq_no - chats.owner_last_seen_sequence_number, 0)), chats.addressee_id, chats.flags, COALESCE((SELECT mute FROM chat_mutes WHERE chat_mutes.chat_id = chats.chat_id), 0) FROM chats LEFT JOIN users ON users.user_id = chats.addressee_id WHERE chats.is_transient = 0 AND chats.parent_internal_id IS NULL ORDER BY COALESCE(chats.last_timestamp, 0) DESC, chats.chat_internal_id DESC")) {
            while (cursor.moveToNext()) {
                chats.add(new ChatListData(cursor.getString(0), cursor.getLong(1), cursor.getString(2), cursor.getInt(3), false, cursor.getInt(6) != 0, cursor.isNull(4) ? null : cursor.getString(4), cursor.getLong(5)));
            }
        }
        return chats;
    }

    @Override
    public unnamed.ChatInfo queryChatInfo(ChatRequest chatRequest) {
        String sql;
        String key;
        if (chatRequest instanceof ExistingChatRequest) {
            sql = "SELECT chat_internal_id FROM chats WHERE chat_id = ?";
            key = ((ExistingChatRequest) chatRequest).getChatId();
        } else if (chatRequest instanceof PrivateChatRequest) {
            sql = "SELECT chat_internal_id FROM chats WHERE addressee_id = ?";
            key = ((PrivateChatRequest) chatRequest).getUserId();
        } else {
            return null;
        }
        Long internalId = StoreQueries.queryLong(this.database, sql, key);
        return internalId == null ? null : queryChatInfo(internalId.longValue());
    }

    @Override
    public boolean isReady() {
        return StoreQueries.queryString(this.database, "SELECT cache_owner FROM revisions") != null;
    }

    @Override
    public String getCachedName(String chatId) {
        java.util.List<String> users = com.yandex.messaging.internal.entities.ChatId.Companion.privateChatUsers(chatId);
        if (users == null) {
            return null;
        }
        String owner = StoreQueries.queryString(this.database, "SELECT cache_owner FROM revisions");
        if (owner == null) {
            return null;
        }
        if (owner.equals(users.get(0))) {
            return users.get(1);
        }
        return owner.equals(users.get(1)) ? users.get(0) : null;
    }

    @Override
    public ChatRequestContext getChatInfo(long chatInternalId) {
        String owner = StoreQueries.queryString(this.database, "SELECT cache_owner FROM revisions");
        try (Cursor cursor = StoreQueries.query(this.database, "SELECT chat_id, addressee_id, current_profile_id, is_transient, parent_internal_id, parent_message_timestamp FROM chats WHERE chat_internal_id = ?", chatInternalId)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String addresseeId = cursor.getString(1);
            return new ChatRequestContext(chatInternalId, cursor.getString(0), addresseeId, addresseeId != null,
                addresseeId != null && addresseeId.equals(owner), false, false, false, cursor.getString(2), cursor.getInt(3) != 0, false,
                cursor.isNull(4) ? null : cursor.getLong(4), cursor.isNull(5) ? null : cursor.getLong(5), owner);
        }
    }

    @Override
    public long getLastTimestamp(long chatInternalId) {
        Long timestamp = StoreQueries.queryLong(this.database, "SELECT MAX(message_history_id) FROM messages_view WHERE chat_internal_id = ?", chatInternalId);
        return timestamp != null ? timestamp : 0L;
    }

    @Override
    public Long findSequenceNumber(long chatInternalId, long timestamp) {
        return StoreQueries.queryLong(this.database, "SELECT message_sequence_number FROM messages_view WHERE chat_internal_id = ? AND message_history_id = ?", chatInternalId, timestamp);
    }

    @Override
    public boolean isRangeLoaded(long chatInternalId, com.yandex.messaging.internal.storage.MessagesRange range) {
        Long count = StoreQueries.queryLong(this.database, "SELECT COUNT(*) FROM messages_view WHERE chat_internal_id = ? AND message_history_id = ?",
            chatInternalId, range.getAnchorTimestamp());
        return count != null && count > 0;
    }

    @Override
    public MessageCursor queryOlderMessages(long chatInternalId, long timestamp, int limit) {
        return new MessageCursor(((com.yandex.messaging.internal.storage.StorageDatabase) this.database).getUserStorage().queryTimelineRows(
            "chat_internal_id = ? AND message_history_id IN (SELECT message_history_id FROM messages_view WHERE chat_internal_id = ? AND message_history_id <= ? ORDER BY message_history_id DESC LIMIT ?)",
            chatInternalId, chatInternalId, timestamp, limit), MESSAGES_MOSHI, 0L);
    }

    @Override
    public MessageCursor queryNewerMessages(long chatInternalId, long timestamp, int limit) {
        return new MessageCursor(((com.yandex.messaging.internal.storage.StorageDatabase) this.database).getUserStorage().queryTimelineRows(
            "chat_internal_id = ? AND message_history_id IN (SELECT message_history_id FROM messages_view WHERE chat_internal_id = ? AND message_history_id >= ? ORDER BY message_history_id ASC LIMIT ?)",
            chatInternalId, chatInternalId, timestamp, limit), MESSAGES_MOSHI, 0L);
    }

    @Override
    public long getDefaultTimestamp(long chatInternalId) {
        return getLastTimestamp(chatInternalId);
    }
}
