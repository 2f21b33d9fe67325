/*
 * Loads a chat's info and keeps a listener updated on the UI thread. loadChatInfo first calls the
 * listener right away with any cached info, then asks userScopeBridge for a subscription whose
 * delegate is a ChatInfoSubscription. When that delegate is opened with a UserComponent, it
 * subscribes to the component's chat repository. Repository callbacks are posted to the main
 * looper and handed to the listener until close clears it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yandex.messaging.internal.storage.CacheStorage;

import kotlin.jvm.internal.Intrinsics;

public final class ChatInfoLoader {
    public final CacheStorage cacheStorage;
    public final ComponentScopeManager userScopeBridge;

    public ChatInfoLoader(CacheStorage messengerCacheStorage, ComponentScopeManager userScopeBridge) {
        Intrinsics.checkNotNullParameter(messengerCacheStorage, "messengerCacheStorage");
        Intrinsics.checkNotNullParameter(userScopeBridge, "userScopeBridge");
        this.cacheStorage = messengerCacheStorage;
        this.userScopeBridge = userScopeBridge;
    }

    public final Subscription loadChatInfo(ChatRequest chatRequest, ChatInfoListener infoListener) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        // Must be called on the UI thread, since a cached result is delivered to the listener
        // synchronously inside this call.
        ThreadUtils.assertUiThread();
        // If the cache is not ready, no immediate callback is made; the listener hears only
        // through the subscription.
        if (this.cacheStorage.isReady()) {
            ChatInfo chat = this.cacheStorage.queryChatInfo(chatRequest);
            // A cache miss or a null listener skips the immediate delivery; the subscription is
            // still created either way.
            if (!(chat == null || infoListener == null)) {
                infoListener.onChatInfoLoaded(chat);
            }
        }
        return this.userScopeBridge.createSubscription(new ChatInfoSubscription(infoListener, chatRequest));
    }

    public interface ChatInfoListener {
        void onChatInfoLoaded(ChatInfo chatInfo);

        /**
         * The default only checks for null, so implementers need to provide onChatInfoLoaded
         * alone.
         */
        default void onLoadError(ChatError error) {
            Intrinsics.checkNotNullParameter(error, "error");
        }
    }

    public final class ChatInfoSubscription implements ChatRepository.ChatInfoCallback, ComponentScopeManager.ComponentDelegate, Subscription {
        public final Handler mainHandler;
        public final ChatRequest chatRequest;
        /**
         * Becomes null after close, which is how later deliveries are turned into no-ops.
         */
        public ChatInfoListener listener;

        public ChatInfoSubscription(ChatInfoListener listener, ChatRequest chatRequest) {
            Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
            this.listener = listener;
            this.chatRequest = chatRequest;
            // Bound to the main looper so that every delivery runs on the UI thread, whatever
            // thread the repository calls back on. notifyListener asserts this.
            this.mainHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void close() {
            ThreadUtils.assertUiThread();
            // Only clears the listener. Deliveries already posted to mainHandler still run, but
            // they find null and do nothing.
            this.listener = null;
        }

        @Override
        public void onChatInfo(ChatInfo chat) {
            Intrinsics.checkNotNullParameter(chat, "info");
            this.mainHandler.post(() -> deliverInfo(this, chat));
        }

        @Override
        public void onChatInfoWithComponent(ChatInfo chat, ChatComponent chatComponent) {
            Intrinsics.checkNotNullParameter(chat, "info");
            Intrinsics.checkNotNullParameter(chatComponent, "chatComponent");
            // chatComponent is not passed on; the listener gets the same onChatInfoLoaded call as
            // from onChatInfo.
            this.mainHandler.post(() -> deliverInfoFromComponent(this, chat));
        }

        @Override
        public void onError(ChatError error) {
            Intrinsics.checkNotNullParameter(error, "error");
            this.mainHandler.post(() -> deliverError(this, error));
        }

        @Override
        public Subscription open(UserComponent userComponent) {
            Intrinsics.checkNotNullParameter(userComponent, "component");
            // Registers this object as the repository callback for chatRequest. The repository's
            // Subscription is returned to whoever opened this delegate.
            return userComponent.getChatRepository().subscribeChatInfo(this.chatRequest, this);
        }

        public final void notifyListener(ChatInfo info) {
            ThreadUtils.assertUiThread();
            // Reads the field once, so one delivery sees either the listener or null, never a mix.
            ChatInfoListener listener = this.listener;
            if (listener != null) {
                listener.onChatInfoLoaded(info);
            }
        }

        public static final void deliverInfo(ChatInfoSubscription subscription, ChatInfo info) {
            Intrinsics.checkNotNullParameter(subscription, "subscription");
            Intrinsics.checkNotNullParameter(info, "info");
            subscription.notifyListener(info);
        }

        public static final void deliverInfoFromComponent(ChatInfoSubscription subscription, ChatInfo info) {
            Intrinsics.checkNotNullParameter(subscription, "subscription");
            Intrinsics.checkNotNullParameter(info, "info");
            subscription.notifyListener(info);
        }

        public static final void deliverError(ChatInfoSubscription subscription, ChatError error) {
            Intrinsics.checkNotNullParameter(subscription, "subscription");
            Intrinsics.checkNotNullParameter(error, "error");
            // An error reaches onLoadError only while the listener is still set.
            ChatInfoListener chatInfoListener = subscription.listener;
            if (chatInfoListener != null) {
                chatInfoListener.onLoadError(error);
            }
        }
    }
}
