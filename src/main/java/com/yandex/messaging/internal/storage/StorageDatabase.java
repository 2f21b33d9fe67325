package com.yandex.messaging.internal.storage;

import android.util.SparseArray;

import unnamed.AccountStorage;
import unnamed.AttachmentStorage;
import com.yandex.messaging.internal.storage.CacheStorage;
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
import unnamed.Counters;
import unnamed.CursorTools;
import unnamed.Database;
import unnamed.DiagnosticsTable;
import unnamed.DraftsTable;
import unnamed.EventStorage;
import unnamed.FlagProvider;
import unnamed.ForwardStorage;
import unnamed.HiddenChatsDaoBase;
import unnamed.InvitationStorage;
import unnamed.KeyValueStore;
import unnamed.LastUpdateStore;
import unnamed.MembersStorage;
import unnamed.MentionStorage;
import unnamed.MessageLanguageSender;
import unnamed.MessageStorage;
import unnamed.MessagesRangeStorage;
import unnamed.MessagesViewDao;
import unnamed.MetaStorage;
import unnamed.PendingStorage;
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
import unnamed.TimestampStore;
import unnamed.Transaction;
import unnamed.UserInfoProvider;
import unnamed.UserMetadataDao;
import unnamed.UserStorage;
import unnamed.ei6;
import unnamed.qed;
import unnamed.u55;

/**
 * Entry point to the storage stores. Each store is reached through its own getter, and run and
 * call execute a block against this database.
 */
public interface StorageDatabase {

    /**
     * Passed to requestSnapshot. It is handed a SparseArray of objects.
     */
    public interface SnapshotCallback {
        void onSnapshot(SparseArray<Object> sparseArray);
    }

    ChatRoleDao getChatRoles();

    ReadStateStore getReadStateStore();

    AccountStorage getAccountStorage();

    AttachmentStorage getAttachmentStorage();

    CacheStorage getCacheStorage();

    ChatCache getChatCache();

    ChatInfoTable getChatInfo();

    // Returns the stored timestamp of the chat, or stores the default one when none is positive.
    default long getChatTimestamp(String chatId) {
        ei6.f(chatId, "chatId");
        ChatTimestampTable table = getChatTimestampTable();
        Long timestamp = table.findTimestamp(chatId);
        // Zero and negative stored values count as unset. Such a value leads to putTimestamp with
        // the default rather than being returned.
        if (!(timestamp.longValue() > 0L)) {
            timestamp = null;
        }
        return timestamp != null ? timestamp.longValue() : table.putTimestamp(chatId, getDefaultTimestamp());
    }

    ChatTimestampTable getChatTimestampTable();

    EventStorage getChats();

    ContactsSync getContactsSync();

    UserInfoProvider getContactsTable();

    Counters getCounters();

    CursorTools getCursorTools();

    long getDatabaseSize();

    Database getDatabase();

    DiagnosticsTable getDiagnosticsTable();

    ChatDao getDraftStorage();

    /**
     * Fallback that getChatTimestamp writes when a chat has no positive stored timestamp.
     */
    long getDefaultTimestamp();

    ContactDao getDrafts();

    DraftsTable getDraftsTable();

    MessagesViewDao getEventStorage();

    ChatMutesDao getChatMutes();

    RangeStore getFileStorage();

    ForwardStorage getForwardStorage();

    InvitationStorage getInvitations();

    KeyValueStore getKeyValueStore();

    FlagProvider getLastKnownMessageTimestamp();

    RolesDao getLinkStorage();

    HiddenChatsDaoBase getLocalStorage();

    MembersStorage getMembersStorage();

    MentionStorage getMentionStorage();

    LastUpdateStore getMessageQueue();

    MessageStorage getMessageStorage();

    MessagesRangeStorage getMessagesRanges();

    MetaStorage getMetaStorage();

    UserMetadataDao getNotificationStorage();

    PendingStorage getPendingStorage();

    PinnedStorage getPinnedStorage();

    TimestampStore getPollStorage();

    PhoneNumberDao getPreferences();

    ChatMetadataDao getReactionStorage();

    RetryQueue getRetryQueue();

    SettingsStorage getSettingsStorage();

    Subscriptions getSubscriptions();

    SyncState getSyncState();

    SystemMessagesStorage getSystemMessagesStorage();

    ThreadStorage getThreadStorage();

    Transaction getTransaction();

    ChatMembersDao getTypingStorage();

    ChatTable getUserCache();

    MessageLanguageSender getUserMessagesViewStorage();

    UserStorage getUserStorage();

    boolean isOpen();

    void flush();

    /**
     * run takes a block that yields qed, so it returns nothing. call returns whatever its block
     * produces, typed as T.
     */
    void run(u55<? super StorageDatabase, qed> block);

    <T> T call(u55<? super StorageDatabase, ? extends T> block);

    /**
     * requestSnapshot hands its result to the callback, while takeSnapshot returns a
     * StorageSnapshot directly.
     */
    void requestSnapshot(SnapshotCallback snapshotCallback);

    StorageSnapshot takeSnapshot();
}
