package unnamed;

import com.yandex.messaging.internal.entities.Bucket;
import com.yandex.messaging.internal.entities.RestrictionsBucket;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The action of ChatActionDispatcher.blockUser: the user is added to the user's restrictions bucket
 * (the users this user blocked, by guid, with the time of the block) on the backend, read and written
 * again at the version the backend holds, and the bucket the backend keeps then is stored.
 */
public final class BlockUserAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final String userGuid;

    public BlockUserAction(ChatRequest chatRequest, String userGuid) {
        this.chatRequest = chatRequest;
        this.userGuid = userGuid;
    }

    @Override
    public void run(UserComponent userComponent) {
        changeRestrictions(userComponent, userGuid, true);
    }

    /** Adds [userGuid] to the restrictions bucket, or takes it out; a write at an older version (409) reads the bucket again. */
    static void changeRestrictions(UserComponent userComponent, String userGuid, boolean blocked) {
        MessengerApi api = userComponent.getMessengerApi();
        api.getRestrictionsBucket(held -> {
            RestrictionsBucket bucket = new RestrictionsBucket();
            bucket.version = held.version;
            bucket.bucketValue = held.bucketValue == null ? new LinkedHashMap<>() : new LinkedHashMap<>(held.bucketValue);
            if (blocked) {
                bucket.bucketValue.put(userGuid, System.currentTimeMillis());
            } else {
                bucket.bucketValue.remove(userGuid);
            }
            api.setRestrictionsBucket(new MessengerApi.BucketCallback<RestrictionsBucket>() {
                @Override
                public void onSuccess(RestrictionsBucket stored) {
                    try (ChatStorageFacade write = userComponent.getCacheStorage().beginWrite()) {
                        write.updateRestrictions(stored);
                        write.refreshAll();
                    }
                }

                @Override
                public void onConflict() {
                    changeRestrictions(userComponent, userGuid, blocked);
                }
            }, bucket);
        }, new Bucket.GetParams(new RestrictionsBucket()));
    }
}
