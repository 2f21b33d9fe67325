/*
 * Builds the app's Room database at schema version 50. It creates, checks, clears and drops the
 * chat, message, user, contact and sticker tables, and hands out one store object per getter,
 * built on first use with this database. Room calls createOpenHelper to get the SQLite helper. Its
 * delegate makes every table on a new file, adds the sticker tables again after migrations, checks
 * the expected columns, and on open keeps the live handle and starts the invalidation tracker.
 * clearAllTables, createInvalidationTracker, dropAllTables and expectedColumns each keep their own
 * list of table names, so a new table has to be added to each list by hand.
 */
package com.yandex.messaging.internal.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AttachmentStorage;
import unnamed.AttachmentStorage_Impl;
import unnamed.BadgeCounter;
import unnamed.BadgeCounter_Impl;
import unnamed.CacheStorage_Impl;
import unnamed.ChatCache;
import unnamed.ChatCache_Impl;
import unnamed.ChatDao;
import unnamed.ChatDao_Impl;
import unnamed.ChatFlagsStorage;
import unnamed.ChatFlagsStorage_Impl;
import unnamed.ChatInfoTable;
import unnamed.ChatInfoTable_Impl;
import unnamed.ChatMembersDao;
import unnamed.ChatMembersDao_Impl;
import unnamed.ChatMetadataDao;
import unnamed.ChatMetadataDao_Impl;
import unnamed.ChatMutesDao;
import unnamed.ChatMutesDao_Impl;
import unnamed.ChatRoleDao;
import unnamed.ChatRoleDao_Impl;
import unnamed.ChatTable;
import unnamed.ChatTable_Impl;
import unnamed.ChatTimestampTable;
import unnamed.ChatTimestampTable_Impl;
import unnamed.ChatTimestamps;
import unnamed.ChatTimestamps_Impl;
import unnamed.ContactDaoImpl;
import unnamed.ContactsSync;
import unnamed.ContactsSync_Impl;
import unnamed.CursorTools;
import unnamed.CursorTools_Impl;
import unnamed.Database;
import unnamed.Database_Impl;
import unnamed.DiagnosticsTable;
import unnamed.DiagnosticsTable_Impl;
import unnamed.DraftsTable;
import unnamed.DraftsTable_Impl;
import unnamed.EventStorage;
import unnamed.EventStorage_Impl;
import unnamed.FlagProvider;
import unnamed.FlagProvider_Impl;
import unnamed.ForwardStorage;
import unnamed.ForwardStorage_Impl;
import unnamed.InvitationStorage;
import unnamed.InvitationStorage_Impl;
import unnamed.KeyValueStore;
import unnamed.KeyValueStore_Impl;
import unnamed.LastUpdateStore;
import unnamed.LastUpdateStore_Impl;
import unnamed.MembersStorage;
import unnamed.MembersStorage_Impl;
import unnamed.MessageLanguageSender;
import unnamed.MessageLanguageSender_Impl;
import unnamed.MessageStorage;
import unnamed.MessageStorage_Impl;
import unnamed.MessageStore;
import unnamed.MessageStore_Impl;
import unnamed.MessagesDao;
import unnamed.MessagesDao_Impl;
import unnamed.MessagesRangeStorage;
import unnamed.MessagesRangeStorage_Impl;
import unnamed.MessagesViewDao;
import unnamed.MessagesViewDaoImpl;
import unnamed.PhoneNumberDao;
import unnamed.PhoneNumberDao_Impl;
import unnamed.PinnedStorage;
import unnamed.PinnedStorage_Impl;
import unnamed.RangeStore;
import unnamed.RangeStore_Impl;
import unnamed.ReadStateStore;
import unnamed.ReadStateStore_Impl;
import unnamed.RetryQueue;
import unnamed.RetryQueue_Impl;
import unnamed.RolesDao;
import unnamed.RolesDao_Impl;
import unnamed.SettingsStorage;
import unnamed.SettingsStorage_Impl;
import unnamed.Subscriptions;
import unnamed.Subscriptions_Impl;
import unnamed.SyncState;
import unnamed.SyncState_Impl;
import unnamed.SystemMessagesStorage;
import unnamed.SystemMessagesStorage_Impl;
import unnamed.ThreadDao;
import unnamed.ThreadDao_Impl;
import unnamed.ThreadStorage;
import unnamed.ThreadStorage_Impl;
import unnamed.TimestampQueries;
import unnamed.TimestampQueries_Impl;
import unnamed.TimestampStore;
import unnamed.TimestampStore_Impl;
import unnamed.UserInfoProvider;
import unnamed.UserInfoProvider_Impl;
import unnamed.UserMetadataDao;
import unnamed.UserMetadataDao_Impl;
import unnamed.UserStorage;
import unnamed.UserStorage_Impl;
import unnamed.VersionSource;
import unnamed.VersionSource_Impl;

/**
 * The storage database at schema 50 in the generated style of ExperimentsDatabaseRoom_Impl: its
 * tables (those the migrations of 42 to 50 build, and those its stores' queries use) and one store
 * object per getter, made on first use.
 */
public final class AppDatabaseRoom_Impl extends AppDatabaseRoom {
    /**
     * Store fields start null and are set at most once, by their own getter; the fields are
     * private and no other code here writes them. volatile makes a thread that reads a non-null
     * value on the unlocked path also see a fully built object, not one still under construction.
     * The same holds for every store field below.
     */
    private volatile ChatRoleDao _mediaStorage;
    private volatile ReadStateStore _readStateStore;
    private volatile ThreadDao _accountStorage;
    private volatile AttachmentStorage _attachmentStorage;
    private volatile CacheStorage _cacheStorage;
    private volatile ChatCache _chatCache;
    private volatile ChatInfoTable _chatInfo;
    private volatile ChatTimestampTable _chatTimestampTable;
    private volatile EventStorage _chatsList;
    private volatile ContactsSync _contactsSync;
    private volatile UserInfoProvider _contactsStorage;
    private volatile BadgeCounter _counters;
    private volatile CursorTools _cursorTools;
    private volatile Database _database;
    private volatile DiagnosticsTable _diagnosticsTable;
    private volatile ChatDao _localStorage;
    /**
     * Unlike most fields here, this one holds the concrete ContactDaoImpl rather than an
     * interface, because getBackend exposes that class directly.
     */
    private volatile ContactDaoImpl _backend;
    private volatile DraftsTable _draftsTable;
    private volatile MessagesViewDao _userStorage;
    private volatile ChatMutesDao _eventStorage;
    /**
     * Typed as the concrete RevisionsDao, while getRevisions hands it out through the
     * RevisionsDataSource return type, so RevisionsDao must stay assignable to that type.
     */
    private volatile unnamed.RevisionsDao _revisions;
    private volatile RangeStore _userCache;
    private volatile ForwardStorage _typingStorage;
    private volatile InvitationStorage _invitations;
    private volatile KeyValueStore _keyValueStore;
    private volatile FlagProvider _notificationStorage;
    private volatile RolesDao _pendingStorage;
    private volatile TimestampQueries _draftStorage;
    private volatile MembersStorage _membersStorage;
    private volatile MessageStore _reactionStorage;
    private volatile LastUpdateStore _statusStorage;
    private volatile MessageStorage _messageStorage;
    private volatile MessagesRangeStorage _messagesRanges;
    private volatile ChatTimestamps _metaStorage;
    private volatile UserMetadataDao _lastKnownMessageTimestamp;
    private volatile ChatFlagsStorage _linkStorage;
    private volatile PinnedStorage _pinnedStorage;
    private volatile TimestampStore _messageCache;
    private volatile PhoneNumberDao _preferences;
    private volatile ChatMetadataDao _mentionStorage;
    private volatile RetryQueue _retryQueue;
    private volatile SettingsStorage _settingsStorage;
    private volatile Subscriptions _subscriptions;
    private volatile SyncState _syncState;
    private volatile SystemMessagesStorage _systemMessagesStorage;
    private volatile ThreadStorage _threadsStorage;
    private volatile ChatMembersDao _forwardStorage;
    private volatile ChatTable _fileStorage;
    private volatile MessageLanguageSender _messageQueue;
    private volatile MessagesDao _messagesDao;
    private volatile UserStorage _chatMutes;
    private volatile VersionSource _versionSource;

