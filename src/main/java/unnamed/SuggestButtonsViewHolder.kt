/*
 * Shows chat suggestion buttons in a FlexboxLayout and keeps them in step with the adapter. bind
 * starts a coroutine that collects the adapter's count flow and rebuilds every button on each
 * emission. The scope is kept in job, so a second bind or onDestroy cancels the previous collector
 * first.
 */
package unnamed

import com.google.android.flexbox.FlexboxLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class SuggestButtonsViewHolder(dependencies: ChatDependencies) : ItemBinding(
    ViewInflater.inflate(dependencies.context(), layoutRes),
    dependencies
) {
    private val buttonsContainer = itemView as FlexboxLayout
    private var job: CoroutineScope? = null

    override fun onDestroy() {
        // Stops the collector so it no longer touches views after the holder is destroyed.
        job?.cancel()
        super.onDestroy()
    }

    // Rebuilds the button views every time the adapter's state changes.
    fun bind(buttonsAdapter: SuggestButtonsAdapter) {
        // Cancels any earlier collector. Otherwise a rebound holder would run two collectors that
        // both add views to the same container.
        job?.cancel()
        // Main.immediate runs view updates on the main thread without a redispatch when the code
        // is already there.
        val coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
        coroutineScope.launch {
            val stateFlow = buttonsAdapter.countStateFlow
            stateFlow.collect { buttonCount ->
                buttonsContainer.removeAllViews()

                val viewList = buttonsAdapter.createViews(buttonsContainer)
                viewList.forEach { button ->
                    buttonsContainer.addView(button)
                }
            }
        }

        job = coroutineScope
    }

    companion object {
        @JvmField
        val layoutRes = LayoutRes.chat_item_suggest_buttons
    }
}
