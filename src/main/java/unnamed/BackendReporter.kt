/*
 * Reports backend errors and call outcomes through the base event controller, only while the
 * injected feature reports itself enabled.
 */
package unnamed

internal class BackendReporter(
    eventReporter: EventReporter2,
    private val feature: Feature
) : BaseEventController(eventReporter) {
    override fun isEnabled(): Boolean {
        return feature.isEnabled()
    }
    fun <T, E : BackendError> reportResult(result: ApiResult<T, E>): Result<Unit> {
        // runCatching stops a reporting failure from reaching the caller. Success results report
        // nothing, and a missing request id or description becomes an empty string.
        return runCatching {
            if (result is ApiResult.ErrorResult) {
                val errorResponse = result.errorResponse.content
                report(
                    BackendMethod.ErrorMethod,
                    RequestIdParam(errorResponse.requestId.orEmpty()),
                    ErrorParam(errorResponse.error),
                    ReasonValue(errorResponse.description.orEmpty())
                )
            }
        }
    }
    fun <R> reportOutcome(
        result: Result<R>,
        event: PathSegment
    ) {
        // A success reports the bare event, and a failure reports the same event with the
        // throwable attached.
        result.onSuccess {
            reportSuccess(event)
        }.onFailure {
            report(event, ThrowableParam(it))
        }
    }
}
