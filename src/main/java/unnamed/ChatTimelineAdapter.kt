package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of a chat's timeline, oldest first: a plain text row per message that has text. (The
 * first commit's MessageListAdapter, with its view holder per kind of message, is out with the
 * view holders and the factory it needs.)
 */
class ChatTimelineAdapter(
    /** A long press on a row: the message's menu. */
    private val onLongPress: (TimelineMessages.Item) -> Unit = {},
) : ListAdapter<TimelineMessages.Item, ChatTimelineAdapter.TextMessageHolder>(DIFF) {

    class TextMessageHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextMessageHolder =
        TextMessageHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: TextMessageHolder, position: Int) {
        val item = getItem(position)
        holder.text.text = item.data?.text
        holder.text.setOnLongClickListener {
            onLongPress(item)
            true
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<TimelineMessages.Item>() {
            override fun areItemsTheSame(oldItem: TimelineMessages.Item, newItem: TimelineMessages.Item) = oldItem.historyId == newItem.historyId
            override fun areContentsTheSame(oldItem: TimelineMessages.Item, newItem: TimelineMessages.Item) =
                oldItem.author == newItem.author && oldItem.data?.text == newItem.data?.text
        }
    }
}
