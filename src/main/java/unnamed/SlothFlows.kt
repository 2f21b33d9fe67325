/*
 * Four replaying shared flows carry URLs, UI events, requests and results from whoever calls the
 * emit methods to whoever collects the public Flow views. Each emit method first reports a text
 * description through the reporter as an analytics event and only then emits the value. With a
 * replay of one, a collector that subscribes late still receives the most recent value of each
 * stream.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class SlothFlows(private val reporter: EventReporter2) {

    /**
     * With replay = 1, a new collector gets the last emitted value at once, and older values are
     * dropped.
     */
    private val urlFlowMutable = MutableSharedFlow<StringUtils>(replay = 1)
    private val slothEventFlowMutable = MutableSharedFlow<SlothEvent>(replay = 1)
    private val requestFlowMutable = MutableSharedFlow<SlothRequest>(replay = 1)
    private val resultFlowMutable = MutableSharedFlow<SlothResult>(replay = 1)

    /**
     * These are read-only Flow views, so only this class's emit methods can push values.
     */
    val slothEventFlow: Flow<SlothEvent>
        get() = slothEventFlowMutable
    val requestFlow: Flow<SlothRequest>
        get() = requestFlowMutable
    val resultFlow: Flow<SlothResult>
        get() = resultFlowMutable
    val urlFlow: Flow<StringUtils>
        get() = urlFlowMutable

    /**
     * The navigation is reported to analytics before the URL reaches collectors.
     */
    suspend fun openUrl(url: StringUtils) {
        reporter.report(
            event = AnalyticsEvent2.NavigateUrlEvent(url = url)
        )
        urlFlowMutable.emit(url)
    }

    private fun logSlothEvent(slothEvent: SlothEvent) {
        // ShowPhoneNumber is logged by name only, so its contents never reach the analytics text,
        // while Dismiss and Retry use their full toString.
        log(
            text = when (slothEvent) {
                is SlothEvent.Dismiss -> slothEvent.toString()
                is SlothEvent.Retry -> slothEvent.toString()
                is SlothEvent.ShowPhoneNumber -> "ShowPhoneNumber(...)"
                SlothEvent.ShowDebugUi -> "ShowDebugUi"
            }
        )
    }

    private fun logRequest(slothRequest: SlothRequest) {
        log(slothRequest.toString())
    }

    private fun logResult(slothResult: SlothResult) {
        // SlothLoginResult is formatted from its account, action and payload; the object results
        // are logged by name and the rest by toString.
        log(
            text = when (slothResult) {
                FailedToProcessCurrentAuth -> "FailedToProcessCurrentAuth"
                is SlothLoginResult -> "SlothLoginResult(${slothResult.account}, ${slothResult.action}, ${slothResult.payload})"
                SlothClosedResult -> "SlothClosedResult"
                is SlothResultCancelled -> slothResult.toString()
                is SlothResultFailure -> slothResult.toString()
                is ExternalRedirectResult -> slothResult.toString()
                is SlothResultOther -> slothResult.toString()
            }
        )
    }

    /**
     * All logging is sent through the reporter as EventSenderEvent text.
     */
    private fun log(text: String) {
        reporter.report(
            event = AnalyticsEvent2.EventSenderEvent(text = text)
        )
    }

    /**
     * Each emit method logs before emitting.
     */
    suspend fun emitRequest(slothRequest: SlothRequest) {
        logRequest(slothRequest)
        requestFlowMutable.emit(slothRequest)
    }

    suspend fun emitSlothEvent(slothEvent: SlothEvent) {
        logSlothEvent(slothEvent)
        slothEventFlowMutable.emit(slothEvent)
    }

    suspend fun emitResult(slothResult: SlothResult) {
        logResult(slothResult)
        resultFlowMutable.emit(slothResult)
    }
}
