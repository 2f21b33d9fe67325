package slab

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ui.ViewProvider

/**
 * A [UiSlab] that shows data: [bind] keeps the latest data and, while the view is attached, runs
 * [performBind] with it on the main thread. Data bound while detached is bound on the next attach.
 */
abstract class BindableSlab<V : View, U : ViewProvider<V>, D> : UiSlab<V, U>(), Slot<D> {

    private var pending: D? = null
    private var hasPending = false
    private var scope: CoroutineScope? = null
    private var bindJob: Job? = null

    protected abstract suspend fun performBind(data: D)

    override fun bind(data: D) {
        pending = data
        hasPending = true
        if (isAttached) bindPending()
    }

    override fun onAttach() {
        super.onAttach()
        if (hasPending) bindPending()
    }

    override fun onDetach() {
        super.onDetach()
        scope?.cancel()
        scope = null
        bindJob = null
        reset()
    }

    /** Called when the view leaves the window; the next bind starts afresh. */
    open fun reset() {}

    private fun bindPending() {
        val data = pending
        hasPending = false
        pending = null
        val current = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope = it }
        // A newer bind replaces one still running.
        bindJob?.cancel()
        @Suppress("UNCHECKED_CAST")
        bindJob = current.launch { performBind(data as D) }
    }
}
