/*
 * Keeps one chat's locally cached timeline in step with server history, sent messages and seen
 * markers, and pushes timeline changes to subscribers. History responses are turned into Message
 * objects by messageBuilder and written inside a cacheStorage write transaction, which is
 * refreshed and then closed. Chat events from ChatEventHub arrive in onChatEvent and are passed
 * through dispatchTimelineChange to every TimelineObserver in listeners. Each subscription adds
 * itself to listeners when it is constructed and removes itself on close. Most entry points assert
 * that they run on logicLooper, and payloadAttempts is only read or written behind that assertion.
 */
package unnamed;

import android.os.Looper;

import com.yandex.messaging.internal.MessageRef;
import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.ChatNamespaces;
import com.yandex.messaging.internal.entities.GalleryMessageData;
import com.yandex.messaging.internal.entities.MediaFileMessageData;
import com.yandex.messaging.internal.entities.Message;
import com.yandex.messaging.internal.entities.message.SeenMarker;
import com.yandex.messaging.internal.entities.message.ServerMessage;
import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse;
import com.yandex.messaging.internal.entities.transport.ChatInfoFromTransport;
import com.yandex.messaging.internal.entities.transport.ChatRole;
import com.yandex.messaging.internal.entities.transport.PinnedMessageInfo;
import com.yandex.messaging.internal.storage.CacheStorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class ChatTimelineController implements ChatEventHub.ChatEventListener {
    public final Credentials credentials;
    public final PersistentChat persistentChat;
    public final Looper logicLooper;
    public final CacheStorage cacheStorage;
    public final TimelineReader timelineReader;
    /**
     * Receives payload exhausted and payload failed notices from retryPayload and failPayload.
     */
    public final Loader messageErrors;
    public final MessageTransactionGate messagesSyncer;
    public final ChatsSyncer chatsSyncer;
    public final EditHistoryLoadingController editHistoryLoadingController;
    public final MessagesSubscriptionManager messagesSubscriptionManager;
    public final PinnedMessageUpdater pinnedMessageUpdater;
    public final ChatStorage experimentConfig;
    public final ClearChatHistoryController clearChatHistoryController;
    public final SendMessageTimeProfiler sendMessageTimeProfiler;
    public final MessageSentReporter messageSentReporter;
    public final MessageTimelineLoader messagesPreloader;
    public final MessagePositionResolver messagesGapDetector;
    public final ChatTimelineLogger chatTimelineLogger;
    public final PersonalMentionsRepository personalMentionsRepository;
    public final HistoryLoader chatTimelineLoadingController;
    public final MessageBuilder messageBuilder;

    /**
     * Retry count per payload id. Entries are added by retryPayload and removed by
     * clearPayloadAttempts or failPayload. It is only touched after the logicLooper assertion, so
     * the plain HashMap is never shared across threads here.
     */
    public final HashMap<String, Integer> payloadAttempts;
    /**
     * Holds every live TimelineObserver. The TimelineObserver constructor adds to it and close
     * removes from it, so dispatchTimelineChange reaches exactly the subscriptions that are still
     * open.
     */
    public final SequenceBase<TimelineObserver> listeners;
    /**
     * Resolved once from the provider at construction and reused for every publish call.
     */
    public final NotificationPublisher notificationPublisher;

    /**
     * Must be constructed on logicLooper, which the assertion below checks. All fields are
     * assigned before this instance is handed to cacheObserver and the loader, so callbacks never
     * see unset fields. After construction, chat events arrive through the ChatEventListener
     * methods, and history loaded by chatTimelineLoadingController reaches
     * storeChatHistoryResponse.
     */
    public ChatTimelineController(
            Credentials credentials,
            PersistentChat persistentChat,
            Looper logicLooper,
            CacheStorage cacheStorage,
            TimelineReader timelineReader,
            Loader messageErrors,
            MessageTransactionGate messagesSyncer,
            ChatsSyncer chatsSyncer,
            EditHistoryLoadingController editHistoryLoadingController,
            MessagesSubscriptionManager messagesSubscriptionManager,
            PinnedMessageUpdater pinnedMessageUpdater,
            ChatStorage experimentConfig,
            ClearChatHistoryController clearChatHistoryController,
            SendMessageTimeProfiler sendMessageTimeProfiler,
            MessageSentReporter messeSentReporter,
            BrickProvider<NotificationPublisher> notificationPublisherLazy,
            ChatEventHub cacheObserver,
            MessageTimelineLoader messagesPreloader,
            MessagePositionResolver messagesGapDetector,
            ChatTimelineLogger chatTimelineLogger,
            PersonalMentionsRepository personalMentionsRepository,
            HistoryLoader chatTimelineLoadingController,
            MessageBuilder messageBuilder
    ) {
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
        Intrinsics.checkNotNullParameter(logicLooper, "logicLooper");
        Intrinsics.checkNotNullParameter(cacheStorage, "cacheStorage");
        Intrinsics.checkNotNullParameter(timelineReader, "timelineReader");
        Intrinsics.checkNotNullParameter(messageErrors, "messageErrors");
        Intrinsics.checkNotNullParameter(messagesSyncer, "messagesSyncer");
        Intrinsics.checkNotNullParameter(chatsSyncer, "chatsSyncer");
        Intrinsics.checkNotNullParameter(editHistoryLoadingController, "editHistoryLoadingController");
        Intrinsics.checkNotNullParameter(messagesSubscriptionManager, "messagesSubscriptionManager");
        Intrinsics.checkNotNullParameter(pinnedMessageUpdater, "pinnedMessageUpdater");
        Intrinsics.checkNotNullParameter(experimentConfig, "experimentConfig");
        Intrinsics.checkNotNullParameter(clearChatHistoryController, "clearChatHistoryController");
        Intrinsics.checkNotNullParameter(sendMessageTimeProfiler, "sendMessageTimeProfiler");
        Intrinsics.checkNotNullParameter(messeSentReporter, "messeSentReporter");
        Intrinsics.checkNotNullParameter(notificationPublisherLazy, "notificationPublisherLazy");
        Intrinsics.checkNotNullParameter(cacheObserver, "cacheObserver");
        Intrinsics.checkNotNullParameter(messagesPreloader, "messagesPreloader");
        Intrinsics.checkNotNullParameter(messagesGapDetector, "messagesGapDetector");
        Intrinsics.checkNotNullParameter(chatTimelineLogger, "chatTimelineLogger");
        Intrinsics.checkNotNullParameter(personalMentionsRepository, "personalMentionsRepository");
        Intrinsics.checkNotNullParameter(chatTimelineLoadingController, "chatTimelineLoadingController");
        Intrinsics.checkNotNullParameter(messageBuilder, "messageBuilder");
        this.credentials = credentials;
        this.persistentChat = persistentChat;
        this.logicLooper = logicLooper;
        this.cacheStorage = cacheStorage;
        this.timelineReader = timelineReader;
        this.messageErrors = messageErrors;
        this.messagesSyncer = messagesSyncer;
        this.chatsSyncer = chatsSyncer;
        this.editHistoryLoadingController = editHistoryLoadingController;
        this.messagesSubscriptionManager = messagesSubscriptionManager;
        this.pinnedMessageUpdater = pinnedMessageUpdater;
        this.experimentConfig = experimentConfig;
        this.clearChatHistoryController = clearChatHistoryController;
        this.sendMessageTimeProfiler = sendMessageTimeProfiler;
        this.messageSentReporter = messeSentReporter;
        this.messagesPreloader = messagesPreloader;
        this.messagesGapDetector = messagesGapDetector;
        this.chatTimelineLogger = chatTimelineLogger;
        this.personalMentionsRepository = personalMentionsRepository;
        this.chatTimelineLoadingController = chatTimelineLoadingController;
        this.messageBuilder = messageBuilder;
        this.payloadAttempts = new HashMap<>();
        this.listeners = new SequenceBase<>();
        NotificationPublisher notificationPublisher = notificationPublisherLazy.get();
        this.notificationPublisher = notificationPublisher;
        Assertions.assertSameLooper(logicLooper, Looper.myLooper());
        cacheObserver.addChatListener(this);
        // Every response from the history loader is written to the cache through
        // storeLoadedHistory.
        chatTimelineLoadingController.setListener(response -> storeLoadedHistory(this, response));
    }

    /**
     * Kotlin default-argument bridge: bit 4 in mask means forceSet was not supplied, and it then
     * becomes false. Any other set bits are ignored, and marker is unused. For example,
     * saveHistory passes mask 4, so applyChatHistory runs with forceSet false whatever value is
     * passed here.
     */
    public static Unit applyChatHistoryWithDefaults(ChatTimelineController chatTimelineController, ChatStorageFacade chatStorageFacade, ChatHistoryResponse chatHistoryResponse, boolean forceSet, int mask, Object marker) {
        return chatTimelineController.applyChatHistory(chatStorageFacade, chatHistoryResponse, (mask & 4) != 0 ? false : forceSet);
    }

    /**
     * Adapter used by the loader listener: it null-checks the response and then stores it.
     */
    public static final void storeLoadedHistory(ChatTimelineController controller, ChatHistoryResponse result) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        Intrinsics.checkNotNullExpressionValue(result, "it");
        controller.storeChatHistoryResponse(result);
    }

    /**
     * Sends the same chain to every registered observer. The chain may be null, meaning no
     * detailed operations. TimelineListenerSubscription and redeliverTimeline turn a null chain
     * into a single clear operation, while the chat-info lambdas ignore the chain.
     */
    public final void dispatchTimelineChange(OperationChain operations) {
        Iterator<TimelineObserver> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().applyOperations(operations);
        }
    }

    /**
     * Requires a non-empty array and asserts this. It inserts all messages in one transaction and
     * returns the highest version seen, starting from -1. Example: versions 3, 7 and 5 give
     * coerceAtLeast(-1,3)=3, then 7, then 7, so 7 is returned.
     */
    public final long saveMessages(Message[] messages) {
        Intrinsics.checkNotNullParameter(messages, "messages");
        Assertions.assertTrue(true ^ (messages.length == 0));
        long maxRevision = -1L;
        ChatStorageFacade transaction = this.cacheStorage.beginWrite();
        try {
            for (Message message : messages) {
                transaction.insertMessage(this.persistentChat, message, true);
                maxRevision = RangesKt.coerceAtLeast(maxRevision, message.version);
            }
            transaction.refreshAll();
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(transaction, error);
            }
        }
        CloseableKt.closeFinally(transaction, null);
        return maxRevision;
    }

    /**
     * Sets the logger's loading flag first. Messages are built before the transaction opens, and
     * any the builder returns null for are skipped. Messages, participant count and role are then
     * written in one transaction. A null message list still applies chatInfo and role. Unlike
     * applyChatHistory, seen markers, pinned info and history clearing are not touched here.
     */
    public final void storeChatHistoryResponse(ChatHistoryResponse result) {
        this.chatTimelineLogger.setLoading(true);
        ArrayList list = null;
        if (result.messages != null) {
            list = new ArrayList();
            for (ChatHistoryResponse.OutMessage message : result.messages) {
                MessageBuilder messageBuilder = this.messageBuilder;
                ServerMessage serverMessage = message.serverMessage;
                Intrinsics.checkNotNullExpressionValue(serverMessage, "it.serverMessage");
                Message builtMessage = messageBuilder.build(serverMessage);
                if (builtMessage != null) {
                    list.add(builtMessage);
                }
            }
        }
        ChatStorageFacade transaction = this.cacheStorage.beginWrite();
        try {
            if (list != null) {
                PersistentChat persistentChat = this.persistentChat;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    transaction.insertMessage(persistentChat, (Message) it.next(), true);
                }
            }
            ChatInfoFromTransport chatInfo = result.chatInfo;
            if (chatInfo != null) {
                // Passes the participants count to updateChatLastMessage, keyed by the chat's
                // internal id.
                transaction.updateChatLastMessage(this.persistentChat.chatInternalId, chatInfo.participantsCount);
            }
            ChatRole chatRole = result.myRole;
            if (chatRole != null) {
                Intrinsics.checkNotNullExpressionValue(chatRole, "it");
                transaction.updateChatRole(this.persistentChat, chatRole);
            }
            transaction.refreshAll();
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(transaction, error);
            }
        }
        CloseableKt.closeFinally(transaction, null);
    }

    /**
     * Forgets the count, so the next retryPayload starts again from zero. An unknown id is a
     * no-op, and the result is true in every case.
     */
    public final boolean clearPayloadAttempts(String payloadId) {
        Intrinsics.checkNotNullParameter(payloadId, "payloadId");
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        this.payloadAttempts.remove(payloadId);
        return true;
    }

    /**
     * Returns false while another attempt is allowed and true once the payload is reported
     * exhausted. Trace for a new id: the first call stores 1 and returns false, the second stores
     * 2 and returns false, and the third finds 2, notifies and returns true. The count stays at 2,
     * so every later call notifies again until it is cleared.
     */
    public final boolean retryPayload(String payloadId) {
        Intrinsics.checkNotNullParameter(payloadId, "payloadId");
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        Integer num = this.payloadAttempts.get(payloadId);
        int attempts = num != null ? num.intValue() : 0;
        // Allows two retries before the payload is reported as exhausted.
        if (attempts < 2) {
            this.payloadAttempts.put(payloadId, Integer.valueOf(attempts + 1));
            return false;
        }
        this.messageErrors.notifyPayloadExhausted(payloadId);
        return true;
    }

    /**
     * Drops the retry count and reports failure at once, whatever the count was.
     */
    public final void failPayload(String payloadId) {
        Intrinsics.checkNotNullParameter(payloadId, "payloadId");
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        this.payloadAttempts.remove(payloadId);
        this.messageErrors.notifyPayloadFailed(payloadId);
    }

    /**
     * Applies the whole response in one transaction. The default bridge is used with mask 4, so
     * forceSet is false and the chat's last-message timestamp is not updated from this path.
     */
    public final void saveHistory(ChatHistoryResponse chatHistory) {
        Intrinsics.checkNotNullParameter(chatHistory, "chatHistory");
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        ChatStorageFacade transaction = this.cacheStorage.beginWrite();
        try {
            applyChatHistoryWithDefaults(this, transaction, chatHistory, false, 4, null);
            transaction.refreshAll();
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(transaction, error);
            }
        }
        CloseableKt.closeFinally(transaction, null);
    }

    /**
     * Order inside the caller's transaction: owner counters are updated from the owner seen
     * marker, messages older than the other side's seen marker are trimmed, new messages and the
     * thread parent are inserted, and then the timestamp, edit, pinned, participant, role, flag
     * and partner data follow. The result is Unit only when minMessageTimestamp caused a history
     * clear, and null otherwise. The caller owns refreshing and closing the transaction.
     */
    public final Unit applyChatHistory(ChatStorageFacade transaction, ChatHistoryResponse chatHistory, boolean forceSet) {
        Unit result;
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        Intrinsics.checkNotNullParameter(chatHistory, "chatHistory");
        Message[] messages = this.messageBuilder.buildAll(chatHistory.messages);
        transaction.updateChatCounters(this.persistentChat.chatInternalId, chatHistory.ownerSeenMarker, chatHistory.ownerLastSeenSequenceNumber);
        transaction.trimMessages(this.persistentChat.chatInternalId, chatHistory.otherSeenMarker);
        if (messages != null) {
            for (Message message : messages) {
                if (message != null) {
                    transaction.insertMessage(this.persistentChat, message, true);
                }
            }
        }
        final ServerMessage serverMessage = chatHistory.threadParentMessage;
        if (serverMessage != null) {
            MessageBuilder messageBuilder = this.messageBuilder;
            Intrinsics.checkNotNullExpressionValue(serverMessage, "serverMessage");
            Message builtMessage = messageBuilder.build(serverMessage);
            if (builtMessage != null) {
                // The thread parent goes through insertMessageToChat rather than insertMessage,
                // without persistentChat.
                transaction.insertMessageToChat(builtMessage);
            }
        }
        // Latest timestamp among the received messages; missing entries count as 0.
        Long maxTimestamp;
        if (messages != null) {
            if (messages.length == 0) {
                maxTimestamp = null;
            } else {
                // Example: entries [null, 5, 3] start max at 0, raise it to 5 and keep 5. An empty
                // array gives null, so no last-message update happens. If every entry is null, the
                // result is 0, which is still applied when forceSet is true.
                Message first = messages[0];
                long max = first != null ? first.timestamp : 0L;
                for (int index = 1; index < messages.length; index++) {
                    Message message = messages[index];
                    long timestamp = message != null ? message.timestamp : 0L;
                    if (max < timestamp) {
                        max = timestamp;
                    }
                }
                maxTimestamp = max;
            }
        } else {
            maxTimestamp = null;
        }
        if (maxTimestamp != null && forceSet) {
            transaction.updateLastMessage(this.persistentChat.chatInternalId, maxTimestamp);
        }
        // Called on every response, whatever lastEditTimestamp holds.
        this.editHistoryLoadingController.onLastEditTimestamp(chatHistory.lastEditTimestamp);
        PinnedMessageInfo pinnedMessageInfo = chatHistory.pinnedMessageInfo;
        if (pinnedMessageInfo != null) {
            PinnedMessageUpdater pinnedMessageUpdater = this.pinnedMessageUpdater;
            Intrinsics.checkNotNullExpressionValue(pinnedMessageInfo, "it");
            pinnedMessageUpdater.update(pinnedMessageInfo);
        }
        ChatInfoFromTransport chatInfo = chatHistory.chatInfo;
        if (chatInfo != null) {
            transaction.updateChatLastMessage(this.persistentChat.chatInternalId, chatInfo.participantsCount);
        }
        ChatRole chatRole = chatHistory.myRole;
        if (chatRole != null) {
            PersistentChat persistentChat = this.persistentChat;
            Intrinsics.checkNotNullExpressionValue(chatRole, "myRole");
            transaction.updateChatRole(persistentChat, chatRole);
            // The role version is recorded inside the same transaction as the role itself.
            this.chatsSyncer.syncRoleVersion(chatRole.version, transaction);
        }
        // approvedByMe is written on every call, keyed by the chat id rather than the internal id.
        transaction.setChatFlag(this.persistentChat.chatId, chatHistory.approvedByMe);
        // Partner info is stored only when ChatNamespaces classes the chat id as a channel chat.
        if (chatHistory.partnerInfo != null && ChatNamespaces.INSTANCE.isChannelChat(chatHistory.chatId)) {
            transaction.updateReducedUser(chatHistory.partnerInfo);
        }
        Number minMessageTimestamp = chatHistory.minMessageTimestamp;
        // Zero or a negative value means no lower bound, so nothing is cleared.
        if (minMessageTimestamp.longValue() <= 0) {
            minMessageTimestamp = null;
        }
        if (minMessageTimestamp != null) {
            clearChatHistoryBefore(minMessageTimestamp.longValue(), transaction);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Delivers the latest cached message at once if there is one. Then, on each timeline change,
     * the latest message is read again and delivered, whatever the operations were. The bridge
     * constructor with mask 1 leaves the extra subscription null.
     */
    public final Subscription subscribeChatInfo(final ChatInfoListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        LocalMessage latestMessage = this.timelineReader.getLatestMessage();
        if (latestMessage != null) {
            listener.onChatInfo(latestMessage);
        }
        return new SimpleSubscription(null, new Function1() {
            @Override
            public final Object invoke(Object chain) {
                return ChatTimelineController.redeliverLatestMessage(ChatTimelineController.this, listener, (OperationChain) chain);
            }
        }, 1, null);
    }

    /**
     * The operation chain is ignored. The listener can receive the same message many times.
     */
    static Unit redeliverLatestMessage(ChatTimelineController controller, ChatInfoListener listener, OperationChain operationChain) {
        LocalMessage latestMessage = controller.timelineReader.getLatestMessage();
        if (latestMessage != null) {
            listener.onChatInfo(latestMessage);
        }
        return Unit.INSTANCE;
    }

    /**
     * The preloader is given a local ref built from this chat's id and the ref's timestamp. When
     * it returns a subscription, it owns the first delivery to the listener, so the immediate
     * cache read is skipped. Closing the returned subscription also closes that preload.
     */
    public final Subscription subscribeMessage(final ChatInfoListener listener, final MessageRef messageRef) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(messageRef, "messageRef");
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        Subscription preloadSubscription = this.messagesPreloader.loadLocalMessage(new com.yandex.messaging.internal.LocalMessageRef(this.persistentChat.chatId, messageRef.getTimestamp()), listener);
        // Nothing to preload: deliver the cached message right away.
        if (preloadSubscription == null) {
            LocalMessage message = this.timelineReader.getMessage(messageRef);
            if (message != null) {
                listener.onChatInfo(message);
            }
        }
        return new SimpleSubscription(preloadSubscription, new Function1() {
            @Override
            public final Object invoke(Object chain) {
                return ChatTimelineController.redeliverMessage(ChatTimelineController.this, listener, messageRef, (OperationChain) chain);
            }
        });
    }

    static Unit redeliverMessage(ChatTimelineController controller, ChatInfoListener listener, MessageRef messageRef, OperationChain operationChain) {
        LocalMessage message = controller.timelineReader.getMessage(messageRef);
        if (message != null) {
            listener.onChatInfo(message);
        }
        return Unit.INSTANCE;
    }

    /**
     * Same flow as subscribeMessage, but the server ref goes to the preloader and the cache lookup
     * as is.
     */
    public final Subscription subscribeServerMessage(final ChatInfoListener listener, final ServerMessageRef messageRef) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(messageRef, "messageRef");
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        Subscription preloadSubscription = this.messagesPreloader.loadServerMessage(messageRef, listener);
        if (preloadSubscription == null) {
            LocalMessage serverMessage = this.timelineReader.getServerMessage(messageRef);
            if (serverMessage != null) {
                listener.onChatInfo(serverMessage);
            }
        }
        return new SimpleSubscription(preloadSubscription, new Function1() {
            @Override
            public final Object invoke(Object chain) {
                return ChatTimelineController.redeliverServerMessage(ChatTimelineController.this, listener, messageRef, (OperationChain) chain);
            }
        });
    }

    static Unit redeliverServerMessage(ChatTimelineController controller, ChatInfoListener listener, ServerMessageRef messageRef, OperationChain operationChain) {
        LocalMessage serverMessage = controller.timelineReader.getServerMessage(messageRef);
        if (serverMessage != null) {
            listener.onChatInfo(serverMessage);
        }
        return Unit.INSTANCE;
    }

    /**
     * The first delivery passes the current cursor with an empty chain, so the listener reads the
     * full cursor. Later deliveries carry the dispatched operations.
     */
    public final Subscription subscribeTimeline(final TimelineListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        listener.onTimelineChanged(this.timelineReader.getCurrentCursor(), new OperationChain(), this.timelineReader.getUpdatedCursor());
        return new SimpleSubscription(null, new Function1() {
            @Override
            public final Object invoke(Object chain) {
                return ChatTimelineController.redeliverTimeline(listener, ChatTimelineController.this, (OperationChain) chain);
            }
        }, 1, null);
    }

    /**
     * A null chain becomes a single clear operation, so the listener rebuilds from the cursor
     * instead of applying deltas.
     */
    static Unit redeliverTimeline(TimelineListener timelineListener, ChatTimelineController controller, OperationChain operationChain) {
        MessageCursor currentCursor = controller.timelineReader.getCurrentCursor();
        if (operationChain == null) {
            operationChain = new OperationChain();
            operationChain.add(OperationChain.clear());
        }
        timelineListener.onTimelineChanged(currentCursor, operationChain, controller.timelineReader.getUpdatedCursor());
        return Unit.INSTANCE;
    }

    /**
     * History subscription that preloads the newest range.
     */
    public final Subscription subscribeServerHistory(TimelineListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        return new ServerChatSubscription(listener);
    }

    /**
     * History subscription that preloads the oldest range.
     */
    public final Subscription subscribeLocalHistory(TimelineListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        return new OwnerChatSubscription(listener);
    }

    /**
     * History subscription that preloads the range around messageRef.
     */
    public final Subscription subscribeMessageHistory(TimelineListener listener, ServerMessageRef messageRef) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(messageRef, "messageRef");
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        return new ServerMessageSubscription(listener, messageRef);
    }

    /**
     * Writes nothing when the data carries no file id. The row is addressed by the chat's internal
     * id together with the client timestamp.
     */
    public final void saveMediaFileData(PersistentChat chat, long clientTimestamp, MediaFileMessageData messageData) {
        Intrinsics.checkNotNullParameter(chat, "chat");
        Intrinsics.checkNotNullParameter(messageData, "messageData");
        String fileId = messageData.fileId;
        if (fileId != null) {
            ChatStorageFacade transaction = this.cacheStorage.beginWrite();
            try {
                transaction.updateMessageFile(chat.chatInternalId, clientTimestamp, fileId);
                transaction.refreshAll();
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(transaction, error);
                }
            }
            CloseableKt.closeFinally(transaction, null);
        }
    }

    /**
     * Unlike saveMediaFileData, this write happens unconditionally, with the items addressed by
     * the chat's internal id and the client timestamp.
     */
    public final void saveGalleryMessageData(PersistentChat chat, long clientTimestamp, GalleryMessageData messageData) {
        Intrinsics.checkNotNullParameter(chat, "chat");
        Intrinsics.checkNotNullParameter(messageData, "messageData");
        ChatStorageFacade transaction = this.cacheStorage.beginWrite();
        try {
            transaction.updateMessageItems(chat.chatInternalId, clientTimestamp, messageData.items);
            transaction.refreshAll();
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(transaction, error);
            }
        }
        CloseableKt.closeFinally(transaction, null);
    }

    /**
     * Publishes a fresh empty XivaState; onChatEvent calls this after each dispatch.
     */
    public final void notifyStateChanged() {
        XivaState state = XivaStateKt.createEmpty();
        this.notificationPublisher.publish(state);
    }

    /**
     * Only matters when this chat has a parent. Example: parentInternalId 42 and
     * parentMessageTimestamp 1000. An event for chat 42 with {1000, 2000} dispatches a clear to
     * every subscriber, while an event for chat 43, or for 42 without 1000, is ignored.
     */
    @Override
    public void onTimestampsChanged(long chatInternalId, Collection<Long> changeObject) {
        Intrinsics.checkNotNullParameter(changeObject, "changeObject");
        Long parentInternalId = this.persistentChat.parentInternalId;
        if (parentInternalId != null) {
            long parentId = parentInternalId.longValue();
            if (chatInternalId == parentId && CollectionsKt.contains(changeObject, this.persistentChat.parentMessageTimestamp)) {
                dispatchTimelineChange(new OperationChain().add(OperationChain.clear()));
            }
        }
    }

    /**
     * Events for other chats are dropped. A null chatMessage becomes a null chain, which
     * subscribers treat as a clear.
     */
    @Override
    public void onChatEvent(long chatInternalId, ChatMessage chatMessage) {
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        if (chatInternalId != this.persistentChat.chatInternalId) {
            return;
        }
        dispatchTimelineChange(chatMessage != null ? chatMessage.getOperations() : null);
        notifyStateChanged();
    }

    /**
     * Filters by chat id, logs only when DebugLog is enabled, and publishes an empty state through
     * publishSeenMarker. The changeObject contents are not read.
     */
    @Override
    public void onChangeApplied(long chatInternalId, ChangeObject changeObject) {
        Intrinsics.checkNotNullParameter(changeObject, "changeObject");
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        if (chatInternalId != this.persistentChat.chatInternalId) {
            return;
        }
        Unit unitValue = Unit.INSTANCE;
        if (DebugLog.isEnabled()) {
            DebugLog.log("ChatTimelineController", "onOwnerSeenMarkerChanged(chatInternalId=" + chatInternalId + ")");
        }
        XivaState state = XivaStateKt.createEmpty();
        this.notificationPublisher.publishSeenMarker(state);
    }

    public final void clearChatHistoryBefore(long timestamp, ChatStorageFacade transaction) {
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        this.clearChatHistoryController.clearBefore(timestamp, transaction);
    }

    /**
     * Reads the cached chat info on every call. isOwnMessage and onSeenMarkerChanged call it each
     * time they check the owner id.
     */
    public final ChatRequestContext getChatInfoFromCache() {
        return this.cacheStorage.getChatInfo(this.persistentChat.chatInternalId);
    }

    /**
     * Writes into the caller's transaction only. Refreshing and closing stay with the caller.
     */
    public final void saveMessage(ChatStorageFacade transaction, Message message) {
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        Intrinsics.checkNotNullParameter(message, "message");
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        transaction.insertMessage(this.persistentChat, message, true);
    }

    /**
     * The insert returns an id that is used to find a send-time profile. When one exists, it is
     * reported with the MIRROR source and then removed, so each profile is reported once. Own
     * messages also advance the chat counters to the message's timestamp and seqNo. messagesSyncer
     * writes inside the same transaction, before refreshAll.
     */
    public final void onMessageSent(Message message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Assertions.assertSameLooper(this.logicLooper, Looper.myLooper());
        ChatStorageFacade transaction = this.cacheStorage.beginWrite();
        try {
            long messageId = transaction.insertMessage(this.persistentChat, message, false);
            if (isOwnMessage(message)) {
                transaction.updateChatCounters(this.persistentChat.chatInternalId, message.timestamp, message.seqNo);
            }
            SendMessageTimeProfiler.Result result = this.sendMessageTimeProfiler.getResult(messageId);
            if (result != null) {
                this.messageSentReporter.report(result, this.persistentChat.chatType(), this.persistentChat.chatTag, MessageSentReporter.Source.MIRROR);
                this.sendMessageTimeProfiler.remove(messageId);
            }
            this.messagesSyncer.writeMessage(transaction, message);
            transaction.refreshAll();
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(transaction, error);
            }
        }
        CloseableKt.closeFinally(transaction, null);
    }

    /**
     * A marker belongs to the owner when userId matches the current user's guid or the cached chat
     * owner id. An owner marker updates the counters, informs personalMentionsRepository and marks
     * the chat in the sync tracker. Any other user's marker trims messages up to its timestamp.
     */
    public final void onSeenMarkerChanged(String userId, SeenMarker seenMarker) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(seenMarker, "seenMarker");
        ChatStorageFacade transaction = this.cacheStorage.beginWrite();
        try {
            if (Intrinsics.areEqual(userId, this.credentials.getUserGuid()) || Intrinsics.areEqual(userId, getChatInfoFromCache().ownerId)) {
                transaction.updateChatCounters(this.persistentChat.chatInternalId, seenMarker.timestamp, seenMarker.seqNo);
            } else {
                transaction.trimMessages(this.persistentChat.chatInternalId, seenMarker.timestamp);
            }
            if (Intrinsics.areEqual(userId, this.credentials.getUserGuid()) || Intrinsics.areEqual(userId, getChatInfoFromCache().ownerId)) {
                this.personalMentionsRepository.onSeenTimestamp(seenMarker.timestamp);
                transaction.getChatSyncTracker().markChat(this.persistentChat.chatInternalId);
            }
            transaction.refreshAll();
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(transaction, error);
            }
        }
        CloseableKt.closeFinally(transaction, null);
        // The owner's seen marker moved: the chat's notification follows it.
        if (Intrinsics.areEqual(userId, this.credentials.getUserGuid()) || Intrinsics.areEqual(userId, getChatInfoFromCache().ownerId)) {
            // Runs after the transaction is closed, so the seen-marker publish follows the
            // committed write.
            onChangeApplied(this.persistentChat.chatInternalId, new ChangeObject());
        }
    }

    /**
     * Own means written by the current user or by the cached chat owner.
     */
    public final boolean isOwnMessage(Message message) {
        return Intrinsics.areEqual(message.authorGuid, this.credentials.getUserGuid()) || Intrinsics.areEqual(message.authorGuid, getChatInfoFromCache().ownerId);
    }

    /**
     * Base of every subscription. Its field initializers open an edit-history subscription and a
     * messages subscription before the constructor registers it in listeners. It must be created
     * and closed on logicLooper.
     */
    public abstract class TimelineObserver implements Subscription {
        public Subscription editHistorySubscription = ChatTimelineController.this.editHistoryLoadingController.subscribe();
        public Subscription chatSubscription = ChatTimelineController.this.messagesSubscriptionManager.createSubscription();

        public abstract void applyOperations(OperationChain operations);

        public TimelineObserver() {
            Assertions.assertSameLooper(ChatTimelineController.this.logicLooper, Looper.myLooper());
            ChatTimelineController.this.listeners.addObserver(this);
        }

        @Override
        public void close() {
            Assertions.assertSameLooper(ChatTimelineController.this.logicLooper, Looper.myLooper());
            Subscription subscription = this.chatSubscription;
            if (subscription != null) {
                subscription.close();
            }
            this.chatSubscription = null;
            Subscription editHistorySubscription = this.editHistorySubscription;
            if (editHistorySubscription != null) {
                editHistorySubscription.close();
            }
            this.editHistorySubscription = null;
            ChatTimelineController.this.listeners.removeObserver(this);
        }
    }

    /**
     * Forwards each chain to a callback, and also closes an optional extra subscription after the
     * base close.
     */
    public final class SimpleSubscription extends TimelineObserver {
        public final Subscription subscription;
        public final Function1<OperationChain, Unit> onChatTimelineChanged;

        public SimpleSubscription(Subscription subscription, Function1<? super OperationChain, Unit> onChatTimelineChanged) {
            super();
            Intrinsics.checkNotNullParameter(onChatTimelineChanged, "onChatTimelineChanged");
            this.subscription = subscription;
            this.onChatTimelineChanged = (Function1<OperationChain, Unit>) onChatTimelineChanged;
        }

        @Override
        public void applyOperations(OperationChain operations) {
            this.onChatTimelineChanged.invoke(operations);
        }

        @Override
        public void close() {
            super.close();
            Subscription subscription = this.subscription;
            if (subscription != null) {
                subscription.close();
            }
        }

        /**
         * Kotlin default-argument bridge: bit 1 in mask replaces subscription with null, and
         * marker is unused.
         */
        public SimpleSubscription(Subscription subscription, Function1 onChatTimelineChanged, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : subscription, onChatTimelineChanged);
        }
    }

    public interface TimelineListener {
        /**
         * No-op by default. The three history subscriptions call it after onMissing.
         */
        default void onComplete() {
        }

        void onTimelineChanged(MessageCursor currentCursor, OperationChain realOperations, MessageCursor updatedCursor);
    }

    /**
     * Withholds deliveries until there is something to show. The first delivery happens when a
     * chain operation matches, when initialDelivered was passed as true, or when isSettled reports
     * true. That first delivery carries an empty chain, so the listener reads the full cursor, and
     * later ones carry the real operations.
     */
    public abstract class TimelineListenerSubscription extends TimelineObserver {
        public final TimelineListener listener;
        public boolean initialDelivered;

        public abstract boolean isSettled();

        public TimelineListenerSubscription(TimelineListener listener, boolean initialDelivered) {
            super();
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listener = listener;
            this.initialDelivered = initialDelivered;
        }

        @Override
        public void applyOperations(OperationChain operations) {
            final MessageCursor currentCursor = ChatTimelineController.this.timelineReader.getCurrentCursor();
            if (operations == null) {
                operations = new OperationChain();
                operations.add(OperationChain.clear());
            }
            boolean matched = false;
            for (OperationChain.Operation operation : operations.getOperationsReadOnly()) {
                // Operations after the first match are not asked again.
                if (!matched) {
                    Intrinsics.checkNotNullExpressionValue(operation, "operation");
                    // Only matchSkip is overridden here. Example: skip(0) matches when the cursor
                    // has a row at position 0 that has flag one set or is not a server message.
                    // skip(3), or an empty cursor where moveToPosition(0) fails, does not match.
                    if (operation.matches(new OperationChain.DefaultMatcher() {
                        @Override
                        public boolean matchSkip(OperationChain.SkipOperation insert) {
                            Intrinsics.checkNotNullParameter(insert, "insert");
                            if (insert.getCount() != 0 || !currentCursor.moveToPosition(0)) {
                                return false;
                            }
                            return currentCursor.isFlagOneSet() || !currentCursor.isServerMessage();
                        }
                    })) {
                        matched = true;
                    }
                }
            }
            // Example: with nothing delivered yet, nothing settled and no match, the listener
            // hears nothing and initialDelivered stays false.
            if (matched || this.initialDelivered || isSettled()) {
                this.listener.onTimelineChanged(currentCursor, this.initialDelivered ? operations : new OperationChain(), ChatTimelineController.this.timelineReader.getUpdatedCursor());
                this.initialDelivered = true;
            }
        }

        public final TimelineListener getListener() {
            return this.listener;
        }
    }

    /**
     * Loads the range around a server message. When the preloader returns null, an empty chain is
     * applied at once. That chain has no operations to match, so it reaches the listener only if
     * isSettled already holds; otherwise the logger is told loading has started.
     */
    public final class ServerMessageSubscription extends TimelineListenerSubscription implements ChatHistoryLoader.HistoryListener {
        public Subscription subscription;
        public final ServerMessageRef serverMessageRef;
        public boolean finished;

        public ServerMessageSubscription(TimelineListener listener, ServerMessageRef serverMessageRef) {
            super(listener, false);
            Intrinsics.checkNotNullParameter(listener, "listener");
            Intrinsics.checkNotNullParameter(serverMessageRef, "serverMessageRef");
            this.serverMessageRef = serverMessageRef;
            this.subscription = ChatTimelineController.this.messagesPreloader.loadMessageRange(serverMessageRef, this);
            if (this.subscription == null) {
                applyOperations(new OperationChain());
            } else {
                ChatTimelineController.this.chatTimelineLogger.startLoading();
            }
        }

        @Override
        public void onResponse(ChatHistoryResponse chat) {
            Intrinsics.checkNotNullParameter(chat, "chat");
            ChatTimelineController.this.storeChatHistoryResponse(chat);
        }

        @Override
        public void onMissing() {
            ChatTimelineController.this.chatTimelineLogger.setLoading(false);
            this.finished = true;
            applyOperations(null);
            getListener().onComplete();
        }

        @Override
        public void close() {
            super.close();
            Subscription subscription = this.subscription;
            if (subscription != null) {
                subscription.close();
            }
            this.subscription = null;
        }

        @Override
        public boolean isSettled() {
            return this.finished || ChatTimelineController.this.messagesGapDetector.isMissing(this.serverMessageRef);
        }
    }

    /**
     * Same flow as ServerMessageSubscription, preloading the newest messages. It is settled once
     * finished or once the last range is reported missing.
     */
    public final class ServerChatSubscription extends TimelineListenerSubscription implements ChatHistoryLoader.HistoryListener {
        public Subscription subscription;
        public boolean finished;

        public ServerChatSubscription(TimelineListener listener) {
            super(listener, false);
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.subscription = ChatTimelineController.this.messagesPreloader.loadNewest(this);
            if (this.subscription == null) {
                applyOperations(new OperationChain());
            } else {
                ChatTimelineController.this.chatTimelineLogger.startLoading();
            }
        }

        @Override
        public void onResponse(ChatHistoryResponse chat) {
            Intrinsics.checkNotNullParameter(chat, "chat");
            ChatTimelineController.this.storeChatHistoryResponse(chat);
        }

        @Override
        public void onMissing() {
            ChatTimelineController.this.chatTimelineLogger.setLoading(false);
            this.finished = true;
            applyOperations(null);
            getListener().onComplete();
        }

        @Override
        public void close() {
            super.close();
            Subscription subscription = this.subscription;
            if (subscription != null) {
                subscription.close();
            }
            this.subscription = null;
        }

        @Override
        public boolean isSettled() {
            return this.finished || ChatTimelineController.this.messagesGapDetector.isLastRangeMissing();
        }
    }

    /**
     * Same flow as ServerChatSubscription, preloading the oldest messages. It is settled once
     * finished or once the latest range is reported missing.
     */
    public final class OwnerChatSubscription extends TimelineListenerSubscription implements ChatHistoryLoader.HistoryListener {
        public Subscription subscription;
        public boolean finished;

        public OwnerChatSubscription(TimelineListener listener) {
            super(listener, false);
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.subscription = ChatTimelineController.this.messagesPreloader.loadOldest(this);
            if (this.subscription == null) {
                applyOperations(new OperationChain());
            } else {
                ChatTimelineController.this.chatTimelineLogger.startLoading();
            }
        }

        @Override
        public void onResponse(ChatHistoryResponse chat) {
            Intrinsics.checkNotNullParameter(chat, "chat");
            ChatTimelineController.this.storeChatHistoryResponse(chat);
        }

        @Override
        public void onMissing() {
            ChatTimelineController.this.chatTimelineLogger.setLoading(false);
            this.finished = true;
            applyOperations(null);
            getListener().onComplete();
        }

        @Override
        public void close() {
            super.close();
            Subscription subscription = this.subscription;
            if (subscription != null) {
                subscription.close();
            }
            this.subscription = null;
        }

        @Override
        public boolean isSettled() {
            return this.finished || ChatTimelineController.this.messagesGapDetector.isLatestRangeMissing();
        }
    }

    /**
     * Receives one LocalMessage per delivery. The same message can arrive again on each timeline
     * change.
     */
    public interface ChatInfoListener {
        void onChatInfo(LocalMessage message);
    }
}
