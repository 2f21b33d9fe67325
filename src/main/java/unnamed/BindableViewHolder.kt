package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.internal.search.SearchItem

/** A search result row that shows the item it is bound to. */
abstract class BindableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: SearchItem)
}
