/*
 * Footer adapter that shows a row for the paging load state. With showSpinner it shows a custom
 * progress layout; without it, a plain loading row. An error row's retry button calls
 * retryCallback. One state-to-view-type mapping drives holder creation, span size and the spinner
 * callback, so all three must agree.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.PageLoader.LoadState

open class RetryLoadStateAdapter(
    private val showSpinner: Boolean,
    private val retryCallback: () -> Unit,
    private val progressViewLayoutId: Int,
    private val progressSpanSize: Int = 10,
    private val onSpinnerStateChanged: Function1<Boolean, Unit>? = null,
) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    override var loadState: LoadState
        get() = super.loadState
        set(value) {
            // The value is stored through the base class first. Then, on every assignment, even an
            // unchanged one, the callback learns whether the new state maps to the spinner type.
            super.loadState = value

            onSpinnerStateChanged?.invoke(isSpinnerState(value))
        }

    override fun getStateViewType(loadState: LoadState): Int {
        return when (loadState) {
            LoadState.IDLE -> {
                // With showSpinner, IDLE already shows the spinner. Otherwise it gets type 0,
                // which onCreateViewHolder rejects and getSpanSize sizes to 0.
                val x = if (showSpinner) stateViewType(1) else stateViewType(0)

                x
            }
            LoadState.LOADING -> {
                val x = if (showSpinner) stateViewType(1) else stateViewType(2)

                x
            }
            // ERROR always maps to type 3 whatever showSpinner is; ErrorViewHolder restyles itself
            // only when showSpinner is false.
            LoadState.ERROR -> {
                stateViewType(3)
            }
            else -> stateViewType(0)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): RecyclerView.ViewHolder {
        // Type 0 has no holder, so this throws for IDLE without a spinner and for any state caught
        // by the else branch.
        val viewType = getStateViewType(loadState)
        return when (viewType) {
            stateViewType(1) -> {
                ProgressViewHolder(parent)
            }
            stateViewType(2) -> {
                LoadingViewHolder(parent)
            }
            stateViewType(3) -> {
                ErrorViewHolder(parent)
            }
            else -> throw IllegalArgumentException("Unsupported state: $loadState")
        }
    }

    /**
     * Binding is empty because each holder sets itself up fully in its init.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        loadState: LoadState
    ) {
    }

    private fun isSpinnerState(loadState: LoadState): Boolean {
        return getStateViewType(loadState) == stateViewType(1)
    }

    private fun setRetryTag(root: View) {
        root.setTag(R.id.load_state_item, true)
    }

    open fun isFullSpan(
        viewType: Int,
    ): Boolean {

        return true
    }

    inner class LoadingViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.load_state_loading, parent, false)
    ) {

        init {
            setRetryTag(itemView)
        }
    }

    inner class ErrorViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.load_state_error, parent, false)
    ) {

        init {
            // Only without the spinner does the error row get the retry tag, the themed
            // background, the title text and a hidden description; the retry click is wired in
            // both cases.
            if (!showSpinner) {
                setRetryTag(itemView)

                itemView.setBackgroundAttr(R.attr.loadStateBackground)

                itemView.findViewById<TextView>(R.id.load_state_error_title).setTextResource(R.string.load_state_error_title)

                itemView.findViewById<TextView>(R.id.load_state_error_description).hide()
            }

            itemView.findViewById<TextView>(R.id.load_state_error_retry).setOnClickListener {
                retryCallback()
            }
        }
    }

    inner class ProgressViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(progressViewLayoutId, parent, false)
    ) {

        init {
            setRetryTag(itemView)
        }
    }

    /**
     * Example: with the default progressSpanSize of 10, the spinner row spans 10, loading and
     * error rows span 1, and type 0 spans 0.
     */
    override fun getSpanSize(loadState: LoadState): Int {
        return when (getStateViewType(loadState)) {
            stateViewType(1) -> {
                progressSpanSize
            }
            stateViewType(2),
            stateViewType(3),
            -> {
                1
            }
            else -> 0
        }
    }

    companion object
}
