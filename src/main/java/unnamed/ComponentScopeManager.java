/*
 * Runs work that needs a user component on a dedicated logic looper and tears it down on request.
 * createCancelable and createSubscription each wrap a delegate in an object whose constructor
 * posts a subscription to the user component holder onto that looper. When the holder reports a
 * ready component, the delegate is started or opened there. cancel or close then posts the release
 * to the same looper and the delegate's own cancel or close to the main thread. Listener state is
 * read and written only on the logic looper, as the assertions check.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ComponentScopeManager {
    public final BrickProvider<Looper> logicLooper;
    public final BrickProvider<UserComponentHolder> userComponentHolder;

    public ComponentScopeManager(final BrickProvider<Looper> logicLooper, final BrickProvider<UserComponentHolder> userComponentHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logicLooper, "logicLooper");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userComponentHolder, "userComponentHolder");
        this.logicLooper = logicLooper;
        this.userComponentHolder = userComponentHolder;
    }

    /**
     * Static accessors let the inner classes reach the providers; they return the raw provider
     * type, so callers cast the result.
     */
    public static final BrickProvider getLogicLooper(final ComponentScopeManager manager) {
        return manager.logicLooper;
    }

    public static final BrickProvider getUserComponentHolder(final ComponentScopeManager manager) {
        return manager.userComponentHolder;
    }

    /**
     * The returned object starts subscribing as soon as it is built, so callers need no separate
     * start call.
     */
    public final Cancellable createCancelable(final CancelableDelegate delegate) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(delegate, "delegate");
        return new ScopedCancelable(delegate);
    }

    public final Subscription createSubscription(final ComponentDelegate delegate) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(delegate, "delegate");
        return new ComponentSession(delegate);
    }

    public interface ComponentDelegate {
        Subscription open(UserComponent component);

        default void close() {}

        default void onDetach() {}
    }

    // Runs the delegate on the logic looper once a user component becomes available.
    public final class ScopedCancelable implements Cancellable, UserComponentHolder.Listener {
        /**
         * subscription is the holder subscription while waiting and cancellable is the delegate's
         * handle after start; after each logic-looper step at most one of them is non-null.
         */
        public Subscription subscription;
        public Cancellable cancellable;
        /**
         * Set by cancel() on the calling thread so that repeated calls post the release only once.
         */
        public boolean cancelled;
        public final CancelableDelegate delegate;
        public final Handler handler;

        public ScopedCancelable(final CancelableDelegate delegate) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(delegate, "delegate");
            this.delegate = delegate;
            // The handler is bound to the logic looper, so the subscribe and release posted
            // through it run there in posting order.
            this.handler = new Handler((Looper) ComponentScopeManager.getLogicLooper(ComponentScopeManager.this).get());
            final ScopedCancelable self = this;
            // Subscribing is deferred to the logic looper because subscribe asserts that it runs
            // there.
            this.handler.post(() -> runSubscribe(self));
        }

        public static final void runSubscribe(final ScopedCancelable self) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(self, "self");
            self.subscribe();
        }

        public static final void runRelease(final ScopedCancelable self) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(self, "self");
            self.release();
        }

        public static final void runDelegateCancel(final ScopedCancelable self) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(self, "self");
            self.delegate.cancel();
        }

        @Override
        public void cancel() {
            if (this.cancelled) {
                return;
            }
            this.cancelled = true;
            final ScopedCancelable self = this;
            // Pending callbacks are kept, so if cancel comes before the posted subscribe has run,
            // the handler runs subscribe first and then this release, which closes that new
            // subscription.
            this.handler.post(() -> runRelease(self));
            // The delegate's cancel runs on the main thread, with no fixed order relative to the
            // release on the logic looper.
            MainThreadRunner.post(() -> runDelegateCancel(self));
        }

        public final void release() {
            // Must run on the logic looper; clearing the fields after closing means a later
            // release finds nothing left to close.
            Assertions.assertEquals(ComponentScopeManager.getLogicLooper(ComponentScopeManager.this).get(), Looper.myLooper());
            final Subscription current = this.subscription;
            if (current != null) {
                current.close();
            }
            this.subscription = null;
            final Cancellable inner = this.cancellable;
            if (inner != null) {
                inner.cancel();
            }
            this.cancellable = null;
        }

        @Override
        public void onComponentReady(final UserComponent component) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(component, "component");
            Assertions.assertEquals(ComponentScopeManager.getLogicLooper(ComponentScopeManager.this).get(), Looper.myLooper());
            // The delegate is started at most once per object.
            Assertions.assertNull(this.cancellable);
            // Stops listening for further components before starting, so the delegate only ever
            // receives this first ready component.
            final Subscription current = this.subscription;
            if (current != null) {
                current.close();
            }
            this.subscription = null;
            this.cancellable = this.delegate.start(component);
        }

        public final void subscribe() {
            Assertions.assertEquals(ComponentScopeManager.getLogicLooper(ComponentScopeManager.this).get(), Looper.myLooper());
            Assertions.assertNull(this.cancellable);
            Assertions.assertNull(this.subscription);
            // Passes this object as the listener and keeps the holder's subscription so that
            // release or a ready component can close it.
            this.subscription = ((UserComponentHolder) ComponentScopeManager.getUserComponentHolder(ComponentScopeManager.this).get()).subscribe(this);
        }
    }

    public interface CancelableDelegate {
        Cancellable start(UserComponent component);

        default void cancel() {}
    }

    // Keeps a delegate session open on the logic looper for every user component.
    public final class ComponentSession implements Subscription, UserComponentHolder.Listener {
        /**
         * subscription is the holder subscription, kept open for the whole life of the object;
         * session is what the delegate's open returned for the current component.
         */
        public Subscription subscription;
        public Subscription session;
        /**
         * Set by close() on the calling thread so the teardown is posted only once.
         */
        public boolean closed;
        public final ComponentDelegate delegate;
        public final Handler handler;

        public ComponentSession(final ComponentDelegate delegate) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(delegate, "delegate");
            this.delegate = delegate;
            this.handler = new Handler((Looper) ComponentScopeManager.getLogicLooper(ComponentScopeManager.this).get());
            final ComponentSession self = this;
            this.handler.post(() -> runSubscribe(self));
        }

        public static final void runSubscribe(final ComponentSession self) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(self, "self");
            self.subscribe();
        }

        public static final void runRelease(final ComponentSession self) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(self, "self");
            self.release();
        }

        public static final void runDelegateClose(final ComponentSession self) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(self, "self");
            self.delegate.close();
        }

        @Override
        public void close() {
            if (this.closed) {
                return;
            }
            this.closed = true;
            // Drops a subscribe still pending from the constructor, so closing before it ran means
            // the holder is never subscribed.
            this.handler.removeCallbacksAndMessages(null);
            final ComponentSession self = this;
            // Release and the delegate's close go to different threads, so their relative order is
            // not fixed.
            this.handler.post(() -> runRelease(self));
            MainThreadRunner.post(() -> runDelegateClose(self));
        }

        public final void subscribe() {
            Assertions.assertEquals(ComponentScopeManager.getLogicLooper(ComponentScopeManager.this).get(), Looper.myLooper());
            this.subscription = ((UserComponentHolder) ComponentScopeManager.getUserComponentHolder(ComponentScopeManager.this).get()).subscribe(this);
        }

        @Override
        public void onComponentReady(final UserComponent component) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(component, "component");
            Assertions.assertEquals(ComponentScopeManager.getLogicLooper(ComponentScopeManager.this).get(), Looper.myLooper());
            // Unlike ScopedCancelable, the holder subscription stays open here, so a second ready
            // component while a session is open fails this assertion.
            Assertions.assertNull(this.session);
            this.session = this.delegate.open(component);
        }

        public final void release() {
            Assertions.assertEquals(ComponentScopeManager.getLogicLooper(ComponentScopeManager.this).get(), Looper.myLooper());
            // onDetach is called only when a session was opened, and before that session is
            // closed.
            if (this.session != null) {
                this.delegate.onDetach();
                final Subscription current = this.session;
                if (current != null) {
                    current.close();
                }
                this.session = null;
            }
            // The holder subscription is closed last, after the delegate's session.
            final Subscription holderSubscription = this.subscription;
            if (holderSubscription != null) {
                holderSubscription.close();
            }
            this.subscription = null;
        }
    }
}
