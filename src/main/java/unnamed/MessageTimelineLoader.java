/*
 * Starts history loads for a chat timeline: around a given message, at a default range or at the
 * last range. Lookups of local and server messages subscribe to the timeline loading controller
 * only when the reader cannot find the message. Range loads use a RangeLoader, which asks the
 * position resolver for a range, requests it from the history loader, forwards each response to
 * the caller's listener and then asks again. This repeats until the resolver has no range left.
 * The Subscription returned is the loader itself, or null when there was nothing to load at the
 * start.
 */
package unnamed;

import com.yandex.messaging.internal.LocalMessageRef;
import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse;
import com.yandex.messaging.internal.storage.MessagesRange;
import unnamed.ChatHistoryLoader.HistoryListener;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

public final class MessageTimelineLoader {
    public final HistoryLoader timelineLoadingController;
    public final TimelineReader timelineReader;
    public final ChatHistoryLoader loadMessageRangeController;
    public final MessagePositionResolver gapDetector;

    public MessageTimelineLoader(HistoryLoader timelineLoadingController, TimelineReader timelineReader, ChatHistoryLoader loadMessageRangeController, MessagePositionResolver gapDetector) {
        Intrinsics.checkNotNullParameter(timelineLoadingController, "timelineLoadingController");
        Intrinsics.checkNotNullParameter(timelineReader, "timelineReader");
        Intrinsics.checkNotNullParameter(loadMessageRangeController, "loadMessageRangeController");
        Intrinsics.checkNotNullParameter(gapDetector, "gapDetector");
        this.timelineLoadingController = timelineLoadingController;
        this.timelineReader = timelineReader;
        this.loadMessageRangeController = loadMessageRangeController;
        this.gapDetector = gapDetector;
    }

    /**
     * Static accessors let the inner loader classes reach the outer instance's collaborators.
     */
    public static final ChatHistoryLoader getLoadMessageRangeController(MessageTimelineLoader messageTimelineLoader) {
        return messageTimelineLoader.loadMessageRangeController;
    }

    public static final MessagePositionResolver getGapDetector(MessageTimelineLoader messageTimelineLoader) {
        return messageTimelineLoader.gapDetector;
    }

    /**
     * Base for one chain of range loads. Subclasses supply getKey, which gives the range and an
     * optional anchor timestamp, and pendingLoad holds the request in flight so close can cancel
     * it.
     */
    public abstract class RangeLoader implements HistoryListener, Subscription {
        public HistoryListener listener;
        public Subscription pendingLoad;

        public abstract Pair<MessagesRange, Long> getKey();

        public RangeLoader(HistoryListener historyListener) {
            this.listener = historyListener;
        }

        /**
         * The loader itself is the caller's handle when a first request went out; null means
         * getKey found no range.
         */
        public final Subscription start() {
            return startLoading() ? this : null;
        }

        /**
         * getKey is asked again on each call, so after a response the resolver can name the next
         * range. A null range ends the chain and closes any pending request.
         */
        public final boolean startLoading() {
            Pair<MessagesRange, Long> key = getKey();
            MessagesRange range = key.getFirst();
            Long timestamp = key.getSecond();
            if (range != null) {
                // The loader passes itself as the listener, so results come back to onResponse and
                // onMissing below.
                this.pendingLoad = MessageTimelineLoader.getLoadMessageRangeController(MessageTimelineLoader.this).requestMessageRange(range, timestamp, this);
                return true;
            }
            close();
            return false;
        }

        /**
         * pendingLoad is cleared after closing, so a second close finds nothing to cancel.
         */
        @Override
        public void close() {
            Subscription subscription = this.pendingLoad;
            if (subscription != null) {
                subscription.close();
            }
            this.pendingLoad = null;
        }

        /**
         * A missing range ends the chain: the request is released and the listener told, and no
         * new load is started.
         */
        @Override
        public void onMissing() {
            Subscription subscription = this.pendingLoad;
            if (subscription != null) {
                subscription.close();
            }
            this.pendingLoad = null;
            HistoryListener historyListener = this.listener;
            if (historyListener != null) {
                historyListener.onMissing();
            }
        }

        /**
         * After forwarding the response, startLoading asks for the next range, so the chain keeps
         * going until getKey returns no range. The caller keeps this same loader as its handle,
         * and closing it cancels whichever request is current.
         */
        @Override
        public void onResponse(ChatHistoryResponse chat) {
            Intrinsics.checkNotNullParameter(chat, "chat");
            // The finished request is released before the next one starts, so pendingLoad always
            // refers to the current request only.
            Subscription subscription = this.pendingLoad;
            if (subscription != null) {
                subscription.close();
            }
            this.pendingLoad = null;
            HistoryListener historyListener = this.listener;
            if (historyListener != null) {
                historyListener.onResponse(chat);
            }
            startLoading();
        }
    }