    /**
     * Double-checked lazy creation, shared by every getter in this class: a non-null volatile read
     * returns at once with no lock. Otherwise the thread locks this database, checks again, and
     * only then builds ChatRoleDao_Impl. Two threads racing on the first call therefore still
     * receive the same instance.
     */
    @Override
    public ChatRoleDao getMediaStorage() {
        // Fast path: once the store exists, callers never take the lock again.
        if (this._mediaStorage != null) {
            return this._mediaStorage;
        }
        // Every getter locks the same monitor, this database, so first calls to different stores
        // wait on each other for as long as one constructor runs.
        synchronized (this) {
            // The check is repeated under the lock because another thread may have built the store
            // while this one was waiting; dropping it would create a second, separate instance.
            if (this._mediaStorage == null) {
                this._mediaStorage = new ChatRoleDao_Impl(this);
            }
            return this._mediaStorage;
        }
    }

    /**
     * Returns the single ReadStateStore_Impl for this database. The entry for ReadStateStore in
     * getRequiredTypeConverters is whatever list ReadStateStore_Impl reports, so converters it
     * needs must be given to the database builder.
     */
    @Override
    public ReadStateStore getReadStateStore() {
        if (this._readStateStore != null) {
            return this._readStateStore;
        }
        synchronized (this) {
            if (this._readStateStore == null) {
                this._readStateStore = new ReadStateStore_Impl(this);
            }
            return this._readStateStore;
        }
    }

    /**
     * Gives out ThreadDao_Impl through the ThreadDao type. ThreadDao is registered with an empty
     * converter list in getRequiredTypeConverters, so it asks the builder for no converter.
     */
    @Override
    public ThreadDao getAccountStorage() {
        if (this._accountStorage != null) {
            return this._accountStorage;
        }
        synchronized (this) {
            if (this._accountStorage == null) {
                this._accountStorage = new ThreadDao_Impl(this);
            }
            return this._accountStorage;
        }
    }

    /**
     * Builds AttachmentStorage_Impl once and passes this database to its constructor. Later calls
     * return that same object, so callers may keep the reference or fetch it again, and they see
     * the same thing either way.
     */
    @Override
    public AttachmentStorage getAttachmentStorage() {
        if (this._attachmentStorage != null) {
            return this._attachmentStorage;
        }
        synchronized (this) {
            if (this._attachmentStorage == null) {
                this._attachmentStorage = new AttachmentStorage_Impl(this);
            }
            return this._attachmentStorage;
        }
    }

    /**
     * Lazily creates CacheStorage_Impl. Because the lock is this database object, a slow
     * constructor here would briefly hold up the first call to any other getter.
     */
    @Override
    public CacheStorage getCacheStorage() {
        if (this._cacheStorage != null) {
            return this._cacheStorage;
        }
        synchronized (this) {
            if (this._cacheStorage == null) {
                this._cacheStorage = new CacheStorage_Impl(this);
            }
            return this._cacheStorage;
        }
    }

    /**
     * One ChatCache per database. Nothing in this class resets the field, so the store lives as
     * long as this AppDatabaseRoom_Impl does.
     */
    @Override
    public ChatCache getChatCache() {
        if (this._chatCache != null) {
            return this._chatCache;
        }
        synchronized (this) {
            if (this._chatCache == null) {
                this._chatCache = new ChatCache_Impl(this);
            }
            return this._chatCache;
        }
    }

    /**
     * Returns ChatInfoTable backed by ChatInfoTable_Impl. The converter classes for ChatInfoTable
     * come from ChatInfoTable_Impl.getRequiredConverters in getRequiredTypeConverters.
     */
    @Override
    public ChatInfoTable getChatInfo() {
        if (this._chatInfo != null) {
            return this._chatInfo;
        }
        synchronized (this) {
            if (this._chatInfo == null) {
                this._chatInfo = new ChatInfoTable_Impl(this);
            }
            return this._chatInfo;
        }
    }

    /**
     * Lazily builds ChatTimestampTable_Impl under the shared lock and hands it out as
     * ChatTimestampTable.
     */
    @Override
    public ChatTimestampTable getChatTimestampTable() {
        if (this._chatTimestampTable != null) {
            return this._chatTimestampTable;
        }
        synchronized (this) {
            if (this._chatTimestampTable == null) {
                this._chatTimestampTable = new ChatTimestampTable_Impl(this);
            }
            return this._chatTimestampTable;
        }
    }

    /**
     * Returns EventStorage_Impl through the EventStorage type, built on the first call. The
     * getter's name stands as declared in AppDatabaseRoom.
     */
    @Override
    public EventStorage getChatsList() {
        if (this._chatsList != null) {
            return this._chatsList;
        }
        synchronized (this) {
            if (this._chatsList == null) {
                this._chatsList = new EventStorage_Impl(this);
            }
            return this._chatsList;
        }
    }

    /**
     * Single ContactsSync_Impl per database. Its constructor receives this instance, so it refers
     * back to the same database that owns it.
     */
    @Override
    public ContactsSync getContactsSync() {
        if (this._contactsSync != null) {
            return this._contactsSync;
        }
        synchronized (this) {
            if (this._contactsSync == null) {
                this._contactsSync = new ContactsSync_Impl(this);
            }
            return this._contactsSync;
        }
    }

    /**
     * Builds UserInfoProvider_Impl once and returns it as UserInfoProvider. Its converter needs
     * are registered under UserInfoProvider in getRequiredTypeConverters.
     */
    @Override
    public UserInfoProvider getContactsStorage() {
        if (this._contactsStorage != null) {
            return this._contactsStorage;
        }
        synchronized (this) {
            if (this._contactsStorage == null) {
                this._contactsStorage = new UserInfoProvider_Impl(this);
            }
            return this._contactsStorage;
        }
    }

    /**
     * Returns BadgeCounter_Impl, created on first use. BadgeCounter maps to an empty converter
     * list, so it needs nothing from the builder.
     */
    @Override
    public BadgeCounter getCounters() {
        if (this._counters != null) {
            return this._counters;
        }
        synchronized (this) {
            if (this._counters == null) {
                this._counters = new BadgeCounter_Impl(this);
            }
            return this._counters;
        }
    }

    /**
     * Lazily creates CursorTools_Impl and returns it as CursorTools. Later calls skip the lock
     * once the field is set.
     */
    @Override
    public CursorTools getCursorTools() {
        if (this._cursorTools != null) {
            return this._cursorTools;
        }
        synchronized (this) {
            if (this._cursorTools == null) {
                this._cursorTools = new CursorTools_Impl(this);
            }
            return this._cursorTools;
        }
    }

    /**
     * Returns the Database store, built from Database_Impl with this Room database on first use.
     * It is one of the stores tied to the lifetime of this object.
     */
    @Override
    public Database getDatabase() {
        if (this._database != null) {
            return this._database;
        }
        synchronized (this) {
            if (this._database == null) {
                this._database = new Database_Impl(this);
            }
            return this._database;
        }
    }

    /**
     * One DiagnosticsTable_Impl per database, made the first time any thread asks. A concurrent
     * first call blocks until it exists and then receives the same object.
     */
    @Override
    public DiagnosticsTable getDiagnosticsTable() {
        if (this._diagnosticsTable != null) {
            return this._diagnosticsTable;
        }
        synchronized (this) {
            if (this._diagnosticsTable == null) {
                this._diagnosticsTable = new DiagnosticsTable_Impl(this);
            }
            return this._diagnosticsTable;
        }
    }

    /**
     * Returns ChatDao_Impl as ChatDao, built lazily. ChatDao's converter list is the one
     * ChatDao_Impl reports.
     */
    @Override
    public ChatDao getLocalStorage() {
        if (this._localStorage != null) {
            return this._localStorage;
        }
        synchronized (this) {
            if (this._localStorage == null) {
                this._localStorage = new ChatDao_Impl(this);
            }
            return this._localStorage;
        }
    }

    /**
     * Builds ContactDaoImpl, a class named without the _Impl suffix, and returns the concrete
     * type. getRequiredTypeConverters therefore registers it under ContactDaoImpl itself.
     */
    @Override
    public ContactDaoImpl getBackend() {
        if (this._backend != null) {
            return this._backend;
        }
        synchronized (this) {
            if (this._backend == null) {
                this._backend = new ContactDaoImpl(this);
            }
            return this._backend;
        }
    }

    /**
     * Lazily creates DraftsTable_Impl and hands it out as DraftsTable.
     */
    @Override
    public DraftsTable getDraftsTable() {
        if (this._draftsTable != null) {
            return this._draftsTable;
        }
        synchronized (this) {
            if (this._draftsTable == null) {
                this._draftsTable = new DraftsTable_Impl(this);
            }
            return this._draftsTable;
        }
    }

