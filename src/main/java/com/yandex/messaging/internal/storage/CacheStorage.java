package com.yandex.messaging.internal.storage;

import java.util.List;

import kotlin.jvm.functions.Function0;
import unnamed.CachedChat;
import unnamed.ChangeState;
import unnamed.ChatListData;

/**
 * The messenger's cache over the storage database, that {@code StorageDatabase.getCacheStorage()}
 * hands out. Declared with the members its callers in the build call.
 */
public interface CacheStorage {
    /**
     * Timestamp of the latest message the cache holds; 0 when it holds none.
     */
    long latestTimestamp();

    /**
     * Version of the chats' data the cache holds.
     */
    long chatDataVersion();

    /**
     * The cached chat with this internal id.
     */
    CachedChat getChat(long chatInternalId);

    /**
     * The data of the chat with this internal id as its row keeps it (id, name, version); null when
     * the chat is not stored.
     */
    com.yandex.messaging.internal.entities.ChatData getChatData(long chatInternalId);

    /**
     * The addressee of a private chat, read from its id and the cache's owner: the other user of
     * the chat, the owner for the owner's self chat; null for any other chat, or when the cache has
     * no owner.
     */
    String getCachedName(String chatId);

    /**
     * What the storage holds of the chat with this internal id.
     */
    unnamed.ChatState getChatState(long chatInternalId);

    /**
     * Opens a write of the storage: a ChatStorageFacade in its own transaction, which closing it
     * commits. The first write open on a thread owns it; one opened inside it does not.
     */
    unnamed.ChatStorageFacade beginWrite();

    /** Whether the write is the one that owns the storage on this thread (then it stops owning it). */
    boolean isOwnedBy(Object writer);

    /**
     * The info of the chat with this internal id, as the cache holds it now (the chat's info that
     * its screens read, not the user's own info of this package); null when the chat is not stored.
     */
    unnamed.ChatInfo queryChatInfo(long chatInternalId);

    /**
     * The info of the chat a request names, as the cache holds it now: a chat by its id, a private
     * chat by its addressee; null for any other request, or when the chat is not stored.
     */
    unnamed.ChatInfo queryChatInfo(unnamed.ChatRequest chatRequest);

    /** Whether the chat list leaves the chat out: the storage keeps it only in passing (transient). */
    default boolean isChatHidden(unnamed.PersistentChat chat) {
        return !getChatState(chat.chatInternalId).isPersisted;
    }

    /** Whether the cache is the signed-in user's yet (it has its owner): only then does it answer for the user. */
    boolean isReady();

    /**
     * The chat's metadata as the chat writer stored it (ChatMetadataDao), or null when it has none.
     */
    com.yandex.messaging.internal.entities.Metadata getChatMetadata(long chatInternalId);

    /** The metadata of the user with this guid (user_metadata); null when none is stored. */
    com.yandex.messaging.internal.entities.Metadata getUserMetadata(String userGuid);

    /**
     * The info of the cache owner's own chat (the chat with themself), with the owner's registration
     * status; null when it is not stored.
     */
    ChatInfo getCurrentChat();

    /** The owner's info as the contacts sync and the personal info read it: the owner's own chat's (getCurrentChat). */
    default ChatInfo getOwnerInfo() {
        return getCurrentChat();
    }

    /**
     * Runs the block in one read transaction of the cache, so what it reads is one snapshot.
     */
    <T> T runInTransaction(Function0<T> block);

    /**
     * Inside a transaction: whether the cache changes after this snapshot (it answers later).
     */
    ChangeState changeState();

    /**
     * The chat list: every chat the user sees, in the list's order; only the pinned ones when asked.
     */
    ChatListQuery chatListQuery(boolean onlyPinned);

    /**
     * The chat list of the user's personal space (chats of no organisation).
     */
    ChatListQuery personalChatListQuery(boolean onlyPinned);

    /**
     * The chat list of one organisation.
     */
    ChatListQuery organizationChatListQuery(long organizationId, boolean onlyPinned);

    /**
     * A chat list query, run when listed.
     */
    interface ChatListQuery {
        List<ChatListData> list();
    }

    /**
     * The identity of the chat with this internal id as its row keeps it, with the storage's owner;
     * null when the chat is not stored.
     */
    unnamed.ChatRequestContext getChatInfo(long chatInternalId);

    /** The timestamp of the chat's latest stored message; 0 when it has none. */
    long getLastTimestamp(long chatInternalId);

    /** The sequence number of the chat's stored message at this timestamp; null when it is not stored. */
    Long findSequenceNumber(long chatInternalId, long timestamp);

    /** Whether the storage holds the chat's message at the range's anchor (the message the range is loaded for). */
    boolean isRangeLoaded(long chatInternalId, MessagesRange range);

    /** The chat's stored messages at or before this timestamp, at most limit of them, newest first. */
    unnamed.MessageCursor queryOlderMessages(long chatInternalId, long timestamp, int limit);

    /** The chat's stored messages at or after this timestamp, at most limit of them (those nearest it), newest first. */
    unnamed.MessageCursor queryNewerMessages(long chatInternalId, long timestamp, int limit);

    /** The timestamp the chat's timeline starts from when nothing of it was read yet: its latest stored message's. */
    long getDefaultTimestamp(long chatInternalId);
}
