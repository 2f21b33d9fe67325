/*
 * Turns an error callback URL into a DomikCommand, reporting the error to analytics first.
 */
package unnamed

import kotlinx.coroutines.launch

internal class SlothErrorProcessor(
    private val reporter: EventReporter2,
    private val eventSender: SlothFlows,
    private val coroutineScope: SlothCoroutineScope
) {

    fun process(url: String): DomikCommand {
        // The errors value is preferred over the error query parameter; when neither exists,
        // analytics receives N/A.
        val errorJson = url.valueOrNull("errors")
            ?: url.queryParameterOrNull("error")

        reporter.report(AnalyticsEvent2.ErrorEvent(errorJson ?: "N/A"))

        val slothErrors = errorJson?.let { SlothError.parse(it) }
            .orEmpty()

        // Any wrong-way error wins: the parsed errors are emitted asynchronously and a restart is
        // returned. Otherwise, if errorShownToUser is not set, the error is shown and the screen
        // closes; if it is set, a retry is returned.
        return when {
            slothErrors.any { it.isWrongWay() } -> {
                coroutineScope.launch {
                    eventSender.emitResult(SlothErrorResult(slothErrors))
                }
                DomikCommand.Restart
            }
            !url.has("errorShownToUser", false) -> DomikCommand.ShowErrorAndClose(errorJson)
            else -> DomikCommand.Retry
        }
    }
}
