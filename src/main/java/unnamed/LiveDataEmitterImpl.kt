/*
 * Emits values into a CoroutineLiveData on the main thread, clearing its source before each value.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.lifecycle.CoroutineLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class LiveDataEmitterImpl<T>(target: CoroutineLiveData<T>, context: CoroutineContext) : LiveDataEmitter<T> {
    var target = target
    /**
     * Dispatchers.Main.immediate is added last, so it replaces any dispatcher already in the given
     * context.
     */
    private val context = context + Dispatchers.Main.immediate

    @SuppressLint("NullSafeMutableLiveData")
    override suspend fun emit(value: T) = withContext(context) {
        target.clearSource()
        target.p(value)
    }
}
