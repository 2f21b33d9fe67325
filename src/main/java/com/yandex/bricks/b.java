package com.yandex.bricks;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.BrickLifecycle;

/**
 * Drives a {@link BrickLifecycle} from its view: while the view is attached to a window the
 * callbacks follow the lifecycle of the view's host (the activity that the view's context is),
 * capped at resumed; when the view leaves the window they step down to stopped, and to destroyed
 * when {@code destroyOnDetach} is set. A view whose context has no lifecycle counts as resumed
 * while attached.
 */
public abstract class b implements View.OnAttachStateChangeListener, LifecycleEventObserver {

    private final BrickLifecycle lifecycle;
    private final boolean destroyOnDetach;
    private Lifecycle host;
    private Lifecycle.State state = Lifecycle.State.INITIALIZED;

    protected b(BrickLifecycle lifecycle, boolean destroyOnDetach) {
        this.lifecycle = lifecycle;
        this.destroyOnDetach = destroyOnDetach;
    }

    public abstract View getView();

    /** True when {@code view} is attached to a window. */
    public static boolean isAttached(View view) {
        return view.isAttachedToWindow();
    }

    /** The state the callbacks have reached. */
    public final Lifecycle.State getState() {
        return state;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        Lifecycle lc = findLifecycle(v.getContext());
        if (lc != host) {
            if (host != null) {
                host.removeObserver(this);
            }
            host = lc;
            if (host != null) {
                // Delivers the host's current state at once.
                host.addObserver(this);
                return;
            }
        }
        moveTo(host != null ? host.getCurrentState() : Lifecycle.State.RESUMED);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (host != null) {
            host.removeObserver(this);
            host = null;
        }
        moveTo(destroyOnDetach ? Lifecycle.State.DESTROYED : Lifecycle.State.CREATED);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (!isAttached(getView())) {
            return;
        }
        Lifecycle.State target = event.getTargetState();
        // The host being destroyed ends the brick too; otherwise the brick follows the host.
        moveTo(target);
    }

    private void moveTo(Lifecycle.State target) {
        if (state == Lifecycle.State.DESTROYED && target != Lifecycle.State.DESTROYED) {
            // A view attached again after its brick was destroyed starts a new lifecycle.
            state = Lifecycle.State.INITIALIZED;
        }
        while (state.compareTo(target) < 0) {
            switch (state) {
                case INITIALIZED:
                    state = Lifecycle.State.CREATED;
                    lifecycle.onCreate();
                    break;
                case CREATED:
                    state = Lifecycle.State.STARTED;
                    lifecycle.onStart();
                    break;
                default:
                    state = Lifecycle.State.RESUMED;
                    lifecycle.onResume();
                    break;
            }
        }
        while (state.compareTo(target) > 0) {
            switch (state) {
                case RESUMED:
                    state = Lifecycle.State.STARTED;
                    lifecycle.onPause();
                    break;
                case STARTED:
                    state = Lifecycle.State.CREATED;
                    lifecycle.onStop();
                    break;
                case CREATED:
                    state = Lifecycle.State.DESTROYED;
                    lifecycle.onDestroy();
                    break;
                default:
                    // Never created: nothing to end.
                    state = target;
                    break;
            }
        }
    }

    private static Lifecycle findLifecycle(Context context) {
        while (context != null) {
            if (context instanceof LifecycleOwner) {
                return ((LifecycleOwner) context).getLifecycle();
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
