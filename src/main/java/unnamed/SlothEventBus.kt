/*
 * Passes SlothEvent values from emitters to collectors through a shared flow.
 */
package unnamed

import com.yandex.passport.internal.sloth.SlothEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class SlothEventBus {

    /**
     * Without replay, events emitted while nobody collects are lost.
     */
    private val mutableEvents = MutableSharedFlow<SlothEvent>()
    val events: Flow<SlothEvent> = mutableEvents

    suspend fun emit(slothEvent: SlothEvent) {
        mutableEvents.emit(slothEvent)
    }
}
