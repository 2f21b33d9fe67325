package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.internal.entities.BusinessItem
import com.yandex.messaging.internal.entities.UsersData
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * A list of people to write to: the users the backend recommends to the signed-in user
 * (get_recommended_users), each shown by the name the backend keeps for it (get_users_data), read
 * while the brick is attached. A tap on a user goes to the [delegate] as that user's entry.
 */
class UserListBrick(
    private val activity: Activity,
    private val profile: Profile,
    private val delegate: UserListDelegate,
    private val permissionManager: Dependencies,
    private val configuration: UserListConfiguration,
) : BaseBrick() {

    private val rows = Rows()

    private val list = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        adapter = rows
        setPadding(0, 0, 0, configuration.bottomPadding)
        clipToPadding = false
    }

    /** How many users the list shows; null until they are read. */
    private var usersCount: Int? = null

    fun getUsersCount(): Int? = usersCount

    override fun getView(): View = list

    override fun onBrickAttach() {
        super.onBrickAttach()
        brickScope.launch {
            val users = loadUsers() ?: return@launch
            usersCount = users.size
            rows.submit(users)
        }
    }

    /** The recommended users with their names, in the backend's order; null without the messenger's API. */
    private suspend fun loadUsers(): List<Pair<String, String>>? = withContext(profile.appDispatchers.logic) {
        val api = profile.userComponentHolder.userComponentFlow().first().messengerApi ?: return@withContext null
        val guids = suspendCancellableCoroutine<Array<String>> { continuation ->
            val call = api.getRecommendedUsers(null) { continuation.resume(it) }
            continuation.invokeOnCancellation { call.cancel() }
        }
        val data = suspendCancellableCoroutine<UsersData?> { continuation ->
            val call = api.getUsersData(guids, object : MessengerApi.ErrorCallback<UsersData> {
                override fun onSuccess2(t: UsersData) = continuation.resume(t)

                override fun onError(code: Int): Boolean {
                    continuation.resume(null)
                    return true
                }
            })
            continuation.invokeOnCancellation { call.cancel() }
        }
        val names = data?.users.orEmpty().associate { it.guid to it.displayName }
        guids.map { it to (names[it] ?: it) }
    }

    private inner class Rows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var users: List<Pair<String, String>> = emptyList()

        fun submit(users: List<Pair<String, String>>) {
            this.users = users
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = users.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val padding = (16 * parent.resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (guid, name) = users[position]
            (holder.itemView as TextView).text = name
            holder.itemView.setOnClickListener { delegate.onItemClick(BusinessItem.User(guid)) }
        }
    }
}
