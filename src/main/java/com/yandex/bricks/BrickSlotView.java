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

    /** The slot over this view: its listener, and whether a brick took its place. */
    private final InsertedSlot slot = new InsertedSlot(this);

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
        return slot.isUsed();
    }

    @Override
    public void setOnInsertListener(OnInsertListener listener) {
        slot.setOnInsertListener(listener);
    }

    /** Needs the slot to be in a layout (to have a parent); a slot takes one brick. */
    @Override
    public InsertedSlot insert(BaseBrick brick) {
        if (slot.isUsed()) {
            throw new IllegalStateException("Brick slot already used: " + this);
        }
        return slot.insert(brick);
    }
}
