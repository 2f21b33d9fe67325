/*
 * Drives a screen where the user picks a person from a list that shows contacts while the search
 * box is empty and search results otherwise. onAttach supplies the coroutine scope and starts
 * collecting contacts. Each text change cancels the running search job and starts a new one in
 * that scope, which waits briefly, then queries either business search or suggest and replaces the
 * adapter's items. contentItems keeps the last contacts so a blank query can restore them without
 * reloading, and the toolbar's loading and content views are swapped around each search. Tapping
 * an item forwards its guid to the behavior, and clear detaches the adapter and stops the pending
 * search.
 */
package unnamed

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.yandex.messaging.internal.entities.BusinessItem
import com.yandex.messaging.internal.entities.GetSuggestParam
import com.yandex.messaging.internal.search.SearchItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RequestUserForActionViewController(
    private val activity: Activity,
    private val ui: RequestUserForActionUi,
    private val toolbarUi: ToolbarUi,
    private val getContactListUseCase: GetContactListUseCase,
    private val getSuggestUseCase: GetSuggestUseCase,
    private val getBusinessSearchUseCase: BusinessSearchUseCase,
    userListViewComponentBuilder: UserListComponentBuilder,
    private val behavior: RequestUserBehavior,
    private val experimentConfig: ExperimentConfig,
    permissionManager: PermissionManager,
) {
    /**
     * Set only by onAttach and reset to null by clear; while it is null, doSearch launches nothing
     * and returns null.
     */
    private var scope: CoroutineScope? = null
    /**
     * Holds the single in-flight search; each text change cancels it before replacing it, so an
     * older query's collection is stopped before a newer one begins.
     */
    private var job: Job? = null

    /**
     * Holds the contacts last delivered by showContacts; the list shows them again whenever the
     * query becomes blank.
     */
    private var contentItems = emptyList<UserListAdapter.ContentItem>()
    private var searchItems = emptyList<UserListAdapter.Item>()

    private val searchView = toolbarUi.searchView
    private val adapter = userListViewComponentBuilder
        .withPermissions(permissionManager)
        .withConfiguration(UserListConfiguration(mode = UserListConfiguration.ListMode.SelectableIndicator))
        .setSelectionListener(object : SelectionListener {
            // Selection is delegated: only the selected item's guid reaches the behavior.
            override fun onItemSelected(effectiveItem: BusinessItem) {
                behavior.onUserSelected(effectiveItem.guid())
            }
        })
        .build()
        .createAdapter()

    init {
        toolbarUi.titleView.setText("")
        toolbarUi.searchView.isVisible = true

        ui.recyclerView.adapter = adapter
        ui.recyclerView.itemAnimator = null
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.L2(true)
        val context = ui.recyclerView.context
        ui.recyclerView.addItemDecoration(ListPaddingDecoration(context))
        // If the divider drawable cannot be loaded, construction throws instead of drawing the
        // list without dividers.
        val drawable = ar3.a(
            ui.recyclerView.context, R.drawable.home_kit_list_divider_primary_16dp
        ) ?: error("can't load divider drawable")
        ui.recyclerView.addItemDecoration(DrawableDividerDecoration(drawable, LinearLayoutManager.VERTICAL))
        ui.recyclerView.layoutManager = layoutManager

        toolbarUi.loadingView.bindToLifecycle {
            toolbarUi.searchView.setText("")
        }

        searchView.requestFocus()
        searchView.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val byUser = true
                if (byUser) {
                    g8.a(searchView.findActivity()).launch {
                        // Cancelling before reassigning keeps at most one search job referenced; a
                        // blank query stores null here.
                        job?.cancel()
                        job = doSearch(s.toString())
                    }
                } else {
                    job?.cancel()
                    job = doSearch(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
    }

    private fun doSearch(query: String): Job? {
        // An empty or whitespace-only query skips the search, hides the loading view and puts the
        // cached contacts back.
        if (query.isBlank()) {
            hideLoading()
            adapter.setItems(contentItems)
            return null
        }

        showLoading()
        return scope?.launch {
            // debounce input before searching
            delay(100)
            // Business search runs only when the experiment is enabled and the behavior is not a
            // ChatAdminsPresenter; otherwise the suggest use case supplies plain user guids.
            if (experimentConfig.isBusinessSearchEnabled() && behavior !is ChatAdminsPresenter) {
                getBusinessSearchUseCase.execute(BusinessSearchParam(query))
                    .collect {
                        showSearchResults(it)
                    }
            } else {
                getSuggestUseCase.run(GetSuggestParam(query))
                    .collect {
                        showUserGuids(it.toTypedArray())
                    }
            }
        }
    }

    private fun showLoading() {
        toolbarUi.contentView.isGone = true
        toolbarUi.loadingView.isVisible = true
    }

    /**
     * Must be called before any search can run, because doSearch launches in this scope; contact
     * updates keep refreshing contentItems for as long as the scope lives.
     */
    fun onAttach(scope: CoroutineScope) {
        this.scope = scope
        getContactListUseCase.execute(null)
            .onEach {
                showContacts(it)
            }
            .launchIn(scope)
    }

    private fun showSearchResults(list: List<SearchItem>) {
        hideLoading()
        // Search items that BusinessItem.fromSearchItem turns into null are dropped from the list.
        val items = list.mapNotNull {
            val item = BusinessItem.fromSearchItem(it)
            item?.let { businessItem -> UserListAdapter.ContentItem.create(businessItem) }
        }
        adapter.setItems(items)
    }

    private fun showContacts(cursor: ContactCursor) {
        val count = cursor.count
        // Reads every cursor row in order by moving to each position and wrapping that row's guid
        // as a user item.
        val contacts = Array(count) {
            cursor.moveToPosition(it)
            val guid = cursor.guid()
            val user = BusinessItem.User(guid)
            UserListAdapter.ContentItem.create(user)
        }
        contentItems = contacts.x0()
        val text = searchView.text
        // Contacts replace the list only when no query is typed, so contacts that arrive later do
        // not overwrite shown search results.
        if (text.isBlank()) {
            adapter.setItems(contentItems)
        }
    }

    /**
     * After this call, doSearch returns null without searching until onAttach supplies a new
     * scope.
     */
    fun clear() {
        ui.recyclerView.adapter = null
        scope = null
        job?.cancel()
        job = null
    }

    private fun showUserGuids(guids: Array<String>) {
        hideLoading()
        val items = ArrayList<UserListAdapter.ContentItem>(guids.size)
        guids.forEach {
            items.add(UserListAdapter.ContentItem.create(BusinessItem.User(it), null))
        }
        adapter.setItems(items)
    }

    fun restoreSelection() {
        adapter.setSelectedIds(behavior.getSelectedIds())
    }

    fun showFirstToast() {
        Toast.makeText(activity, StringRes.firstToastMessage, Toast.LENGTH_SHORT).show()
    }

    fun showSecondToast() {
        Toast.makeText(activity, StringRes.secondToastMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * The inverse of showLoading; it runs whenever results or the cached contacts are shown.
     */
    private fun hideLoading() {
        toolbarUi.contentView.isVisible = true
        toolbarUi.loadingView.isGone = true
    }

    companion object
}