    /**
     * Builds MessagesViewDaoImpl (no underscore in its name) and returns it as MessagesViewDao.
     * MessagesViewDao is registered with an empty converter list.
     */
    @Override
    public MessagesViewDao getUserStorage() {
        if (this._userStorage != null) {
            return this._userStorage;
        }
        synchronized (this) {
            if (this._userStorage == null) {
                this._userStorage = new MessagesViewDaoImpl(this);
            }
            return this._userStorage;
        }
    }

    /**
     * Builds RevisionsDao directly rather than through a separate implementation class, and
     * returns it as RevisionsDataSource. Because the field keeps the concrete type, code in this
     * class could reach RevisionsDao members that callers of the getter cannot.
     */
    @Override
    public unnamed.RevisionsDataSource getRevisions() {
        if (this._revisions != null) {
            return this._revisions;
        }
        synchronized (this) {
            if (this._revisions == null) {
                this._revisions = new unnamed.RevisionsDao(this);
            }
            return this._revisions;
        }
    }

    /**
     * Returns ChatMutesDao_Impl as ChatMutesDao, made once. The getter name stands as declared in
     * AppDatabaseRoom and differs from the type it returns.
     */
    @Override
    public ChatMutesDao getEventStorage() {
        if (this._eventStorage != null) {
            return this._eventStorage;
        }
        synchronized (this) {
            if (this._eventStorage == null) {
                this._eventStorage = new ChatMutesDao_Impl(this);
            }
            return this._eventStorage;
        }
    }

    /**
     * Lazily builds RangeStore_Impl and returns it as RangeStore, one instance for the database's
     * life.
     */
    @Override
    public RangeStore getUserCache() {
        if (this._userCache != null) {
            return this._userCache;
        }
        synchronized (this) {
            if (this._userCache == null) {
                this._userCache = new RangeStore_Impl(this);
            }
            return this._userCache;
        }
    }

    /**
     * Builds ForwardStorage_Impl on first call and returns it through ForwardStorage. Its
     * converters are listed under ForwardStorage.
     */
    @Override
    public ForwardStorage getTypingStorage() {
        if (this._typingStorage != null) {
            return this._typingStorage;
        }
        synchronized (this) {
            if (this._typingStorage == null) {
                this._typingStorage = new ForwardStorage_Impl(this);
            }
            return this._typingStorage;
        }
    }

    /**
     * One InvitationStorage_Impl, created under the shared monitor and then read without locking.
     */
    @Override
    public InvitationStorage getInvitations() {
        if (this._invitations != null) {
            return this._invitations;
        }
        synchronized (this) {
            if (this._invitations == null) {
                this._invitations = new InvitationStorage_Impl(this);
            }
            return this._invitations;
        }
    }

    /**
     * Returns KeyValueStore_Impl as KeyValueStore. Like every other store it is not created until
     * something calls this getter, so opening the database costs nothing for it.
     */
    @Override
    public KeyValueStore getKeyValueStore() {
        if (this._keyValueStore != null) {
            return this._keyValueStore;
        }
        synchronized (this) {
            if (this._keyValueStore == null) {
                this._keyValueStore = new KeyValueStore_Impl(this);
            }
            return this._keyValueStore;
        }
    }

    /**
     * Lazily builds FlagProvider_Impl and returns it as FlagProvider. The converter list comes
     * from FlagProvider_Impl.
     */
    @Override
    public FlagProvider getNotificationStorage() {
        if (this._notificationStorage != null) {
            return this._notificationStorage;
        }
        synchronized (this) {
            if (this._notificationStorage == null) {
                this._notificationStorage = new FlagProvider_Impl(this);
            }
            return this._notificationStorage;
        }
    }

    /**
     * Returns RolesDao_Impl through the RolesDao type, created once per database.
     */
    @Override
    public RolesDao getPendingStorage() {
        if (this._pendingStorage != null) {
            return this._pendingStorage;
        }
        synchronized (this) {
            if (this._pendingStorage == null) {
                this._pendingStorage = new RolesDao_Impl(this);
            }
            return this._pendingStorage;
        }
    }

    /**
     * Builds TimestampQueries_Impl on first use and hands it out as TimestampQueries.
     */
    @Override
    public TimestampQueries getDraftStorage() {
        if (this._draftStorage != null) {
            return this._draftStorage;
        }
        synchronized (this) {
            if (this._draftStorage == null) {
                this._draftStorage = new TimestampQueries_Impl(this);
            }
            return this._draftStorage;
        }
    }

    /**
     * One MembersStorage_Impl per database. A thread that loses the race on the first call gets
     * the winner's instance from the re-check inside the lock.
     */
    @Override
    public MembersStorage getMembersStorage() {
        if (this._membersStorage != null) {
            return this._membersStorage;
        }
        synchronized (this) {
            if (this._membersStorage == null) {
                this._membersStorage = new MembersStorage_Impl(this);
            }
            return this._membersStorage;
        }
    }

    /**
     * Returns MessageStore_Impl as MessageStore, built lazily; its converter needs are registered
     * under MessageStore.
     */
    @Override
    public MessageStore getReactionStorage() {
        if (this._reactionStorage != null) {
            return this._reactionStorage;
        }
        synchronized (this) {
            if (this._reactionStorage == null) {
                this._reactionStorage = new MessageStore_Impl(this);
            }
            return this._reactionStorage;
        }
    }

    /**
     * Creates LastUpdateStore_Impl once and returns it as LastUpdateStore.
     */
    @Override
    public LastUpdateStore getStatusStorage() {
        if (this._statusStorage != null) {
            return this._statusStorage;
        }
        synchronized (this) {
            if (this._statusStorage == null) {
                this._statusStorage = new LastUpdateStore_Impl(this);
            }
            return this._statusStorage;
        }
    }

    /**
     * Lazily builds MessageStorage_Impl. Its converter list, from
     * MessageStorage_Impl.getRequiredConverters, must be satisfied by the builder or Room refuses
     * to initialise.
     */
    @Override
    public MessageStorage getMessageStorage() {
        if (this._messageStorage != null) {
            return this._messageStorage;
        }
        synchronized (this) {
            if (this._messageStorage == null) {
                this._messageStorage = new MessageStorage_Impl(this);
            }
            return this._messageStorage;
        }
    }

    /**
     * Returns MessagesRangeStorage_Impl as MessagesRangeStorage, made on first request and reused
     * afterwards.
     */
    @Override
    public MessagesRangeStorage getMessagesRanges() {
        if (this._messagesRanges != null) {
            return this._messagesRanges;
        }
        synchronized (this) {
            if (this._messagesRanges == null) {
                this._messagesRanges = new MessagesRangeStorage_Impl(this);
            }
            return this._messagesRanges;
        }
    }

    /**
     * Builds ChatTimestamps_Impl once and returns it through ChatTimestamps.
     */
    @Override
    public ChatTimestamps getMetaStorage() {
        if (this._metaStorage != null) {
            return this._metaStorage;
        }
        synchronized (this) {
            if (this._metaStorage == null) {
                this._metaStorage = new ChatTimestamps_Impl(this);
            }
            return this._metaStorage;
        }
    }

    /**
     * Returns UserMetadataDao_Impl as UserMetadataDao, built lazily under the shared lock.
     */
    @Override
    public UserMetadataDao getLastKnownMessageTimestamp() {
        if (this._lastKnownMessageTimestamp != null) {
            return this._lastKnownMessageTimestamp;
        }
        synchronized (this) {
            if (this._lastKnownMessageTimestamp == null) {
                this._lastKnownMessageTimestamp = new UserMetadataDao_Impl(this);
            }
            return this._lastKnownMessageTimestamp;
        }
    }

    /**
     * One ChatFlagsStorage_Impl per database, returned as ChatFlagsStorage. Its converters are
     * listed under ChatFlagsStorage.
     */
    @Override
    public ChatFlagsStorage getLinkStorage() {
        if (this._linkStorage != null) {
            return this._linkStorage;
        }
        synchronized (this) {
            if (this._linkStorage == null) {
                this._linkStorage = new ChatFlagsStorage_Impl(this);
            }
            return this._linkStorage;
        }
    }

    /**
     * Lazily builds PinnedStorage_Impl and returns it as PinnedStorage.
     */
    @Override
    public PinnedStorage getPinnedStorage() {
        if (this._pinnedStorage != null) {
            return this._pinnedStorage;
        }
        synchronized (this) {
            if (this._pinnedStorage == null) {
                this._pinnedStorage = new PinnedStorage_Impl(this);
            }
            return this._pinnedStorage;
        }
    }

