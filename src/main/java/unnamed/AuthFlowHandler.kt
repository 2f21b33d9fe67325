/*
 * Maps each auth state to one message on the sloth flows: a result, a Fail event or a no-op
 * request. The fallback paths also send analytics events and debug logs. The config flag
 * ignoreBackToNativeFallback decides whether a Ready state ends with the default result or with a
 * Fail event. It also decides whether a failed current auth is reported as a fallback.
 */
package unnamed

class AuthFlowHandler(
    private val reporter: EventReporter2,
    private val eventSender: SlothFlows,
    private val params: CommandParams,
) {

    suspend fun handleEvent(event: AuthState) {
        when (event) {
            AuthState.Ready -> onCrash(params.config.ignoreBackToNativeFallback)
            AuthState.Initial -> onFinished()
            is AuthState.Fail -> onFail(event.runInNative)
            is AuthState.FailedCurrentAuth -> onFailedCurrentAuth(
                event.showMessage,
                params.config.ignoreBackToNativeFallback
            )
            is AuthState.Error -> {
                // The error code and URL are reported inside a throwable. The state is then
                // handled as a failure with runInNative false, which emits a Fail event rather
                // than the default result.
                reporter.reportError(
                    Throwable("errorCode=${event.code} url=${event.url}")
                )
                onFail(false)
            }
        }
    }

    private suspend fun onFinished() {
        eventSender.emitRequest(SlothRequest.NoOp)
    }

    private suspend fun onCrash(ignoreBackToNativeFallback: Boolean) {
        if (PassportLogger.isEnabled) {
            PassportLogger.log(LogLevel.DEBUG, null, "onCrash $ignoreBackToNativeFallback")
        }
        // With the flag set, a Fail event is emitted with showMessage true. Otherwise a crash
        // fallback is reported and the default result is emitted.
        if (ignoreBackToNativeFallback) {
            eventSender.emitSlothEvent(SlothEvent.Fail(true, ignoreBackToNativeFallback))
        } else {
            reporter.report(AnalyticsEvent2.FallbackEvent("crash"))
            eventSender.emitResult(SlothResult.Default)
        }
    }

    private suspend fun onFail(runInNative: Boolean) {
        if (PassportLogger.isEnabled) {
            PassportLogger.log(LogLevel.DEBUG, null, "onFail $runInNative")
        }
        // runInNative true yields the default result. false emits a Fail event that carries false
        // as its second argument.
        if (runInNative) {
            eventSender.emitResult(SlothResult.Default)
        } else {
            eventSender.emitSlothEvent(SlothEvent.Fail(true, runInNative))
        }
    }

    private suspend fun onFailedCurrentAuth(showMessage: Boolean, ignoreBackToNativeFallback: Boolean) {
        if (PassportLogger.isEnabled) {
            PassportLogger.log(LogLevel.DEBUG, null, "onFailedCurrentAuth $ignoreBackToNativeFallback")
        }
        // The webam fallback is reported only when the fallback is not ignored. The Fail event is
        // emitted either way with the caller's showMessage.
        if (!ignoreBackToNativeFallback) {
            reporter.report(AnalyticsEvent2.FallbackEvent("webam"))
        }
        eventSender.emitSlothEvent(SlothEvent.Fail(showMessage, ignoreBackToNativeFallback))
    }
}
