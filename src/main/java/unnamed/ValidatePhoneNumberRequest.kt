package unnamed

import com.yandex.passport.common.network.BackendError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class ValidatePhoneNumberRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: NetworkUseCase,
    backendReporter: PassportEventReporter,
    resultTransformer: ValidatePhoneNumberRequest.ResultMapper,
    private val requestFactory: ValidatePhoneNumberRequest.RequestFactory,
) : BaseRequestUseCase<
ValidatePhoneNumberRequest.Params,
ValidatePhoneNumberRequest.Result,
BackendErrorResponse,
ValidatePhoneNumberResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    FACTORY.create<ValidatePhoneNumberRequest.Result, BackendErrorResponse>(
        toType(ValidatePhoneNumberRequest.Result::class)
    ),
    resultTransformer
) {

    /**
     * The serial name is fixed as a string, so renaming this class does not change the encoded
     * name.
     */
    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.ValidatePhoneNumberRequest.Result")
    data class Result(
        val status: String,
        @SerialName("phone_number")
        val phoneNumber: PhoneNumber,
        @SerialName("valid_for_call")
        val validForCall: Boolean,
        @SerialName("valid_for_flash_call")
        val validForFlashCall: Boolean,
    )

    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.ValidatePhoneNumberRequest.PhoneNumber")
    data class PhoneNumber(
        val international: String,
    )

    data class Params(
        val environment: Environment2,
        val trackId: String,
        val phoneNumber: String
    )

    override fun getRequestTransformer() = requestFactory

    internal class RequestFactory(
        private val requestCreator: BaseUrlRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestProvider<Params> {
        override suspend fun createRequest(params: Params): Request {
            val baseUrl = requestCreator.createRequest(params.environment).url
            // Track id and phone number go as headers, not query parameters. validate_for_call is
            // always "true".
            return RequestBuilder(baseUrl, null).also {
                it.setPath("/1/bundle/mobile/validate/phone_number/")
                it.addHeader("track_id", params.trackId)
                it.addHeader("phone_number", params.phoneNumber)
                it.addHeader("validate_for_call", "true")
                // Runs after the request-specific headers are set, on the same builder.
                commonBackendQuery.execute(it)
            }.build()
        }
    }

    internal class ResultMapper : ResultTransformer<Params, Result, BackendErrorResponse, ValidatePhoneNumberResult> {
        /**
         * On success only the international form of the number and the two call flags are kept.
         * status is dropped.
         */
        override fun transform(params: Params, result: ApiResult<Result, BackendErrorResponse>) = when (result) {
            is ApiResult.OkResult -> {
                val response = result.response
                ValidatePhoneNumberResult(
                    phoneNumber = response.phoneNumber.international,
                    validForCall = response.validForCall,
                    validForFlashCall = response.validForFlashCall,
                )
            }
            is ApiResult.ErrorResult -> {
                // An empty error list has no backend error to rethrow, so it becomes an
                // IllegalStateException.
                val errors = result.errorResponse.errors
                // Only the first reported backend error is rethrown
                val error: BackendError = errors.firstOrNull()
                    ?: throw IllegalStateException("Internal error: Can't throw exception for error list $errors")
                throwBackendError(error)
            }
        }
    }
}
