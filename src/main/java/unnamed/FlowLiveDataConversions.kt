/*
 * Turns a flow into LiveData that collects it within the given timeout. A StateFlow's current
 * value is set at once: directly on the main thread, or posted from other threads.
 */
package unnamed

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

fun <T> Flow<T>.asLiveData(
    context: CoroutineContext = EmptyCoroutineContext,
    timeoutInMs: Long = 5000
): LiveData<T> = liveData(context, timeoutInMs) {
    collect(FlowLiveDataCollector(this))
}.apply {
    if (this@asLiveData is StateFlow<T>) {
        if (ArchTaskExecutor.getInstance().isMainThread) {
            value = this@asLiveData.value
        } else {
            postValue(this@asLiveData.value)
        }
    }
}
