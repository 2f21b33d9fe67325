/*
 * Keeps the stored profile of a message sender up to date. A message may arrive in a persisted
 * chat from a user whose stored version is older than the version carried in the message. It then
 * requests that user's data from the server and writes the answer into the cache storage. At most
 * one such request is tracked at a time in pendingRequest, tagged with the version it was sent
 * for. A repeat for the same version is skipped, and a request for a new version cancels the older
 * one.
 */
package unnamed;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import com.yandex.messaging.internal.entities.UserData;
import com.yandex.messaging.internal.entities.message.ServerMessage;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.StorageDatabase;

public final class UserDataSync {
    public final MessengerApi apiCalls;
    public final StorageDatabase appDatabase;
    public final CacheStorage cacheStorage;
    public final PersistentChat persistentChat;
    /**
     * Null when no fetch is tracked. It is set once a request is issued and cleared by the success
     * callback after the data is stored.
     */
    public VersionedRequest pendingRequest;

    /**
     * Pairs a cancellable request with the version it was sent for; equality and hash cover both.
     */
    public static final class VersionedRequest {
        public final Cancellable request;
        public final long version;

        public VersionedRequest(long version, Cancellable request) {
            Intrinsics.checkNotNullParameter(request, "request");
            this.version = version;
            this.request = request;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof VersionedRequest)) {
                return false;
            }
            VersionedRequest versionedRequest = (VersionedRequest) obj;
            if (this.version != versionedRequest.version) {
                return false;
            }
            return Intrinsics.areEqual(this.request, versionedRequest.request);
        }

        public final Cancellable getRequest() {
            return this.request;
        }

        public final long getVersion() {
            return this.version;
        }

        @Override
        public int hashCode() {
            return (Long.hashCode(this.version) * 31) + this.request.hashCode();
        }

        @Override
        public String toString() {
            return "VersionToRequest(version=" + this.version + ", request=" + this.request + ')';
        }
    }

    public UserDataSync(CacheStorage cacheStorage, StorageDatabase storageDatabase, MessengerApi apiCalls, PersistentChat persistentChat) {
        Intrinsics.checkNotNullParameter(cacheStorage, "cacheStorage");
        Intrinsics.checkNotNullParameter(storageDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(apiCalls, "apiCalls");
        Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
        this.cacheStorage = cacheStorage;
        this.appDatabase = storageDatabase;
        this.apiCalls = apiCalls;
        this.persistentChat = persistentChat;
    }

    /**
     * These static accessors let the anonymous callback reach this instance's state through
     * UserDataSync.this.
     */
    public static final CacheStorage cacheStorageOf(UserDataSync userDataSync) {
        return userDataSync.cacheStorage;
    }

    public static final void setPendingRequest(UserDataSync userDataSync, VersionedRequest versionedRequest) {
        userDataSync.pendingRequest = versionedRequest;
    }

    public final void onMessageReceived(ServerMessage serverMessage) {
        Intrinsics.checkNotNullParameter(serverMessage, "serverMessage");
        // Only persisted chats are synced; messages in other chats are ignored.
        if (this.cacheStorage.getChatState(this.persistentChat.chatInternalId).isPersisted) {
            UserInfoProvider contactsStorage = this.appDatabase.getContactsStorage();
            String senderId = serverMessage.serverMessageInfo.from.userId;
            Intrinsics.checkNotNullExpressionValue(senderId, "serverMessage.serverMessageInfo.from.userId");
            UserData.Presence userPresence = contactsStorage.getUserPresence(senderId);
            // -1 is only a starting value. Every path that reaches the comparison has overwritten
            // it from the presence, and an unknown sender (null presence) fetches nothing.
            long storedVersion = -1;
            if (userPresence != null) {
                Long firstVersion = userPresence.getFirstVersion();
                Long secondVersion = userPresence.getSecondVersion();
                // The second version wins when present, else the first. With neither there is
                // nothing to compare against, so nothing is fetched.
                if (secondVersion != null) {
                    storedVersion = secondVersion.longValue();
                } else {
                    if (firstVersion != null) {
                        storedVersion = firstVersion.longValue();
                    } else {
                        return;
                    }
                }
                long messageVersion = serverMessage.serverMessageInfo.from.version;
                // Example: stored 5 and message 7 triggers a fetch; stored 7 with message 7 or 6
                // does nothing.
                if (storedVersion < messageVersion) {
                    VersionedRequest versionedRequest = this.pendingRequest;
                    if (versionedRequest != null) {
                        // The same version is already in flight, so the fetch is not repeated.
                        // Otherwise the older request is cancelled before a new one replaces it.
                        // Example: pending 6, then a message with 7 cancels 6 and sends 7.
                        if (versionedRequest.getVersion() == messageVersion) {
                            return;
                        }
                        versionedRequest.getRequest().cancel();
                    }
                    MessengerApi.Callback<UserData> callback = new MessengerApi.Callback<UserData>() {
                        @Override
                        public void onSuccess(UserData userData) {
                            Intrinsics.checkNotNullParameter(userData, "response");
                            // An answer after the profile's close finds the storage closed: nothing to store it in.
                            if (!appDatabase.isOpen()) {
                                return;
                            }
                            CacheStorage storage = UserDataSync.cacheStorageOf(UserDataSync.this);
                            // One write transaction updates the user with flags 0 and then calls
                            // refreshAll. The transaction is closed on both paths by closeFinally.
                            // On failure the error is passed along, so a close error is added to
                            // it as suppressed rather than replacing it.
                            ChatStorageFacade transaction = storage.beginWrite();
                            try {
                                transaction.updateUserWithFlags(userData, 0);
                                transaction.refreshAll();
                                Unit unit = Unit.INSTANCE;
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseableKt.closeFinally(transaction, e);
                                }
                            }
                            CloseableKt.closeFinally(transaction, null);
                            // Cleared only after a successful write. If the write throws, the
                            // exception propagates and pendingRequest keeps its entry.
                            UserDataSync.setPendingRequest(UserDataSync.this, null);
                        }
                    };
                    String userId = serverMessage.serverMessageInfo.from.userId;
                    Intrinsics.checkNotNullExpressionValue(userId, "serverMessage.serverMessageInfo.from.userId");
                    // The record carries the message version that triggered the request, so a
                    // later message with that version is recognised as a duplicate.
                    this.pendingRequest = new VersionedRequest(messageVersion, this.apiCalls.getUserData(callback, userId));
                }
            }
        }
    }
}
