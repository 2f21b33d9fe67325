package unnamed

import com.yandex.passport.common.network.BackendError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

class SmsCodeVerificationRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: NetworkUseCase,
    backendReporter: PassportEventReporter,
    resultTransformer: ErrorHandler,
    override val requestFactory: RequestFactory,
) : BaseRequestUseCase<SmsCodeVerificationRequest.Params, SmsCodeVerificationRequest.Result, BackendErrorResponse.Errors, Unit>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseParser = ResponseParser.FACTORY.create(serializer<SmsCodeVerificationRequest.Result>()),
    errorResponseTransformer = resultTransformer
) {

    data class Params(
        val environment: Environment,
        val trackId: String,
        val code: String,
        val authBySms: Boolean,
    )

    /**
     * The fixed serial name keeps the serialized form independent of this class's package and
     * name.
     */
    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.SmsCodeVerificationRequest.Result")
    data class Result(
        val status: String
    )

    class RequestFactory(
        private val requestCreator: BaseUrlRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            return RequestBuilder(requestCreator.baseUrlFor(params.environment).url, null).apply {
                when {
                    // The authBySms flag picks the secure-commit endpoint. Both paths take the
                    // same track_id and code parameters.
                    params.authBySms -> path("/1/bundle/phone/confirm_tracked_secure/commit/")
                    else -> path("/1/bundle/phone/confirm/commit/")
                }
                param("track_id", params.trackId)
                param("code", params.code)
                commonBackendQuery.addTo(this)
            }.build()
        }
    }

    class ErrorHandler : ResultTransformer<Params, Result, BackendErrorResponse.Errors, Unit> {
        /**
         * An OkResult passes unchanged. An ErrorResult is handed to throwError one error at a
         * time, in list order.
         */
        override fun checkErrors(params: Params, result: ApiResult<Result, BackendErrorResponse.Errors>) {
            when (result) {
                is ApiResult.OkResult -> {}
                is ApiResult.ErrorResult -> {
                    val errors = result.errorResponse.errors
                    errors.forEach {
                        when (it) {
                            BackendError.OAUTH_TOKEN_INVALID -> {}
                            else -> {}
                        }
                        throwError(it)
                    }
                    // Reached only when the error list is empty or throwError returned for every
                    // entry. error() then throws IllegalStateException, so an ErrorResult never
                    // passes silently.
                    error("Internal error: Can't throw exception for error list $errors")
                }
            }
        }
    }
}
