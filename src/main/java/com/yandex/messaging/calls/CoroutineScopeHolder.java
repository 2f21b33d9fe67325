/*
 * Hands out a coroutine scope tied to a lifecycle. getOrCreateScope returns the cached scope or
 * makes a new one with its own Job on the immediate main dispatcher. A new scope is cached only
 * when the lifecycle is at least INITIALIZED, and an observer then cancels it and clears the cache
 * once the lifecycle reaches DESTROYED, so the next call makes a fresh one. Otherwise the new
 * scope is returned already cancelled, after an assertion failure when assertions are enabled.
 */
package com.yandex.messaging.calls;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import androidx.lifecycle.LifecycleOwner;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import unnamed.Assertions;

public final class CoroutineScopeHolder {
    public final LifecycleOwner lifecycleOwner;
    public CoroutineScope scope;

    public CoroutineScopeHolder(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
    }

    public final CoroutineScope getOrCreateScope() {
        CoroutineScope existingScope = this.scope;
        if (existingScope != null) {
            return existingScope;
        }
        final HolderScope holderScope = new HolderScope();
        // DESTROYED is the lowest lifecycle state, so this check fails only for a destroyed
        // lifecycle.
        if (this.lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
            this.scope = holderScope;
            this.lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    Intrinsics.checkNotNullParameter(source, "source");
                    Intrinsics.checkNotNullParameter(event, "event");
                    // A compareTo result of zero or below against DESTROYED holds only in
                    // DESTROYED itself, so earlier events leave the scope running.
                    if (CoroutineScopeHolder.this.lifecycleOwner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.DESTROYED) <= 0) {
                        // The observer removes itself before cancelling, so the same holder can
                        // attach a new observer with a new scope if asked again.
                        CoroutineScopeHolder.this.lifecycleOwner.getLifecycle().removeObserver(this);
                        CoroutineScope currentScope = CoroutineScopeHolder.this.scope;
                        if (currentScope != null) {
                            CoroutineScopeKt.cancel(currentScope, null);
                        }
                        CoroutineScopeHolder.this.scope = null;
                    }
                }
            });
        } else {
            if (!Assertions.isDisabled()) {
                Assertions.fail("Trying to access brickScope in detached state");
            }
            // Coroutines launched in this cancelled scope are cancelled at once instead of
            // running.
            CoroutineScopeKt.cancel(holderScope, null);
        }
        return holderScope;
    }

    public static final class HolderScope implements CoroutineScope {
        /**
         * Each HolderScope gets a fresh Job, so cancelling one leaves scopes made before or after
         * it untouched.
         */
        public final CoroutineContext scope = (JobKt.Job(null).plus(Dispatchers.getMain().getImmediate()));

        @Override
        public CoroutineContext getCoroutineContext() {
            return this.scope;
        }
    }
}
