/*
 * Stores thread-context elements together with the values they replaced, then restores them in
 * reverse push order, so the element applied last is undone first.
 */
package unnamed

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

class ContextSnapshot(val context: CoroutineContext, size: Int) {
    private val contextElements = arrayOfNulls<ThreadContextElement<Any?>>(size)
    private val values = arrayOfNulls<Any>(size)
    private var size = 0
    fun push(element: ThreadContextElement<*>, oldValue: Any?) {
        values[size] = oldValue
        @Suppress("UNCHECKED_CAST")
        contextElements[size] = element as ThreadContextElement<Any?>
        ++size
    }
    fun restore(context: CoroutineContext) {
        for (i in contextElements.indices.reversed()) {
            // Every slot up to the constructor size must have been filled by push, or this
            // non-null assertion throws.
            contextElements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
