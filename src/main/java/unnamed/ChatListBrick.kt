package unnamed

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * The chat list: the container item of [ChatListAdapter], then one row per chat of the signed-in
 * user ([rows]), as the user component's [GetChatListUseCase] reads them from the cache while the
 * brick is shown (again whenever the cache's chat list changes, and for each new user component).
 */
class ChatListBrick(
    activity: Activity,
    val arguments: ChatListArguments,
    private val adapter: ChatListAdapter,
    private val profile: Profile,
    val rows: ChatItemsAdapter,
) : BaseBrick() {

    /** Rows leaving the window (the screen replaced or gone) are recycled: they stop following their chats. */
    private val list = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity).apply { recycleChildrenOnDetach = true }
        adapter = ConcatAdapter(this@ChatListBrick.adapter, rows)
    }

    override fun getView(): View = list

    /** Reads the chats while the brick is started (its scope ends when it stops). */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onStart() {
        brickScope.launch {
            profile.userComponentHolder.userComponentFlow()
                .flatMapLatest { it.chatListUseCase(GetChatListUseCase.Filters()) }
                .collect { rows.submitList(it) }
        }
    }
}
