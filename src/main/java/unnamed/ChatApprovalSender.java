/*
 * Records that a chat was approved and sends that approval to the server over a Dispatcher,
 * reusing a request that is still in flight. Construction and sendApproval assert that they run on
 * the logic looper's thread. When the response arrives, the caller's callback runs first, then the
 * flag is written to the cache, and only then is the pending request cleared so a later call can
 * send again.
 */
package unnamed;

import android.os.Looper;

import com.yandex.messaging.internal.entities.PostMessageResponse;
import com.yandex.messaging.internal.entities.message.ChatApproval;
import com.yandex.messaging.internal.entities.message.ClientMessage;
import com.yandex.messaging.internal.storage.CacheStorage;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChatApprovalSender {
    public final CacheStorage cacheStorage;
    public final Looper logicLooper;
    public final PersistentChat persistentChat;
    /**
     * Non-null while an approval request is outstanding; onResponse resets it to null.
     */
    public Cancellable pendingCall;
    public final Dispatcher socketConnection;

    public ChatApprovalSender(PersistentChat persistentChat, Dispatcher socketConnection, Looper logicLooper, CacheStorage cacheStorage) {
        Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
        Intrinsics.checkNotNullParameter(socketConnection, "socketConnection");
        Intrinsics.checkNotNullParameter(logicLooper, "logicLooper");
        Intrinsics.checkNotNullParameter(cacheStorage, "cacheStorage");
        this.persistentChat = persistentChat;
        this.socketConnection = socketConnection;
        this.logicLooper = logicLooper;
        this.cacheStorage = cacheStorage;
        // The object must be created on the logic looper's thread; a different thread fails this
        // assertion.
        Assertions.assertEquals(logicLooper, Looper.myLooper());
    }

    /**
     * Opens a cache write transaction, sets the chat's flag to true and refreshes. On failure,
     * closeFinally closes the transaction with the thrown error, so any close error is added as
     * suppressed before the original is rethrown.
     */
    public final void saveApproval() {
        ChatStorageFacade transaction = this.cacheStorage.beginWrite();
        try {
            transaction.setChatFlag(this.persistentChat.chatId, true);
            transaction.refreshAll();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(transaction, th);
            }
        }
        // Success path: the transaction is closed with no cause, which completes the write.
        CloseableKt.closeFinally(transaction, null);
    }

    public final void approve() {
        saveApproval();
    }

    /**
     * Returns the Cancellable for the request in flight, creating one only when none is pending. A
     * caller that cancels the returned call also affects any other caller that received the same
     * object.
     */
    public final Cancellable sendApproval(Runnable complete) {
        Intrinsics.checkNotNullParameter(complete, "complete");
        Assertions.assertEquals(this.logicLooper, Looper.myLooper());
        // An approval already in flight is reused instead of sending another one
        Cancellable call = this.pendingCall;
        if (call == null) {
            call = this.socketConnection.send(new ApprovalCallback() {
                @Override
                public ClientMessage createMessage() {
                    // Each send builds a fresh ClientMessage that carries only a ChatApproval for
                    // this chat's id.
                    ClientMessage message = new ClientMessage();
                    ChatApproval approval = new ChatApproval();
                    approval.chatId = persistentChat.chatId;
                    message.chatApproval = approval;
                    return message;
                }

                @Override
                public void onResponse(PostMessageResponse response) {
                    Intrinsics.checkNotNullParameter(response, "response");
                    // The caller's callback runs before the approval is saved locally and before
                    // pendingCall is cleared.
                    complete.run();
                    saveApproval();
                    // Clearing this last means a sendApproval made during the callback still gets
                    // the old call back.
                    pendingCall = null;
                }
            });
            this.pendingCall = call;
            Intrinsics.checkNotNullExpressionValue(call, "@WorkerThread\n    fun se\u2026 currentCall = it }\n    }");
        }
        return call;
    }
}
