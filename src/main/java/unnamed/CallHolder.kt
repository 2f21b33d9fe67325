package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The user's current call, if any, as a flow: the call service sets it, the availability check reads it. */
class CallHolder {
    private val current = MutableStateFlow<Call?>(null)

    val currentCall: StateFlow<Call?> get() = current

    fun set(call: Call?) {
        current.value = call
    }
}