    /**
     * Returns TimestampStore_Impl through TimestampStore, created on the first call.
     */
    @Override
    public TimestampStore getMessageCache() {
        if (this._messageCache != null) {
            return this._messageCache;
        }
        synchronized (this) {
            if (this._messageCache == null) {
                this._messageCache = new TimestampStore_Impl(this);
            }
            return this._messageCache;
        }
    }

    /**
     * Builds PhoneNumberDao_Impl once and returns it as PhoneNumberDao. Its converter list comes
     * from PhoneNumberDao_Impl.
     */
    @Override
    public PhoneNumberDao getPreferences() {
        if (this._preferences != null) {
            return this._preferences;
        }
        synchronized (this) {
            if (this._preferences == null) {
                this._preferences = new PhoneNumberDao_Impl(this);
            }
            return this._preferences;
        }
    }

    /**
     * These four store fields sit apart from the first group but follow the same rule: volatile,
     * private, and written only by their own getter under the lock on this database.
     */
    private volatile unnamed.UserStateStore _messageUpdates;
    /**
     * Declared as the base type HiddenChatsDaoBase, while getHiddenChats stores a HiddenChatsDao
     * in it.
     */
    private volatile unnamed.HiddenChatsDaoBase _hiddenChats;
    private volatile unnamed.StickerDao _stickerDao;
    private volatile unnamed.StickerOrderDao _stickerOrderDao;

    /**
     * Builds UserStateStore_Impl and returns it as UserStateStore, with the same double-checked
     * locking as the getters above.
     */
    @Override
    public unnamed.UserStateStore getMessageUpdates() {
        if (this._messageUpdates != null) {
            return this._messageUpdates;
        }
        synchronized (this) {
            if (this._messageUpdates == null) {
                this._messageUpdates = new unnamed.UserStateStore_Impl(this);
            }
            return this._messageUpdates;
        }
    }

    /**
     * Constructs StickerDao itself, with no separate implementation class, and returns the
     * concrete type. Its instance is created and cached the same way as every other store.
     */
    @Override
    public unnamed.StickerDao getStickerDao() {
        if (this._stickerDao != null) {
            return this._stickerDao;
        }
        synchronized (this) {
            if (this._stickerDao == null) {
                this._stickerDao = new unnamed.StickerDao(this);
            }
            return this._stickerDao;
        }
    }

    /**
     * Lazily builds StickerOrderDao directly and returns it as that concrete class.
     */
    @Override
    public unnamed.StickerOrderDao getStickerOrderDao() {
        if (this._stickerOrderDao != null) {
            return this._stickerOrderDao;
        }
        synchronized (this) {
            if (this._stickerOrderDao == null) {
                this._stickerOrderDao = new unnamed.StickerOrderDao(this);
            }
            return this._stickerOrderDao;
        }
    }

    /**
     * Builds HiddenChatsDao but returns it through HiddenChatsDaoBase, matching the field's
     * declared type.
     */
    @Override
    public unnamed.HiddenChatsDaoBase getHiddenChats() {
        if (this._hiddenChats != null) {
            return this._hiddenChats;
        }
        synchronized (this) {
            if (this._hiddenChats == null) {
                this._hiddenChats = new unnamed.HiddenChatsDao(this);
            }
            return this._hiddenChats;
        }
    }

    /**
     * Returns ChatMetadataDao_Impl as ChatMetadataDao, made once per database.
     */
    @Override
    public ChatMetadataDao getMentionStorage() {
        if (this._mentionStorage != null) {
            return this._mentionStorage;
        }
        synchronized (this) {
            if (this._mentionStorage == null) {
                this._mentionStorage = new ChatMetadataDao_Impl(this);
            }
            return this._mentionStorage;
        }
    }

    /**
     * Lazily builds RetryQueue_Impl and returns it as RetryQueue. Its converter list is registered
     * under RetryQueue.
     */
    @Override
    public RetryQueue getRetryQueue() {
        if (this._retryQueue != null) {
            return this._retryQueue;
        }
        synchronized (this) {
            if (this._retryQueue == null) {
                this._retryQueue = new RetryQueue_Impl(this);
            }
            return this._retryQueue;
        }
    }

    /**
     * One SettingsStorage_Impl, created on first demand, then returned without locking.
     */
    @Override
    public SettingsStorage getSettingsStorage() {
        if (this._settingsStorage != null) {
            return this._settingsStorage;
        }
        synchronized (this) {
            if (this._settingsStorage == null) {
                this._settingsStorage = new SettingsStorage_Impl(this);
            }
            return this._settingsStorage;
        }
    }

    /**
     * Returns Subscriptions_Impl as Subscriptions, built lazily with this database.
     */
    @Override
    public Subscriptions getSubscriptions() {
        if (this._subscriptions != null) {
            return this._subscriptions;
        }
        synchronized (this) {
            if (this._subscriptions == null) {
                this._subscriptions = new Subscriptions_Impl(this);
            }
            return this._subscriptions;
        }
    }

    /**
     * Builds SyncState_Impl once and hands it out as SyncState.
     */
    @Override
    public SyncState getSyncState() {
        if (this._syncState != null) {
            return this._syncState;
        }
        synchronized (this) {
            if (this._syncState == null) {
                this._syncState = new SyncState_Impl(this);
            }
            return this._syncState;
        }
    }

    /**
     * Lazily creates SystemMessagesStorage_Impl and returns it through SystemMessagesStorage.
     */
    @Override
    public SystemMessagesStorage getSystemMessagesStorage() {
        if (this._systemMessagesStorage != null) {
            return this._systemMessagesStorage;
        }
        synchronized (this) {
            if (this._systemMessagesStorage == null) {
                this._systemMessagesStorage = new SystemMessagesStorage_Impl(this);
            }
            return this._systemMessagesStorage;
        }
    }

    /**
     * Returns ThreadStorage_Impl as ThreadStorage, created on the first call.
     */
    @Override
    public ThreadStorage getThreadsStorage() {
        if (this._threadsStorage != null) {
            return this._threadsStorage;
        }
        synchronized (this) {
            if (this._threadsStorage == null) {
                this._threadsStorage = new ThreadStorage_Impl(this);
            }
            return this._threadsStorage;
        }
    }

    /**
     * Builds ChatMembersDao_Impl and returns it as ChatMembersDao. The getter name stands as
     * declared in AppDatabaseRoom.
     */
    @Override
    public ChatMembersDao getForwardStorage() {
        if (this._forwardStorage != null) {
            return this._forwardStorage;
        }
        synchronized (this) {
            if (this._forwardStorage == null) {
                this._forwardStorage = new ChatMembersDao_Impl(this);
            }
            return this._forwardStorage;
        }
    }

    /**
     * One ChatTable_Impl per database, returned as ChatTable.
     */
    @Override
    public ChatTable getFileStorage() {
        if (this._fileStorage != null) {
            return this._fileStorage;
        }
        synchronized (this) {
            if (this._fileStorage == null) {
                this._fileStorage = new ChatTable_Impl(this);
            }
            return this._fileStorage;
        }
    }

    /**
     * Lazily builds MessageLanguageSender_Impl and returns it as MessageLanguageSender.
     */
    @Override
    public MessageLanguageSender getMessageQueue() {
        if (this._messageQueue != null) {
            return this._messageQueue;
        }
        synchronized (this) {
            if (this._messageQueue == null) {
                this._messageQueue = new MessageLanguageSender_Impl(this);
            }
            return this._messageQueue;
        }
    }

    /**
     * Returns MessagesDao_Impl through MessagesDao, made once. Its converters come from
     * MessagesDao_Impl.getRequiredConverters.
     */
    @Override
    public MessagesDao getMessagesDao() {
        if (this._messagesDao != null) {
            return this._messagesDao;
        }
        synchronized (this) {
            if (this._messagesDao == null) {
                this._messagesDao = new MessagesDao_Impl(this);
            }
            return this._messagesDao;
        }
    }

    /**
     * Builds UserStorage_Impl and returns it as UserStorage. UserStorage is registered with an
     * empty converter list.
     */
    @Override
    public UserStorage getChatMutes() {
        if (this._chatMutes != null) {
            return this._chatMutes;
        }
        synchronized (this) {
            if (this._chatMutes == null) {
                this._chatMutes = new UserStorage_Impl(this);
            }
            return this._chatMutes;
        }
    }

