/*
 * A constraint helper that pushes a progress value to views: to the views it references or, if it
 * references none, to every sibling that is not itself a MotionHelperView. It reads two animation
 * flags from layout attributes and implements the transition listener with empty callbacks.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

public class MotionHelperView extends ConstraintHelper implements MotionLayoutView.TransitionListener {
    public boolean animateToEnd;
    public boolean animateToStart;
    public float progress;
    public View[] helperViews;

    public float getProgress() {
        return this.progress;
    }

    @Override
    public void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        // Attributes missing from the layout leave the flags at their current values, which start
        // false; the TypedArray is recycled once it has been read.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, Styleables.MotionHelperView);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                if (index == Styleables.MotionHelperView_animateToEnd) {
                    this.animateToEnd = obtainStyledAttributes.getBoolean(index, this.animateToEnd);
                } else if (index == Styleables.MotionHelperView_animateToStart) {
                    this.animateToStart = obtainStyledAttributes.getBoolean(index, this.animateToStart);
                }
            }
            obtainStyledAttributes.recycle();
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        int i = 0;
        // mCount is the ConstraintHelper's count of referenced views. The views are resolved again
        // on every call, and that needs the parent to be a ConstraintLayout.
        if (this.mCount > 0) {
            this.helperViews = getViews((ConstraintLayout) getParent());
            while (true) {
                int count = this.mCount;
                if (i < count) {
                    applyToView(this.helperViews[i], progress);
                    i++;
                } else {
                    return;
                }
            }
        } else {
            // Without references, every child of the parent gets the progress except other
            // helpers.
            ViewGroup viewGroup = (ViewGroup) getParent();
            int childCount = viewGroup.getChildCount();
            while (i < childCount) {
                View childAt = viewGroup.getChildAt(i);
                if (!(childAt instanceof MotionHelperView)) {
                    applyToView(childAt, progress);
                }
                i++;
            }
        }
    }

    public void drawOverlay(Canvas canvas) {
    }

    /**
     * Empty in this class, so setProgress changes nothing unless a subclass overrides it.
     */
    public void applyToView(View view, float progress) {
    }

    public boolean isAnimateToStart() {
        return this.animateToStart;
    }

    public boolean isAnimateToEnd() {
        return this.animateToEnd;
    }

    @Override
    public void onTransitionChange(MotionLayoutView motionLayout, int startId, int endId, float progress) {
    }

    @Override
    public void onTransitionCompleted(MotionLayoutView motionLayout, int currentId) {
    }

    @Override
    public void onTransitionStarted(MotionLayoutView motionLayout, int startId, int endId) {
    }

    public boolean isInteractive() {
        return false;
    }

    protected MotionHelperView() {
        super(null);
    }
}
