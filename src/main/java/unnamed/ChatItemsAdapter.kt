package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The chat list's rows, one per chat: the messenger's chat row ([ChatItemViewHolder]), made by [createRow]. */
class ChatItemsAdapter internal constructor(
    private val createRow: (ViewGroup) -> ChatItemViewHolder,
) : ListAdapter<ChatListEntry, RecyclerView.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createRow(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder as ChatItemViewHolder).bind(getItem(position))

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = (holder as ChatItemViewHolder).unbind()

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ChatListEntry>() {
            override fun areItemsTheSame(oldItem: ChatListEntry, newItem: ChatListEntry) = oldItem.chatId == newItem.chatId
            override fun areContentsTheSame(oldItem: ChatListEntry, newItem: ChatListEntry) = oldItem == newItem
        }
    }
}

/** The view of [layout], made for this group (not added to it). */
fun ViewGroup.inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)
