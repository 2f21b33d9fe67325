package slab

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of items shown by slabs: each item goes to the first [Entry] that accepts it, and every row
 * of that kind has a slab of its own, made by the entry's factory and bound to the row's item.
 */
open class SlabAdapter<T : Any>(private val entries: List<Entry<T>>) : RecyclerView.Adapter<SlabAdapter.Holder>() {

    /** A kind of row: the slab for it, and which items it shows. */
    class Entry<T : Any>(
        val factory: () -> BindableSlab<*, *, *>,
        val accepts: (T) -> Boolean,
    )

    class Holder(val slab: BindableSlab<*, *, *>) : RecyclerView.ViewHolder(slab.view)

    private var items: List<T> = emptyList()

    /** Shows [newItems] in place of the items shown so far. */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun submit(newItems: List<T>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val index = entries.indexOfFirst { it.accepts(item) }
        check(index >= 0) { "no slab for $item" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val slab = entries[viewType].factory()
        val view = slab.view
        if (view.layoutParams == null) {
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
        return Holder(slab)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder.slab as Slot<T>).bind(items[position])
    }
}
