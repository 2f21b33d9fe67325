/*
 * Delivers a chat's suggestion lists to a callback on the main thread. subscribe must run on the
 * UI thread. When storage is ready, it first hands back any suggestions cached for the chat, then
 * registers a SuggestionsSubscriber with the chat bridge. When the bridge supplies the chat
 * component, the subscriber listens for suggestion changes and reposts each list to the main
 * handler. close clears the callback, so lists still queued are then dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yandex.messaging.internal.storage.CacheStorage;

import java.util.List;

public class SuggestionsRepository {
    public final BrickProvider<Looper> mainLooperProvider;
    public final CacheStorage chatStorage;
    public final ChatScopeBridge suggestionsSource;

    public interface Callback {
        void onResult(List<String> suggestions);
    }

    public class SuggestionsSubscriber implements Subscription, ChatScopeBridge.ChatReaderDelegate, SuggestionsObservable.Listener {
        /**
         * Posts go through this main-looper handler, so each change is delivered after the current
         * main-thread work finishes, not inline.
         */
        public final Handler mainHandler = new Handler(Looper.getMainLooper());
        public Callback callback;

        public SuggestionsSubscriber(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuggestionsChanged(final List<String> list) {
            // Changes must arrive on the looper from mainLooperProvider. The list is still posted,
            // so a subscriber closed before the post runs delivers nothing.
            Assertions.assertSame(SuggestionsRepository.this.mainLooperProvider.get(), Looper.myLooper());
            this.mainHandler.post(new Runnable() {
                public final void run() {
                    SuggestionsRepository.SuggestionsSubscriber.this.deliverOnMain(list);
                }
            });
        }

        @Override
        public Subscription onChatComponent(ChatActionContext reader) {
            Assertions.assertSame(SuggestionsRepository.this.mainLooperProvider.get(), Looper.myLooper());
            // The returned Subscription is the listener registration on the chat's suggestions
            // observable, handed back to the bridge.
            return reader.getSuggestionsObservable().addListener(this);
        }

        private void deliverOnMain(List<String> list) {
            notifyCallback(list);
        }

        @Override
        public void close() {
            MainThreadChecks.assertUiThread();
            this.callback = null;
        }

        public final void notifyCallback(List<String> list) {
            MainThreadChecks.assertUiThread();
            Callback callback = this.callback;
            // callback is null after close, so a list arriving late is dropped.
            if (callback != null) {
                callback.onResult(list);
            }
        }
    }

    public SuggestionsRepository(BrickProvider<Looper> mainLooperProvider, ChatScopeBridge suggestionsSource, CacheStorage chatStorage) {
        this.mainLooperProvider = mainLooperProvider;
        this.suggestionsSource = suggestionsSource;
        this.chatStorage = chatStorage;
    }

    public Subscription subscribe(Callback callback, final ChatRequest chatRequest) {
        MainThreadChecks.assertUiThread();
        ChatRequestContext chatContext;
        // While storage is not ready, nothing cached is delivered, and the callback first hears
        // from the bridge.
        if (!chatStorage.isReady()) {
            return suggestionsSource.subscribeChatReader(chatRequest, new SuggestionsSubscriber(callback));
        }
        // Deliver cached suggestions right away before subscribing for updates
        chatContext = chatStorage.findChat(chatRequest);
        // A null result means the chat is not in storage, and the cached delivery is skipped.
        // Otherwise the chat's internalId selects the cached suggestions.
        if (chatContext != null) {
            callback.onResult(chatStorage.getSuggestions(chatContext.internalId));
        }
        return suggestionsSource.subscribeChatReader(chatRequest, new SuggestionsSubscriber(callback));
    }
}
