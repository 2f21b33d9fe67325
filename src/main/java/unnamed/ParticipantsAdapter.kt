package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.internal.entities.BusinessItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * A list of a chat's participants on its participants screen (ChatParticipantsBrick shows one at a
 * time: the members, or the search's results): a row a participant, a user by the name the users'
 * storage keeps for it, a group or department by its own. [load] reads the rows; [attach] and [detach]
 * start and stop following the list's changes while it is shown; [setChat] hears of the chat's info.
 */
abstract class ParticipantsAdapter(
    private val userInfo: GetUserInfoUseCase,
    protected val scope: CoroutineScope,
) : RecyclerView.Adapter<ParticipantsAdapter.Row>() {

    var items: List<BusinessItem> = emptyList()
        private set

    /** The chat's info, once it is read. */
    protected var chat: ChatInfo? = null
        private set

    abstract suspend fun load()

    abstract fun attach()

    abstract fun detach()

    /** The rows are bound again: their menus follow the user's role in the chat. */
    fun setChat(chat: ChatInfo) {
        this.chat = chat
        notifyDataSetChanged()
    }

    protected fun show(items: List<BusinessItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /** The menu of a participant's row: none, unless the list has one. */
    protected open fun bindMenu(row: Row, item: BusinessItem) {
        row.menu.visibility = View.GONE
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(BaseBrick.inflate(parent.context, R.layout.msg_participant_row))

    override fun onBindViewHolder(row: Row, position: Int) {
        val item = items[position]
        row.nameJob?.cancel()
        when (item) {
            is BusinessItem.User -> {
                row.name.text = item.guid
                row.nameJob = scope.launch { row.name.text = userInfo.getUserInfoFlow(item.guid, true).first().displayName }
            }
            is BusinessItem.Group -> row.name.text = item.name
            is BusinessItem.Department -> row.name.text = item.name
        }
        bindMenu(row, item)
    }

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.participant_name)!!
        val menu: View = view.findViewById<View>(R.id.participant_menu)!!
        var nameJob: Job? = null
    }
}
