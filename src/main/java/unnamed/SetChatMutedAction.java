package unnamed;

import com.yandex.messaging.internal.entities.Bucket;
import com.yandex.messaging.internal.entities.ChatMuteData;
import com.yandex.messaging.internal.entities.ChatMutingsBucket;

import java.util.HashMap;

/**
 * The action of ChatActionDispatcher.setChatMuted (the notifications switch of the user profile and
 * of the chat info screen): the chat's entry of the user's chat mutings bucket is set on the
 * backend, read and written again at the version the backend holds, and the bucket the backend
 * keeps then is stored (the chat's info reads its mute from there) and the chat told updated.
 */
public final class SetChatMutedAction extends ActionsHolder.ChatAction {
    public final boolean muted;

    public SetChatMutedAction(ChatRequest chatRequest, boolean muted) {
        super(chatRequest);
        this.muted = muted;
    }

    @Override
    protected void run(UserComponent userComponent, ChatComponent chatComponent) {
        changeMuting(userComponent, chatComponent.chat(), muted);
    }

    /** Sets the chat's mute in the mutings bucket; a write at an older version (409) reads the bucket again. */
    static void changeMuting(UserComponent userComponent, PersistentChat chat, boolean muted) {
        String chatId = chat.chatId;
        MessengerApi api = userComponent.getMessengerApi();
        api.getChatMutingsBucket(held -> {
            ChatMutingsBucket bucket = new ChatMutingsBucket();
            bucket.version = held.version;
            bucket.bucketValue = held.bucketValue == null ? new HashMap<>() : new HashMap<>(held.bucketValue);
            ChatMuteData was = bucket.bucketValue.get(chatId);
            ChatMuteData data = new ChatMuteData(muted, was != null && was.hidden);
            data.muteMentions = was != null && was.muteMentions;
            bucket.bucketValue.put(chatId, data);
            api.setChatMutings(new MessengerApi.BucketCallback<ChatMutingsBucket>() {
                @Override
                public void onSuccess(ChatMutingsBucket stored) {
                    try (ChatStorageFacade write = userComponent.getCacheStorage().beginWrite()) {
                        write.updateMutings(stored);
                        write.refreshAll();
                    }
                    // The chat's info is read again (its mute) by those who hold it.
                    userComponent.getChatEventHub().onChatUpdated(chat.chatInternalId, chatId);
                }

                @Override
                public void onConflict() {
                    changeMuting(userComponent, chat, muted);
                }
            }, bucket);
        }, new Bucket.GetParams(new ChatMutingsBucket()));
    }
}
