/*
 * Keeps the latest value passed to onData and binds it in a coroutine only while attached. A value
 * that arrives while detached waits for onAttach, and onDetach drops any pending value.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.launch

abstract class BindableSlab<V : View, U : ViewRef<V>, B> : BaseSlab<V, U>(), DataCallback<B> {

    private var data: B? = null
    abstract suspend fun bind(data: B)


    fun launchAndBind() {
        launch {
            val data = data
            if (data != null) {
                bind(data)
                // The pending value is cleared only if no newer onData replaced it during bind, so
                // a value that arrives mid-bind is still there for the next launch.
                if (this@BindableSlab.data === data) this@BindableSlab.data = null
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        data = null
    }

    override fun onAttach() {
        super.onAttach()
        if (data != null) {
            launchAndBind()
        }
    }

    override fun onData(data: B) {
        this.data = data
        if (isAttached) {
            launchAndBind()
        }
    }
}
