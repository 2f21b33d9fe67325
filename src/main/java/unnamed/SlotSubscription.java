package unnamed;

import android.view.View;

import com.yandex.bricks.BrickSlot;
import com.yandex.bricks.BrickSlotView;

/**
 * Waits for a slot view that is in no layout yet: once the view is attached (and so has a
 * parent), the callback gets the slot, once. {@link #detachView()} stops the wait.
 */
public final class SlotSubscription implements View.OnAttachStateChangeListener {

    /** Gets the slot once it can take a brick. */
    public interface Callback {
        void onSlotReady(BrickSlot slot);
    }

    private final BrickSlotView slotView;
    private Callback callback;

    public SlotSubscription(BrickSlotView slotView, Callback callback) {
        this.slotView = slotView;
        this.callback = callback;
        slotView.addOnAttachStateChangeListener(this);
        if (slotView.getParent() != null) {
            deliver();
        }
    }

    public void detachView() {
        slotView.removeOnAttachStateChangeListener(this);
        callback = null;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (slotView.getParent() != null) {
            deliver();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    private void deliver() {
        Callback c = callback;
        detachView();
        if (c != null) {
            c.onSlotReady(slotView);
        }
    }
}
