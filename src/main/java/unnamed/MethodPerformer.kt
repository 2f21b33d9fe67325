package unnamed

internal class MethodPerformer(
    private val personProfileHelper: PersonProfileHelper,
    private val perfromerErrorMapper: ErrorMapper,
    ) :
    MethodCaller<Unit, ApiCall.PerformSyncCall> {
    override fun call(method: ApiCall.PerformSyncCall) = runBlockingCatching {
        personProfileHelper.recordAttempt(method.uid)
    }.recoverCatching {
        // Every failure is rethrown through the mapper, whose fallback keeps the original message,
        // or empty when none.
        throw perfromerErrorMapper.mapThrowable(it, fallbackError = FallbackError(it.message.orEmpty()))
    }
}
