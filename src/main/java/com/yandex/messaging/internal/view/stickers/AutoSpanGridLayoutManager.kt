package com.yandex.messaging.internal.view.stickers

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid whose span count follows its size: as many cells of [cellSize] pixels as fit across
 * (at least one).
 */
class AutoSpanGridLayoutManager(
    context: Context,
    private val cellSize: Int,
    orientation: Int,
    reverseLayout: Boolean
) : GridLayoutManager(context, 1, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val total = if (orientation == VERTICAL) width - paddingLeft - paddingRight else height - paddingTop - paddingBottom
        if (total > 0 && cellSize > 0) {
            val spans = maxOf(1, total / cellSize)
            if (spans != spanCount) spanCount = spans
        }
        super.onLayoutChildren(recycler, state)
    }
}
