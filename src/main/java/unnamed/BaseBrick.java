package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.yandex.bricks.BrickScopeHolder;

import kotlinx.coroutines.CoroutineScope;

/**
 * A unit of screen: a view with a lifecycle of its own. Once inserted into a slot, the brick is
 * created when its view is attached to a window and follows its activity from then on (started,
 * resumed, paused, stopped); it is destroyed when its view leaves the window. Subclasses override
 * the hooks they need; the {@code onBrick*} hooks come with the matching plain ones.
 */
public abstract class BaseBrick implements BrickLifecycle, LifecycleOwner {

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private BrickScopeHolder brickScopeHolder = new BrickScopeHolder(this);
    private ViewLifecycle viewLifecycle;
    private Bundle savedState;

    /** The view of the brick; the same view on every call. */
    public abstract View getView();

    /** Inflates {@code layout} for this brick (without a parent). */
    public static View inflate(Context context, int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    /**
     * Starts following the brick's view (idempotent). Slots call it on insertion; a host that
     * adds the view itself calls it too.
     */
    public final void bindToView() {
        View view = getView();
        if (viewLifecycle != null) {
            if (viewLifecycle.view == view) {
                return;
            }
            viewLifecycle.view.removeOnAttachStateChangeListener(viewLifecycle);
        }
        viewLifecycle = new ViewLifecycle(view);
        view.addOnAttachStateChangeListener(viewLifecycle);
        if (com.yandex.bricks.b.isAttached(view)) {
            viewLifecycle.onViewAttachedToWindow(view);
        }
    }

    /**
     * The state the host kept for the brick (what {@link #onSaveInstanceState} put there before the
     * screen was re-created): handed to the brick's next {@link #onCreate(Bundle)} and {@link #onStart(Bundle)}.
     */
    public final void restoreState(Bundle savedState) {
        this.savedState = savedState;
    }

    /** The state handed to the brick's next start, as its host kept it; null when none. */
    public final Bundle getSavedState() {
        return savedState;
    }

    /** True while the brick is created, that is while its view is attached to a window. */
    public final boolean isAttached() {
        return lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED);
    }

    /** Work launched here is cancelled when the brick stops. */
    public final CoroutineScope getBrickScope() {
        return brickScopeHolder.getScope();
    }

    @Override
    public final Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void onBrickAttach() {
    }

    public void onBrickResume() {
    }

    public void onBrickPause() {
    }

    public void onBrickDetach() {
    }

    @Override
    public void onCreate() {
    }

    /** Created with the state the host kept (null when none); right after {@link #onCreate()}. */
    public void onCreate(Bundle savedState) {
    }

    @Override
    public void onStart() {
    }

    /** Started with the state the host kept (null when none); right after {@link #onStart()}. */
    public void onStart(Bundle savedState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /** The brick's view left the window; right after {@link #onDestroy()}. */
    public void onDestroyView() {
    }

    /**
     * Puts the brick's view in place of a slot of a layout (a {@link com.yandex.bricks.BrickSlot},
     * such as a BrickSlotView) and follows it from then on.
     */
    public final void attachView(View slotView) {
        ((com.yandex.bricks.BrickSlot) slotView).insert(this);
    }

    /** The same as {@link #attachView}, under the name the screens' bricks call it. */
    public final void attachTo(View slotView) {
        attachView(slotView);
    }

    /** Called by hosts whose activity takes configuration changes itself (the screens pass theirs on). */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Called by hosts that keep state across re-creation. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Called by hosts that forward activity results to their bricks. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Runs the hooks of each step and moves the brick's own lifecycle with them. */
    private final class ViewLifecycle extends com.yandex.bricks.b {
        final View view;

        ViewLifecycle(View view) {
            super(new BrickLifecycle() {
                @Override
                public void onCreate() {
                    if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
                        lifecycleRegistry = new LifecycleRegistry(BaseBrick.this);
                        brickScopeHolder = new BrickScopeHolder(BaseBrick.this);
                    }
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
                    BaseBrick.this.onCreate();
                    BaseBrick.this.onCreate(savedState);
                    onBrickAttach();
                }

                @Override
                public void onStart() {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                    BaseBrick.this.onStart();
                    BaseBrick.this.onStart(savedState);
                    // The kept state is the re-created screen's: later starts have none.
                    savedState = null;
                }

                @Override
                public void onResume() {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                    BaseBrick.this.onResume();
                    onBrickResume();
                }

                @Override
                public void onPause() {
                    onBrickPause();
                    BaseBrick.this.onPause();
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }

                @Override
                public void onStop() {
                    BaseBrick.this.onStop();
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                }

                @Override
                public void onDestroy() {
                    onBrickDetach();
                    BaseBrick.this.onDestroy();
                    BaseBrick.this.onDestroyView();
                    // The registry cannot leave DESTROYED; a re-attached brick gets a fresh one.
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                }
            }, true);
            this.view = view;
        }

        @Override
        public View getView() {
            return view;
        }
    }
}
