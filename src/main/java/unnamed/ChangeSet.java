package unnamed;

import com.yandex.messaging.internal.storage.StorageDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import kotlin.jvm.internal.Intrinsics;

/**
 * The changes one storage write makes, shared by every writer of a ChatStorageFacade: the chats
 * and messages touched, chat languages, list operations, payloads and whether the counters
 * changed, all within the write's transaction. The facade reads them back in refreshAll to rebuild
 * views and counters before the transaction is marked successful.
 */
public final class ChangeSet {
    public final StorageDatabase appDatabase;
    public final Transaction transaction;
    public final LinkedHashSet<Long> chats = new LinkedHashSet<>();
    public final LinkedHashMap<Long, TreeSet<Long>> messages = new LinkedHashMap<>();
    public final HashMap<Long, String> languages = new HashMap<>();
    public final LinkedHashMap<Long, OperationChain> operations = new LinkedHashMap<>();
    public final ArrayList<Object> payloads = new ArrayList<>();
    public boolean countersChanged;
    /** The latest point the user read up to by writing (an own message of a private chat), or null. */
    public Long readUpTo;

    public ChangeSet(StorageDatabase appDatabase, Transaction transaction) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        this.appDatabase = appDatabase;
        this.transaction = transaction;
    }

    public final void markChat(long chatInternalId) {
        this.chats.add(chatInternalId);
    }

    public final void markChats(List<Long> chatInternalIds) {
        Intrinsics.checkNotNullParameter(chatInternalIds, "chatInternalIds");
        this.chats.addAll(chatInternalIds);
    }

    public final void markMessage(long chatInternalId, long timestamp) {
        TreeSet<Long> timestamps = this.messages.get(chatInternalId);
        if (timestamps == null) {
            timestamps = new TreeSet<>();
            this.messages.put(chatInternalId, timestamps);
        }
        timestamps.add(timestamp);
    }

    /** A null language records that the chat's language was dropped. */
    public final void markChatLanguage(long chatInternalId, String lang) {
        this.languages.put(chatInternalId, lang);
        this.chats.add(chatInternalId);
    }

    /** The user's own message marks what came before it read: the latest such point is kept. */
    public final void markUnread(long timestamp) {
        if (this.readUpTo == null || this.readUpTo < timestamp) {
            this.readUpTo = timestamp;
        }
        this.countersChanged = true;
    }

    public final void markCountersChanged() {
        this.countersChanged = true;
    }

    /** Something beyond the marked chats changed (a thread's role): the counters are recounted. */
    public final void markChanged() {
        this.countersChanged = true;
    }

    public final void dispatch(Object payload) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        this.payloads.add(payload);
    }

    /**
     * Operations of one chat are chained in the order they are recorded. A null operation (a write
     * that changed nothing shown, as TimelineUpdater's steps return) is no operation.
     */
    public final void recordOperation(long chatInternalId, OperationChain.Operation operation) {
        if (operation == null) {
            return;
        }
        OperationChain chain = this.operations.get(chatInternalId);
        if (chain == null) {
            chain = new OperationChain();
            this.operations.put(chatInternalId, chain);
        }
        chain.add(operation);
        this.chats.add(chatInternalId);
    }

    /**
     * Hands out, and forgets, the chats whose rows changed (syncedChats) and those whose messages
     * changed (chatsWithActivity), each in the order it was first marked. A later write of the same
     * transaction starts from nothing.
     */
    public final void collectChanges(List<Long> syncedChats, List<Long> chatsWithActivity) {
        Intrinsics.checkNotNullParameter(syncedChats, "syncedChats");
        Intrinsics.checkNotNullParameter(chatsWithActivity, "chatsWithActivity");
        syncedChats.addAll(this.chats);
        chatsWithActivity.addAll(this.messages.keySet());
        this.chats.clear();
        this.messages.clear();
    }

    // The chat writer's (ChatStorageWriter's) notices: each marks the chat it names for refreshAll
    // (a chat named by its id, when the storage holds it); a change of the unread mark or a clearing
    // also changes the counters.

    public final void notifyChatChanged(long chatInternalId) {
        markChat(chatInternalId);
    }

    public final void notifyChatAdded(long chatInternalId) {
        markChat(chatInternalId);
    }

    public final void notifyChatReset(long chatInternalId) {
        markChat(chatInternalId);
    }

    public final void notifyMembersChanged(long chatInternalId) {
        markChat(chatInternalId);
    }

    public final void notifyRolesChanged(long chatInternalId) {
        markChat(chatInternalId);
    }

    public final void notifyOrganizationsChanged(long chatInternalId) {
        markChat(chatInternalId);
    }

    public final void notifyUnreadChanged(long chatInternalId) {
        markChat(chatInternalId);
        markCountersChanged();
    }

    public final void notifyMetadataChanged(String chatId) {
        markChatById(chatId);
    }

    public final void notifyMuteChanged(String chatId) {
        markChatById(chatId);
    }

    public final void notifyChatsCleared() {
        markCountersChanged();
    }

    public final void notifyAllCleared() {
        markCountersChanged();
    }

    private void markChatById(String chatId) {
        Long chatInternalId = this.appDatabase.getAccountStorage().findInternalId(chatId);
        if (chatInternalId != null) {
            markChat(chatInternalId);
        }
    }
}
