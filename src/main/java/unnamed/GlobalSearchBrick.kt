package unnamed

import android.Manifest
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.messaging.R
import com.yandex.messaging.internal.search.SearchItem
import com.yandex.messaging.internal.search.SearchRequester
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The messenger's search screen (opened with [SearchArguments]): what is typed into its field is
 * searched by the signed-in user's [SearchRequester] as it changes; the users, chats and messages
 * found are the rows of [SearchResultsAdapter], and a tap on one opens its chat (a message's chat at
 * that message) and keeps the chat among the recent results, which the screen shows while the field
 * is empty.
 */
class GlobalSearchBrick(
    private val activity: Activity,
    val arguments: SearchArguments,
    private val requester: SearchRequester,
    val adapter: SearchResultsAdapter,
    private val router: MessengerRouter,
    private val getRecentResults: GetRecentGlobalSearchResults,
    private val addToRecents: AddGlobalSearchItemToRecents,
) : BaseBrick(), SearchResultsAdapter.Listener, SearchRequester.SearchListener {

    private val view: View = inflate(activity, R.layout.shared_utils_global_search)
    val input: EditText = view.findViewById<EditText>(R.id.shared_utils_global_search_input)!!
    val results: RecyclerView = view.findViewById<RecyclerView>(R.id.shared_utils_global_search_results)!!
    private var search: Subscription? = null
    private var recents: Job? = null

    init {
        adapter.listener = this
        results.layoutManager = LinearLayoutManager(activity)
        results.adapter = adapter
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = onQuery(s.toString().trim())
        })
    }

    override fun getView(): View = view

    override fun onStart() {
        super.onStart()
        if (input.text.isNullOrBlank()) showRecents()
    }

    /** A new query replaces the running search; an empty one shows the recent results. */
    private fun onQuery(query: String) {
        search?.close()
        search = null
        recents?.cancel()
        recents = null
        if (query.isEmpty()) {
            showRecents()
        } else {
            search = requester.search(this, SearchFilter(query), SearchTrace())
        }
    }

    private fun showRecents() {
        recents?.cancel()
        recents = brickScope.launch {
            getRecentResults.execute(Unit).collect { adapter.setResultList(it.items) }
        }
    }

    override fun onResult(searchResult: SearchResult) {
        adapter.setSearchResult(searchResult)
    }

    override fun onError() {
        adapter.setCursor(null)
    }

    override fun onItemClick(item: SearchItem) {
        val chatRequest = when (item) {
            is SearchItem.UserItem -> ChatRequests.forUser(item.id)
            is SearchItem.ChatItem -> ChatRequests.forChat(item.id)
            is SearchItem.MessageItem -> ChatRequests.forChat(item.chatId)
            else -> return
        }
        // Kept by the activity's scope: the chat screen replaces this one at once.
        (activity as LifecycleOwner).lifecycleScope.launch { addToRecents(item) }
        router.open(ChatRouteParams(Intention.GlobalSearch, chatRequest, messageRef = (item as? SearchItem.MessageItem)?.messageRef))
    }

    override fun onRequestPermission() {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_CONTACTS)
    }

    override fun onDestroyView() {
        search?.close()
        search = null
        super.onDestroyView()
    }

    /** The graph of the search screen (its builder is the activity component's componentBuilder()). */
    interface Component {
        fun component(): GlobalSearchBrick
    }

    interface Builder {
        fun brick(screen: ActivityBrick<SearchArguments>): Builder
        fun dependencies(arguments: SearchArguments): Builder
        fun build(): Component
    }

    private companion object {
        const val REQUEST_CONTACTS = 1
    }
}
