/*
 * Runs three chat operations against the chat component for one ChatRequest: observing the chat,
 * applying ChatChanges, and checking an alias. Each public method asks ChatScopeBridge for that
 * component and hands it a callback object. Each callback object starts the real operation in
 * onChatComponentReady and returns that operation's Cancellable. Results are re-posted through a
 * Handler built in the callback's constructor, so they arrive on the thread that called the public
 * method. cancel() nulls the stored callback, so a result posted but not yet run is dropped.
 */
package unnamed;

import android.os.Handler;

import com.yandex.messaging.internal.entities.CheckAliasError;

public final class ChatRequestHelper {

    public final ChatRequest chatRequest;
    public final ChatScopeBridge chatScopeBridge;

    public ChatRequestHelper(ChatRequest chatRequest, ChatScopeBridge chatScopeBridge) {
        Intrinsics.f(chatRequest, "chatRequest");
        Intrinsics.f(chatScopeBridge, "chatScopeBridge");
        this.chatRequest = chatRequest;
        this.chatScopeBridge = chatScopeBridge;
    }

    /**
     * The returned Cancellable is whatever subscribeChatComponent returns; the wrapper itself only
     * relays done and failed signals to the caller.
     */
    public final Cancellable observeChat(final RevokeCallback callback) {
        Intrinsics.f(callback, "callback");
        return chatScopeBridge.subscribeChatComponent(chatRequest, new CallbackWrapper(callback));
    }

    public final Cancellable sendChanges(ChatChanges changes, RevokeCallback callback) {
        Intrinsics.f(changes, "changes");
        Intrinsics.f(callback, "callback");
        return chatScopeBridge.subscribeChatComponent(chatRequest, new ChangesCallback(changes, callback));
    }

    public final Cancellable checkAlias(String alias, Function1<? super CheckAliasError, Unit> callback) {
        Intrinsics.f(alias, "alias");
        Intrinsics.f(callback, "callback");
        return chatScopeBridge.subscribeChatComponent(chatRequest, new AliasCheckCallback(alias, callback));
    }

    /**
     * Passes itself to the chat observer as the RevokeCallback, so the observer's notifyDone and
     * notifyFailed land here and are re-posted to the caller's callback.
     */
    public static final class CallbackWrapper implements ChatScopeBridge.ChatComponentCallback, RevokeCallback {

        /**
         * Not final because cancel() clears it; a null value means any later result is ignored.
         */
        public RevokeCallback callback;
        public final Handler handler;

        public CallbackWrapper(RevokeCallback callback) {
            this.callback = callback;
            // Handler() binds to the Looper of the constructing thread, which is the thread that
            // called observeChat; that thread must have a Looper, otherwise Android throws here.
            handler = new Handler();
        }

        @Override
        public Cancellable onChatComponentReady(final ChatActionContext component) {
            Intrinsics.f(component, "component");
            return component.getChatObserver().observe(this);
        }

