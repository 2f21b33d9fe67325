/*
 * Runs one request as a pipeline: the subclass's request transformer builds a Request from params,
 * the injected call sends it, the parser turns the response into a typed body or error, and the
 * result transformer combines params with that body into the final value. Each stage runs only if
 * the one before it succeeded, and any exception becomes a failed Result.
 */
package unnamed

abstract class BaseRequestUseCase<TParams, TResponse, TErrorResponse : ErrorResponse?, TResult>(
        private val coroutineDispatchers: CoroutineDispatchers,
        private val backendReporter: PassportEventReporter,
        private val okHttpRequestUseCase: CoroutineUseCase<Request, Response>,
        private val responseTransformer: ResponseParser<TResponse?, TErrorResponse>,
        private val resultTransformer: ResultTransformer<TParams, TResponse?, TErrorResponse, TResult>
) : UseCase2<TParams, Result<TResult>>(coroutineDispatchers.io()) {

    abstract fun getRequestTransformer(): RequestTransformer<TParams>

    override suspend fun execute(params: TParams): Result<TResult> {
        val result = runCatching {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "transforming $params")
            }
            getRequestTransformer().transform(params)
        }.mapCatching {
            okHttpRequestUseCase.call(it).getOrThrow()
        }.mapCatching {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "transforming $it")
            }
            val response = responseTransformer.parse(it)
            // Reporting happens only after a successful parse, so a parse failure skips the
            // report.
            backendReporter.reportResult(response)
            response
        }.mapCatching {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.DEBUG, null, "transforming $it")
            }
            resultTransformer.transform(params, it)
        }.onFailure { if (it is kotlin.coroutines.cancellation.CancellationException) throw it }
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.DEBUG, null, "Result is $result")
        }
        return result
    }
}
