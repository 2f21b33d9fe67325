/*
 * View holder that inflates a layout holding a title and a slot. The title view is found through
 * the lazy view lookup and given its text from a string resource. The slot view is wrapped in a
 * BrickSlotWrapper that other code reaches through getBrickSlot.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.bricks.BrickSlotView;
import com.yandex.bricks.BrickSlotWrapper;

public final class ChatSlotBrick extends InflatedViewHolder<FrameLayout> {
    public final TextView titleView;
    public final BrickSlotWrapper brickSlot;

    public ChatSlotBrick(Activity activity) {
        super(activity, ResourceIds2.I);
        Intrinsics.f(activity, "activity");
        TextView textView = (TextView) getLazyView().a(ViewIds.O6);
        TextUtils2.z(textView, StringIds.t1);
        this.titleView = textView;
        // The layout must place a BrickSlotView at this id; a view of another type makes the cast
        // throw ClassCastException.
        View slotView = getView().findViewById(ViewIds.P6);
        Intrinsics.e(slotView, "root.findViewById(id)");
        BrickSlotWrapper slot = new BrickSlotWrapper((BrickSlotView) slotView);
        qed unused = qed.a;
        this.brickSlot = slot;
    }

    public final BrickSlotWrapper getBrickSlot() {
        return this.brickSlot;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }
}
