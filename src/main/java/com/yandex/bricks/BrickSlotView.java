package com.yandex.bricks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BaseBrick;

/**
 * An empty view that marks in a layout where a brick goes. Inserting a brick replaces this view
 * with the brick's view; until then it takes no room of its own beyond its layout params.
 */
public class BrickSlotView extends View implements BrickSlot {

    private boolean used;
    private OnInsertListener listener;

    public BrickSlotView(Context context) {
        this(context, null);
    }

    public BrickSlotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrickSlotView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BrickSlotView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(true);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isUsed() {
        return used;
    }

    @Override
    public void setOnInsertListener(OnInsertListener listener) {
        this.listener = listener;
    }

    /** Needs the slot to be in a layout (to have a parent); a slot takes one brick. */
    @Override
    public InsertedSlot insert(BaseBrick brick) {
        if (used) {
            throw new IllegalStateException("Brick slot already used: " + this);
        }
        InsertedSlot next = Slots.replace(this, brick, listener);
        used = true;
        return next;
    }
}
