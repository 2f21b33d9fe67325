package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the sharing screen's chats, one per chat of [ChatListData]: the chat's name, and its
 * unseen count when there are unseen messages.
 */
class ChatListRowsAdapter(
    /** A tap on a row: its chat. */
    private val onChatClick: (ChatListData) -> Unit = {},
) : ListAdapter<ChatListData, ChatListRowsAdapter.RowHolder>(DIFF) {

    class RowHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    /** Shows [chatList]; [commitCallback] runs once the list shows it. */
    fun submitChatList(chatList: List<ChatListData>, commitCallback: () -> Unit) {
        submitList(chatList) { commitCallback() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val chat = getItem(position)
        holder.title.text = if (chat.unseenCount > 0) "${chat.chatName} (${chat.unseenCount})" else chat.chatName
        holder.title.setOnClickListener { onChatClick(chat) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ChatListData>() {
            override fun areItemsTheSame(oldItem: ChatListData, newItem: ChatListData) = oldItem.chatId == newItem.chatId
            override fun areContentsTheSame(oldItem: ChatListData, newItem: ChatListData) = oldItem == newItem
        }
    }
}
