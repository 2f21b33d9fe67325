package unnamed

import com.yandex.passport.common.network.BackendError
import java.io.IOException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

internal class GetDeviceCodeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    private val backendReporter: BackendReporter,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    requestFactory: RequestFactory,
) : BaseRequestUseCase<GetDeviceCodeRequest.Params, GetDeviceCodeRequest.Result, GetDeviceCodeRequest.ErrorResult, DeviceCode>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = responseTransformer,
    resultTransformer = resultTransformer,
) {

    override val requestTransformer = requestFactory

    // reports the outcome of every device code request
    override suspend fun run(params: Params): kotlin.Result<DeviceCode> {
        // The outcome is reported, success or failure, before the same result is returned
        // unchanged.
        val result = super.run(params)
        backendReporter.reportResult(result, ReportEvent.Backend.GET_DEVICE_CODE)
        return result
    }

    class RequestFactory(
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: MasterCredentialsProvider,
    ) : BackendRequestFactory<Params> {

        override suspend fun createRequest(params: Params): Request {
            val masterCredentials = masterCredentialsProvider.provide(params.environment)
            val builder = RequestBuilder(requestCreator.createRequest(params.environment).baseUrl, null)
            builder.path("/1/device/code/")
            // The client id comes from the master credentials of the requested environment.
            builder.parameter("client_id", masterCredentials.encryptedId)
            builder.parameter("device_name", params.deviceName)
            // The backend expects the strings "yes" or "no" here, not true or false.
            builder.parameter("client_bound", if (params.clientBound) "yes" else "no")
            // adds the query parameters shared by all backend requests
            commonBackendQuery.invoke(builder)
            return builder.build()
        }
    }

    class ResponseTransformer : ResponseParser<Result, ErrorResult> {

        @Throws(IOException::class)
        override fun parse(response: Response): ApiResult<Result, ErrorResult> {
            val body = readBodyString(response)
            // A single body is decoded as either Result or ErrorResult, so an error payload
            // becomes an ApiResult.ErrorResult rather than a decode of Result. readBodyString can
            // throw IOException, as declared.
            return backendJson().decodeFromString(
                ApiResultDeserializer(
                    deserializer = serializer<Result>(),
                    errorDeserializer = serializer<ErrorResult>(),
                ),
                body,
            )
        }
    }

    class ResultTransformer(private val appAnalyticsTracker: AnalyticsTrackerWrapper) :
        BackendResultTransformer<Params, Result, ErrorResult, DeviceCode> {

        override fun handleResult(params: Params, result: ApiResult<Result, ErrorResult>): DeviceCode {
            return when (result) {
                is ApiResult.OkResult -> {
                    appAnalyticsTracker.trackEvent(
                        AnalyticsEvents.GetDeviceCode.success(),
                        emptyMap(),
                    )
                    with(result.response) {
                        DeviceCode(
                            deviceCode = deviceCode,
                            userCode = userCode,
                            verificationUrl = verificationUrl,
                            interval = interval,
                            expiresIn = expiresIn,
                        )
                    }
                }
                is ApiResult.ErrorResult -> {
                    // Only the error event carries parameters: success set to "0" and the error
                    // name.
                    appAnalyticsTracker.trackEvent(
                        AnalyticsEvents.GetDeviceCode.error(),
                        mapOf(
                            "success" to "0",
                            "error" to result.errorResponse.error.toString(),
                        ),
                    )
                    // The event is tracked first because this branch ends by throwing instead of
                    // producing a DeviceCode.
                    result.errorResponse.error.throwError()
                }
            }
        }
    }

    data class Params(
        val environment: Environment,
        val deviceName: String?,
        val clientBound: Boolean,
    )

    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest.Result")
    data class Result(
        @SerialName("device_code") val deviceCode: String,
        @SerialName("user_code") val userCode: String,
        @SerialName("verification_url") val verificationUrl: String? = null,
        val interval: Int,
        @SerialName("expires_in") val expiresIn: Int,
    )

    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest.ErrorResult")
    data class ErrorResult(
        val error: BackendError,
        @SerialName("request_id") override val requestId: String? = null,
    ) : BackendErrorResult {

        override fun toFailure() = BackendErrorReportData(error.toString(), requestId = requestId)
    }
}
