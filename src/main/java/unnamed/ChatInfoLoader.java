package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yandex.messaging.internal.storage.CacheStorage;

/**
 * Serves cached chat info immediately, then subscribes for updates. UI thread only.
 */
public final class ChatInfoLoader {
    public final CacheStorage cacheStorage;
    public final UserScopeBridge userScopeBridge;

    public ChatInfoLoader(CacheStorage messengerCacheStorage, UserScopeBridge userScopeBridge) {
        ei6.f(messengerCacheStorage, "messengerCacheStorage");
        ei6.f(userScopeBridge, "userScopeBridge");
        this.cacheStorage = messengerCacheStorage;
        this.userScopeBridge = userScopeBridge;
    }

    public final Subscription loadChatInfo(ChatRequest chatRequest, ChatInfoListener infoListener) {
        ei6.f(chatRequest, "chatRequest");
        ThreadUtils.assertUiThread();
        // Cached info is delivered before subscribing, so the listener may receive info from both
        // the cache and the subscription.
        if (this.cacheStorage.isReady()) {
            ChatInfo chat = this.cacheStorage.queryChatInfo(chatRequest);
            // A null listener is allowed; the subscription still starts.
            if (!(chat == null || infoListener == null)) {
                infoListener.onChatInfoLoaded(chat);
            }
        }
        return this.userScopeBridge.subscribe(new ChatInfoSubscription(infoListener, chatRequest));
    }

    public interface ChatInfoListener {
        void onChatInfoLoaded(ChatInfo chatInfo);

        /**
         * Errors are ignored unless an implementation overrides this.
         */
        default void onLoadError(ChatError error) {
            ei6.f(error, "error");
        }
    }

    public final class ChatInfoSubscription implements ChatRepository.ChatInfoCallback, UserScopeBridge.DispatcherListener {
        public final Handler mainHandler;
        public final ChatRequest chatRequest;
        public ChatInfoListener listener;

        public ChatInfoSubscription(ChatInfoListener listener, ChatRequest chatRequest) {
            ei6.f(chatRequest, "chatRequest");
            this.listener = listener;
            this.chatRequest = chatRequest;
            // Every result is reposted to the main looper, where close() also runs. Listener reads
            // and clearing therefore happen on one thread.
            this.mainHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void close() {
            ThreadUtils.assertUiThread();
            // Posts already queued still run after close, but find a null listener and do nothing.
            this.listener = null;
        }

        @Override
        public void onChatInfo(ChatInfo chat) {
            ei6.f(chat, "info");
            this.mainHandler.post(() -> deliverInfo(this, chat));
        }

        @Override
        public void onChatInfoWithComponent(ChatInfo chat, ChatComponent chatComponent) {
            ei6.f(chat, "info");
            ei6.f(chatComponent, "chatComponent");
            this.mainHandler.post(() -> deliverInfoFromComponent(this, chat));
        }

        @Override
        public void onError(ChatError error) {
            ei6.f(error, "error");
            this.mainHandler.post(() -> deliverError(this, error));
        }

        @Override
        public Subscription createComponent(UserComponent userComponent) {
            ei6.f(userComponent, "component");
            // Called per user component, with this object as the callback.
            return userComponent.getChatRepository().observeChatInfo(this.chatRequest, this);
        }

        public final void notifyListener(ChatInfo info) {
            ThreadUtils.assertUiThread();
            ChatInfoListener listener = this.listener;
            if (listener != null) {
                listener.onChatInfoLoaded(info);
            }
        }

        public static final void deliverInfo(ChatInfoSubscription this$0, ChatInfo $info) {
            ei6.f(this$0, "this$0");
            ei6.f($info, "$info");
            this$0.notifyListener($info);
        }

        public static final void deliverInfoFromComponent(ChatInfoSubscription this$0, ChatInfo $info) {
            ei6.f(this$0, "this$0");
            ei6.f($info, "$info");
            this$0.notifyListener($info);
        }

        public static final void deliverError(ChatInfoSubscription this$0, ChatError $error) {
            ei6.f(this$0, "this$0");
            ei6.f($error, "$error");
            ChatInfoListener chatInfoListener = this$0.listener;
            if (chatInfoListener != null) {
                chatInfoListener.onLoadError($error);
            }
        }
    }
}
