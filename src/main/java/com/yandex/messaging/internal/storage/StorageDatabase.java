package com.yandex.messaging.internal.storage;

import android.util.SparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ThreadDao;
import unnamed.AttachmentStorage;
import unnamed.ChatCache;
import unnamed.ChatDao;
import unnamed.ChatInfoTable;
import unnamed.ChatMembersDao;
import unnamed.ChatMetadataDao;
import unnamed.ChatMutesDao;
import unnamed.ChatRoleDao;
import unnamed.ChatTable;
import unnamed.ChatTimestampTable;
import unnamed.ContactDao;
import unnamed.ContactsSync;
import unnamed.BadgeCounter;
import unnamed.CursorTools;
import unnamed.Database;
import unnamed.DiagnosticsTable;
import unnamed.DraftsTable;
import unnamed.EventStorage;
import unnamed.FlagProvider;
import unnamed.ForwardStorage;
import unnamed.InvitationStorage;
import unnamed.KeyValueStore;
import unnamed.LastUpdateStore;
import unnamed.MembersStorage;
import unnamed.MessageStore;
import unnamed.MessageLanguageSender;
import unnamed.MessageStorage;
import unnamed.MessagesRangeStorage;
import unnamed.MessagesDao;
import unnamed.MessagesViewDao;
import unnamed.ChatTimestamps;
import unnamed.ChatFlagsStorage;
import unnamed.PhoneNumberDao;
import unnamed.PinnedStorage;
import unnamed.RangeStore;
import unnamed.ReadStateStore;
import unnamed.RetryQueue;
import unnamed.RolesDao;
import unnamed.SettingsStorage;
import unnamed.StorageSnapshot;
import unnamed.Subscriptions;
import unnamed.SyncState;
import unnamed.SystemMessagesStorage;
import unnamed.ThreadStorage;
import unnamed.TimestampQueries;
import unnamed.TimestampStore;
import unnamed.Transaction;
import unnamed.UserInfoProvider;
import unnamed.UserMetadataDao;
import unnamed.UserStorage;

/**
 * Entry point to the storage stores. Each store is reached through its own getter, and runAsync
 * and runInTransaction execute a block against this database. The getters carry the names their
 * callers use (the declarations had the names shifted between store types).
 */
public interface StorageDatabase {

    /**
     * Passed to requestSnapshot. It is handed a SparseArray of objects.
     */
    public interface SnapshotCallback {
        void onSnapshot(SparseArray<Object> sparseArray);
    }

    ChatRoleDao getMediaStorage();

    ReadStateStore getReadStateStore();

    ThreadDao getAccountStorage();

    AttachmentStorage getAttachmentStorage();

    CacheStorage getCacheStorage();

    ChatCache getChatCache();

    ChatInfoTable getChatInfo();

    // Returns the stored timestamp of the chat, or stores the default one when none is positive.
    default long getChatTimestamp(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        ChatTimestampTable table = getChatTimestampTable();
        Long timestamp = table.findTimestamp(chatId);
        // Zero and negative stored values count as unset, as does a chat with none stored. Such a
        // value leads to putTimestamp with the default rather than being returned.
        if (timestamp != null && !(timestamp.longValue() > 0L)) {
            timestamp = null;
        }
        return timestamp != null ? timestamp.longValue() : table.putTimestamp(chatId, getDefaultTimestamp());
    }

    ChatTimestampTable getChatTimestampTable();

    EventStorage getChatsList();

    ContactsSync getContactsSync();

    UserInfoProvider getContactsStorage();

    BadgeCounter getCounters();

    CursorTools getCursorTools();

    long getSizeBytes();

    Database getDatabase();

    DiagnosticsTable getDiagnosticsTable();

    ChatDao getLocalStorage();

    /** The stored chats (the membership calls read a chat's version here). */
    default ChatDao chatsDao() {
        return getLocalStorage();
    }

    /**
     * Fallback that getChatTimestamp writes when a chat has no positive stored timestamp.
     */
    long getDefaultTimestamp();

    ContactDao getCursorFactory();

    DraftsTable getDraftsTable();

    MessagesViewDao getUserStorage();

    ChatMutesDao getEventStorage();

    /** The cache's revisions: what the storage holds up to (the latest message's timestamp, versions). */
    unnamed.RevisionsDataSource getRevisions();

    RangeStore getUserCache();

    ForwardStorage getTypingStorage();

    InvitationStorage getInvitations();

    KeyValueStore getKeyValueStore();

    FlagProvider getNotificationStorage();

    RolesDao getPendingStorage();

    TimestampQueries getDraftStorage();

    MembersStorage getMembersStorage();

    MessageStore getReactionStorage();

    LastUpdateStore getStatusStorage();

    MessageStorage getMessageStorage();

    MessagesRangeStorage getMessagesRanges();

    ChatTimestamps getMetaStorage();

    UserMetadataDao getLastKnownMessageTimestamp();

    ChatFlagsStorage getLinkStorage();

    /** What sync reads of the stored chats (the private ones). */
    unnamed.SyncStorage getSyncStorage();

    /** The ids of the stored thread chats. */
    unnamed.ChatIds getChatIds();

    PinnedStorage getPinnedStorage();

    TimestampStore getMessageCache();

    PhoneNumberDao getPreferences();

    ChatMetadataDao getMentionStorage();

    /** The user's state (the region the storage was written for). */
    unnamed.UserStateStore getMessageUpdates();

    /** The private chats the user hid, by the other user's id. */
    unnamed.HiddenChatsDaoBase getHiddenChats();

    RetryQueue getRetryQueue();

    SettingsStorage getSettingsStorage();

    Subscriptions getSubscriptions();

    SyncState getSyncState();

    SystemMessagesStorage getSystemMessagesStorage();

    ThreadStorage getThreadsStorage();

    Transaction openTransaction();

    ChatMembersDao getForwardStorage();

    ChatTable getFileStorage();

    MessageLanguageSender getMessageQueue();

    MessagesDao getMessagesDao();

    UserStorage getChatMutes();

    boolean isOpen();

    void flush();

    /**
     * runAsync takes a block that yields Unit, so it returns nothing. runInTransaction returns
     * whatever its block produces, typed as T.
     */
    void runAsync(Function1<? super StorageDatabase, Unit> block);

    <T> T runInTransaction(Function1<? super StorageDatabase, ? extends T> block);

    /**
     * Reads with the lock that keeps close out while the block runs (the one runInTransaction takes);
     * null once the database is closed.
     */
    default <T> T runIfReadyToReadLocked(Function1<? super StorageDatabase, ? extends T> block) {
        return runInTransaction(block);
    }

    /** The stored sticker packs and their stickers, and the packs the user has. */
    unnamed.StickerDao getStickerDao();

    /** The sticker panel's reads of the user's packs in the user's order. */
    unnamed.StickerOrderDao getStickerOrderDao();

    /**
     * requestSnapshot hands its result to the callback, while takeSnapshot returns a
     * StorageSnapshot directly.
     */
    void requestSnapshot(SnapshotCallback snapshotCallback);

    StorageSnapshot takeSnapshot();
}
