package unnamed

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The chat list: a list whose items come from [ChatListAdapter] (the container of the chats; one
 * item until the chats are known to be none).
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
}
