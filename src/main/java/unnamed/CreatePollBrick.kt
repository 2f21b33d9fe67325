/*
 * Wires the poll-creation screen to its view model. init installs the click handlers, list layout,
 * animator and a touch helper driven by PollItemCallback. onBrickAttach starts collecting the view
 * model's state and items flows in brickScope, and onBrickDetach cancels the view model's scope.
 * Each state update decides whether submit is enabled and what its label says.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class CreateMessagePollBrick(
    val activity: Activity,
    override val ui: CreatePollUi,
    val adapter: CreatePollAdapter,
    val viewModel: CreatePollViewModel
) : UiBrick<CreatePollUi>() {

    init {
        ui.closeButton().setOnClickListener {
            onCloseClick(it)
        }
        with(ui.pollList()) {
            layoutManager = LinearLayoutManager(activity)
            // The label is needed because inside with(RecyclerView) a bare adapter means the
            // RecyclerView's own property.
            adapter = this@CreateMessagePollBrick.adapter
            setHasFixedSize(true)
            itemAnimator = PollItemAnimator()
            val itemCallback = PollItemCallback(viewModel)
            val ith = ItemTouchHelper(itemCallback)
            ith.attachToRecyclerView(this)
        }
        ui.submitButton().setOnClickListener {
            onSubmitClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        activity.finish()
    }

    private fun onSubmitClick(view: View) {
        brickScope.launch {
            viewModel.finishWithResult()
        }
    }

    override fun onBrickAttach() {
        super.onBrickAttach()
        // The view model is told about the attach before its flows are collected.
        viewModel.onBrickAttached()
        viewModel.state.onEach {
            updatePollState(it)
        }.launchIn(brickScope)

        viewModel.items.onEach {
            adapter.setItems(it)
        }.launchIn(brickScope)
    }

    override fun onBrickDetach() {
        super.onBrickDetach()
        viewModel.cancelScope()
    }

    fun disableSubmit() {
        ui.submitButton().isEnabled = false
    }

    fun enableSubmit() {
        with(ui.submitButton()) {
            isEnabled = true
            // The label is restored here because the disabled branches overwrite the button text
            // with an error message.
            setText(StringIds.pollSubmit)
        }
    }

    fun updatePollState(state: CreatePollState) {
        // The order matters: a blank title wins over any option problem. Options ["", "yes"] are
        // not all blank and none exceeds 140 chars, so submit is enabled. Options ["", " "] or an
        // empty list fall to the else branch.
        when {
            state.title.isBlank() -> {
                disableSubmit()
                setButtonText(StringIds.pollQuestionEmpty)
            }
            state.options.isNotEmpty() && !state.options.all { it.isBlank() } -> {
                // Any single option longer than 140 UTF-16 chars disables submit.
                if (state.options.any { it.length > 140 }) {
                    disableSubmit()
                    setButtonText(StringIds.pollOptionTooLong)
                } else {
                    enableSubmit()
                }
            }
            else -> {
                disableSubmit()
                setButtonText(StringIds.pollOptionsEmpty)
            }
        }
    }

    fun setButtonText(i: Int) {
        ui.submitButton().setText(i)
    }

    class PollItemAnimator : DefaultItemAnimator() {

        /**
         * Poll option holders get their animations and selection cleared before the default reuse
         * decision, so a reused holder carries no stale state.
         */
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
            if (viewHolder is PollOptionViewHolder) {
                viewHolder.clearAnimations()
                viewHolder.resetSelection()
            }
            return super.canReuseUpdatedViewHolder(viewHolder)
        }

    }

}
