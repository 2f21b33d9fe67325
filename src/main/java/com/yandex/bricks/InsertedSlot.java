package com.yandex.bricks;

import android.view.View;

import unnamed.BaseBrick;

/**
 * The slot that a brick's view became after an insertion: the next brick inserted here takes the
 * place of that view (and so ends the lifecycle of the brick before it).
 */
public final class InsertedSlot implements BrickSlot {

    private final View view;
    private boolean used;
    private OnInsertListener listener;

    InsertedSlot(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isUsed() {
        return used;
    }

    @Override
    public void setOnInsertListener(OnInsertListener listener) {
        this.listener = listener;
    }

    @Override
    public InsertedSlot insert(BaseBrick brick) {
        InsertedSlot next = Slots.replace(view, brick, listener);
        used = true;
        return next;
    }
}
