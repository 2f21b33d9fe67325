/*
 * Delivers contacts sync state to a listener on the main thread for as long as a user component is
 * open. subscribe must run on the UI thread; it wraps the listener in a StateSubscriber and hands
 * that to the scope manager. When opened with a component, the subscriber posts the current state
 * and then registers for updates, each of which is reposted through a main-looper Handler. Closing
 * the returned subscription clears the listener and unregisters, so posts already queued find no
 * listener and are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

public final class StateObserver {
    public final ComponentScopeManager scopeBridge;

    public interface StateListener {
        void onStateChanged(ContactsSyncManager.SyncState state);
    }

    public static final class StateSubscriber implements ComponentScopeManager.ComponentDelegate {
        public final ContactsSyncManager.StateListener stateCallback;
        /**
         * Not final because closing sets it to null; notifyListener checks for null before each
         * call.
         */
        public StateListener listener;
        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        public StateSubscriber(StateListener listener) {
            this.listener = listener;
            stateCallback = new ContactsSyncManager.StateListener() {
                @Override
                public void onStateChanged(ContactsSyncManager.SyncState state) {
                    Intrinsics.checkNotNullParameter(state, "state");
                    StateSubscriber.this.postState(state);
                }
            };
        }

        private final void notifyListener(ContactsSyncManager.SyncState state) {
            StateListener listener = this.listener;
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }

        public final void postState(final ContactsSyncManager.SyncState state) {
            mainHandler.post(() -> notifyListener(state));
        }

        @Override // ComponentScopeManager.ComponentDelegate
        public Subscription open(UserComponent component) {
            Intrinsics.checkNotNullParameter(component, "component");
            final ContactsSyncManager syncManager = component.getContactsSyncManager();
            // Posted before the callback is registered, so on the main looper the current state is
            // queued ahead of any later update.
            postState(syncManager.getState());
            syncManager.addListener(stateCallback);
            return () -> {
                listener = null;
                syncManager.removeListener(stateCallback);
            };
        }
    }

    public StateObserver(ComponentScopeManager userScopeBridge) {
        Intrinsics.checkNotNullParameter(userScopeBridge, "userScopeBridge");
        this.scopeBridge = userScopeBridge;
    }

    public final Subscription subscribe(StateListener listener) {
        MainThreadChecks.assertUiThread();
        return this.scopeBridge.createSubscription(new StateSubscriber(listener));
    }
}
