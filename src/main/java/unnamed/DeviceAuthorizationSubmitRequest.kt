package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

/**
 * Работа с методом /device/authorize/submit.
 */
internal class DeviceAuthSubmitRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    private val backendReporter: BackendReporter,
    override val requestFactory: RequestFactory,
) : BackendRequestUseCase<DeviceAuthSubmitRequest.Params, DeviceAuthSubmitRequest.Result>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, serializer<DeviceAuthSubmitRequest.Result>()
) {

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestProvider<Params> {
        override suspend fun createRequest(params: Params): Request {
            val requestBuilder = RequestBuilder(requestCreator.createRequest(params.environment).baseUrl, null)
            requestBuilder.setPath("/1/device/authorize/submit/")
            // The master token authorizes the call through the consumer authorization header as an
            // OAuth value.
            requestBuilder.setHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken}")
            requestBuilder.addHeader("code", params.userCode)
            requestBuilder.addHeader("client_id", params.clientId)
            requestBuilder.addHeader("language", params.language)
            // Common backend query values are applied last, onto the same builder as the
            // method-specific fields.
            commonBackendQuery.applyTo(requestBuilder)
            return requestBuilder.build()
        }
    }

    /**
     * Every outcome, success or failure, is reported under DeviceAuthSubmitMethod and then
     * returned unchanged.
     */
    override suspend fun run(params: Params): kotlin.Result<Result> {
        val methodResult = super.run(params)
        backendReporter.reportOutcome(methodResult, BackendMethod.DeviceAuthSubmitMethod)
        return methodResult
    }

    data class Params(
        val environment: Environment,
        val masterToken: String,
        val userCode: String,
        val clientId: String,
        val language: String,
    )

    /**
     * The explicit serial name keeps the serialized identity fixed even if this class is renamed
     * or moved.
     */
    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.DeviceAuthorizationSubmitRequest.Result")
    data class Result(
        val status: String,
    )
}
