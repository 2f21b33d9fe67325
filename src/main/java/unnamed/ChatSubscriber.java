/*
 * Subscribes a ReactionsListener to reaction updates for one local message through
 * ChatScopeBridge. subscribe wraps the listener in a ListenerBridge. Once given a chat component,
 * the bridge registers itself with the component's reactions observer and re-posts each update or
 * error onto a Handler tied to the thread that created it. close clears the listener on that
 * thread, so queued deliveries that run afterwards reach nobody.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yandex.messaging.internal.LocalMessageRef;
import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.FullReactionInfo;

import java.util.List;

public final class ChatSubscriber {
    public final ChatRequest chatRequest;
    public final ChatScopeBridge chatScopeBridge;
    public final LocalMessageRef chatRef;

    public ChatSubscriber(ChatRequest chatRequest, ChatScopeBridge chatScopeBridge, LocalMessageRef chatRef) {
        ei6.f(chatRequest, "chatRequest");
        ei6.f(chatScopeBridge, "chatScopeBridge");
        this.chatRequest = chatRequest;
        this.chatScopeBridge = chatScopeBridge;
        this.chatRef = chatRef;
    }

    public final class ListenerBridge implements ChatScopeBridge.ChatReaderDelegate, ReactionsListener {
        public final LocalMessageRef localRef;
        public ReactionsListener listener;
        /**
         * The no-argument Handler binds to the Looper of the thread that constructs the bridge.
         * subscribe must therefore run on a thread with a Looper, and every listener call happens
         * on that thread.
         */
        public final Handler handler = new Handler();

        public ListenerBridge(LocalMessageRef localRef, ReactionsListener listener) {
            ei6.f(localRef, "localRef");
            this.localRef = localRef;
            this.listener = listener;
        }

        public static final void deliverReactions(ListenerBridge bridge, ServerMessageRef refToReact, long reactionsVersion, List reactions) {
            ei6.f(bridge, "this$0");
            ei6.f(refToReact, "$refToReact");
            ei6.f(reactions, "$reactions");
            // The listener is read when the posted task runs, not when it was posted, so a close
            // in between drops the update.
            ReactionsListener reactionsListener = bridge.listener;
            if (reactionsListener != null) {
                reactionsListener.onReactionsChanged(refToReact, reactionsVersion, reactions);
            }
        }

        public static final void deliverError(ListenerBridge bridge) {
            ei6.f(bridge, "this$0");
            ReactionsListener reactionsListener = bridge.listener;
            if (reactionsListener != null) {
                reactionsListener.onError();
            }
        }

        @Override
        public void onReactionsChanged(final ServerMessageRef refToReact, final long reactionsVersion, final List<FullReactionInfo> reactions) {
            ei6.f(refToReact, "refToReact");
            ei6.f(reactions, "reactions");
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    ChatSubscriber.ListenerBridge.deliverReactions(ChatSubscriber.ListenerBridge.this, refToReact, reactionsVersion, reactions);
                }
            });
        }

        @Override
        public Subscription onChatComponent(ChatActionContext component) {
            ei6.f(component, "component");
            // The bridge, not the caller's listener, is registered with the observer, so every
            // callback passes through a handler post.
            return component.getReactionsObserver().subscribe(this.localRef, this);
        }

        @Override
        public void close() {
            // close must run on the handler's thread; since delivery also runs there, clearing the
            // listener cannot interleave with a delivery.
            Diagnostics.assertSame(this.handler.getLooper(), Looper.myLooper());
            this.listener = null;
        }

        @Override
        public void onError() {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    ChatSubscriber.ListenerBridge.deliverError(ChatSubscriber.ListenerBridge.this);
                }
            });
        }
    }

    public final Subscription subscribe(ReactionsListener listener) {
        ei6.f(listener, "listener");
        LocalMessageRef localRef = this.chatRef;
        // No subscription is made when chatRef is null or the message already has a server ref. In
        // that case the listener gets onError synchronously on the caller's thread, and null is
        // returned instead of a Subscription.
        if (localRef == null || localRef.getServerRef() != null) {
            listener.onError();
            return null;
        }
        return this.chatScopeBridge.subscribeChatReader(this.chatRequest, new ListenerBridge(this.chatRef, listener));
    }
}
