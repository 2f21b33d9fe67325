/*
 * Acts as a LifecycleOwner whose state follows BrickLifecycle callbacks, each forwarded as the
 * matching event to one LifecycleRegistry. It can be tied to one View at a time through an inner
 * ViewAttachBrick that listens for window attach and detach. attachView first detaches any
 * previous view, so only one listener is ever registered. getView works only between attachView
 * and detachView.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.yandex.bricks.BrickScopeHolder;

import java.util.Objects;

import kotlinx.coroutines.CoroutineScope;

public class LifecycleBrick implements BrickLifecycle, LifecycleOwner {
    public ViewAttachBrick currentBrick;
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final BrickScopeHolder brickScopeHolder = new BrickScopeHolder(this);

    public class ViewAttachBrick extends com.yandex.bricks.b {

        public final View view;

        /**
         * A listener is not told about an attach that has already happened. So when the view is
         * already in a window, the attached callback is invoked directly.
         */
        public void attach() {
            this.view.addOnAttachStateChangeListener(this);
            if (com.yandex.bricks.b.isAttached(this.view)) {
                onViewAttachedToWindow(this.view);
            }
        }

        /**
         * Mirrors attach: if the view is still in a window, the detached callback runs now,
         * because the listener is gone and will not report it later.
         */
        public void detach() {
            this.view.removeOnAttachStateChangeListener(this);
            if (com.yandex.bricks.b.isAttached(this.view)) {
                onViewDetachedFromWindow(this.view);
            }
        }

        public View getView() {
            return this.view;
        }

        public ViewAttachBrick(View view) {
            super(LifecycleBrick.this, false);
            this.view = view;
        }
    }

    public final void attachView(View view) {
        // Detaches the old view first so its listener is removed before the new brick replaces
        // currentBrick.
        detachView();
        ViewAttachBrick brick = new ViewAttachBrick(view);
        this.currentBrick = brick;
        brick.attach();
    }

    public final void detachView() {
        ViewAttachBrick brick = this.currentBrick;
        if (brick != null) {
            // The detach runs before the reference is cleared, so the old brick still receives its
            // detached callback.
            brick.detach();
            this.currentBrick = null;
        }
    }

    public final CoroutineScope getBrickScope() {
        return this.brickScopeHolder.getScope();
    }

    public View getView() {
        ViewAttachBrick brick = this.currentBrick;
        // Throws NullPointerException when no view is attached, either before attachView or after
        // detachView.
        Objects.requireNonNull(brick);
        return brick.getView();
    }

    @Override
    public void onCreate() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    @Override
    public void onDestroy() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onPause() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onResume() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }
}
