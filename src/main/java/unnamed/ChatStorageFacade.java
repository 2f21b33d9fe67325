/*
 * Routes chat, message, user, member, settings and restriction writes to helper stores and
 * writers. All of them share one transaction and one ChangeSet, both created in the constructor.
 * Several writes mark the affected chat or message on the ChangeSet only when their helper reports
 * a change. refreshAll drains the ChangeSet into the chat and thread view updaters, recomputes
 * badge counters when anything was collected and marks the transaction successful. close ends that
 * transaction, but only for the instance the cache storage names as owner, so writes come first,
 * then refreshAll, then close.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.ChatId;
import com.yandex.messaging.internal.entities.ChatMember;
import com.yandex.messaging.internal.entities.ChatMutingsBucket;
import com.yandex.messaging.internal.entities.HiddenPrivateChatsBucket;
import com.yandex.messaging.internal.entities.Message;
import com.yandex.messaging.internal.entities.MessageData;
import com.yandex.messaging.internal.entities.MessageDetentionReason;
import com.yandex.messaging.internal.entities.MessageReactions;
import com.yandex.messaging.internal.entities.MessageTranslation;
import com.yandex.messaging.internal.entities.PersonalUserData;
import com.yandex.messaging.internal.entities.PinnedChatsBucket;
import com.yandex.messaging.internal.entities.PrivacyBucket;
import com.yandex.messaging.internal.entities.ReducedMessage;
import com.yandex.messaging.internal.entities.RemovedMessageData;
import com.yandex.messaging.internal.entities.ReplyData;
import com.yandex.messaging.internal.entities.RestrictionsBucket;
import com.yandex.messaging.internal.entities.ShortMessageInfo;
import com.yandex.messaging.internal.entities.UserData;
import com.yandex.messaging.internal.entities.message.CustomFromUserInfo;
import com.yandex.messaging.internal.entities.message.CustomPayload;
import com.yandex.messaging.internal.entities.message.MessageRef;
import com.yandex.messaging.internal.entities.message.PlainMessage;
import com.yandex.messaging.internal.entities.message.ReducedUserInfo;
import com.yandex.messaging.internal.entities.message.ThreadState;
import com.yandex.messaging.internal.entities.message.UpdateFields;
import com.yandex.messaging.internal.entities.transport.ChatRole;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.StorageDatabase;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ChatStorageFacade implements Closeable {
    public static final Companion Companion = new Companion(null);
    /**
     * Consulted in close to decide whether this instance owns the transaction; it is also passed
     * to the chat writer and the settings store.
     */
    public final CacheStorage chatCacheStorage;
    public final ChatViewUpdater chatViewUpdater;
    public final ThreadViewUpdater threadViewUpdater;
    /**
     * Read on each message insert to decide whether removal and translation operations are
     * recorded on the ChangeSet.
     */
    public final ChatStorage experimentConfig;
    public final ThreadDao chatLookup;
    public final ChatDao chatIds;
    public final MessageStore messageStore;
    public final BadgeCounter badgeCounter;
    public final UserStateStore userStateStore;
    public final FlagProvider chatStateStore;
    public final ChatFlagsStorage chatFlagsStore;
    /**
     * The single transaction for this facade: refreshAll marks it successful, saveSessionState
     * adds commit callbacks to it, and close closes it.
     */
    public final Transaction syncStore;
    /**
     * Shared by every helper built in the constructor, so their marks and the marks made here land
     * in one set that refreshAll collects.
     */
    public final ChangeSet chatSyncTracker;
    public final UserUpdater userDataUpdater;
    /**
     * Chat writer, built with the user updater, the role repository and both view updaters as
     * collaborators.
     */
    public final ChatStorageWriter chatEditor;
    public final ChatRoleRepository chatMembersStore;
    /**
     * Message writer; several of its methods return whether anything changed, and the callers here
     * use that result to decide whether to mark.
     */
    public final TimelineUpdater messageUpdater;
    public final ChatSettingsStore chatSettingsStore;
    public final RestrictionsApplier restrictionsUpdater;

    /**
     * Every argument is null-checked before any field is set. Construction order matters: the
     * write's transaction is opened before the ChangeSet is built, and the user updater and role
     * repository are built before the chat writer that takes them.
     */
    public ChatStorageFacade(Context context, CacheOwnerCredentials cacheOwnerCredentials, CacheStorage cacheStorage, Moshi moshi, BrickProvider<ContactsStorage> localContactsDatabase, StorageDatabase appDatabase, ChatViewUpdater chatViewUpdater, ThreadViewUpdater threadViewUpdater, TextFormatterFactory textFormatterFactory, UserIdChecker userIdChecker, ProtoMetadataConverter protoMetadataConverter, OrganizationChangeReporter organizationChangeReporter, InitialOrganizationStrategy initialOrganizationStrategy, MessageLogger dbMessageLogger, SdkPreferenceStore sdkPreferenceStore, ChatStorage experimentConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cacheOwnerCredentials, "cacheOwnerCredentials");
        Intrinsics.checkNotNullParameter(cacheStorage, "cacheStorage");
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Intrinsics.checkNotNullParameter(localContactsDatabase, "localContactsDatabase");
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(chatViewUpdater, "chatViewUpdater");
        Intrinsics.checkNotNullParameter(threadViewUpdater, "threadViewUpdater");
        Intrinsics.checkNotNullParameter(textFormatterFactory, "textFormatterFactory");
        Intrinsics.checkNotNullParameter(userIdChecker, "userIdChecker");
        Intrinsics.checkNotNullParameter(protoMetadataConverter, "protoMetadataConverter");
        Intrinsics.checkNotNullParameter(organizationChangeReporter, "organizationChangeReporter");
        Intrinsics.checkNotNullParameter(initialOrganizationStrategy, "initialOrganizationStrategy");
        Intrinsics.checkNotNullParameter(dbMessageLogger, "dbMessageLogger");
        Intrinsics.checkNotNullParameter(sdkPreferenceStore, "sdkPreferenceStore");
        Intrinsics.checkNotNullParameter(experimentConfig, "experimentConfig");
        this.chatCacheStorage = cacheStorage;
        this.chatViewUpdater = chatViewUpdater;
        this.threadViewUpdater = threadViewUpdater;
        this.experimentConfig = experimentConfig;
        // Each store below is taken from the database once and kept for the facade's lifetime.
        this.chatLookup = appDatabase.getAccountStorage();
        this.chatIds = appDatabase.getLocalStorage();
        this.messageStore = appDatabase.getReactionStorage();
        this.badgeCounter = appDatabase.getCounters();
        this.userStateStore = appDatabase.getMessageUpdates();
        this.chatStateStore = appDatabase.getNotificationStorage();
        this.chatFlagsStore = appDatabase.getLinkStorage();
        // openTransaction is called only here, so one facade spans exactly one transaction from
        // construction to close.
        this.syncStore = appDatabase.openTransaction();
        this.chatSyncTracker = new ChangeSet(appDatabase, this.syncStore);
        ChangeSet changeTracker = this.chatSyncTracker;
        this.userDataUpdater = new UserUpdater(context, appDatabase, localContactsDatabase, cacheOwnerCredentials, protoMetadataConverter, userIdChecker, moshi, changeTracker);
        this.chatMembersStore = new ChatRoleRepository(appDatabase, changeTracker);
        this.chatEditor = new ChatStorageWriter(appDatabase, cacheStorage, cacheOwnerCredentials, protoMetadataConverter, this.userDataUpdater, chatViewUpdater, threadViewUpdater, this.chatMembersStore, changeTracker);
        this.messageUpdater = new TimelineUpdater(context, appDatabase, moshi, cacheOwnerCredentials, textFormatterFactory, dbMessageLogger, changeTracker);
        this.chatSettingsStore = new ChatSettingsStore(appDatabase, cacheStorage, initialOrganizationStrategy, organizationChangeReporter, cacheOwnerCredentials, sdkPreferenceStore, changeTracker);
        this.restrictionsUpdater = new RestrictionsApplier(appDatabase, chatViewUpdater, this.userDataUpdater, changeTracker);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Returns the chat's internal id, either an existing one or one the chat writer creates;
     * insertMessageToChat calls this with an empty name.
     */
    public final long createChat(String chatId, String chatName) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(chatName, "chatName");
        return this.chatEditor.getOrCreateChatId(chatId, chatName);
    }

    public final void updatePinnedChats(PinnedChatsBucket bucket) {
        Intrinsics.checkNotNullParameter(bucket, "bucket");
        // The pinned, privacy, flag and hidden-chat updates go straight to the settings store, and
        // none of them marks anything here.
        this.chatSettingsStore.updatePinnedChats(bucket);
    }

    public final void updateMessageFields(long chatInternalId, long timestamp, UpdateFields updateFields) {
        Intrinsics.checkNotNullParameter(updateFields, "updateFields");
        // Flag changes are forwarded without marking anything on the ChangeSet.
        this.messageUpdater.updateFlags(chatInternalId, timestamp, updateFields);
    }

    public final void updatePrivacy(PrivacyBucket bucket) {
        Intrinsics.checkNotNullParameter(bucket, "bucket");
        this.chatSettingsStore.updatePrivacy(bucket);
    }

    public final void setChatFlag(String chatId, boolean flag) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.chatSettingsStore.setChatFlag(chatId, flag);
    }

    public final void updateHiddenChats(HiddenPrivateChatsBucket newBucket) {
        Intrinsics.checkNotNullParameter(newBucket, "newBucket");
        this.chatSettingsStore.updateHiddenChats(newBucket);
    }

    public final void updateChatState(String chatId, long flag, boolean value) {
        Intrinsics.checkNotNull(chatId);
        // This step runs whether or not the chat has an internal id; only the message update below
        // needs one.
        this.chatStateStore.getLong(chatId, flag, value);
        Long chatInternalId = this.chatIds.findInternalId(chatId);
        if (chatInternalId != null) {
            long id = chatInternalId.longValue();
            // The chat is marked only if setModerationChoice reports a change.
            if (this.messageUpdater.setModerationChoice(id, flag, value)) {
                this.chatSyncTracker.markChat(id);
            }
        }
    }

    public final void updateReducedMessage(long chatInternalId, long timestamp, ReducedMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.messageUpdater.updateReducedMessage(chatInternalId, timestamp, message);
    }

    public final void dispatchPayload(Object update) {
        Intrinsics.checkNotNullParameter(update, "payload");
        // The object goes to the ChangeSet as it is, with no type check here.
        this.chatSyncTracker.dispatch(update);
    }

    public final boolean isChatHidden(long chatInternalId) {
        return this.chatSettingsStore.isChatHidden(chatInternalId);
    }

    public final void replaceMessage(long chatInternalId, long timestamp, ReducedMessage replacement) {
        Intrinsics.checkNotNullParameter(replacement, "message");
        this.messageUpdater.updateReducedMessageText(chatInternalId, timestamp, replacement);
    }

    public final long saveChat(ChatData chat) {
        Intrinsics.checkNotNullParameter(chat, "chat");
        return this.chatEditor.upsertChat(chat);
    }

    public final void setChatMuting(long chatInternalId, boolean muting) {
        // Forwards the muting flag to the chat writer's setChatArchived; nothing is marked here.
        this.chatEditor.setChatArchived(chatInternalId, muting);
    }

    public final void updateUser(UserData user) {
        Intrinsics.checkNotNullParameter(user, "user");
        this.userDataUpdater.updateUser(user);
    }

    public final void updateReducedUser(ReducedUserInfo user) {
        Intrinsics.checkNotNullParameter(user, "user");
        this.userDataUpdater.updateReducedUser(user);
    }

    public final void saveSessionState(CommitCallback callback) {
        Intrinsics.checkNotNull(callback);
        // The callback is attached to the shared transaction rather than run now.
        this.syncStore.addCommitCallback(callback);
    }

    public final void updateRestrictions(RestrictionsBucket bucket) {
        Intrinsics.checkNotNullParameter(bucket, "bucket");
        this.restrictionsUpdater.applyBucket(bucket);
    }

    public final void updateChatLanguage(PersistentChat persistentChat, String lang) {
        Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
        Intrinsics.checkNotNullParameter(lang, "lang");
        this.chatEditor.setChatLanguage(persistentChat.chatInternalId, lang);
        // The language is also recorded on the ChangeSet; removeChat uses the same call with null.
        this.chatSyncTracker.markChatLanguage(persistentChat.chatInternalId, lang);
    }

    public final void updateChatMember(String chatId, ChatMember chatMember) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(chatMember, "chatMember");
        this.chatMembersStore.updateMember(chatId, chatMember);
    }

    public final void updateChatCounters(long chatInternalId, long unreadCount, long unreadReactionsCount) {
        this.chatEditor.updateUnreadCounters(chatInternalId, unreadCount, unreadReactionsCount);
    }

    public final void refreshCounters() {
        // Counters are written back only when one of them changed.
        BadgeCounts current = this.badgeCounter.current();
        // With no stored counts, all three previous values count as 0, so any nonzero new count
        // triggers a write.
        int prevGroupUnread = current != null ? current.getUnreadChats() : 0;
        int prevGroupTotal = current != null ? current.getMentions() : 0;
        int prevPrivateUnread = current != null ? current.getUnreadMessages() : 0;
        int newPrivateUnread = this.messageStore.countMessages();
        int messageCount = this.messageStore.countMessages();
        // The message count is added to both group figures and also becomes the private figure;
        // with 3 unread chats, 10 rows and 2 messages the new values are 5, 12 and 2.
        int newGroupUnread = this.chatIds.countUnread() + messageCount;
        int newGroupTotal = this.chatIds.countRows() + messageCount;
        if (newGroupUnread != prevGroupUnread || newGroupTotal != prevGroupTotal || newPrivateUnread != prevPrivateUnread) {
            this.badgeCounter.update(newGroupUnread, newGroupTotal, newPrivateUnread);
            this.chatSyncTracker.markCountersChanged();
        }
        // Settings are refreshed on every call, even when the counters were unchanged.
        this.chatSettingsStore.refreshSettings();
    }

    public final void updateMutings(ChatMutingsBucket bucket) {
        Intrinsics.checkNotNullParameter(bucket, "bucket");
        this.chatEditor.updateMutes(bucket);
    }

    public final void updateUserWithFlags(UserData user, int flags) {
        Intrinsics.checkNotNullParameter(user, "user");
        this.userDataUpdater.updateUserWithFlags(user, flags);
    }

    public final void updateChatRole(PersistentChat chat, ChatRole chatRole) {
        Intrinsics.checkNotNullParameter(chat, "chat");
        Intrinsics.checkNotNullParameter(chatRole, "chatRole");
        // Here the second argument is the chat's internal id; updateMemberRole passes a uid in the
        // same position.
        this.chatMembersStore.updateRole(chat.chatId, chat.chatInternalId, chatRole);
    }

    public final void updateMemberRole(String chatId, long uid, ChatRole chatRole) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(chatRole, "chatRole");
        this.chatMembersStore.updateRole(chatId, uid, chatRole);
    }

    public final void updateContactPhones(Set<String> phoneIds) {
        Intrinsics.checkNotNullParameter(phoneIds, "phoneIds");
        // Each phone id goes to the user updater one at a time; an empty set does nothing.
        Iterator it = phoneIds.iterator();
        while (it.hasNext()) {
            this.userDataUpdater.updateContactPhone((String) it.next());
        }
    }

    /** The user's own data as their personal data names it (their id and name). */
    public final void updateUserData(PersonalUserData user) {
        // Only guid and displayName are copied; every other field of the new UserData keeps its
        // default.
        UserData userData = new UserData();
        userData.guid = user.guid;
        userData.displayName = user.displayName;
        updateUserData(userData);
    }

    public final void updateUserData(UserData userData) {
        Intrinsics.checkNotNullParameter(userData, "userData");
        this.userDataUpdater.updateUserData(userData);
    }

    public final void onChatRead(long chatInternalId, long toTimestamp) {
        // The message writer runs first, and then the chat writer applies the read state for the
        // same timestamp.
        this.messageUpdater.removeMessage(chatInternalId, toTimestamp);
        this.chatEditor.applyReadState(chatInternalId, toTimestamp);
    }

    public final void removeChat(PersistentChat persistentChat) {
        Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
        this.chatEditor.invalidateChat(persistentChat.chatInternalId);
        // Removal is recorded on the ChangeSet as a null language for the chat.
        this.chatSyncTracker.markChatLanguage(persistentChat.chatInternalId, null);
    }

    public final void updateMessageItems(long chatInternalId, long timestamp, PlainMessage.Item[] items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Both chat and message are marked only when the gallery items changed; updateMessageFile
        // follows the same pattern.
        if (this.messageUpdater.updateGalleryItems(chatInternalId, timestamp, items)) {
            this.chatSyncTracker.markChat(chatInternalId);
            this.chatSyncTracker.markMessage(chatInternalId, timestamp);
        }
    }

    public final void removeMessage(long chatInternalId, String messageId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        // Only the chat is marked, and only if deleteMessageById reports success.
        if (this.messageUpdater.deleteMessageById(chatInternalId, messageId)) {
            this.chatSyncTracker.markChat(chatInternalId);
        }
    }

    public final void updateLastMessage(long chatInternalId, long timestamp) {
        this.chatEditor.setLastReadTimestamp(chatInternalId, timestamp);
    }

    /**
     * Only the owner recorded in the cache storage closes the write's transaction. For any other instance
     * this is a no-op.
     */
    @Override
    public void close() {
        if (!this.chatCacheStorage.isOwnedBy(this)) {
            return;
        }
        this.syncStore.close();
    }

    public final void updateMessageFile(long chatInternalId, long timestamp, String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        if (this.messageUpdater.updateMediaFileId(chatInternalId, timestamp, fileId)) {
            this.chatSyncTracker.markChat(chatInternalId);
            this.chatSyncTracker.markMessage(chatInternalId, timestamp);
        }
    }

    /**
     * Exposes the shared ChangeSet so callers can add marks to the set that refreshAll collects
     * from.
     */
    public final ChangeSet getChatSyncTracker() {
        return this.chatSyncTracker;
    }

    public final long insertMessage(PersistentChat chat, Message message, boolean muting) {
        Intrinsics.checkNotNullParameter(chat, "chat");
        Intrinsics.checkNotNullParameter(message, "message");
        // Delegates with no translation, so the message alone decides which operation, if any, is
        // recorded.
        return insertMessageWithTranslation(chat, message, muting, null);
    }

    public final long insertMessageWithTranslation(PersistentChat chat, Message message, boolean muting, MessageTranslation translation) {
        Intrinsics.checkNotNullParameter(chat, "chat");
        Intrinsics.checkNotNullParameter(message, "message");
        // All user data carried by the message is written before the message itself is saved.
        ReducedUserInfo[] users = message.users;
        if (users != null) {
            this.userDataUpdater.updateReducedUsers(users);
        }
        ReducedUserInfo reducedUserInfo = message.author;
        if (reducedUserInfo != null) {
            this.userDataUpdater.updateReducedUser(reducedUserInfo);
        }
        CustomFromUserInfo customFromUserInfo = message.customFrom;
        if (customFromUserInfo != null) {
            // A custom sender gets an id built from the sender and its display data.
            customFromUserInfo.userId = message.authorGuid + customFromUserInfo.avatarId + customFromUserInfo.displayName;
            // For authorGuid g, avatarId a and displayName n, the id is the plain concatenation
            // gan, with no separator.
            this.userDataUpdater.updateCustomUser(customFromUserInfo);
        }
        // Looked up before saving, so the removal check compares against the value stored before
        // this message.
        Long lastTimestamp = this.chatLookup.findLastTimestamp(chat.chatInternalId);
        if (message.data instanceof RemovedMessageData) {
            // A removal newer than the stored last timestamp marks the chat: with a last value of
            // 100, a removal at 150 marks it, one at 80 does not, and a missing stored timestamp
            // never marks it.
            if (lastTimestamp != null && lastTimestamp < message.timestamp) {
                this.chatSyncTracker.markChat(chat.chatInternalId);
            }
            // If a thread is found for the removed message's chat and timestamp, that thread's own
            // chat is marked and removed from the thread views.
            ThreadEntity thread = this.messageStore.findRemovedGroup(chat.chatInternalId, message.timestamp);
            if (thread != null) {
                this.chatSyncTracker.markChat(thread.getChatId());
                this.threadViewUpdater.removeThread(thread.getChatId());
            }
        }
        // Only a non-negative insertId counts as an insert below; it gates both the translation
        // update and the chat mark.
        long insertId = this.messageUpdater.saveMessage(chat, message, muting);
        if (OrgAvatarFetcherKt.shouldTrackOperations(this.experimentConfig)) {
            // At most one operation is chosen, in this order: the pending update for a removal,
            // the given translation, or a translation update for a new insert.
            OperationChain.Operation it = null;
            if (message.data instanceof RemovedMessageData) {
                it = this.messageUpdater.getPendingUpdate(chat.chatInternalId, message.timestamp);
            } else if (translation != null) {
                it = this.messageUpdater.applyTranslation(chat.chatInternalId, translation);
            } else if (insertId >= 0) {
                it = this.messageUpdater.buildTranslationUpdate(chat.chatInternalId, message.timestamp);
            }
            if (it != null) {
                this.chatSyncTracker.recordOperation(chat.chatInternalId, it);
            }
        }
        if (insertId >= 0) {
            this.chatSyncTracker.markChat(chat.chatInternalId);
        }
        // Thread ids are built from the chat id plus the message timestamp.
        ChatId.Value id = ChatId.Companion.fromString(chat.chatId);
        ThreadState threadState = message.threadState;
        if (threadState != null) {
            this.chatEditor.upsertThread(chat.chatInternalId, id.withMessage(message.timestamp).asString(), threadState);
        }
        // The chat row is updated from the message whether or not anything was inserted.
        this.chatEditor.updateChatFromMessage(chat.chatInternalId, message);
        return insertId;
    }

    public final void syncChats(List<Long> allChats) {
        Intrinsics.checkNotNullParameter(allChats, "allChats");
        this.chatSyncTracker.markChats(allChats);
    }

    /**
     * Muting is always false on this path.
     */
    public final void insertTranslatedMessage(PersistentChat chat, Message message, MessageTranslation translation) {
        Intrinsics.checkNotNullParameter(chat, "chat");
        Intrinsics.checkNotNullParameter(message, "message");
        insertMessageWithTranslation(chat, message, false, translation);
    }

    public static void insertTranslatedMessageWithDefaults(ChatStorageFacade chatStorageFacade, PersistentChat persistentChat, Message message, MessageTranslation messageTranslation, int mask, Object marker) {
        // Bit 4 of the mask replaces the translation with null.
        if ((mask & 4) != 0) {
            messageTranslation = null;
        }
        chatStorageFacade.insertTranslatedMessage(persistentChat, message, messageTranslation);
    }

    public final void insertMessageToChat(Message message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Creates the chat if needed with an empty name and then looks it up; if no entity is
        // found, the message is not inserted.
        long chatInternalId = createChat(message.chatId, "");
        ChatEntity chatEntity = this.chatLookup.getById(chatInternalId);
        if (chatEntity != null) {
            // Mask 4 makes the helper pass a null translation.
            insertTranslatedMessageWithDefaults(this, ChatEntityMapper.toPersistentChat(chatEntity), message, null, 4, null);
        }
    }

    public final void markMessageDetained(long chatInternalId, String messageId, @MessageDetentionReason int reason) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        // A detention reason change marks the chat only, not the message.
        if (this.messageUpdater.setDetentionReason(chatInternalId, messageId, reason)) {
            this.chatSyncTracker.markChat(chatInternalId);
        }
    }

    public final void resetChats() {
        // Clears all chats through the chat writer without touching the ChangeSet.
        this.chatEditor.clearAllChats();
    }

    public static void setChatNotificationsWithDefaults(ChatStorageFacade chatStorageFacade, String chatId, boolean value, int mask, Object marker) {
        // Bit 2 of the mask forces value to false.
        if ((mask & 2) != 0) {
            value = false;
        }
        chatStorageFacade.setChatNotifications(chatId, value);
    }

    public final void setChatNotifications(String chatId) {
        setChatNotifications(chatId, false);
    }

    public final void setChatNotifications(String chatId, boolean value) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        // Both overloads end here: the id and value go to the chat writer's deleteChat, and the
        // one-argument form passes false.
        this.chatEditor.deleteChat(chatId, value);
    }

    public final void refreshAll() {
        String superUserState = this.userStateStore.getRegion();
        // A registered owner (either listed code) has its own chat: it is made sure of before
        // changes are collected.
        if (Intrinsics.areEqual("U", superUserState) || Intrinsics.areEqual("Lu", superUserState)) {
            this.chatEditor.ensureSelfChat();
        }
        ArrayList<Long> syncedChats = new ArrayList<>();
        ArrayList<Long> chatsWithActivity = new ArrayList<>();
        // The ChangeSet fills the first list with chats for chat-view updates and the second with
        // chats for thread-view updates.
        this.chatSyncTracker.collectChanges(syncedChats, chatsWithActivity);
        int n = syncedChats.size();
        for (int i = 0; i < n; i++) {
            this.chatViewUpdater.updateChatView(syncedChats.get(i));
        }
        int activityCount = chatsWithActivity.size();
        for (int i = 0; i < activityCount; i++) {
            this.threadViewUpdater.updateThreadView(chatsWithActivity.get(i));
        }
        // Counters are recomputed only when something was collected. The write's transaction is
        // marked successful every time, as the last step, so closing the facade commits it.
        if (!syncedChats.isEmpty() || !chatsWithActivity.isEmpty()) {
            refreshCounters();
        }
        this.syncStore.setTransactionSuccessful();
    }

    public final void updateMessageData(MessageRef messageRef, MessageData messageData) {
        Intrinsics.checkNotNullParameter(messageRef, "messageRef");
        Intrinsics.checkNotNullParameter(messageData, "messageData");
        // The chat id is resolved through findThreadId; an unknown id leaves storage untouched.
        Long chatInternalId = this.chatLookup.findThreadId(messageRef.chatId);
        if (chatInternalId != null) {
            long id = chatInternalId.longValue();
            // The targeted update is tried first, and the broader updateAllMessageData runs only
            // if it reports no change; if both report none, nothing is marked.
            if (!this.messageUpdater.updateMessageData(id, messageRef.timestamp, messageData)) {
                if (!this.messageUpdater.updateAllMessageData(messageRef.chatId, id, messageRef.timestamp, messageData)) {
                    return;
                }
            }
            this.chatSyncTracker.markChat(id);
            this.chatSyncTracker.markMessage(id, messageRef.timestamp);
        }
    }

    public final boolean updateReactions(long chatInternalId, long timestamp, long from, MessageReactions update) {
        // The reaction result goes back to the caller, and nothing is marked here.
        return this.messageUpdater.updateReactions(chatInternalId, timestamp, from, update);
    }

    public final void clearChatHistory(long chatInternalId) {
        this.chatEditor.clearChatCache(chatInternalId);
    }

    public final void updateThreadState(long chatInternalId, String parentChatId, long timestamp, ThreadState threadState) {
        Intrinsics.checkNotNullParameter(parentChatId, "chatId");
        Intrinsics.checkNotNullParameter(threadState, "threadState");
        // The thread id is encoded from the parent chat id and the message timestamp.
        this.chatEditor.upsertThread(chatInternalId, ChatId.Companion.encode(parentChatId, timestamp), threadState);
    }

    public final void trimMessages(long chatInternalId, long targetCount) {
        // The value from advanceSequence is compared with targetCount: a result of 7 against a
        // target of 10 sends both to notifyCount, while a result of 10 or more stops here.
        long timestamp = this.chatEditor.advanceSequence(chatInternalId, targetCount);
        if (timestamp >= targetCount) {
            return;
        }
        this.messageUpdater.notifyCount(chatInternalId, timestamp, targetCount);
    }

    public final void clearChatSettings(long chatInternalId) {
        this.chatSettingsStore.clearSettings(chatInternalId);
    }

    public final void clearChatFlags(long chatInternalId) {
        this.chatSettingsStore.clearFlags(chatInternalId);
    }

    public final void updateChatLastMessage(long chatInternalId, long timestamp) {
        this.chatEditor.updateTimestamp(chatInternalId, timestamp);
    }

    public final void deleteChatSettings(long chatInternalId) {
        this.chatSettingsStore.deleteSettings(chatInternalId);
    }

    public final void updatePersonalUser(PersonalUserData user) {
        Intrinsics.checkNotNullParameter(user, "user");
        // Personal user data goes to the settings store here, while updateUserData sends its copy
        // to the user updater.
        this.chatSettingsStore.updatePersonalUser(user);
    }

    public final void removeChatSettings(long chatInternalId) {
        this.chatSettingsStore.removeSettings(chatInternalId);
    }

    public final boolean containsMessage(long chatInternalId, String messageId, ShortMessageInfo messageInfo) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(messageInfo, "messageInfo");
        // Passes messageInfo to updateMessageInfo and returns its result unchanged.
        return this.messageUpdater.updateMessageInfo(chatInternalId, messageId, messageInfo);
    }

    public final void insertServerMessage(PersistentChat chat, long timestamp, String guid, double createdAt, MessageData messageData, ReplyData quote, CustomPayload jsonData, boolean forceUpdate) {
        Intrinsics.checkNotNullParameter(chat, "chat");
        Intrinsics.checkNotNullParameter(messageData, "data");
        // quote and jsonData are passed on without null checks.
        this.messageUpdater.insertLocalMessage(chat, timestamp, guid, createdAt, messageData, quote, jsonData, forceUpdate);
        // Unlike the other message updates, the chat is marked without checking a result.
        this.chatSyncTracker.markChat(chat.chatInternalId);
    }
}
