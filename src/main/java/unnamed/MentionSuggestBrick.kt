/*
 * Shows mention suggestions for a chat in a bottom sheet. Each query change cancels the previous
 * lookup, then collects user ids from GetSuggestUseCase in the brick's scope. Each result goes to
 * the adapter, and the list size sets the sheet's state. Choosing a user replaces the recorded
 * query range in the InputTextController's text with that user id. The tracker starts on each
 * query, is marked when a list is drawn, and stops when the list empties.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MentionSuggestBrick(
    activity: Activity,
    private val chatRequest: ChatRequest,
    calcCurrentUserWorkflowUseCase: CalcCurrentUserWorkflowUseCase,
    private val getSuggestUseCase: GetSuggestUseCase,
    displayUserObservable: ImageLoader,
    private val reporter: QmSuggestTracker
) : BaseBrick() {
    private val view: View = inflate(activity, R.layout.msg_b_mentions_suggest)

    /**
     * Item clicks call insertMention with the chosen user id.
     */
    private val adapter: MentionSuggestAdapter =
        MentionSuggestAdapter(displayUserObservable, calcCurrentUserWorkflowUseCase) { userId ->
            insertMention(userId)
        }

    private val layoutManager: LinearLayoutManager
    private val recyclerView: RecyclerView = view.findViewById(R.id.mention_suggest_recycler_view)
    private val behavior: BottomSheetBehavior<*>

    private var userIds: List<String>

    private var inputTextController: InputTextController? = null

    private var queryJob: Job? = null
    /**
     * Text range of the current query; onSuggestQueryChanged sets it and insertMention uses it to
     * know which text to replace.
     */
    private var queryBound: QueryBound? = null
    
    init {
        recyclerView.adapter = adapter
        // The third argument reverses the layout, so position 0 sits at the bottom edge of the
        // list.
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, true)
        recyclerView.layoutManager = layoutManager
        // With no item animator, each new result list appears without change animations.
        recyclerView.itemAnimator = null
        behavior = BottomSheetBehavior.from(recyclerView).apply {
            B0(true)
            val dimension = activity.resources.getDimensionPixelSize(R.dimen.list_item_height)
            // The value is four and a half list rows: with 48 px rows it is 48*4 + 24 = 216 px.
            E0(dimension * 4 + dimension / 2)
            v0(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(version: View, slideOffset: Float) {}

                override fun onStateChanged(version: View, newState: Int) {
                    when (newState) {
                        // When the sheet reaches state 5, the view itself is hidden as well.
                        5 -> hideView()
                        else -> {}
                    }
                }
            })
        }
        userIds = emptyList()
    }

    override fun rootView(): View {
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the adapter and hides the sheet as the brick is destroyed.
        resetUserIds()
    }

    fun resetUserIds() {
        userIds = emptyList()
        updateView()
    }

    fun setInputTextController(inputTextController: InputTextController) {
        val textController = this.inputTextController
        // Passing the same instance again does nothing, so it never gets a second listener; a
        // different instance replaces the old one.
        if (textController !== inputTextController) {
            Assertions.dispose(textController)
            this.inputTextController = inputTextController
            inputTextController.addListener(InputTextListener(this, inputTextController))
        }
    }

    fun hideView() {
        Views.hide(view)
    }

    fun setUserIds(userIds: List<String>) {
        this.userIds = userIds
        updateView()
    }

    fun onSuggestQueryChanged(query: String, queryBound: QueryBound) {
        reporter.startTracking()
        this.queryBound = queryBound
        // Cancelling first stops results of an older query from arriving after the new query.
        queryJob?.cancel()
        queryJob = null
        if (query.isNotEmpty()) {
            val flow = getSuggestUseCase.execute(SuggestRequest(query, chatRequest))
                .onEach { userIds -> setUserIds(userIds) }
            queryJob = flow.launchIn(brickScope())
        } else {
            // An empty query hides the sheet without starting a lookup.
            resetUserIds()
        }
    }

    fun insertMention(userId: String) {
        // The lookup is cancelled before clearing, so a late result cannot reopen the list after
        // the choice.
        queryJob?.cancel()
        queryJob = null
        userIds = emptyList()
        updateView()
        val inputController = inputTextController
        if (inputController != null) {
            Assertions.verify(this.queryBound)
            val bound = this.queryBound
            // Without a recorded range no text is replaced, though the list is still cleared.
            if (bound != null) {
                val start = bound.start
                // The text from bound.start to bound.end is replaced with userId.
                inputController.replaceText(start, bound.end, userId)
            }
        }
    }

    fun updateView() {
        adapter.submitUserIds(userIds)
        val userIdsSize = userIds.size
        val state: Int
        // состояния шторки: 5 — скрыта, 3 — развернута, 4 — свернута
        if (userIdsSize == 0) {
            reporter.stopTracking()
            behavior.I0(5)
            return
        }
        reporter.onDrawn()
        // 0 is View.VISIBLE, which shows the view again after hideView may have hidden it.
        view.setVisibility(0)
        // Up to four ids give state 3 and more give 4: three ids yield 3, six yield 4.
        state = if (userIdsSize <= 4) 3 else 4
        behavior.I0(state)
        // Scrolls to the last index, which is 5 for six ids, with no offset.
        layoutManager.scrollToPositionWithOffset(userIdsSize - 1, 0)
    }
}
