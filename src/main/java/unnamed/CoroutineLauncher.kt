package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts work that belongs to no screen: it runs in [context] until it ends. */
object CoroutineLauncher {
    fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = CoroutineScope(context).launch(block = block)
}
