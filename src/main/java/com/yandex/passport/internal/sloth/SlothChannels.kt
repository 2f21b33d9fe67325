/*
 * Carries URLs, events, results and requests on four independent shared flows. Producers call the
 * suspending send methods and consumers collect the read-only views. Each flow replays its latest
 * value, so a collector that subscribes late still receives the most recent item.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.url.CommonUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SlothChannels {
    /**
     * With replay = 1, a new emit replaces the replayed value even when nobody is collecting.
     */
    private val urlFlow = MutableSharedFlow<CommonUrl>(replay = 1)
    private val eventFlow = MutableSharedFlow<SlothEvent>(replay = 1)
    private val resultFlow = MutableSharedFlow<SlothResult>(replay = 1)
    private val requestFlow = MutableSharedFlow<SlothRequest>(replay = 1)

    /**
     * Typed as Flow so collectors cannot emit.
     */
    val urls: Flow<CommonUrl> get() = urlFlow
    val events: Flow<SlothEvent> get() = eventFlow
    val results: Flow<SlothResult> get() = resultFlow
    val requests: Flow<SlothRequest> get() = requestFlow

    suspend fun sendUrl(url: CommonUrl) {
        urlFlow.emit(url)
    }

    suspend fun sendEvent(event: SlothEvent) {
        eventFlow.emit(event)
    }

    suspend fun sendRequest(request: SlothRequest) {
        requestFlow.emit(request)
    }

    suspend fun sendResult(result: SlothResult) {
        resultFlow.emit(result)
    }
}
