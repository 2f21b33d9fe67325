/*
 * Binds a search row for a user. bind keeps the item for the click listener, clears the title, and
 * starts one load on the main thread. The load asks the messenger API for the user's data on the
 * logic dispatcher and shows the display name when it arrives. Binding another user cancels the
 * previous load, so an answer for the old user is dropped.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.yandex.messaging.R
import com.yandex.messaging.internal.entities.UserData
import com.yandex.messaging.internal.search.SearchItem
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** A user found by the search: the user's name, as the backend's user data gives it; a tap reports the item. */
class UserItemViewHolder(
    itemView: View,
    private val profile: Profile,
    clickListener: SearchItemClickListener,
) : BindableViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById<TextView>(R.id.shared_utils_search_item_title)!!
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var item: SearchItem.UserItem? = null
    private var load: Job? = null

    init {
        itemView.setOnClickListener { item?.let { clickListener.onItemClick(it) } }
    }

    override fun bind(item: SearchItem) {
        val user = item as SearchItem.UserItem
        // Binding an equal UserItem again keeps both the running load and the name already shown.
        if (user == this.item) return
        this.item = user
        load?.cancel()
        titleView.text = null
        load = scope.launch {
            userData(user.id)?.displayName?.let { titleView.text = it }
        }
    }

    private suspend fun userData(guid: String): UserData? = withContext(profile.appDispatchers.logic) {
        // Waits for the first component that the holder's flow emits; if that component has no
        // messenger API, the title stays empty.
        val api = profile.userComponentHolder.userComponentFlow().first().messengerApi ?: return@withContext null
        suspendCancellableCoroutine<UserData?> { continuation ->
            val call = api.getUserData({ continuation.resume(it) }, guid)
            // Cancelling the load, for example on a rebind, also cancels the pending backend call.
            continuation.invokeOnCancellation { call.cancel() }
        }
    }
}
