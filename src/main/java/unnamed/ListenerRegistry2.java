/*
 * Creates request handles that tie a keyed request to cache availability, with all calls on one
 * looper. Each handle subscribes to the cache when it is constructed. Every availability change
 * cancels any request in flight and, if the state is available, enqueues a new one in the store. A
 * delivered result or a recoverable error closes the subscription. Errors that name a missing user
 * post a task to the main looper and invalidate the cache, as do filter-accepted errors when retry
 * is not allowed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class ListenerRegistry2 {
    public final Looper looper;
    public final RequestStore store;
    public final CacheRegistry cache;
    public final SelectedChatProvider scheduler;

    public ListenerRegistry2(Looper looper, RequestStore store, CacheRegistry cache, SelectedChatProvider scheduler) {
        this.looper = looper;
        this.store = store;
        this.cache = cache;
        this.scheduler = scheduler;
    }

    /**
     * A random UUID key keeps this request apart from requests made with caller-chosen keys.
     */
    public <T> PendingRequest requestWithRandomId(ResponseHandler<T> callback) {
        // Every entry point asserts it runs on the looper given at construction; handle fields are
        // plain and have no locking.
        Assertions.assertSame(looper, Looper.myLooper());
        return requestWith(UUID.randomUUID().toString(), callback, new DefaultRequestPolicy());
    }

    public <T> PendingRequest request(String key, ResponseHandler<T> callback) {
        Assertions.assertSame(looper, Looper.myLooper());
        return requestWith(key, callback, new DefaultRequestPolicy());
    }

    public <T> PendingRequest requestWith(String key, ResponseHandler<T> callback, RequestPolicy policy) {
        Assertions.assertSame(looper, Looper.myLooper());
        // Subscription happens in the handle's constructor, so there is no separate start call.
        return new RequestHandle<T>(key, callback, policy);
    }

    public final class RequestHandle<T> implements PendingRequest, CacheRegistry.Listener {
        public final String key;
        public final ResponseHandler<T> callback;
        public final RequestPolicy policy;
        /**
         * resource is the cache subscription and is null once closed; delegate is the request
         * queued in the store for the current state.
         */
        public Subscription resource;
        public PendingRequest delegate;

        public RequestHandle(String key, ResponseHandler<T> callback, RequestPolicy policy) {
            this.key = key;
            this.callback = callback;
            this.policy = policy;
            resource = ListenerRegistry2.this.cache.subscribe(this);
        }

        @Override
        public void onStateChanged(AvailabilityState state, CallbackScope scope, boolean canRetry) {
            // Cancelling first keeps at most one queued request per handle.
            if (delegate != null) {
                delegate.cancel();
                delegate = null;
            }
            // When unavailable, no request is queued until the next state change.
            if (state.isAvailable()) {
                delegate = ListenerRegistry2.this.store.enqueue(key, new ResponseCallback<T>(callback) {
                    @Override
                    public void deliver(T value) {
                        RequestHandle.this.deliver(value);
                    }
                    
                    @Override
                    public una.a buildRequest() {
                        Assertions.assertSame(ListenerRegistry2.this.looper, Looper.myLooper());
                        // The callback may rewrite the request the store built.
                        return callback.adjustRequest(super.buildRequest());
                    }

                    @Override
                    public boolean isRecoverable(Result4.ErrorInfo error) {
                        Assertions.assertSame(ListenerRegistry2.this.looper, Looper.myLooper());
                        // checkUserDeleted always runs first and posts the main-looper task when
                        // it matches. A missing-user error, or a filter-accepted error with
                        // canRetry false, skips handleError and invalidates the cache; any other
                        // error is left to the callback through handleError.
                        if (!checkUserDeleted(RequestHandle.this, error) && (!ErrorFilter.accepts(error) || canRetry)) {
                            return handleError(error);
                        }
                        // Returns true after invalidating, the same answer as a recoverable error.
                        ListenerRegistry2.this.cache.invalidate(callback.isCacheable());
                        return true;
                    }
                });
            }
        }

        public static boolean checkUserDeleted(RequestHandle<?> requestHandle, Result4.ErrorInfo error) {
            return requestHandle.isUserDeleted(error);
        }

        public boolean handleError(Result4.ErrorInfo error) {
            Assertions.assertSame(ListenerRegistry2.this.looper, Looper.myLooper());
            // Only a recoverable error closes the subscription; otherwise it stays open and a
            // later state change can enqueue again.
            if (callback.isRecoverable(error)) {
                if (resource != null) {
                    resource.close();
                    resource = null;
                }
                return true;
            }
            return false;
        }

        /**
         * Closing the subscription before delivering stops later state changes from enqueuing a
         * repeat.
         */
        public void deliver(T result) {
            Assertions.assertSame(ListenerRegistry2.this.looper, Looper.myLooper());
            if (resource != null) {
                resource.close();
                resource = null;
            }
            callback.deliver(result);
        }

        public final boolean isUserDeleted(Result4.ErrorInfo error) {
            if (error.message.contains("user_does_not_exist")) {
                // Matches a substring of the error message; the missing-user handler runs later on
                // the main looper, not inline.
                new Handler(Looper.getMainLooper()).post(ListenerRegistry2.this.scheduler::handleMissingUser);
                return true;
            }

            return false;
        }

        // Closes the subscription if present, then cancels the pending request.
        @Override
        public void cancel() {
            Assertions.assertSame(ListenerRegistry2.this.looper, Looper.myLooper());
            if (resource != null) {
                resource.close();
                resource = null;
            }
            if (delegate != null) {
                delegate.cancel();
                delegate = null;
            }
        }

        // Closes the subscription if present, then detaches the pending request without cancelling it.
        @Override
        public void detach() {
            Assertions.assertSame(ListenerRegistry2.this.looper, Looper.myLooper());
            if (resource != null) {
                resource.close();
                resource = null;
            }
            if (delegate != null) {
                // Unlike cancel, delegate is left set here.
                delegate.detach();
            }
        }
    }
}
