package com.yandex.bricks;

import android.view.View;
import android.view.ViewGroup;

import unnamed.BaseBrick;

/** Swapping one view for another at the same place of the same parent. */
final class Slots {

    private Slots() {
    }

    /**
     * Puts {@code brick}'s view where {@code current} stands, with {@code current}'s layout params
     * (and its id when the brick's view has none), and starts the brick's lifecycle on its view.
     */
    static InsertedSlot replace(View current, BaseBrick brick, BrickSlot.OnInsertListener listener) {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent == null) {
            throw new IllegalStateException("Slot view has no parent: " + current);
        }
        View view = brick.getView();
        if (view != current) {
            ViewGroup oldParent = (ViewGroup) view.getParent();
            if (oldParent != null) {
                oldParent.removeView(view);
            }
            int index = parent.indexOfChild(current);
            ViewGroup.LayoutParams params = current.getLayoutParams();
            if (view.getId() == View.NO_ID && current.getId() != View.NO_ID) {
                view.setId(current.getId());
            }
            parent.removeViewAt(index);
            if (params != null) {
                parent.addView(view, index, params);
            } else {
                parent.addView(view, index);
            }
        }
        brick.bindToView();
        InsertedSlot slot = new InsertedSlot(view);
        if (listener != null) {
            listener.onInsert(brick, view, slot);
        }
        return slot;
    }
}
