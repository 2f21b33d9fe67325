/*
 * Loads chat history ranges from the server on demand. subscribe registers a handle for a
 * MessagesRange and calls requestHistory, which sends at most one request at a time, for the first
 * registered range that storage does not report as loaded. A non-empty response goes to the
 * listener, an empty one marks its range, and requestHistory then runs again to chain to the next
 * missing range. All entry points assert they run on the constructing thread's looper. Closing a
 * handle cancels the in-flight request once no handles remain, and it forgets the empty marks.
 */
package unnamed;

import android.os.Looper;

import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse;
import com.yandex.messaging.internal.entities.transport.HistoryRequest;
import com.yandex.messaging.internal.entities.transport.HistoryResponse;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.MessagesRange;

import java.util.HashSet;
import java.util.Set;

public class HistoryLoader {
    public final PersistentChatView chatView;
    public final CacheStorage storage;
    public final Dispatcher requestSender;
    public final BrickProvider<PerformanceStatAccumulator> metrics;
    public final ScreenHeightLimits settings;
    public final Analytics2 requestTracker;
    /**
     * Registered handles; findRangeToLoad scans them in this sequence's iteration order.
     */
    public final SequenceBase<HistoryLoadHandle> pendingHandles = new SequenceBase<>();
    public final Looper looper;
    // Ranges for which the server returned no messages; cleared whenever a handle is closed.
    public final Set<MessagesRange> emptyRanges = new HashSet<>();
    /**
     * Non-null while a request is in flight; requestHistory returns early then, which limits
     * loading to one request at a time.
     */
    public Cancellable historyCall;
    public HistoryListener listener = null;

    public HistoryLoader(PersistentChatView chatView, CacheStorage storage, Dispatcher requestSender,
                         BrickProvider<ChatTimelineController> timeline, BrickProvider<PerformanceStatAccumulator> metrics, ScreenHeightLimits settings, Analytics2 requestTracker) {
        // The looper captured here is what every entry point and the response handler assert
        // against.
        this.looper = Looper.myLooper();
        this.chatView = chatView;
        this.storage = storage;
        this.requestSender = requestSender;
        this.metrics = metrics;
        this.settings = settings;
        this.requestTracker = requestTracker;
    }

    /**
     * Returns the range of the first handle that storage reports as not loaded, or null when every
     * range is loaded or no handles are registered.
     */
    public final MessagesRange findRangeToLoad() {
        for (HistoryLoadHandle handle : pendingHandles) {
            if (!storage.isRangeLoaded(chatView.getLocalId(), handle.range)) {
                return handle.range;
            }
        }
        return null;
    }

    public final void requestHistory() {
        Assertions.assertSame(looper, Looper.myLooper());
        if (historyCall != null) return;

        MessagesRange nextRange = findRangeToLoad();
        // Only the first unloaded range is examined; if it was already answered empty, nothing is
        // sent, even when later handles have missing ranges.
        if (nextRange == null || emptyRanges.contains(nextRange)) {
            return;
        }

        String chatId = chatView.getChatId();
        // The requested limit is twice the configured one, so a limit of 30 asks for 60 messages.
        historyCall = requestSender.sendRequest(new HistoryRequester(chatId, nextRange, chatView.getPreviewName(), 2L * settings.getLimit(), requestTracker) {
            public long startTime;

            @Override
            public HistoryRequest buildRequest(int version) {
                // Stamped when the request is built, so the metric reported on the response covers
                // the time from building the request until the response arrives.
                startTime = metrics.get().currentTime();
                return super.buildRequest(version);
            }

            @Override
            public void onResponse(HistoryResponse result) {
                Assertions.assertSame(looper, Looper.myLooper());
                super.onResponse(result);
                // Cleared before the requestHistory call at the end; otherwise that call would
                // return early and the chain would stop.
                historyCall = null;
                metrics.get().report("time2chat_history", startTime);
                ChatHistoryResponse response = findChatHistory(result);
                if (response == null || response.messages == null || response.messages.length == 0) {
                    // Recording the range stops the follow-up requestHistory from asking for the
                    // same range again until a handle is closed.
                    emptyRanges.add(nextRange);
                } else {
                    Assertions.assertNotNull(listener);
                    if (listener != null) {
                        listener.onHistoryLoaded(response);
                    }
                }
                requestHistory();
            }
        });
    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    public Subscription subscribe(MessagesRange range) {
        Assertions.assertSame(looper, Looper.myLooper());
        HistoryLoadHandle handle = new HistoryLoadHandle(range);
        pendingHandles.addObserver(handle);
        requestHistory();
        return handle;
    }

    public final void unsubscribe(HistoryLoadHandle handle) {
        Assertions.assertSame(looper, Looper.myLooper());
        pendingHandles.removeObserver(handle);

        // The request is kept while other handles remain, since its range may still belong to one
        // of them.
        if (pendingHandles.isEmpty() && this.historyCall != null) {
            this.historyCall.cancel();
            this.historyCall = null;
        }

        // Forgetting the empty marks lets those ranges be requested again on a later
        // requestHistory.
        emptyRanges.clear();
    }

    /**
     * Token returned by subscribe; close() unregisters it through unsubscribe.
     */
    public class HistoryLoadHandle implements Subscription {
        public final MessagesRange range;

        public HistoryLoadHandle(MessagesRange range) {
            this.range = range;
        }

        @Override
        public void close() {
            unsubscribe(this);
        }
    }

    public interface HistoryListener {
        void onHistoryLoaded(ChatHistoryResponse response);
    }
}
