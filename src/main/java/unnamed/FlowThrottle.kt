package unnamed

import android.os.SystemClock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Passes a value on, then drops the values that follow it within [periodMs]. */
internal fun <T> Flow<T>.throttle(periodMs: Long): Flow<T> = flow {
    var passedAt: Long? = null
    collect { value ->
        val now = SystemClock.uptimeMillis()
        if (passedAt == null || now - passedAt!! >= periodMs) {
            passedAt = now
            emit(value)
        }
    }
}
