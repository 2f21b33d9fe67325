package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class SlothEventBus2 {
    // replay = 1 keeps the last event for a subscriber that arrives after it was emitted
    private val slothEventsFlow = MutableSharedFlow<SlothEvents>(replay = 1)
    /**
     * Exposed as a read-only Flow, so only emitEvent can publish.
     */
    val slothEvents: Flow<SlothEvents>
        get() = slothEventsFlow

    suspend fun emitEvent(slothEvent: SlothEvents) {
        slothEventsFlow.emit(slothEvent)
    }
}
