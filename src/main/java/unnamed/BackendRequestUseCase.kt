/*
 * Declares a request use case whose error type is always ErrorResponse and whose result type is
 * the response body itself. A caller can supply its own response parser, or only a body
 * serializer, and the matching error serializer is paired with it automatically.
 */
package unnamed

import kotlinx.serialization.KSerializer

/**
 * TParams is contravariant, so a use case built for a supertype of params also accepts its
 * subtypes. The default resultTransformer comes from ResultTransformer.FACTORY.create() whenever
 * the caller omits it.
 */
public abstract class BackendRequestUseCase<in TParams : Any, TBody : Any>(
    coroutineDispatchers: CoroutineDispatchers,
    backendReporter: BackendReporter,
    okHttpRequestUseCase: BaseUseCase2<Request, Response>,
    responseTransformer: ResponseParser<TBody, ErrorResponse>,
    resultTransformer: ResultTransformer<TParams, TBody, ErrorResponse, TBody> =
        ResultTransformer.FACTORY.create()
) : BaseRequestUseCase<TParams, TBody, ErrorResponse, TBody>(
    coreDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer =  responseTransformer,
    resultTransformer = resultTransformer
) {
    /**
     * Builds a ResponseParser from the body serializer plus ErrorResponse.serializer(), then
     * delegates to the primary constructor with the default resultTransformer.
     */
    public constructor(
        coroutineDispatchers: CoroutineDispatchers,
        backendReporter: BackendReporter,
        okHttpRequestUseCase: BaseUseCase2<Request, Response>,
        responseSerializer: KSerializer<TBody>
    ) : this(
        coroutineDispatchers = coroutineDispatchers,
        backendReporter = backendReporter,
        okHttpRequestUseCase = okHttpRequestUseCase,
        responseTransformer = ResponseParser.FACTORY.fromSerializers(
            bodySerializer = responseSerializer,
            errorSerializer = ErrorResponse.serializer()
        )
    )
}
