/*
 * Pages the media messages of one chat for a DataSource. Each load asks the server for media on
 * one side of a key, keeps only this chat's messages, and writes them to CacheStorage. It then
 * answers from a local read that subclasses supply through queryMessages, with filters from
 * getFilters. reversed decides whether loadNextPage or loadPreviousPage goes older, and also the
 * order of the two flags in each result. Requests are launched into a scope built on a main-looper
 * Handler; close() clears that Handler and hands the scope to km6.g.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yandex.messaging.internal.entities.GetMediaMessagesParams;
import com.yandex.messaging.internal.entities.MediaMessageListData;
import com.yandex.messaging.internal.entities.Message;
import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.paging.chat.MediaFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class MediaMessagePager<ViewerItem extends Keyed> implements DataSource {
    public final String chatId;
    public final ComponentScopeManager userScopeBridge;
    public final MessageBuilder messageBuilder;
    public final boolean reversed;
    public final Handler mainHandler;
    public final gj2 scope;
    /**
     * Its supplier calls storage.queryChat(chatId); getChatRecord reads it through getValue. A
     * null record makes tryLoadNewer and tryLoadOlder answer empty, and makes saveMessagesList do
     * nothing.
     */
    public final jw6 lazyChatRecord;
    public final CacheStorage storage;

    public MediaMessagePager(String chatId, CacheStorage storage, ComponentScopeManager userScopeBridge, MessageBuilder messageBuilder, boolean reversed) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(userScopeBridge, "userScopeBridge");
        Intrinsics.checkNotNullParameter(messageBuilder, "messageBuilder");
        this.chatId = chatId;
        this.storage = storage;
        this.userScopeBridge = userScopeBridge;
        this.messageBuilder = messageBuilder;
        this.reversed = reversed;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // requestMedia launches work into this scope, and close() passes the same scope to km6.g.
        this.scope = hj2.a(bv5.c(this.mainHandler, null, 1, null));
        this.lazyChatRecord = pw6.a(new s55<ChatRequestContext>() {
            @Override
            public ChatRequestContext invoke() {
                return MediaMessagePager.this.getStorage().queryChat(MediaMessagePager.this.chatId);
            }
        });
    }

    /**
     * Runs once userScopeBridge supplies a UserScope. It wraps both callbacks in a
     * MediaListResponseCallback and returns the Cancellable from getMediaMessages to the
     * scoped-cancelable lambda.
     */
    public static final Cancellable loadMediaMessages(GetMediaMessagesParams params, u55<? super MediaMessageListData, qed> onResult, u55<? super Integer, qed> onError, UserScope userComponent) {
        Intrinsics.checkNotNullParameter(params, "$params");
        Intrinsics.checkNotNullParameter(onResult, "$onResult");
        Intrinsics.checkNotNullParameter(onError, "$onError");
        Intrinsics.checkNotNullParameter(userComponent, "userComponent");
        return userComponent.getMessengerApi().getMediaMessages(new MediaListResponseCallback(onResult, onError), params);
    }

    public final void requestMedia(GetMediaMessagesParams params, u55<? super MediaMessageListData, qed> onResult, u55<? super Integer, qed> onError) {
        // The lambda is not run here. createScopedCancelable receives it, and Launcher.launch
        // starts the result in this pager's scope.
        Launcher.launch(this.userScopeBridge.createScopedCancelable(userScope -> loadMediaMessages(params, onResult, onError, userScope)), this.scope.i1(), null, 2, null);
    }

    public final void loadOlderPage(ChatRequestContext chatRecord, long key, int count, DataSource.LoadCallback<ViewerItem> loadCallback) {
        // The count goes in the older slot and the newer slot gets 0, the reverse of the arguments
        // in loadNewerPage.
        requestMedia(new GetMediaMessagesParams(chatRecord.chatId, key, count, 0, getFilters(), null, 32, null), new u55<MediaMessageListData, qed>() {
            @Override
            public qed invoke(MediaMessageListData response) {
                List<Message> list;
                Iterable iterable;
                long bound;
                Intrinsics.checkNotNullParameter(response, "it");
                MessageBuilder messageBuilder = MediaMessagePager.this.messageBuilder;
                Collection messages = response.getMessages();
                Message[] messageArr = messageBuilder.build((ChatHistoryResponse.OutMessage[]) messages.toArray(new ChatHistoryResponse.OutMessage[0]));
                // A null array from messageBuilder leaves list null. That later skips the save and
                // the retry, and bound becomes 0.
                if (messageArr == null || (iterable = vl.E(messageArr)) == null) {
                    list = null;
                } else {
                    ArrayList<Message> arrayList = new ArrayList<>();
                    for (Object item : iterable) {
                        Message message = (Message) item;
                        // Messages from any other chat are dropped, so neither the save nor the
                        // bound ever sees them.
                        if (Intrinsics.areEqual(message.chatId, chatRecord.chatId)) {
                            arrayList.add(message);
                        }
                    }
                    list = arrayList;
                }
                // The save comes before the local query, so queryOlder can already return the
                // messages just received.
                MediaMessagePager.this.saveMessagesList(list);
                Message firstOrNull = list != null ? (Message) u52.k0(list) : null;
                // bound is the timestamp of the message that u52.k0 returns, or 0 when it returns
                // none.
                if (firstOrNull == null) {
                    bound = 0L;
                } else {
                    bound = firstOrNull.timestamp;
                }
                // The local range runs from bound - 1 up to key. For example, bound 1000 and key
                // 5000 give queryMessages(from 999, to 5000); bound 0 gives from -1.
                List<ViewerItem> queryOlder = MediaMessagePager.this.queryOlder(chatRecord, key, count, bound - 1);
                // Retries only when the local read is empty, the server returned at least one
                // message for this chat, and it reports hasPrev. The next request uses bound
                // itself as the key, and each retry is a new server call.
                if (queryOlder.isEmpty() && list != null && (list.isEmpty() ^ true) && response.getInfo().getHasPrev()) {
                    MediaMessagePager.this.loadOlderPage(chatRecord, bound, count, loadCallback);
                } else {
                    // When reversed, the second and third LoadResult arguments are the server's
                    // hasNext and hasPrev; otherwise the two are swapped.
                    boolean hasNext = MediaMessagePager.this.reversed ? response.getInfo().getHasNext() : response.getInfo().getHasPrev();
                    boolean reversedOrder = MediaMessagePager.this.reversed;
                    MediaMessageListData.Info info = response.getInfo();
                    loadCallback.onResult(new DataSource.LoadResult<>(queryOlder, hasNext, reversedOrder ? info.getHasPrev() : info.getHasNext()));
                }
                return qed.a;
            }
        }, new LoadErrorForwarder(loadCallback));
    }

    public final void saveMessagesList(List<? extends Message> list) {
        ChatRequestContext chatRecord = getChatRecord();
        if (chatRecord == null) {
            return;
        }
        // Three cases end without writing: no chat record, no PersistentChat from it, or a null
        // list. An empty list still opens a transaction and runs refreshAll.
        PersistentChat chat = PersistentChat.Companion.fromRecord(chatRecord);
        if (chat == null || list == null) {
            return;
        }
        ChatStorageFacade transaction = this.storage.startTransaction();
        try {
            for (Message message : list) {
                transaction.insertMessage(chat, message, true);
            }
            transaction.refreshAll();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                c32.a(transaction, e);
            }
        }
        c32.a(transaction, null);
    }

    // Entry points with boxed keys; they forward to the long-keyed variants.
    @Override
    public void loadPreviousPage(Object key, int count, DataSource.LoadCallback callback) {
        loadPreviousPage(((Number) key).longValue(), count, callback);
    }

    @Override
    public void close() {
        // Passing null removes every pending callback and message posted to this Handler.
        this.mainHandler.removeCallbacksAndMessages(null);
        km6.g(this.scope.i1(), null, 1, null);
    }

    @Override
    public Object getItemKey(Object item) {
        // The cast is unchecked, so an item of the wrong type fails inside getItemKey(ViewerItem)
        // when getKey is called.
        return getItemKey((ViewerItem) item);
    }

    @Override
    public void loadNextPage(Object key, int count, DataSource.LoadCallback callback) {
        loadNextPage(((Number) key).longValue(), count, callback);
    }

    public final ChatRequestContext getChatRecord() {
        return (ChatRequestContext) this.lazyChatRecord.getValue();
    }

    /**
     * The key is the item's Long from getKey; it comes back here as the boxed key for the next
     * page request.
     */
    public Long getItemKey(ViewerItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item.getKey();
    }

    public final boolean isReversed() {
        return this.reversed;
    }

    public final CacheStorage getStorage() {
        return this.storage;
    }

    public void loadNextPage(long key, int count, DataSource.LoadCallback<ViewerItem> loadCallback) {
        Intrinsics.checkNotNullParameter(loadCallback, "callback");
        // When reversed, the next page is the older one; otherwise it is the newer one.
        // loadPreviousPage makes the opposite choice.
        if (this.reversed) {
            tryLoadOlder(key, count, loadCallback);
        } else {
            tryLoadNewer(key, count, loadCallback);
        }
    }

    public void loadPreviousPage(long key, int count, DataSource.LoadCallback<ViewerItem> loadCallback) {
        Intrinsics.checkNotNullParameter(loadCallback, "callback");
        if (this.reversed) {
            tryLoadNewer(key, count, loadCallback);
        } else {
            tryLoadOlder(key, count, loadCallback);
        }
    }

    /**
     * Subclass hook for the local read. queryNewer passes (key, bound) and queryOlder passes
     * (bound, key), so from is the lower end whenever bound lies on the expected side of key.
     */
    public abstract List<ViewerItem> queryMessages(ChatRequestContext chatRecord, long from, long to, int count);

    public final List<ViewerItem> queryNewer(ChatRequestContext chatRecord, long key, int count, long bound) {
        return queryMessages(chatRecord, key, bound, count);
    }

    public final List<ViewerItem> queryOlder(ChatRequestContext chatRecord, long key, int count, long bound) {
        return queryMessages(chatRecord, bound, key, count);
    }

    public final void tryLoadNewer(long key, int count, DataSource.LoadCallback<ViewerItem> loadCallback) {
        ChatRequestContext chatRecord = getChatRecord();
        // A missing record or loadingDisabled answers at once with an empty result and makes no
        // server request. tryLoadOlder follows the same rule.
        if (chatRecord == null || chatRecord.loadingDisabled) {
            loadCallback.onResult(DataSource.LoadResult.Companion.empty());
        } else {
            loadNewerPage(chatRecord, key, count, loadCallback);
        }
    }

    public final void tryLoadOlder(long key, int count, DataSource.LoadCallback<ViewerItem> loadCallback) {
        ChatRequestContext chatRecord = getChatRecord();
        if (chatRecord == null || chatRecord.loadingDisabled) {
            loadCallback.onResult(DataSource.LoadResult.Companion.empty());
        } else {
            loadOlderPage(chatRecord, key, count, loadCallback);
        }
    }

    /**
     * Mirror of loadOlderPage. Count fills the newer slot. bound is the last kept message's
     * timestamp, or Long.MAX_VALUE when none was kept, and the local query runs from key to bound
     * + 1 (to Long.MAX_VALUE itself when none was kept).
     */
    public final void loadNewerPage(final ChatRequestContext chatRecord, long key, int count, final DataSource.LoadCallback<ViewerItem> loadCallback) {
        requestMedia(new GetMediaMessagesParams(chatRecord.chatId, key, 0, count, getFilters(), null, 32, null), new u55<MediaMessageListData, qed>() {
            @Override
            public qed invoke(MediaMessageListData response) {
                List<Message> list;
                Iterable iterable;
                long bound;
                Intrinsics.checkNotNullParameter(response, "it");
                MessageBuilder messageBuilder = MediaMessagePager.this.messageBuilder;
                Collection messages = response.getMessages();
                Message[] messageArr = messageBuilder.build((ChatHistoryResponse.OutMessage[]) messages.toArray(new ChatHistoryResponse.OutMessage[0]));
                if (messageArr == null || (iterable = vl.E(messageArr)) == null) {
                    list = null;
                } else {
                    ArrayList<Message> arrayList = new ArrayList<>();
                    for (Object item : iterable) {
                        Message message = (Message) item;
                        if (Intrinsics.areEqual(message.chatId, chatRecord.chatId)) {
                            arrayList.add(message);
                        }
                    }
                    list = arrayList;
                }
                MediaMessagePager.this.saveMessagesList(list);
                Message lastOrNull = list == null ? null : (Message) u52.u0(list);
                if (lastOrNull == null) {
                    bound = Long.MAX_VALUE;
                } else {
                    bound = lastOrNull.timestamp;
                }
                // Adding 1 to Long.MAX_VALUE would wrap to Long.MIN_VALUE and make to smaller than
                // from, so that value is passed unchanged.
                List<ViewerItem> queryNewer = MediaMessagePager.this.queryNewer(chatRecord, key, count, bound == Long.MAX_VALUE ? bound : bound + 1);
                if (queryNewer.isEmpty() && list != null && (list.isEmpty() ^ true) && response.getInfo().getHasNext()) {
                    // The retry uses bound itself, not bound + 1, as the next key.
                    MediaMessagePager.this.loadNewerPage(chatRecord, bound, count, loadCallback);
                } else {
                    boolean hasNext = MediaMessagePager.this.reversed ? response.getInfo().getHasNext() : response.getInfo().getHasPrev();
                    boolean reversedOrder = MediaMessagePager.this.reversed;
                    MediaMessageListData.Info info = response.getInfo();
                    loadCallback.onResult(new DataSource.LoadResult<>(queryNewer, hasNext, reversedOrder ? info.getHasPrev() : info.getHasNext()));
                }
                return qed.a;
            }
        }, new LoadErrorRelay(loadCallback));
    }

    /**
     * Subclasses supply the media filters sent with every server request, older and newer alike.
     */
    public abstract MediaFilter[] getFilters();
}
