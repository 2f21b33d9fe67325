/*
 * Maps each SlothEvent3 to a handler that may log a fallback event through the reporter, then
 * sends either an Idle result or a Failure event over the SlothChannels.
 */
package com.yandex.passport.internal.sloth

internal class EventDispatcher(
    private val reporter: SlothEventReporter,
    private val eventSender: SlothChannels
) {

    /**
     * A crash is logged as a "crash" fallback and then ends with the Idle result, not a Failure
     * event.
     */
    suspend fun reportCrash() {
        reporter.reportEvent(SlothEvent2.FallbackEvent("crash"))
        eventSender.sendResult(Idle)
    }

    // Native runs fall back to the idle result; otherwise a failure with an error message is sent.
    suspend fun handleFail(runInNative: Boolean) {
        if (runInNative) {
            eventSender.sendResult(Idle)
        } else {
            eventSender.sendEvent(SlothEvent.Failure(showMessage = true))
        }
    }

    /**
     * Unlike handleFail, the caller decides whether the Failure shows a message, and a "webam"
     * fallback is logged first.
     */
    suspend fun handleFailedCurrentAuth(showMessage: Boolean) {
        reporter.reportEvent(SlothEvent2.FallbackEvent("webam"))
        eventSender.sendEvent(SlothEvent.Failure(showMessage))
    }

    /**
     * The when covers every SlothEvent3 subtype, so a new subtype needs a branch here.
     */
    suspend fun dispatch(event: SlothEvent3) {
        when (event) {
            SlothEvent3.CrashEvent -> reportCrash()
            is SlothEvent3.Fail -> handleFail(event.runInNative)
            is SlothEvent3.FailedCurrentAuth -> handleFailedCurrentAuth(event.showMessage)
        }
    }

}
