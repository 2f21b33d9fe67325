/*
 * Shows a list of OpenWithItem rows, each with a title and an icon, and reports a tapped row's
 * item to the callback passed to the constructor. Each holder keeps the item it was last bound to.
 * Its click listener reads that item, so a recycled holder reports the row it shows now. setItems
 * swaps in the whole list and then redraws every row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.ui.domik.openwith.OpenWithItem

class ElementListAdapter(
    private val onElementClicked: (OpenWithItem) -> Unit
) :
    RecyclerView.Adapter<ElementListAdapter.ElementViewHolder>() {
    private val items = mutableListOf<OpenWithItem>()

    inner class ElementViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        // If the inflated layout lacks this id, the not-null assertion throws when the holder is
        // created.
        private val titleView: TextView = view.findViewById<TextView>(R.id.text)!!
        private val imageView: ImageView = view.findViewById<ImageView>(R.id.image)!!
        // bind must run before any click reaches the listener, or reading this property throws.
        private lateinit var currentItem: OpenWithItem

        init {
            view.setOnClickListener { onElementClicked(currentItem) }
        }

        fun bind(item: OpenWithItem) {
            currentItem = item
            titleView.text = item.name
            imageView.setImageBitmap(item.icon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = layoutInflater.inflate(R.layout.passport_item_open_with, parent, false)
        return ElementViewHolder(view)
    }

    override fun onBindViewHolder(holder: ElementViewHolder, position: Int) {
        holder.bind(items[position])
    }
    
    override fun getItemCount(): Int = items.size
    
    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * show only after another setItems call.
     */
    fun setItems(items: List<OpenWithItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

}