    /**
     * Last lazily built store: VersionSource_Impl, returned as VersionSource and reused for the
     * life of this database.
     */
    @Override
    public VersionSource getVersionSource() {
        if (this._versionSource != null) {
            return this._versionSource;
        }
        synchronized (this) {
            if (this._versionSource == null) {
                this._versionSource = new VersionSource_Impl(this);
            }
            return this._versionSource;
        }
    }

    /**
     * Empties every table named below in one transaction, then checkpoints the write-ahead log
     * and, when possible, VACUUMs the file to give back the space. The schema, its indexes and
     * room_master_table stay in place, so the next open needs no re-creation or migration.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries,
        // before any row is touched.
        super.assertNotMainThread();
        // Fetched before the try so the finally block always has a handle to checkpoint. Fetching
        // it may first create or migrate the file through the delegate in createOpenHelper.
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
            // never reached and endTransaction rolls every table back, so the store is never left
            // half-cleared.
            super.beginTransaction();
            // A DELETE with no WHERE clause removes every row but keeps the table definition and
            // its indexes.
            db.execSQL("DELETE FROM `chats`");
            db.execSQL("DELETE FROM `users`");
            db.execSQL("DELETE FROM `user_roles`");
            db.execSQL("DELETE FROM `revisions`");
            db.execSQL("DELETE FROM `user_metadata`");
            db.execSQL("DELETE FROM `local_hidden_private_chats_bucket`");
            db.execSQL("DELETE FROM `messages_view`");
            db.execSQL("DELETE FROM `threads_view`");
            db.execSQL("DELETE FROM `threads_messages_view`");
            db.execSQL("DELETE FROM `chat_translations`");
            db.execSQL("DELETE FROM `pending_chat_translations`");
            db.execSQL("DELETE FROM `message_translations`");
            db.execSQL("DELETE FROM `badge_counts`");
            db.execSQL("DELETE FROM `internal_id`");
            db.execSQL("DELETE FROM `unseen_view`");
            db.execSQL("DELETE FROM `hidden_namespaces`");
            db.execSQL("DELETE FROM `no_phone_namespaces`");
            db.execSQL("DELETE FROM `thread_namespaces`");
            db.execSQL("DELETE FROM `last_message_view`");
            db.execSQL("DELETE FROM `messages`");
            db.execSQL("DELETE FROM `message_timestamps`");
            db.execSQL("DELETE FROM `ranges`");
            db.execSQL("DELETE FROM `contacts`");
            db.execSQL("DELETE FROM `phone_numbers`");
            db.execSQL("DELETE FROM `chat_timestamps`");
            db.execSQL("DELETE FROM `moderation_choices`");
            db.execSQL("DELETE FROM `chat_history_versions`");
            db.execSQL("DELETE FROM `chat_last_updates`");
            db.execSQL("DELETE FROM `chat_members`");
            db.execSQL("DELETE FROM `chat_mutes`");
            db.execSQL("DELETE FROM `special_chats`");
            db.execSQL("DELETE FROM `archived_chats`");
            db.execSQL("DELETE FROM `chat_metadata`");
            db.execSQL("DELETE FROM `read_states`");
            db.execSQL("DELETE FROM `chat_organizations`");
            db.execSQL("DELETE FROM `chat_admins`");
            db.execSQL("DELETE FROM `pinned_chats`");
            // storage_version and storage_extras are emptied as well, so any version row or key
            // kept there is gone after a clear.
            db.execSQL("DELETE FROM `storage_version`");
            db.execSQL("DELETE FROM `storage_extras`");
            db.execSQL("DELETE FROM `system_contacts`");
            // The three sticker tables are cleared here too, although they come from
            // createStickerTables rather than createAllTables' own statements.
            db.execSQL("DELETE FROM `sticker_packs`");
            db.execSQL("DELETE FROM `stickers`");
            db.execSQL("DELETE FROM `sticker_user_packs`");
            // Marks the work to commit; reaching this line is the only way the deletes persist.
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded: it commits only if
            // setTransactionSuccessful was reached, and rolls back otherwise.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log back into the main file, so the removed
            // rows leave the log as well. The cursor is closed at once because only the side
            // effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it runs only when no outer transaction is
            // still open, for example one the caller began. It rebuilds the file and returns the
            // pages the deleted rows used.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps register no shadow tables and no views. The tracker watches only the
        // table names listed, so an observer of a query on one of them is told when a write
        // changes that table. A table left out of this list sends no change notices.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "chats", "users", "user_roles", "revisions", "user_metadata", "local_hidden_private_chats_bucket", "messages_view", "threads_view", "threads_messages_view", "chat_translations", "pending_chat_translations", "message_translations", "badge_counts", "internal_id", "unseen_view", "hidden_namespaces", "no_phone_namespaces", "thread_namespaces", "last_message_view", "messages", "message_timestamps", "ranges", "contacts", "phone_numbers", "chat_timestamps", "moderation_choices", "chat_history_versions", "chat_last_updates", "chat_members", "chat_mutes", "storage_version", "storage_extras", "special_chats", "archived_chats", "chat_metadata", "read_states", "chat_organizations", "chat_admins", "pinned_chats", "system_contacts");
    }

    /** The sticker packs (StickerDao), their stickers and the packs the user has, in the user's order. */
    static void createStickerTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this run both on a fresh file and after every migration without
        // failing on tables that are already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_packs` (`pack_id` TEXT NOT NULL, `cover_id` TEXT, `title` TEXT, `description` TEXT, `is_recent` INTEGER NOT NULL, PRIMARY KEY(`pack_id`))");
        // The key is pack and sticker together, so one sticker id can appear in several packs.
        // original_pack_id, text and usage_time may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stickers` (`sticker_id` TEXT NOT NULL, `pack_id` TEXT NOT NULL, `original_pack_id` TEXT, `text` TEXT, `sticker_order` INTEGER NOT NULL, `usage_time` INTEGER, PRIMARY KEY(`pack_id`, `sticker_id`))");
        // pack_id alone is the key, so a pack has exactly one position row; writing a second one
        // for the same pack fails under a plain INSERT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_user_packs` (`pack_id` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`pack_id`))");
    }

    /**
     * The columns each table must have; a table missing, or missing one of them, fails the check.
     */
    static Map<String, String[]> expectedColumns() {
        // LinkedHashMap keeps insertion order, so onValidateSchema checks tables in this order and
        // reports the first one that fails.
        Map<String, String[]> expected = new LinkedHashMap<>();
        // Names here must match the column names in createAllTables, without backquotes. Renaming
        // a column in one place but not the other makes validation fail on the next open.
        expected.put("chats", new String[] {"chat_internal_id", "chat_id", "create_time", "addressee_id", "name", "avatar_id", "seen_marker", "owner_last_seen_sequence_number", "flags", "other_seen_marker", "version", "invite_hash", "description", "alias", "current_profile_id", "is_transient", "min_message_timestamp", "parent_internal_id", "parent_message_timestamp", "last_timestamp", "last_seq_no"});
        expected.put("users", new String[] {"user_id", "display_name", "version", "flags", "nickname", "login", "phone", "is_bot", "is_public", "is_online", "last_seen", "presence_version", "data"});
        expected.put("user_roles", new String[] {"chat_internal_id", "version", "role", "rights"});
        expected.put("revisions", new String[] {"bootstrap_last_version", "last_message_timestamp", "last_thread_message_timestamp", "max_role_version", "cache_owner"});
        expected.put("user_metadata", new String[] {"user_guid", "chatbar", "calls_settings", "complain_action"});
        expected.put("local_hidden_private_chats_bucket", new String[] {"user_id", "hide_timestamp"});
        // messages_view carries the translation columns as well, so a change to the translation
        // fields touches this list and the messages_view statement together.
        expected.put("messages_view", new String[] {"row_id", "chat_internal_id", "chat_id", "message_history_id", "message_sequence_number", "message_previous_history_id", "msg_internal_id", "message_version", "flags", "message_id", "time", "author", "data", "data_type", "custom_payload", "reply_data", "forwarded_author_id", "host_message_history_id", "views_count", "original_message_chat_id", "original_message_history_id", "fake_guid", "forwards_count", "notification_meta", "thread_total_count", "original_lang", "translated_lang", "translated_text"});
        expected.put("threads_view", new String[] {"thread_internal_id", "chat_internal_id"});
        expected.put("threads_messages_view", new String[] {"rowid", "messages_view_history_id", "thread_internal_id"});
        expected.put("chat_translations", new String[] {"chat_internal_id", "translation_lang"});
        expected.put("pending_chat_translations", new String[] {"chat_internal_id", "translation_lang"});
        expected.put("message_translations", new String[] {"row_id", "chat_internal_id", "message_history_id", "version", "original_lang", "translated_lang", "translated_text"});
        expected.put("badge_counts", new String[] {"id", "unread_chats", "mentions", "unread_messages"});
        expected.put("internal_id", new String[] {"next_internal_id"});
        expected.put("unseen_view", new String[] {"unseen", "unseen_show", "threads_unseen_show", "threads_mention_show"});
        expected.put("hidden_namespaces", new String[] {"namespace"});
        expected.put("no_phone_namespaces", new String[] {"namespace"});
        expected.put("thread_namespaces", new String[] {"namespace"});
        expected.put("last_message_view", new String[] {"id", "message_history_id"});
        // Lists the full column set of messages, including state_version and state_value, which
        // the CREATE statement defaults to 0.
        expected.put("messages", new String[] {"row_id", "msg_internal_id", "chat_internal_id", "message_history_id", "message_previous_history_id", "message_sequence_number", "flags", "message_id", "sort_key", "author", "data", "custom_payload", "reply_data", "notification_meta", "version", "state_version", "state_value"});
        expected.put("message_timestamps", new String[] {"row_id", "message_local_id", "timestamp"});
        expected.put("ranges", new String[] {"range_start", "range_end"});
        expected.put("contacts", new String[] {"phone_id", "contact_id", "display_name", "first_name", "last_name"});
        expected.put("phone_numbers", new String[] {"phone_id", "number", "user_id", "deleted"});
        expected.put("chat_timestamps", new String[] {"chat_id", "timestamp"});
        expected.put("moderation_choices", new String[] {"chat_id", "message_timestamp", "choice"});
        expected.put("chat_history_versions", new String[] {"chat_internal_id", "version"});
        expected.put("chat_last_updates", new String[] {"chat_internal_id", "timestamp"});
        expected.put("chat_members", new String[] {"chat_internal_id", "user_id", "role"});
        expected.put("chat_mutes", new String[] {"chat_id", "mute", "mute_mentions", "version"});
        expected.put("special_chats", new String[] {"chat_internal_id", "chat_id"});
        expected.put("archived_chats", new String[] {"chat_internal_id"});
        expected.put("chat_metadata", new String[] {"chat_internal_id", "data"});
        expected.put("read_states", new String[] {"chat_internal_id", "timestamp", "unread_count"});
        expected.put("chat_organizations", new String[] {"chat_internal_id", "organization_id"});
        expected.put("chat_admins", new String[] {"chat_internal_id", "user_id"});
        expected.put("pinned_chats", new String[] {"chat_id", "position"});
        expected.put("storage_version", new String[] {"id", "version"});
        expected.put("storage_extras", new String[] {"key", "value"});
        // system_contacts is created from Migration49To50's statement, so this list must follow
        // that constant rather than a statement in this file.
        expected.put("system_contacts", new String[] {"contact_key", "number", "name", "timestamp", "contact_id", "lookup_key", "user_id", "deleted", "changed"});
        // The sticker tables are not listed, so validation never inspects them.
        return expected;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 50 is the schema version Room compares with the file's user_version to choose
        // between creating, migrating or destructively rebuilding. The two strings passed after
        // the delegate are the identity hash and the legacy hash that Room compares with
        // room_master_table on open.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(50) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // chat_internal_id is the key; chat_id and addressee_id each get a unique index. A
                // second chat with the same chat_id fails under a plain INSERT, but many chats may
                // have a null addressee_id, because SQLite treats NULLs as distinct in a unique
                // index.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`chat_internal_id` INTEGER NOT NULL, `chat_id` TEXT NOT NULL, `create_time` REAL NOT NULL, `addressee_id` TEXT, `name` TEXT, `avatar_id` TEXT, `seen_marker` INTEGER, `owner_last_seen_sequence_number` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `other_seen_marker` INTEGER, `version` INTEGER NOT NULL, `invite_hash` TEXT, `description` TEXT, `alias` TEXT, `current_profile_id` TEXT, `is_transient` INTEGER NOT NULL, `min_message_timestamp` INTEGER, `parent_internal_id` INTEGER, `parent_message_timestamp` INTEGER, `last_timestamp` INTEGER, `last_seq_no` INTEGER, PRIMARY KEY(`chat_internal_id`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `chat_unique_id` ON `chats` (`chat_id`)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chats_addressee_id` ON `chats` (`addressee_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chats_invite_hash` ON `chats` (`invite_hash`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chats_parent_internal_id` ON `chats` (`parent_internal_id`)");
                // flags and the is_ columns default to 0, so an INSERT that leaves them out reads
                // back as zero or false.
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`user_id` TEXT NOT NULL, `display_name` TEXT, `version` INTEGER NOT NULL, `flags` INTEGER NOT NULL DEFAULT 0, `nickname` TEXT, `login` TEXT, `phone` TEXT, `is_bot` INTEGER NOT NULL DEFAULT 0, `is_public` INTEGER NOT NULL DEFAULT 0, `is_online` INTEGER NOT NULL DEFAULT 0, `last_seen` INTEGER, `presence_version` INTEGER, `data` TEXT, PRIMARY KEY(`user_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_roles` (`chat_internal_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `role` INTEGER NOT NULL, `rights` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`chat_internal_id`))");
                // revisions declares no primary key, so SQLite keys it only by its hidden rowid.
                // last_thread_message_timestamp defaults to 0 for rows written without it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `revisions` (`bootstrap_last_version` INTEGER NOT NULL, `last_message_timestamp` INTEGER NOT NULL, `last_thread_message_timestamp` INTEGER NOT NULL DEFAULT 0, `max_role_version` INTEGER NOT NULL, `cache_owner` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_metadata` (`user_guid` TEXT NOT NULL, `chatbar` BLOB, `calls_settings` BLOB, `complain_action` BLOB, PRIMARY KEY(`user_guid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `local_hidden_private_chats_bucket` (`user_id` TEXT NOT NULL, `hide_timestamp` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
                // row_id is a nullable INTEGER PRIMARY KEY, which SQLite makes an alias of the
                // rowid, so inserting null for it gets an id assigned automatically.
                db.execSQL("CREATE TABLE IF NOT EXISTS `messages_view` (`row_id` INTEGER, `chat_internal_id` INTEGER NOT NULL, `chat_id` TEXT, `message_history_id` INTEGER NOT NULL, `message_sequence_number` INTEGER NOT NULL, `message_previous_history_id` INTEGER NOT NULL, `msg_internal_id` INTEGER NOT NULL, `message_version` INTEGER NOT NULL DEFAULT 0, `flags` INTEGER NOT NULL, `message_id` TEXT, `time` REAL NOT NULL, `author` TEXT, `data` TEXT, `data_type` INTEGER, `custom_payload` TEXT, `reply_data` TEXT, `forwarded_author_id` TEXT, `host_message_history_id` INTEGER, `views_count` INTEGER NOT NULL, `original_message_chat_id` TEXT, `original_message_history_id` INTEGER, `fake_guid` TEXT, `forwards_count` INTEGER NOT NULL, `notification_meta` TEXT, `thread_total_count` INTEGER, `original_lang` TEXT, `translated_lang` TEXT, `translated_text` TEXT, PRIMARY KEY(`row_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `threads_view` (`thread_internal_id` INTEGER NOT NULL, `chat_internal_id` INTEGER NOT NULL, PRIMARY KEY(`thread_internal_id`))");
                // This column is literally named rowid. Declared INTEGER PRIMARY KEY, it becomes
                // the alias of SQLite's own rowid, so a null insert is numbered automatically.
                db.execSQL("CREATE TABLE IF NOT EXISTS `threads_messages_view` (`rowid` INTEGER, `messages_view_history_id` INTEGER NOT NULL, `thread_internal_id` INTEGER NOT NULL, PRIMARY KEY(`rowid`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_messages_view_thread_internal_id` ON `threads_messages_view` (`thread_internal_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_translations` (`chat_internal_id` INTEGER NOT NULL, `translation_lang` TEXT, PRIMARY KEY(`chat_internal_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `pending_chat_translations` (`chat_internal_id` INTEGER NOT NULL, `translation_lang` TEXT, PRIMARY KEY(`chat_internal_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `message_translations` (`row_id` INTEGER, `chat_internal_id` INTEGER NOT NULL, `message_history_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `original_lang` TEXT NOT NULL, `translated_lang` TEXT NOT NULL, `translated_text` TEXT NOT NULL, PRIMARY KEY(`row_id`))");
                // The composite index serves lookups by chat, then message history id, then
                // version, in that order; a search on version alone cannot use it.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_translations_chat_internal_id_message_history_id_version` ON `message_translations` (`chat_internal_id`, `message_history_id`, `version`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `badge_counts` (`id` INTEGER NOT NULL, `unread_chats` INTEGER NOT NULL, `mentions` INTEGER NOT NULL, `unread_messages` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // internal_id and unseen_view declare no primary key, so nothing here limits how
                // many rows they hold.
                db.execSQL("CREATE TABLE IF NOT EXISTS `internal_id` (`next_internal_id` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `unseen_view` (`unseen` INTEGER NOT NULL, `unseen_show` INTEGER NOT NULL, `threads_unseen_show` INTEGER NOT NULL, `threads_mention_show` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `hidden_namespaces` (`namespace` INTEGER NOT NULL, PRIMARY KEY(`namespace`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `no_phone_namespaces` (`namespace` INTEGER NOT NULL, PRIMARY KEY(`namespace`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `thread_namespaces` (`namespace` INTEGER NOT NULL, PRIMARY KEY(`namespace`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `last_message_view` (`id` INTEGER NOT NULL, `message_history_id` INTEGER, PRIMARY KEY(`id`))");
                // Most numeric columns default to 0, so partial inserts get zeros. Unlike in
                // messages_view, message_history_id may be null here.
                db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`row_id` INTEGER, `msg_internal_id` INTEGER NOT NULL, `chat_internal_id` INTEGER NOT NULL, `message_history_id` INTEGER, `message_previous_history_id` INTEGER NOT NULL DEFAULT 0, `message_sequence_number` INTEGER NOT NULL DEFAULT 0, `flags` INTEGER NOT NULL DEFAULT 0, `message_id` TEXT, `sort_key` REAL NOT NULL DEFAULT 0, `author` TEXT, `data` TEXT, `custom_payload` TEXT, `reply_data` TEXT, `notification_meta` TEXT, `version` INTEGER NOT NULL DEFAULT 0, `state_version` INTEGER NOT NULL DEFAULT 0, `state_value` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`row_id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_chat_internal_id_message_history_id` ON `messages` (`chat_internal_id`, `message_history_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_chat_internal_id_message_id` ON `messages` (`chat_internal_id`, `message_id`)");
                // msg_internal_id must be unique across every chat, while the two indexes above
                // are composite and non-unique.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_messages_msg_internal_id` ON `messages` (`msg_internal_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `message_timestamps` (`row_id` INTEGER, `message_local_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`row_id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_timestamps_message_local_id` ON `message_timestamps` (`message_local_id`)");
                // Keyed by range_start alone, so two ranges cannot start at the same value;
                // range_end has no constraint.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ranges` (`range_start` INTEGER NOT NULL, `range_end` INTEGER NOT NULL, PRIMARY KEY(`range_start`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`phone_id` TEXT NOT NULL, `contact_id` INTEGER, `display_name` TEXT, `first_name` TEXT, `last_name` TEXT, PRIMARY KEY(`phone_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `phone_numbers` (`phone_id` TEXT NOT NULL, `number` TEXT, `user_id` TEXT, `deleted` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`phone_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_timestamps` (`chat_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`chat_id`))");
                // The key is chat plus message timestamp, so each message holds at most one
                // moderation choice per chat.
                db.execSQL("CREATE TABLE IF NOT EXISTS `moderation_choices` (`chat_id` TEXT NOT NULL, `message_timestamp` INTEGER NOT NULL, `choice` INTEGER NOT NULL, PRIMARY KEY(`chat_id`, `message_timestamp`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_history_versions` (`chat_internal_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`chat_internal_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_last_updates` (`chat_internal_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`chat_internal_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_members` (`chat_internal_id` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `role` INTEGER NOT NULL, PRIMARY KEY(`chat_internal_id`, `user_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_mutes` (`chat_id` TEXT NOT NULL, `mute` INTEGER NOT NULL, `mute_mentions` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`chat_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `special_chats` (`chat_internal_id` INTEGER NOT NULL, `chat_id` TEXT NOT NULL, PRIMARY KEY(`chat_internal_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `archived_chats` (`chat_internal_id` INTEGER NOT NULL, PRIMARY KEY(`chat_internal_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_metadata` (`chat_internal_id` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`chat_internal_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `read_states` (`chat_internal_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `unread_count` INTEGER NOT NULL, PRIMARY KEY(`chat_internal_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_organizations` (`chat_internal_id` INTEGER NOT NULL, `organization_id` INTEGER NOT NULL, PRIMARY KEY(`chat_internal_id`, `organization_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_admins` (`chat_internal_id` INTEGER NOT NULL, `user_id` TEXT NOT NULL, PRIMARY KEY(`chat_internal_id`, `user_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `pinned_chats` (`chat_id` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`chat_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `storage_version` (`id` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `storage_extras` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
                // Sticker tables come from the shared helper, so fresh installs and migrated
                // files, through onPostMigrate, get the same statements.
                createStickerTables(db);
                // system_contacts reuses Migration49To50's statement, which keeps fresh and
                // migrated schemas identical.
                db.execSQL(unnamed.Migration49To50.CREATE_SYSTEM_CONTACTS);
                // room_master_table holds the identity hash that Room checks on later opens.
                // INSERT OR REPLACE keeps a single row for that id even if this runs twice.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '41b4bbc25909fe980e507034ed29b94f')");
            }

            // Nothing has to happen before migrations run.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Drops any FTS content-sync triggers left in the file, as Room's generated code
                // does after migrating.
                DBUtil.dropFtsSyncTriggers(db);
                // The migrations of the tree make no sticker tables: a migrated database gets them here.
                createStickerTables(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Checks every table in expectedColumns, in the map's order, and stops at the
                // first failure.
                for (Map.Entry<String, String[]> table : expectedColumns().entrySet()) {
                    TableInfo found = TableInfo.read(db, table.getKey());
                    // Only names are compared: extra columns, types, nullability, defaults and
                    // indexes never fail the check. For example, chats with an added twenty-second
                    // column passes, while chats without last_seq_no fails, and so does a missing
                    // table, since an empty set contains none of the names.
                    if (!found.columns.keySet().containsAll(Arrays.asList(table.getValue()))) {
                        // The message names the failing table, then the expected names and the
                        // TableInfo that was found, so a log shows what is missing.
                        return new RoomOpenHelper.ValidationResult(false, table.getKey() + ".\n Expected columns:\n" + Arrays.toString(table.getValue()) + "\n Found:\n" + found);
                    }
                }
                // Reaching here means every listed table had all its names. An invalid result
                // instead makes Room throw with the message above while opening.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this for a destructive migration and then runs createAllTables, so
                // every table createAllTables makes must also be dropped here. Each table's
                // indexes go with it.
                db.execSQL("DROP TABLE IF EXISTS `sticker_packs`");
                db.execSQL("DROP TABLE IF EXISTS `stickers`");
                db.execSQL("DROP TABLE IF EXISTS `sticker_user_packs`");
                db.execSQL("DROP TABLE IF EXISTS `chats`");
                db.execSQL("DROP TABLE IF EXISTS `users`");
                db.execSQL("DROP TABLE IF EXISTS `user_roles`");
                db.execSQL("DROP TABLE IF EXISTS `revisions`");
                db.execSQL("DROP TABLE IF EXISTS `user_metadata`");
                db.execSQL("DROP TABLE IF EXISTS `local_hidden_private_chats_bucket`");
                db.execSQL("DROP TABLE IF EXISTS `messages_view`");
                db.execSQL("DROP TABLE IF EXISTS `threads_view`");
                db.execSQL("DROP TABLE IF EXISTS `threads_messages_view`");
                db.execSQL("DROP TABLE IF EXISTS `chat_translations`");
                db.execSQL("DROP TABLE IF EXISTS `pending_chat_translations`");
                db.execSQL("DROP TABLE IF EXISTS `message_translations`");
                db.execSQL("DROP TABLE IF EXISTS `badge_counts`");
                db.execSQL("DROP TABLE IF EXISTS `internal_id`");
                db.execSQL("DROP TABLE IF EXISTS `unseen_view`");
                db.execSQL("DROP TABLE IF EXISTS `hidden_namespaces`");
                db.execSQL("DROP TABLE IF EXISTS `no_phone_namespaces`");
                db.execSQL("DROP TABLE IF EXISTS `thread_namespaces`");
                db.execSQL("DROP TABLE IF EXISTS `last_message_view`");
                db.execSQL("DROP TABLE IF EXISTS `messages`");
                db.execSQL("DROP TABLE IF EXISTS `message_timestamps`");
                db.execSQL("DROP TABLE IF EXISTS `ranges`");
                db.execSQL("DROP TABLE IF EXISTS `contacts`");
                db.execSQL("DROP TABLE IF EXISTS `phone_numbers`");
                db.execSQL("DROP TABLE IF EXISTS `chat_timestamps`");
                db.execSQL("DROP TABLE IF EXISTS `moderation_choices`");
                db.execSQL("DROP TABLE IF EXISTS `chat_history_versions`");
                db.execSQL("DROP TABLE IF EXISTS `chat_last_updates`");
                db.execSQL("DROP TABLE IF EXISTS `chat_members`");
                db.execSQL("DROP TABLE IF EXISTS `chat_mutes`");
                db.execSQL("DROP TABLE IF EXISTS `special_chats`");
                db.execSQL("DROP TABLE IF EXISTS `archived_chats`");
                db.execSQL("DROP TABLE IF EXISTS `chat_metadata`");
                db.execSQL("DROP TABLE IF EXISTS `read_states`");
                db.execSQL("DROP TABLE IF EXISTS `chat_organizations`");
                db.execSQL("DROP TABLE IF EXISTS `chat_admins`");
                db.execSQL("DROP TABLE IF EXISTS `pinned_chats`");
                db.execSQL("DROP TABLE IF EXISTS `storage_version`");
                db.execSQL("DROP TABLE IF EXISTS `storage_extras`");
                db.execSQL("DROP TABLE IF EXISTS `system_contacts`");
                // mCallbacks holds the callbacks given to the builder and is null when none were
                // added, which this check allows for.
                if (AppDatabaseRoom_Impl.this.mCallbacks != null) {
                    int size = AppDatabaseRoom_Impl.this.mCallbacks.size();
                    // Callbacks run in the order they were registered, each with the handle whose
                    // tables were just dropped.
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabaseRoom_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables on a brand-new file, so builder callbacks see the full
            // schema and can seed rows.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabaseRoom_Impl.this.mCallbacks != null) {
                    int size = AppDatabaseRoom_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabaseRoom_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored first, so anything the tracker setup or a callback does
                // through this RoomDatabase already sees the open database.
                AppDatabaseRoom_Impl.this.mDatabase = db;
                // Sets up change tracking for the tables named in createInvalidationTracker on
                // this handle, before any open callback runs.
                AppDatabaseRoom_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabaseRoom_Impl.this.mCallbacks != null) {
                    int size = AppDatabaseRoom_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabaseRoom_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }
        }, "41b4bbc25909fe980e507034ed29b94f", "8b4098c2764fd8f0141c5d5762b74d11");
        // Wraps the Room helper in a platform open-helper configuration that carries the context
        // and the file name. The factory from the Room configuration builds the actual SQLite
        // helper; a null name gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns an empty list, so this class adds no automatic migration steps.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // With no auto migrations there are no spec classes to require, hence the empty set.
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each store type to the converter classes it needs. When the database is
        // initialised, Room checks that every listed converter was supplied to the builder and
        // fails otherwise.
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // An empty list marks a store needing no converter; the _Impl calls ask each
        // implementation class for its own list.
        hashMap.put(ChatRoleDao.class, Collections.<Class<?>>emptyList());
        hashMap.put(ReadStateStore.class, ReadStateStore_Impl.getRequiredConverters());
        hashMap.put(ThreadDao.class, Collections.<Class<?>>emptyList());
        hashMap.put(AttachmentStorage.class, AttachmentStorage_Impl.getRequiredConverters());
        hashMap.put(CacheStorage.class, CacheStorage_Impl.getRequiredConverters());
        hashMap.put(ChatCache.class, ChatCache_Impl.getRequiredConverters());
        hashMap.put(ChatInfoTable.class, ChatInfoTable_Impl.getRequiredConverters());
        hashMap.put(ChatTimestampTable.class, ChatTimestampTable_Impl.getRequiredConverters());
        hashMap.put(EventStorage.class, EventStorage_Impl.getRequiredConverters());
        hashMap.put(ContactsSync.class, ContactsSync_Impl.getRequiredConverters());
        hashMap.put(UserInfoProvider.class, UserInfoProvider_Impl.getRequiredConverters());
        hashMap.put(BadgeCounter.class, Collections.<Class<?>>emptyList());
        hashMap.put(CursorTools.class, CursorTools_Impl.getRequiredConverters());
        hashMap.put(Database.class, Database_Impl.getRequiredConverters());
        hashMap.put(DiagnosticsTable.class, DiagnosticsTable_Impl.getRequiredConverters());
        hashMap.put(ChatDao.class, ChatDao_Impl.getRequiredConverters());
        // Keyed by the concrete ContactDaoImpl, because getBackend exposes that class and not an
        // interface.
        hashMap.put(ContactDaoImpl.class, ContactDaoImpl.getRequiredConverters());
        hashMap.put(DraftsTable.class, DraftsTable_Impl.getRequiredConverters());
        hashMap.put(MessagesViewDao.class, Collections.<Class<?>>emptyList());
        hashMap.put(ChatMutesDao.class, ChatMutesDao_Impl.getRequiredConverters());
        hashMap.put(RangeStore.class, RangeStore_Impl.getRequiredConverters());
        hashMap.put(ForwardStorage.class, ForwardStorage_Impl.getRequiredConverters());
        hashMap.put(InvitationStorage.class, InvitationStorage_Impl.getRequiredConverters());
        hashMap.put(KeyValueStore.class, KeyValueStore_Impl.getRequiredConverters());
        hashMap.put(FlagProvider.class, FlagProvider_Impl.getRequiredConverters());
        hashMap.put(RolesDao.class, RolesDao_Impl.getRequiredConverters());
        hashMap.put(TimestampQueries.class, TimestampQueries_Impl.getRequiredConverters());
        hashMap.put(MembersStorage.class, MembersStorage_Impl.getRequiredConverters());
        hashMap.put(MessageStore.class, MessageStore_Impl.getRequiredConverters());
        hashMap.put(LastUpdateStore.class, LastUpdateStore_Impl.getRequiredConverters());
        hashMap.put(MessageStorage.class, MessageStorage_Impl.getRequiredConverters());
        hashMap.put(MessagesRangeStorage.class, MessagesRangeStorage_Impl.getRequiredConverters());
        hashMap.put(ChatTimestamps.class, ChatTimestamps_Impl.getRequiredConverters());
        hashMap.put(UserMetadataDao.class, UserMetadataDao_Impl.getRequiredConverters());
        hashMap.put(ChatFlagsStorage.class, ChatFlagsStorage_Impl.getRequiredConverters());
        hashMap.put(PinnedStorage.class, PinnedStorage_Impl.getRequiredConverters());
        hashMap.put(TimestampStore.class, TimestampStore_Impl.getRequiredConverters());
        hashMap.put(PhoneNumberDao.class, PhoneNumberDao_Impl.getRequiredConverters());
        hashMap.put(ChatMetadataDao.class, ChatMetadataDao_Impl.getRequiredConverters());
        hashMap.put(RetryQueue.class, RetryQueue_Impl.getRequiredConverters());
        hashMap.put(SettingsStorage.class, SettingsStorage_Impl.getRequiredConverters());
        hashMap.put(Subscriptions.class, Subscriptions_Impl.getRequiredConverters());
        hashMap.put(SyncState.class, SyncState_Impl.getRequiredConverters());
        hashMap.put(SystemMessagesStorage.class, SystemMessagesStorage_Impl.getRequiredConverters());
        hashMap.put(ThreadStorage.class, ThreadStorage_Impl.getRequiredConverters());
        hashMap.put(ChatMembersDao.class, ChatMembersDao_Impl.getRequiredConverters());
        hashMap.put(ChatTable.class, ChatTable_Impl.getRequiredConverters());
        hashMap.put(MessageLanguageSender.class, MessageLanguageSender_Impl.getRequiredConverters());
        hashMap.put(MessagesDao.class, MessagesDao_Impl.getRequiredConverters());
        hashMap.put(UserStorage.class, Collections.<Class<?>>emptyList());
        hashMap.put(VersionSource.class, VersionSource_Impl.getRequiredConverters());
        return hashMap;
    }
}