    /**
     * Returns null when the reader already has the message. Otherwise it subscribes to the range
     * that MessagesRange.factory.aroundNewest builds from the message timestamp. The listener
     * argument is only null-checked.
     */
    public final Subscription loadServerMessage(ServerMessageRef serverMessageRef, ChatTimelineController.ChatInfoListener chatInfoListener) {
        Intrinsics.checkNotNullParameter(serverMessageRef, "serverMessageRef");
        Intrinsics.checkNotNullParameter(chatInfoListener, "listener");
        if (this.timelineReader.findServerMessage(serverMessageRef) == null) {
            return this.timelineLoadingController.subscribe(MessagesRange.factory.aroundNewest(serverMessageRef.getTimestamp()));
        }
        return null;
    }

    /**
     * A null result means the resolver had no range for this message, so nothing was requested.
     */
    public final Subscription loadMessageRange(ServerMessageRef serverMessageRef, HistoryListener historyListener) {
        Intrinsics.checkNotNullParameter(serverMessageRef, "serverMessageRef");
        Intrinsics.checkNotNullParameter(historyListener, "listener");
        return new ServerRefRangeLoader(serverMessageRef, historyListener).start();
    }

    /**
     * Same flow as loadServerMessage, keyed by a local message reference.
     */
    public final Subscription loadLocalMessage(LocalMessageRef localMessageRef, ChatTimelineController.ChatInfoListener chatInfoListener) {
        Intrinsics.checkNotNullParameter(localMessageRef, "localMessageRef");
        Intrinsics.checkNotNullParameter(chatInfoListener, "listener");
        if (this.timelineReader.findLocalMessage(localMessageRef) == null) {
            return this.timelineLoadingController.subscribe(MessagesRange.factory.aroundNewest(localMessageRef.getTimestamp()));
        }
        return null;
    }

    /**
     * The key is the resolver's range containing the server message, anchored at that message's
     * timestamp. The range is looked up again after each response.
     */
    public final class ServerRefRangeLoader extends RangeLoader {
        public final ServerMessageRef serverMessageRef;
        public HistoryListener historyListener;

        public ServerRefRangeLoader(ServerMessageRef serverMessageRef, HistoryListener historyListener) {
            super(historyListener);
            Intrinsics.checkNotNullParameter(serverMessageRef, "serverMessageRef");
            this.serverMessageRef = serverMessageRef;
            this.historyListener = historyListener;
        }

        @Override
        public Pair<MessagesRange, Long> getKey() {
            return TuplesKt.to(MessageTimelineLoader.getGapDetector(MessageTimelineLoader.this).findRangeForMessage(this.serverMessageRef), Long.valueOf(this.serverMessageRef.getTimestamp()));
        }
    }

    public final Subscription loadOldest(HistoryListener historyListener) {
        Intrinsics.checkNotNullParameter(historyListener, "listener");
        return new OldestRangeLoader(historyListener).start();
    }

    /**
     * Keyed by the resolver's default range, with no anchor timestamp.
     */
    public final class OldestRangeLoader extends RangeLoader {
        public HistoryListener historyListener;

        public OldestRangeLoader(HistoryListener historyListener) {
            super(historyListener);
            this.historyListener = historyListener;
        }

        @Override
        public Pair<MessagesRange, Long> getKey() {
            return TuplesKt.to(MessageTimelineLoader.getGapDetector(MessageTimelineLoader.this).findDefaultRange(), null);
        }
    }

    public final Subscription loadNewest(HistoryListener historyListener) {
        Intrinsics.checkNotNullParameter(historyListener, "listener");
        return new NewestRangeLoader(historyListener).start();
    }

    public final class NewestRangeLoader extends RangeLoader {
        public HistoryListener historyListener;

        public NewestRangeLoader(HistoryListener historyListener) {
            super(historyListener);
            this.historyListener = historyListener;
        }

        /**
         * The anchor comes from the last range's own anchor timestamp. It is null only when there
         * is no last range, and that ends the chain.
         */
        @Override
        public Pair<MessagesRange, Long> getKey() {
            MessagesRange findLastRange = MessageTimelineLoader.getGapDetector(MessageTimelineLoader.this).findLastRange();
            return TuplesKt.to(findLastRange, findLastRange != null ? Long.valueOf(findLastRange.getAnchorTimestamp()) : null);
        }
    }
}
