package com.yandex.bricks;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The coroutine scope of a brick: made on first use and cancelled when the brick stops, so work
 * launched in onStart ends in onStop, and the next start gets a fresh scope.
 */
public final class BrickScopeHolder implements LifecycleEventObserver {

    private final LifecycleOwner owner;
    private boolean observing;
    private CoroutineScope scope;

    public BrickScopeHolder(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** The current scope of the brick. */
    public CoroutineScope getScope() {
        if (!observing) {
            observing = true;
            owner.getLifecycle().addObserver(this);
        }
        if (scope == null) {
            scope = CoroutineScopeKt.CoroutineScope(
                    SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
        }
        return scope;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP || event == Lifecycle.Event.ON_DESTROY) {
            if (scope != null) {
                CoroutineScopeKt.cancel(scope, null);
                scope = null;
            }
        }
    }
}
