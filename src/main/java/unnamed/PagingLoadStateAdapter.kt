/*
 * Supplies the extra rows shown for a paged list's load state. Each PageLoader.State is turned
 * into a row count, a view type and a holder. Loading with isLoadingHidden gives progress rows.
 * Plain loading gives one loading row, and an error gives one error row whose retry button calls
 * onRetry.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class PagingLoadStateAdapter(private val isLoadingHidden: Boolean) :
    PageStateAdapter<RecyclerView.ViewHolder>() {

    /**
     * This is captured when an ErrorViewHolder is created, so changing it later does not reach
     * holders that already exist.
     */
    var onRetry: (() -> Unit)? = null

    /* Number of state items: several while loading with isLoadingHidden, one while loading or on error, none otherwise */
    override fun getItemVisibility(loadState: PageLoader.State): Int {
        return when {
            loadState == PageLoader.State.LOADING && isLoadingHidden -> 8
            loadState == PageLoader.State.LOADING ||
                loadState == PageLoader.State.ERROR -> 1
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: PageLoader.State) {
        // Only progress rows need binding. The tag marks their views as progress rows.
        if (holder is ProgressViewHolder) {
            holder.showProgress()
            holder.itemView.setTag(
                ViewIds.progressTag,
                true,
            )
        }
    }

    override fun getStateViewType(loadState: PageLoader.State): Int {
        return when {
            // A view type is the layout id plus this adapter instance's hashCode, e.g. layout id L
            // and hash H give type L+H.
            loadState == PageLoader.State.LOADING && isLoadingHidden -> LOADING_ALT_LAYOUT.offsetByHash()
            loadState == PageLoader.State.LOADING -> LOADING_LAYOUT.offsetByHash()
            loadState == PageLoader.State.ERROR -> ERROR_LAYOUT.offsetByHash()
            else -> (-1).offsetByHash()
        }
    }

    /* Offsets a layout id by this adapter's hash code to form its view type */
    fun Int.offsetByHash() = this + this@PagingLoadStateAdapter.hashCode()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: PageLoader.State,
    ): RecyclerView.ViewHolder {
        // The type is recomputed from the state, not passed in. The else branch only matches
        // states for which getItemVisibility returns zero rows.
        return when (getStateViewType(loadState)) {
            LOADING_ALT_LAYOUT.offsetByHash() -> ProgressViewHolder(parent)
            LOADING_LAYOUT.offsetByHash() -> LoadingViewHolder(parent)
            ERROR_LAYOUT.offsetByHash() -> ErrorViewHolder(parent, isLoadingHidden, onRetry)
            else -> throw IllegalArgumentException("Unsupported viewType: ${getStateViewType(loadState)}")
        }
    }

    class LoadingViewHolder(containerView: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(containerView.context).inflate(LOADING_LAYOUT, containerView, false),
    )

    /**
     * When fillParent is true, which happens when isLoadingHidden is set, the error row is
     * stretched to fill its parent in both directions.
     */
    class ErrorViewHolder(
        containerView: ViewGroup,
        fillParent: Boolean,
        private val onRetry: (() -> Unit)?,
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(containerView.context).inflate(ERROR_LAYOUT, containerView, false),
    ) {
        init {
            // The error layout must contain this view, or the lookup yields null and the call
            // fails.
            itemView.findViewById<View>(ViewIds.retryButton).setOnClickListener {
                onRetry?.invoke()
            }

            if (fillParent) {
                itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    companion object {
        /**
         * These getters read Layouts on every access, so each call returns the current id.
         */
        val LOADING_ALT_LAYOUT: Int
            get() = Layouts.itemLoadingProgress
        val LOADING_LAYOUT: Int
            get() = Layouts.itemLoading
        val ERROR_LAYOUT: Int
            get() = Layouts.itemLoadingError
    }
}
