/*
 * On each bind, the holder closes the previous subscription, blanks the title and avatar, and
 * subscribes to the new chat's display info. That info arrives later through setNameAndAvatar, so
 * the view stays blank until then. The click handler reads the item field when tapped, so it
 * reports the item bound last and does nothing before the first bind.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yandex.messaging.R
import com.yandex.messaging.internal.search.SearchItem

/** A chat found by the search: the chat's name and avatar as the chat's info gives them; a tap reports the item. */
class ChatSearchViewHolder(
    itemView: View,
    private val displayChatObservable: DisplayChatObservable,
    clickListener: SearchItemClickListener,
) : BindableViewHolder(itemView), ProfileBindable {
    private val avatarView: ImageView = itemView.findViewById<ImageView>(R.id.shared_utils_search_item_avatar)!!
    private val titleView: TextView = itemView.findViewById<TextView>(R.id.shared_utils_search_item_title)!!
    private var item: SearchItem.ChatItem? = null
    private var subscription: Subscription? = null

    init {
        itemView.setOnClickListener { item?.let { clickListener.onItemClick(it) } }
    }

    override fun bind(item: SearchItem) {
        val chat = item as SearchItem.ChatItem
        // An item equal to the bound one keeps the live subscription and what it already shows,
        // with no blanking flash.
        if (chat == this.item) return
        this.item = chat
        subscription?.close()
        titleView.text = null
        avatarView.setImageDrawable(null)
        subscription = displayChatObservable.subscribe(ChatRequests.forChat(chat.id), R.dimen.messaging_ui_toolbar_avatar_size, this)
    }

    override fun setNameAndAvatar(name: String, avatarDrawable: android.graphics.drawable.Drawable) {
        titleView.text = name
        avatarView.setImageDrawable(avatarDrawable)
    }
}
