/*
 * Sets each list item's offsets. It starts from the fixed margins, then adds space along the
 * scroll axis before the first row, after the last item and between rows, then cross space before
 * every grid column but the first. In a vertical 3-column grid with space 8 and firstOffset 16,
 * items 0 to 2 form row 0 and get 16 on top, while item 3 starts row 1 and gets 8.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Empty space around list items, in pixels: [space] between neighbouring items along the list,
 * [left], [top], [right] and [bottom] around every item, [crossSpace] between the columns of a
 * grid, [firstOffset] before the first item and [lastOffset] after the last one.
 */
class SpaceItemDecoration(
    private val space: Int = 0,
    private val left: Int = 0,
    private val top: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0,
    private val crossSpace: Int = 0,
    private val firstOffset: Int = 0,
    private val lastOffset: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(left, top, right, bottom)
        // A view that has no adapter position keeps only the fixed margins.
        if (position == RecyclerView.NO_POSITION) return
        val manager = parent.layoutManager
        // Only a horizontal LinearLayoutManager, grids included, lays items out sideways; any
        // other manager, or none, counts as vertical.
        val vertical = (manager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
        val count = state.itemCount
        val before = when {
            position == 0 -> firstOffset
            manager is GridLayoutManager && manager.spanSizeLookup.getSpanGroupIndex(position, manager.spanCount) == 0 -> firstOffset
            else -> 0
        }
        // Only the final item gets lastOffset, not the rest of a grid's last row; when there is a
        // single item, it gets both offsets.
        val after = if (position == count - 1) lastOffset else 0
        val between = if (position > 0 && (manager !is GridLayoutManager ||
                manager.spanSizeLookup.getSpanGroupIndex(position, manager.spanCount) > 0)) space else 0
        if (vertical) {
            outRect.top += before + between
            outRect.bottom += after
        } else {
            outRect.left += before + between
            outRect.right += after
        }
        // A span index above 0 means a column past the first, which takes crossSpace on its
        // leading side.
        if (manager is GridLayoutManager && crossSpace != 0 &&
            manager.spanSizeLookup.getSpanIndex(position, manager.spanCount) > 0
        ) {
            if (vertical) outRect.left += crossSpace else outRect.top += crossSpace
        }
    }
}