        @Override
        public void notifyDone() {
            // Posting moves delivery to the handler's thread and defers it, so a cancel() that
            // runs before the Runnable stops the result from reaching the caller.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    ChatRequestHelper.CallbackWrapper.deliverDone(ChatRequestHelper.CallbackWrapper.this);
                }
            });
        }

        @Override
        public void notifyFailed() {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    ChatRequestHelper.CallbackWrapper.deliverFailed(ChatRequestHelper.CallbackWrapper.this);
                }
            });
        }

        @Override
        public void cancel() {
            // The interface's default cancel runs first, and only then is the reference dropped.
            ChatScopeBridge.ChatComponentCallback.super.cancel();
            callback = null;
        }

        public static final void deliverDone(CallbackWrapper wrapper) {
            RevokeCallback revokeCallback;
            Intrinsics.f(wrapper, "this$0");
            // A null callback means the wrapper was cancelled after the result was posted, so the
            // result is discarded.
            if (wrapper.callback != null && (revokeCallback = wrapper.callback) != null) {
                revokeCallback.notifyDone();
            }
        }

        public static final void deliverFailed(CallbackWrapper wrapper) {
            RevokeCallback revokeCallback;
            Intrinsics.f(wrapper, "this$0");
            if (wrapper.callback != null && (revokeCallback = wrapper.callback) != null) {
                revokeCallback.notifyFailed();
            }
        }
    }

    /**
     * Same relay pattern as CallbackWrapper, but it starts applyChanges with the stored changes
     * and receives that operation's done or failed signal.
     */
    public static final class ChangesCallback implements ChatScopeBridge.ChatComponentCallback, RevokeCallback {

        public final ChatChanges changes;
        public RevokeCallback callback;
        public final Handler handler;

        public ChangesCallback(ChatChanges changes, RevokeCallback callback) {
            Intrinsics.f(changes, "changes");
            this.changes = changes;
            this.callback = callback;
            handler = new Handler();
        }

        @Override
        public Cancellable onChatComponentReady(final ChatActionContext component) {
            Intrinsics.f(component, "component");
            // Passing this as the result callback routes the editor's outcome through the posting
            // methods below.
            return component.getChatInfoEditor().applyChanges(changes, this);
        }

        @Override
        public void notifyDone() {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    ChatRequestHelper.ChangesCallback.deliverDone(ChatRequestHelper.ChangesCallback.this);
                }
            });
        }

        @Override
        public void notifyFailed() {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    ChatRequestHelper.ChangesCallback.deliverFailed(ChatRequestHelper.ChangesCallback.this);
                }
            });
        }

        @Override
        public void cancel() {
            ChatScopeBridge.ChatComponentCallback.super.cancel();
            callback = null;
        }

        public static final void deliverDone(ChangesCallback owner) {
            RevokeCallback revokeCallback;
            Intrinsics.f(owner, "this$0");
            if (owner.callback != null && (revokeCallback = owner.callback) != null) {
                revokeCallback.notifyDone();
            }
        }

        public static final void deliverFailed(ChangesCallback owner) {
            RevokeCallback revokeCallback;
            Intrinsics.f(owner, "this$0");
            if (owner.callback != null && (revokeCallback = owner.callback) != null) {
                revokeCallback.notifyFailed();
            }
        }
    }

    /**
     * Relays the value reported by the editor's checkAlias, unchanged, to a Function1 on the
     * caller's thread; no done or failed split applies here.
     */
    public static final class AliasCheckCallback implements ChatScopeBridge.ChatComponentCallback {

        public final String alias;
        public Function1<? super CheckAliasError, Unit> callback;
        public final Handler handler;

        public AliasCheckCallback(String alias, Function1<? super CheckAliasError, Unit> callback) {
            Intrinsics.f(alias, "alias");
            this.alias = alias;
            this.callback = callback;
            handler = new Handler();
        }

        @Override
        public Cancellable onChatComponentReady(final ChatActionContext component) {
            Intrinsics.f(component, "component");
            // Forwards the check result to the handler's thread.
            final class AliasResultCallback extends Lambda implements Function1<CheckAliasError, Unit> {
                /**
                 * Arity 1 matches the single CheckAliasError argument of invoke.
                 */
                public AliasResultCallback() {
                    super(1);
                }

                public final void onResult(CheckAliasError checkAliasError) {
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            ChatRequestHelper.AliasCheckCallback.deliverResult(ChatRequestHelper.AliasCheckCallback.this, checkAliasError);
                        }
                    });
                }

                @Override
                public Unit invoke(CheckAliasError checkAliasError) {
                    onResult(checkAliasError);
                    return Unit.a;
                }
            }
            // The returned Cancellable belongs to the alias check itself, not to this callback's
            // delivery.
            return component.getChatInfoEditor().checkAlias(alias, new AliasResultCallback());
        }

        @Override
        public void cancel() {
            ChatScopeBridge.ChatComponentCallback.super.cancel();
            callback = null;
        }

        /**
         * Runs on the handler's thread and drops the result if cancel() has cleared the callback
         * in the meantime.
         */
        public static final void deliverResult(AliasCheckCallback owner, CheckAliasError error) {
            Intrinsics.f(owner, "this$0");
            Function1<? super CheckAliasError, Unit> function1 = owner.callback;
            if (function1 != null) {
                function1.invoke(error);
            }
        }
    }
}
