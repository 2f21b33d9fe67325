package unnamed

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.internal.entities.ChatData

/**
 * The chat list: a list whose items come from [ChatListAdapter] (the container of the chats; one
 * item until the chats are known to be none). [setChats] gives it the chats.
 */
class ChatListBrick(
    activity: Activity,
    val arguments: ChatListArguments,
    private val adapter: ChatListAdapter,
) : BaseBrick() {

    private val list = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        adapter = this@ChatListBrick.adapter
    }

    override fun getView(): View = list

    fun setChats(chats: Array<ChatData>?) {
        adapter.setChats(chats)
        adapter.notifyDataSetChanged()
    }
}
