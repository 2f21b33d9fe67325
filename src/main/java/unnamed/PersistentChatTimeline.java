/*
 * Connects a listener to one of several chat timeline streams and adds a computed position to each
 * update. createTimelineSubscription builds a TimelineSubscription, which at construction picks a
 * subscription on chatTimelineController based on the message reference or the requested position,
 * then stores it through a property delegate. Each controller change is forwarded to the listener
 * with an index recomputed from the chat's request context in cacheStorage. Completion is
 * forwarded as onInvalidate, and close clears the stored subscription.
 */
package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.storage.CacheStorage;
import kotlin.jvm.internal.Intrinsics;

/**
 * Persistent chat timeline support.
 */
public final class PersistentChatTimeline {

    // Props
    public final PersistentChat persistentChat;
    public final CacheStorage cacheStorage;
    public final ChatTimelineController chatTimelineController;
    // End Props

    public PersistentChatTimeline(
            PersistentChat persistentChat,
            CacheStorage cacheStorage,
            ChatTimelineController chatTimelineController
    ) {
        Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
        Intrinsics.checkNotNullParameter(cacheStorage, "cacheStorage");
        Intrinsics.checkNotNullParameter(chatTimelineController, "chatTimelineController");
        this.persistentChat = persistentChat;
        this.cacheStorage = cacheStorage;
        this.chatTimelineController = chatTimelineController;
    }

    /**
     * serverMessageRef may be null. The returned subscription is already listening when this
     * method returns.
     */
    public final Subscription createTimelineSubscription(final TimelineListener listener, MessagePosition messagePosition, ServerMessageRef serverMessageRef) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(messagePosition, "messagePosition");
        return new TimelineSubscription(listener, messagePosition, serverMessageRef);
    }

    public interface TimelineListener {
        /**
         * newToBottom is the index computed from messagePosition for the current request context.
         * The last cursor is the controller's cursor of updated messages.
         */
        void onTimelineChanged(MessageCursor messageCursor, OperationChain operationChain, int newToBottom, MessageCursor messageCursor1);
        default void onInvalidate() {}
    }

    public final class TimelineSubscription implements Subscription, ChatTimelineController.TimelineListener {

        /**
         * Describes the disposable property for the delegate calls in setDisposable.
         */
        public static final lt6[] DISPOSABLE_PROPERTY = {eia.e(new de8(TimelineSubscription.class, "disposable",
                "getDisposable()Lcom/yandex/alicekit/core/Disposable;", 0))};

        public final TimelineListener listener;
        public final MessagePosition messagePosition;
        public final ServerMessageRef serverMessageRef;
        /**
         * Holds the controller subscription; close replaces it with null through the same
         * delegate.
         */
        public final PropertyDelegate disposableHolder;

        public TimelineSubscription(TimelineListener listener, MessagePosition messagePosition, ServerMessageRef serverMessageRef) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            Intrinsics.checkNotNullParameter(messagePosition, "messagePosition");
            this.listener = listener;
            this.messagePosition = messagePosition;
            this.serverMessageRef = serverMessageRef;
            this.disposableHolder = new PropertyDelegate<>();
            // The controller subscription is created last, after listener, position and reference
            // are set, so callbacks that arrive during subscription see initialized fields.
            this.setDisposable(this.createDisposable());
        }

        @Override
        public void onTimelineChanged(MessageCursor timelineCursor, OperationChain operations, MessageCursor updatedMessagesCursor) {
            Intrinsics.checkNotNullParameter(timelineCursor, "timelineCursor");
            Intrinsics.checkNotNullParameter(operations, "operations");
            // The index is recomputed on every change because it depends on the request context
            // stored for the chat at that moment.
            ChatRequestContext context = cacheStorage.getChatRequestContext(persistentChat.chatInternalId);
            int newToBottom = this.messagePosition.calculateIndex(context, cacheStorage);
            this.listener.onTimelineChanged(timelineCursor, operations, newToBottom, updatedMessagesCursor);
        }

        @Override
        public void onComplete() {
            this.listener.onInvalidate();
        }

        @Override
        public void close() {
            this.setDisposable(null);
        }

        public final void setDisposable(Subscription subscription) {
            this.disposableHolder.setValue(this, DISPOSABLE_PROPERTY[0], subscription);
        }

        /**
         * A message reference takes precedence over the position. Without one,
         * MessagePosition.first() selects server history, last() selects local history, and any
         * other position selects the plain timeline. The comparison is by reference, so an equal
         * but distinct position object falls to the timeline case.
         */
        public final Subscription createDisposable() {
            if (this.serverMessageRef != null) {
                return chatTimelineController.subscribeMessageHistory(this, this.serverMessageRef);
            } else {
                return this.messagePosition == MessagePosition.first() ? chatTimelineController.subscribeServerHistory(this) : (this.messagePosition == MessagePosition.last() ? chatTimelineController.subscribeLocalHistory(this) : chatTimelineController.subscribeTimeline(this));
            }
        }
    }
}
