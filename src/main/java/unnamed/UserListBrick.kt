package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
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
 * while the brick is attached. A tap on a user goes to the [delegate] as that user's entry; in a
 * selectable list it picks the user, or drops a picked one, and the delegate hears the new state.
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

    /** The users picked in a selectable list (their guids). */
    private val selected = hashSetOf<String>()

    /** Marks [item] picked, as a tap on it does, without telling the delegate. */
    fun selectItem(item: BusinessItem) {
        if (selected.add(item.id)) rows.notifyDataSetChanged()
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
        val names = userNames(profile, guids)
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
            val row = CheckedTextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val padding = (16 * parent.resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                if (configuration.mode == UserListConfiguration.ListMode.Selectable) {
                    val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.listChoiceIndicatorMultiple))
                    checkMarkDrawable = attrs.getDrawable(0)
                    attrs.recycle()
                }
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (guid, name) = users[position]
            val row = holder.itemView as CheckedTextView
            row.text = name
            row.isChecked = guid in selected
            row.setOnClickListener {
                val item = BusinessItem.User(guid)
                if (configuration.mode != UserListConfiguration.ListMode.Selectable) {
                    delegate.onItemClick(item)
                    return@setOnClickListener
                }
                val picked = if (selected.remove(guid)) false else selected.add(guid)
                row.isChecked = picked
                delegate.onItemSelected(item, picked)
            }
        }
    }
}

/** The names the backend keeps for the users [guids] (get_users_data), by guid; empty without an answer. */
internal suspend fun userNames(profile: Profile, guids: Array<String>): Map<String, String> = withContext(profile.appDispatchers.logic) {
    val api = profile.userComponentHolder.userComponentFlow().first().messengerApi ?: return@withContext emptyMap()
    val data = suspendCancellableCoroutine<UsersData?> { continuation ->
        val call = api.getUsersData(guids, object : MessengerApi.ErrorCallback<UsersData> {
            override fun onSuccess(t: UsersData) = continuation.resume(t)

            override fun onError(code: Int): Boolean {
                continuation.resume(null)
                return true
            }
        })
        continuation.invokeOnCancellation { call.cancel() }
    }
    data?.users.orEmpty().associate { it.guid to it.displayName }
}
