/*
 * RecyclerView decoration that draws a divider along the top edge of each attached child from
 * startIndex on, skipping children tagged as having no divider.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;
    public final int startIndex;
    public final Rect bounds;

    public DividerItemDecoration(Drawable divider, int startIndex) {
        this.bounds = new Rect();
        this.divider = divider;
        this.startIndex = startIndex;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();

        // startIndex counts attached child views, not adapter positions, so it skips whichever
        // views are currently first among the parent's children.
        for (int i = this.startIndex; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, this.bounds);
            // Any non-null tag under noDividerTag suppresses the divider; because of the cast, a
            // tag that is not a String throws ClassCastException.
            boolean isNoDivider = (String) child.getTag(R.id.noDividerTag) != null;
            if (!isNoDivider) {
                // The divider spans the child's full decorated width, margins included, and
                // extends its intrinsic height down from the top edge; the single bounds Rect is
                // reused for every child.
                this.divider.setBounds(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.top + this.divider.getIntrinsicHeight());
                this.divider.draw(c);
            }
        }

    }
}
