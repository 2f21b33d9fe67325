/*
 * Replays lifecycle callbacks on a LifecycleCallback up to the state recorded in LifecycleState,
 * in a fixed order.
 */
package unnamed;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleStateRunnable implements Runnable {
    public final LifecycleState state;
    public final LifecycleCallback lifecycleCallback;
    public final String callbackKey;

    public LifecycleStateRunnable(LifecycleState lifecycleState, LifecycleCallback lifecycleCallback, String callbackKey) {
        this.state = lifecycleState;
        this.lifecycleCallback = lifecycleCallback;
        this.callbackKey = callbackKey;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each step runs only when the state has reached its threshold. For example, a state of 3
        // calls f, then j, then h.
        if (LifecycleState.getState(this.state) > 0) {
            // f receives the bundle stored under callbackKey in the saved state, or null when
            // there is no saved state.
            this.lifecycleCallback.f(LifecycleState.getSavedState(this.state) != null ? LifecycleState.getSavedState(this.state).getBundle(this.callbackKey) : null);
        }
        if (LifecycleState.getState(this.state) >= 2) {
            this.lifecycleCallback.j();
        }
        if (LifecycleState.getState(this.state) >= 3) {
            this.lifecycleCallback.h();
        }
        if (LifecycleState.getState(this.state) >= 4) {
            this.lifecycleCallback.k();
        }
        if (LifecycleState.getState(this.state) >= 5) {
            this.lifecycleCallback.g();
        }
    }
}
