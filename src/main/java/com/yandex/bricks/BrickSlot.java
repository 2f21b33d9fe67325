package com.yandex.bricks;

import android.view.View;

import unnamed.BaseBrick;

/**
 * A place in a layout that takes one brick: inserting a brick puts the brick's view where the
 * slot's view stands and gives the slot that now holds it.
 */
public interface BrickSlot {

    /** Told of each insertion: the brick, its view and the slot that now holds them. */
    interface OnInsertListener {
        void onInsert(BaseBrick brick, View view, InsertedSlot slot);
    }

    /** The view that stands in the layout for this slot. */
    View getView();

    /** True once a brick was inserted into this slot; a slot takes one insertion. */
    boolean isUsed();

    void setOnInsertListener(OnInsertListener listener);

    /** Puts {@code brick}'s view in place of this slot's view; the result takes the next brick. */
    InsertedSlot insert(BaseBrick brick);
}
