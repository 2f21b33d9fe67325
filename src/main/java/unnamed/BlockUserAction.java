package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yandex.messaging.internal.entities.Bucket;
import com.yandex.messaging.internal.entities.RestrictionsBucket;
import com.yandex.messaging.internal.storage.CacheStorage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The action of ChatActionDispatcher.blockUser: the user is added to the user's restrictions
 * bucket on the backend (read at its version, written back at it; read again when another write
 * came between), and the bucket the backend keeps is applied to the storage (the user is marked
 * blocked, its private chat changed).
 */
public final class BlockUserAction implements ActionsHolder.Action {
    /** How often the bucket is read again after a conflicting write. */
    private static final int ATTEMPTS = 3;

    public final ChatRequest chatRequest;
    public final String userGuid;

    public BlockUserAction(ChatRequest chatRequest, String userGuid) {
        this.chatRequest = chatRequest;
        this.userGuid = userGuid;
    }

    @Override
    public void run(UserComponent userComponent) {
        MessengerApi api = userComponent.getMessengerApi();
        if (api == null) {
            Log.e(ActionsHolder.TAG, "no connection to the chat backend: " + userGuid + " not blocked");
            return;
        }
        block(api, userComponent.getCacheStorage(), new Handler(Looper.myLooper()), ATTEMPTS);
    }

    private void block(MessengerApi api, CacheStorage storage, Handler logic, int attempts) {
        api.getRestrictionsBucket(held -> {
            RestrictionsBucket bucket = new RestrictionsBucket();
            bucket.version = held.version;
            bucket.bucketValue = held.bucketValue == null ? new LinkedHashMap<>() : new LinkedHashMap<>(held.bucketValue);
            // The bucket's keys are the blocked users (RestrictionsApplier reads no more).
            bucket.bucketValue.put(userGuid, Boolean.TRUE);
            api.setRestrictionsBucket(new MessengerApi.BucketCallback<RestrictionsBucket>() {
                @Override
                public void onSuccess(RestrictionsBucket kept) {
                    logic.post(() -> {
                        try (ChatStorageFacade facade = storage.beginWrite()) {
                            facade.updateRestrictions(kept);
                            facade.refreshAll();
                        }
                    });
                }

                @Override
                public void onConflict() {
                    if (attempts > 1) {
                        logic.post(() -> block(api, storage, logic, attempts - 1));
                    } else {
                        Log.w(ActionsHolder.TAG, "block of " + userGuid + " not kept: the restrictions changed meanwhile");
                    }
                }

                @Override
                public void onError() {
                    Log.w(ActionsHolder.TAG, "block of " + userGuid + " refused");
                }
            }, bucket);
        }, new Bucket.GetParams(new RestrictionsBucket()));
    }
}
