/*
 * Adds spacing to RecyclerView items along one axis: startSpacing before the first item,
 * innerSpacing after each item except the last, and endSpacing after the last. It uses left and
 * right when horizontal, and top and bottom otherwise.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public boolean horizontal;
    public final int innerSpacing;
    public final int startSpacing;
    public final int endSpacing;

    public SpacingItemDecoration(int innerSpacing, int startSpacing, int endSpacing, boolean horizontal) {
        this.innerSpacing = innerSpacing;
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
        this.horizontal = horizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            if (horizontal)
                outRect.left = startSpacing;
            else
                outRect.top = startSpacing;
        }
        // Example with 3 items: position 0 gets start plus inner, 1 gets inner, and 2 gets end. A
        // single item gets both start and end.
        if (position < state.getItemCount() - 1) {
            if (horizontal)
                outRect.right = innerSpacing;
            else
                outRect.bottom = innerSpacing;
        } else {
            if (horizontal)
                outRect.right = endSpacing;
            else
                outRect.bottom = endSpacing;
        }
    }
}
