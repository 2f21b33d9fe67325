/*
 * Attaches a section title decoration and a touch helper to a RecyclerView for one row type, and
 * keeps their add button in step with an enabled flow from the ActionProvider. The constructor
 * registers both components and starts collecting the flow. release must be called to cancel
 * collection and detach both.
 */
package unnamed

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class TitleRowController(
    private val recyclerView: RecyclerView,
    private val rowType: Int,
    coroutineScopes: CoroutineScopes,
    private val buttonBehaviour: ActionProvider,
    typefaceProvider: AppTypefaces,
    isInMySection: (RecyclerView.ViewHolder) -> Boolean
) {

    /**
     * One Rect instance handed to both the decoration and the touch helper, so bounds written by
     * one are seen by the other.
     */
    private val bounds: Rect = Rect()
    private val decoration: SectionDecoration
    private val touchHelper: SwipeTouchHelper
    private val scope: CoroutineScope

    init {
        // The title falls back to StringRes.defaultTitle when buttonBehaviour.count is null.
        decoration = SectionDecoration(
            recyclerView.context,
            rowType = rowType,
            title = buttonBehaviour.count ?: StringRes.defaultTitle,
            typefaceProvider = typefaceProvider,
            bounds = bounds,
            isInMySection = isInMySection
        )
        // A tap on the add button calls buttonBehaviour.reset().
        touchHelper = SwipeTouchHelper(
            context = recyclerView.context,
            bounds = bounds,
            onAddClicked = { buttonBehaviour.reset() }
        )
        scope = coroutineScopes.createScope(true)
        recyclerView.addItemDecoration(decoration)
        recyclerView.addOnItemTouchListener(touchHelper)
        // Each emitted value shows or hides the add button in both components. Collection runs in
        // scope until release cancels it.
        buttonBehaviour.enabledFlow()
            .onStart { updateAddButtonVisibility(false) } // hidden until the first value arrives
            .onEach(::updateAddButtonVisibility)
            .launchIn(scope)
    }

    /**
     * Cancels collection first, so no later visibility update reaches the decoration or the helper
     * after they are detached.
     */
    fun release() {
        scope.coroutineContext.cancel()
        recyclerView.removeItemDecoration(decoration)
        recyclerView.removeOnItemTouchListener(touchHelper)
    }

    /**
     * Both components get the same flag, so drawing and touch handling agree. invalidate forces a
     * redraw so the change appears at once.
     */
    private fun updateAddButtonVisibility(visible: Boolean) {
        decoration.setAddButtonVisible(visible)
        touchHelper.setAddButtonVisible(visible)
        recyclerView.invalidate()
    }

}
