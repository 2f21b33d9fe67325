/*
 * Writes chat and thread state into local storage and reports changes through a shared ChangeSet.
 * Chats enter through upsertChat, from full ChatData, or getOrCreateChatId, which makes a bare row
 * from an id alone; threads enter through upsertThread. Other methods update single per-chat
 * fields such as read state, sequence, timestamps, unread mark, mutes, members and roles, several
 * of them comparing with the stored value first so stale input does not overwrite newer data. All
 * DAOs come from one StorageDatabase at construction, and most writes are followed by the matching
 * notify call.
 */
package unnamed;

import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.ChatDataKt;
import com.yandex.messaging.internal.entities.ChatId;
import com.yandex.messaging.internal.entities.ChatMuteData;
import com.yandex.messaging.internal.entities.ChatMutingsBucket;
import com.yandex.messaging.internal.entities.ChatNamespaces;
import com.yandex.messaging.internal.entities.Message;
import com.yandex.messaging.internal.entities.Metadata;
import com.yandex.messaging.internal.entities.UserData;
import com.yandex.messaging.internal.entities.message.ThreadState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class ChatStorageWriter {
    /**
     * Provides every DAO below and, through getChatTimestamp, the internal id given to each newly
     * created chat or thread.
     */
    public final com.yandex.messaging.internal.storage.StorageDatabase appDatabase;
    public final com.yandex.messaging.internal.storage.CacheStorage cacheStorage;
    public final ChangeSet changes;
    public final ProtoMetadataConverter protoMetadataConverter;
    public final UserUpdater userUpdater;
    public final ChatViewUpdater chatViewUpdater;
    public final ThreadViewUpdater threadViewUpdater;
    public final ChatRoleRepository chatRoleUpdater;
    /**
     * Owner of the cache: excluded when picking the interlocutor of a private chat, set as the
     * profile id of new thread rows and removed from members by invalidateChat.
     */
    public final String currentUserId;
    public final ThreadDao chatTable;
    public final ChatRoleDao chatCountersDao;
    public final RangeStore rangeStore;
    public final ChatMembersDao chatMembersDao;
    public final ChatMetadataDao chatMetadataDao;
    public final TimestampStore timestampStore;
    public final RolesDao rolesDao;
    public final UserInfoProvider userInfoProvider;
    public final ChatMutesDao chatMutesDao;
    public final ReadStateStore readStateStore;
    public final LastUpdateStore lastUpdateStore;

    /**
     * Arguments are null-checked before any field is set; each DAO is fetched from storageDatabase
     * once here and reused for the writer's lifetime.
     */
    public ChatStorageWriter(com.yandex.messaging.internal.storage.StorageDatabase storageDatabase, com.yandex.messaging.internal.storage.CacheStorage cacheStorage, CacheOwnerCredentials cacheOwnerCredentials, ProtoMetadataConverter protoMetadataConverter, UserUpdater userUpdater, ChatViewUpdater chatViewUpdater, ThreadViewUpdater threadViewUpdater, ChatRoleRepository chatRoleRepository, ChangeSet changeSet) {
        Intrinsics.checkNotNullParameter(storageDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(cacheStorage, "cacheStorage");
        Intrinsics.checkNotNullParameter(cacheOwnerCredentials, "cacheOwnerCredentials");
        Intrinsics.checkNotNullParameter(protoMetadataConverter, "protoMetadataConverter");
        Intrinsics.checkNotNullParameter(userUpdater, "userUpdater");
        Intrinsics.checkNotNullParameter(chatViewUpdater, "chatViewUpdater");
        Intrinsics.checkNotNullParameter(threadViewUpdater, "threadViewUpdater");
        Intrinsics.checkNotNullParameter(chatRoleRepository, "chatRoleUpdater");
        Intrinsics.checkNotNullParameter(changeSet, "changes");
        this.appDatabase = storageDatabase;
        this.cacheStorage = cacheStorage;
        this.protoMetadataConverter = protoMetadataConverter;
        this.userUpdater = userUpdater;
        this.chatViewUpdater = chatViewUpdater;
        this.threadViewUpdater = threadViewUpdater;
        this.chatRoleUpdater = chatRoleRepository;
        this.changes = changeSet;
        this.chatTable = storageDatabase.getAccountStorage();
        this.chatCountersDao = storageDatabase.getMediaStorage();
        this.rangeStore = storageDatabase.getUserCache();
        this.chatMembersDao = storageDatabase.getForwardStorage();
        this.chatMetadataDao = storageDatabase.getMentionStorage();
        this.timestampStore = storageDatabase.getMessageCache();
        this.rolesDao = storageDatabase.getPendingStorage();
        this.userInfoProvider = storageDatabase.getContactsStorage();
        this.chatMutesDao = storageDatabase.getEventStorage();
        this.readStateStore = storageDatabase.getReadStateStore();
        this.lastUpdateStore = storageDatabase.getStatusStorage();
        String userId = cacheOwnerCredentials.getCurrentUserId();
        Intrinsics.checkNotNullExpressionValue(userId, "cacheOwnerCredentials.currentUserId");
        this.currentUserId = userId;
    }

    /**
     * Returns the member other than the current user, only for a private chat with exactly two
     * members, else null. Members [me, u7] with current user me give u7; [me, me] gives null, as
     * does a private chat of three.
     */
    public final String getInterlocutorId(ChatData chatData) {
        if (chatData.isPrivate()) {
            String[] members = chatData.getMembers();
            if (members != null && members.length == 2) {
                Iterator iterator = ArrayIteratorKt.iterator(members);
                while (iterator.hasNext()) {
                    String member = (String) iterator.next();
                    if (!Intrinsics.areEqual(member, this.currentUserId)) {
                        return member;
                    }
                }
            }
        }
        return null;
    }

    // Bit flags describing the chat kind and the interlocutor state.
    public final long buildChatFlags(ChatData chatData) {
        // Bits set: 1 private; 2 isPublic true; 4 when isOnlineInterlocutor holds, with 128 added
        // only alongside 4 when the interlocutor is public; 8 special chat id; 16 private at
        // version 0; 32 below. A private chat at version 0 whose other member is online but not
        // public yields 1|4|16 = 21.
        long flags = chatData.isPrivate() ? 1 : 0;
        if (chatData.isPublic() != null && chatData.isPublic().booleanValue()) {
            flags |= 2;
        }
        if (isOnlineInterlocutor(chatData)) {
            flags |= 4;
            if (isInterlocutorPublic(chatData)) {
                flags |= 128;
            }
        }
        if (ChatId.Companion.isSpecialChat(chatData.getChatId())) {
            flags |= 8;
        }
        if (chatData.isPrivate() && chatData.getVersion() == 0) {
            flags |= 16;
        }
        // Bit 32 needs a group-chat id and a channel publicity that is non-null and true;
        // otherwise flags return unchanged.
        return (!ChatNamespaces.isGroupChat(chatData.getChatId()) || chatData.getChannelPublicity() == null || !chatData.getChannelPublicity().booleanValue()) ? flags : flags | 32;
    }

    /**
     * Gives one value per member in the members' order, 1 if the member is in the admin list and 0
     * otherwise, so it lines up index by index with the members array passed beside it to
     * setMembers. Members [a, b, c] with admins [b] give [0, 1, 0]; null members give null.
     */
    public final long[] computeMemberRoleValues(ChatData chatData) {
        String[] members = chatData.getMembers();
        if (members == null) {
            return null;
        }
        Collection<Long> roleValues = new ArrayList<>(members.length);
        for (String member : members) {
            roleValues.add(isAdmin(chatData.getRoles(), member) ? 1L : 0L);
        }
        return CollectionsKt.toLongArray(roleValues);
    }

    /**
     * Flags for a row made without ChatData: 64 always, plus 1 when a cached name exists and 8 for
     * a special chat id, so a special chat with a cached name gets 65|8 = 73.
     */
    public final long computeNewChatFlags(String chatId, String cachedName) {
        long flags = cachedName != null ? 65 : 64;
        return ChatId.Companion.isSpecialChat(chatId) ? flags | 8 : flags;
    }

    /**
     * Moves history start to timestamp and clears the last message on every call. The read state
     * is replaced with a zeroed entry only when timestamp is newer than the stored one, and the
     * unread mark is reset to (0, -1) only when its timestamp is at or before the new history
     * start; with mark 500 and timestamp 400 the mark stays.
     */
    public final void applyReadState(long internalId, long timestamp) {
        if (timestamp > this.readStateStore.getTimestamp(internalId)) {
            this.readStateStore.put(new ReadStateEntity(internalId, 0, 0));
        }
        this.chatTable.updateHistoryStart(internalId, timestamp);
        this.chatTable.setLastMessage(internalId, null, null);
        Long markTimestamp = this.chatTable.getUnreadMarkTimestamp(internalId);
        if (markTimestamp != null && markTimestamp.longValue() <= timestamp) {
            this.chatTable.setUnreadMark(internalId, 0, -1);
        }
        this.changes.notifyChatChanged(internalId);
    }

    /**
     * Only calls sendWithoutLanguage on the message queue for this chat; no change is notified,
     * and setChatLanguage below does the same with a language.
     */
    public final void clearChatCache(long internalId) {
        this.appDatabase.getMessageQueue().sendWithoutLanguage(internalId);
    }

    /**
     * Inserts the self chat through upsertChat only when no row has the self-chat id, so repeat
     * calls after the first write nothing.
     */
    public final void ensureSelfChat() {
        String selfChatId = ChatId.Companion.getSelfChatId(this.currentUserId);
        if (this.chatTable.hasChat(selfChatId)) {
            return;
        }
        upsertChat(ChatDataKt.createSelfChat(this.currentUserId));
    }

    /**
     * Both interlocutor helpers go through getInterlocutorId, so they are false for non-private
     * chats and for chats without exactly two members.
     */
    public final boolean isOnlineInterlocutor(ChatData chatData) {
        String interlocutorId = getInterlocutorId(chatData);
        return interlocutorId != null && this.userInfoProvider.isOnline(interlocutorId);
    }

    public final boolean isInterlocutorPublic(ChatData chatData) {
        String interlocutorId = getInterlocutorId(chatData);
        return interlocutorId != null && this.userInfoProvider.isPublicUser(interlocutorId);
    }

    /**
     * False when roles or its admin list is null.
     */
    public final boolean isAdmin(ChatData.Roles roles, String userId) {
        String[] admin = roles != null ? roles.getAdmin() : null;
        return admin != null && ArraysKt.contains(admin, userId);
    }

    /**
     * Deletes members of every stored chat, then all chat rows, then clears the thread view and
     * sends both cleared notifications. The ids are read before deleteAll because afterwards the
     * table has none left to list.
     */
    public final void clearAll() {
        Iterator<Long> iterator = this.chatTable.getAllInternalIds().iterator();
        while (iterator.hasNext()) {
            this.chatMembersDao.deleteForChat(iterator.next().longValue());
        }
        this.chatTable.deleteAll();
        this.threadViewUpdater.clearAll();
        this.changes.notifyChatsCleared();
        this.changes.notifyAllCleared();
    }

    /**
     * The stored threads go (the chats with a parent chat), their members first, and the threads'
     * view is cleared; the other chats stay.
     */
    public final void clearAllChats() {
        for (Long internalId : this.chatTable.getThreadInternalIds()) {
            this.chatMembersDao.deleteForChat(internalId.longValue());
        }
        this.chatTable.deleteThreads();
        this.threadViewUpdater.clearAll();
        this.changes.notifyChatsCleared();
    }

    /**
     * Does nothing for an unknown chatId. Otherwise stores a ChatRole2 with 0 and 3 and the
     * previous count, which is 0 when reset is true or no count is stored, then invalidates the
     * chat and notifies members and chat changes.
     */
    public final void deleteChat(String chatId, boolean reset) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Long internalId = this.chatTable.findInternalId(chatId);
        if (internalId != null) {
            long longValue = internalId.longValue();
            Integer count = null;
            if (!reset) {
                count = this.chatCountersDao.getCount(longValue);
            }
            int countValue = count != null ? count.intValue() : 0;
            this.chatCountersDao.insert(new ChatRole2(longValue, 0, 3, countValue));
            invalidateChat(longValue);
            this.changes.notifyMembersChanged(longValue);
            this.changes.notifyChatChanged(longValue);
        }
    }

    public final void invalidateChat(long internalId) {
        this.changes.notifyChatReset(internalId);
        this.chatMembersDao.removeMember(internalId, this.currentUserId);
        this.chatViewUpdater.invalidate(internalId);
        this.threadViewUpdater.invalidate(internalId);
    }

    /**
     * Returns the stored internal id when the chat exists; otherwise inserts a bare row under a
     * new id from getChatTimestamp and notifies it as added and changed. A thread id resolves its
     * parent first, creating it recursively with the same name when missing, so the parent row is
     * written before the thread row; the thread row itself stores no name.
     */
    public final long getOrCreateChatId(String chatId, String name) {
        ChatEntity chatEntity;
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Long existingId = this.chatTable.findInternalId(chatId);
        if (existingId != null) {
            return existingId.longValue();
        }
        Long internalId = this.appDatabase.getChatTimestamp(chatId);
        ChatId.Companion chatIdParser = ChatId.Companion;
        if (chatIdParser.isThread(chatId)) {
            String parentChatId = chatIdParser.getParentChatId(chatId);
            Long parentId = this.chatTable.findInternalId(parentChatId);
            long parentInternalId = parentId != null ? parentId.longValue() : getOrCreateChatId(parentChatId, name);
            chatEntity = new ChatEntity(internalId.longValue(), chatId, 0.0d, null, null, null, null, 0, 0L, null, 0L, null, null, null, null, false, null, Long.valueOf(parentInternalId), Long.valueOf(chatIdParser.getThreadTimestamp(chatId)), null, null, 1572864, null);
            this.chatRoleUpdater.setTopRole(chatId, internalId, parentInternalId);
        } else {
            // Non-thread rows take the cached name, the given name and computeNewChatFlags, and
            // special chats are also registered under their id.
            String cachedName = this.cacheStorage.getCachedName(chatId);
            boolean specialChat = chatIdParser.isSpecialChat(chatId);
            chatEntity = new ChatEntity(internalId.longValue(), chatId, 0.0d, cachedName, name, null, null, 0, computeNewChatFlags(chatId, cachedName), null, 0L, null, null, null, null, false, null, null, null, null, null, 1572864, null);
            if (specialChat) {
                this.chatTable.registerSpecialChat(internalId, chatId);
            }
        }
        this.chatTable.insert(chatEntity);
        this.changes.notifyChatAdded(internalId);
        this.changes.notifyChatChanged(internalId);
        return internalId.longValue();
    }

    /**
     * Inserts or updates a non-thread chat from ChatData and returns its internal id. Thread data
     * fails the assertion only when assertions are enabled and otherwise continues down the same
     * path. The interlocutor user is updated before the version check, so it is written even when
     * the chat data itself turns out stale.
     */
    public final long upsertChat(ChatData chatData) {
        Intrinsics.checkNotNullParameter(chatData, "chat");
        boolean isThread = ChatDataKt.isThread(chatData);
        if (!Assertions.isDisabled() && isThread) {
            Assertions.fail("ChatData for threads is not supported");
        }
        UserData interlocutor = chatData.getInterlocutor();
        if (interlocutor != null) {
            this.userUpdater.updateUser(interlocutor, 0);
        }
        long flags = buildChatFlags(chatData);
        Long internalId = null;
        // A missing chat keeps -1, so incoming data at version 0 or above always passes the check
        // below.
        long storedVersion = -1;
        ChatEntity.ChatIdAndVersion idAndVersion = this.chatTable.getIdAndVersion(chatData.getChatId());
        if (idAndVersion != null) {
            internalId = idAndVersion.getInternalId();
            storedVersion = idAndVersion.getVersion();
        }
        // Equal versions count as stale: stored 7 and incoming 7 return the existing id with
        // nothing written.
        if (storedVersion >= chatData.getVersion()) {
            return internalId.longValue();
        }
        Metadata metadata = chatData.getMetadata();
        // A new chat gets a full row from chatData and is registered as special when its id is; a
        // null transient flag is stored as false.
        if (internalId == null) {
            internalId = this.appDatabase.getChatTimestamp(chatData.getChatId());
            String cachedName = this.cacheStorage.getCachedName(chatData.getChatId());
            boolean specialChat = ChatId.Companion.isSpecialChat(chatData.getChatId());
            String chatId = chatData.getChatId();
            double createTimestamp = chatData.getCreateTimestamp();
            String name = chatData.getName();
            String avatarId = chatData.getAvatarId();
            long version = chatData.getVersion();
            String inviteHash = chatData.getInviteHash();
            String description = chatData.getDescription();
            String alias = chatData.getAlias();
            String currentProfileId = chatData.getCurrentProfileId();
            Boolean isTransient = chatData.isTransient();
            ChatEntity chatEntity = new ChatEntity(internalId.longValue(), chatId, createTimestamp, cachedName, name, avatarId, null, -1L, flags, null, version, inviteHash, description, alias, currentProfileId, isTransient != null ? isTransient.booleanValue() : false, 0L, null, null, null, null, 1572864, null);
            this.chatTable.insert(chatEntity);
            if (specialChat) {
                this.chatTable.registerSpecialChat(internalId, chatData.getChatId());
            }
            this.changes.notifyChatAdded(internalId);
        } else {
            // An existing chat gets a partial update; columns outside ChatEntityUpdate, such as
            // the create timestamp, keep their stored values.
            Boolean isTransient = chatData.isTransient();
            ChatEntity.ChatEntityUpdate chatEntityUpdate = new ChatEntity.ChatEntityUpdate(internalId.longValue(), chatData.getName(), chatData.getAvatarId(), chatData.getVersion(), chatData.getInviteHash(), flags, chatData.getDescription(), chatData.getAlias(), chatData.getCurrentProfileId(), isTransient != null ? isTransient.booleanValue() : false);
            this.chatTable.update(chatEntityUpdate);
        }
        // The converted metadata is compared with the stored copy so an unchanged payload writes
        // and notifies nothing; null incoming metadata removes the stored copy, notifying only if
        // one existed.
        ChatMetadata storedMetadata = this.chatMetadataDao.get(internalId);
        if (metadata != null) {
            ChatMetadata newMetadata = this.protoMetadataConverter.convert(internalId, metadata);
            if (!Intrinsics.areEqual(storedMetadata, newMetadata)) {
                this.chatMetadataDao.put(newMetadata);
                this.changes.notifyMetadataChanged(chatData.getChatId());
            }
        } else if (storedMetadata != null) {
            this.chatMetadataDao.remove(internalId);
            this.changes.notifyMetadataChanged(chatData.getChatId());
        }
        if (this.timestampStore.updateOrganizations(internalId, chatData.getOrganizationIds())) {
            this.changes.notifyOrganizationsChanged(internalId.longValue());
        }
        // Members, admins, rights and role are rewritten on every accepted update, whether or not
        // they changed; a null role version is passed as 0.
        updateMembersAndRoles(chatData, internalId.longValue());
        ChatRoleRepository chatRoleRepository = this.chatRoleUpdater;
        String chatId = chatData.getChatId();
        String[] rights = chatData.getRights();
        String role = chatData.getRole();
        Long roleVersion = chatData.getRoleVersion();
        chatRoleRepository.updateRightsAndRole(chatId, internalId.longValue(), rights, role, roleVersion != null ? roleVersion.longValue() : 0L);
        this.changes.notifyChatChanged(internalId);
        return internalId.longValue();
    }

    public final void setChatArchived(long internalId, boolean archived) {
        this.chatTable.setArchived(internalId, archived);
        this.changes.notifyChatChanged(internalId);
    }

    public final void setChatLanguage(long internalId, String lang) {
        Intrinsics.checkNotNullParameter(lang, "lang");
        this.appDatabase.getMessageQueue().sendWithLanguage(internalId, lang);
    }

    /**
     * Raises the stored last-message timestamp and seqNo each to at least the message's value, and
     * returns -1 for an unknown chat, else its internal id. Stored (100, 5) with message (90, 7)
     * becomes (100, 7); null stored values count as 0 in the max.
     */
    public final long updateChatFromMessage(long internalId, Message message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ChatEntity chat = this.chatTable.getById(internalId);
        if (chat == null) {
            return -1;
        }
        Long lastTimestamp = chat.getLastMessageTimestamp();
        long newTimestamp = RangesKt.coerceAtLeast(lastTimestamp != null ? lastTimestamp.longValue() : 0L, message.timestamp);
        Long lastSeqNo = chat.getLastMessageSeqNo();
        long newSeqNo = RangesKt.coerceAtLeast(lastSeqNo != null ? lastSeqNo.longValue() : 0L, message.seqNo);
        Long currentTimestamp = chat.getLastMessageTimestamp();
        // A null stored timestamp or seqNo forces the write even when the maxima equal the message
        // values; otherwise only a change writes and notifies.
        if (currentTimestamp == null || newTimestamp != currentTimestamp.longValue() || (lastSeqNo = chat.getLastMessageSeqNo()) == null || newSeqNo != lastSeqNo.longValue()) {
            this.chatTable.setLastMessage(chat.getInternalId(), newTimestamp, newSeqNo);
            this.changes.notifyChatChanged(internalId);
        }
        return chat.getInternalId();
    }

    /**
     * Writes members with their parallel admin flags, then the admin list, notifying after each;
     * null members pass null for both arrays.
     */
    public final void updateMembersAndRoles(ChatData chatData, long internalId) {
        long[] roleValues = computeMemberRoleValues(chatData);
        this.chatMembersDao.setMembers(internalId, chatData.getMembers(), roleValues);
        this.changes.notifyMembersChanged(internalId);
        RolesDao rolesDao = this.rolesDao;
        ChatData.Roles roles = chatData.getRoles();
        rolesDao.setAdmins(internalId, roles != null ? roles.getAdmin() : null);
        this.changes.notifyRolesChanged(internalId);
    }

    /**
     * Writes each bucket entry with the bucket's one version and notifies per chat id; an empty
     * bucket writes and notifies nothing.
     */
    public final void updateMutes(ChatMutingsBucket chatMutingsBucket) {
        Intrinsics.checkNotNullParameter(chatMutingsBucket, "bucket");
        Map<String, ChatMuteData> bucketValue = chatMutingsBucket.bucketValue;
        Intrinsics.checkNotNullExpressionValue(bucketValue, "bucket.bucketValue");
        for (Map.Entry<String, ChatMuteData> entry : bucketValue.entrySet()) {
            String key = entry.getKey();
            ChatMuteData value = entry.getValue();
            ChatMutesDao chatMutesDao = this.chatMutesDao;
            Intrinsics.checkNotNullExpressionValue(key, "chatId");
            chatMutesDao.setMute(key, value.mute, value.muteMentions, chatMutingsBucket.version);
            this.changes.notifyMuteChanged(key);
        }
    }

    public final void setLastReadTimestamp(long internalId, long timestamp) {
        this.rangeStore.addRange(new RangeEntry(internalId, timestamp));
    }

    /**
     * Moves the sequence forward only and returns the value stored before the call. Stored 10 with
     * sequence 12 writes 12 and returns 10; sequence 8 writes nothing and still returns 10. The
     * write is expected to touch exactly one row.
     */
    public final long advanceSequence(long internalId, long sequence) {
        long currentSequence = this.chatTable.getSequence(internalId);
        if (currentSequence < sequence) {
            Assertions.expectEquals(1, this.chatTable.setSequence(internalId, sequence));
            this.changes.notifyChatChanged(internalId);
        }
        return currentSequence;
    }

    /**
     * Writes and notifies when no timestamp is stored or the new one differs, so unlike
     * advanceSequence it can move the value backwards.
     */
    public final void updateTimestamp(long internalId, long timestamp) {
        Long storedTimestamp = this.lastUpdateStore.get(internalId);
        if (storedTimestamp == null || timestamp != storedTimestamp.longValue()) {
            this.lastUpdateStore.set(internalId, timestamp);
            this.changes.notifyChatChanged(internalId);
        }
    }

    /**
     * Only a strictly newer timestamp replaces the unread mark and count, so a count reported for
     * the same timestamp is dropped; the write must hit exactly one row, and both chat and unread
     * changes are notified.
     */
    public final void updateUnreadCounters(long internalId, long timestamp, long count) {
        Long markTimestamp = this.chatTable.getUnreadMarkTimestamp(internalId);
        if (markTimestamp == null || markTimestamp.longValue() < timestamp) {
            Assertions.expectEquals(1, this.chatTable.setUnreadMark(internalId, timestamp, count));
            this.changes.notifyChatChanged(internalId);
            this.changes.notifyUnreadChanged(internalId);
        }
    }

    /**
     * Creates the thread row from threadState when missing, linked to the parent's internal id
     * with the current user as profile id. Otherwise each of last-seen timestamp, last-seen seqNo,
     * last timestamp and last seqNo keeps the larger of stored and incoming, with null stored
     * values as 0, while history start is overwritten as given. Stored last seqNo 40 with incoming
     * 35 keeps 40.
     */
    public final long upsertThreadState(long parentInternalId, String threadId, ThreadState threadState) {
        long threadTimestamp = ChatId.Companion.getThreadTimestamp(threadId);
        ChatEntity thread = this.chatTable.getByChatId(threadId);
        Long internalId = thread != null ? thread.getInternalId() : null;
        if (internalId == null) {
            internalId = this.appDatabase.getChatTimestamp(threadId);
            ChatEntity chatEntity = new ChatEntity(internalId.longValue(), threadId, 0.0d, null, null, null, threadState.getLastSeenTimestamp(), threadState.getLastSeenSeqNo(), 0L, 0L, 0L, null, null, null, this.currentUserId, false, Long.valueOf(threadState.getHistoryStartTimestamp()), Long.valueOf(parentInternalId), Long.valueOf(threadTimestamp), Long.valueOf(threadState.getLastTimestamp()), Long.valueOf(threadState.getLastSeqNo()));
            this.chatTable.insert(chatEntity);
            this.changes.notifyChatAdded(internalId);
            this.chatRoleUpdater.setTopRole(threadId, internalId, parentInternalId);
        } else {
            ChatEntity.ThreadStateUpdate threadStateUpdate = new ChatEntity.ThreadStateUpdate(internalId.longValue(), RangesKt.coerceAtLeast(threadState.getLastSeenTimestamp(), thread != null && thread.getLastSeenTimestamp() != null ? thread.getLastSeenTimestamp().longValue() : 0L), RangesKt.coerceAtLeast(threadState.getLastSeenSeqNo(), thread != null ? thread.getLastSeenSeqNo() : 0), RangesKt.coerceAtLeast(threadState.getLastTimestamp(), thread != null && thread.getLastMessageTimestamp() != null ? thread.getLastMessageTimestamp().longValue() : 0), RangesKt.coerceAtLeast(threadState.getLastSeqNo(), thread != null && thread.getLastMessageSeqNo() != null ? thread.getLastMessageSeqNo().longValue() : 0), threadState.getHistoryStartTimestamp());
            this.chatTable.updateThreadState(threadStateUpdate);
            this.changes.notifyChatChanged(internalId);
        }
        return internalId.longValue();
    }

    public final long upsertThread(long parentInternalId, String threadId, ThreadState threadState) {
        Intrinsics.checkNotNullParameter(threadId, "threadId");
        Intrinsics.checkNotNullParameter(threadState, "state");
        return upsertThreadState(parentInternalId, threadId, threadState);
    }
}
