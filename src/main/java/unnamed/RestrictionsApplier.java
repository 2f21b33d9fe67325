package unnamed;

import com.yandex.messaging.internal.entities.RestrictionsBucket;
import com.yandex.messaging.internal.storage.StorageDatabase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies the user's restrictions bucket (the users this user blocked, by id: the bucket's keys)
 * to the storage: each blocked user is marked so in the users store, and the private chat with it
 * is rebuilt and marked on the write's ChangeSet.
 */
public final class RestrictionsApplier {
    /** The users flag of a user this user blocked (beside UserUpdater.FLAG_CONTACT). */
    public static final int FLAG_BLOCKED = 2;

    public final StorageDatabase appDatabase;
    public final ChatViewUpdater chatViewUpdater;
    public final UserUpdater userUpdater;
    public final ChangeSet changes;

    public RestrictionsApplier(StorageDatabase appDatabase, ChatViewUpdater chatViewUpdater, UserUpdater userUpdater, ChangeSet changes) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(chatViewUpdater, "chatViewUpdater");
        Intrinsics.checkNotNullParameter(userUpdater, "userUpdater");
        Intrinsics.checkNotNullParameter(changes, "changes");
        this.appDatabase = appDatabase;
        this.chatViewUpdater = chatViewUpdater;
        this.userUpdater = userUpdater;
        this.changes = changes;
    }

    public final void applyBucket(RestrictionsBucket bucket) {
        Intrinsics.checkNotNullParameter(bucket, "bucket");
        if (bucket.bucketValue == null) {
            return;
        }
        for (String userId : bucket.bucketValue.keySet()) {
            if (this.userUpdater.upsert(userId, null, 0L, FLAG_BLOCKED)) {
                Long chatInternalId = this.appDatabase.getLocalStorage().findIdByName(userId);
                if (chatInternalId != null) {
                    this.chatViewUpdater.updateChatView(chatInternalId);
                    this.changes.markChat(chatInternalId);
                }
            }
        }
    }
}
