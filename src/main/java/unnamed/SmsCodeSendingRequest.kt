package unnamed

import com.yandex.passport.common.network.BackendError
import java.util.concurrent.TimeUnit
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

/**
 * Initiate sms sending.
 */
class SmsCodeSendingRequest(
        coroutineDispatchers: CoroutineDispatchers,
        okHttpRequestUseCase: OkHttpRequestUseCase,
        backendReporter: BackendReporter,
        resultTransformer: ResultTransformer,
        requestFactory: RequestFactory
) : BaseRequestUseCase<SmsCodeSendingRequest.Params, SmsCodeSendingRequest.Result, BackendErrorResponse.Data, PhoneConfirmation>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseParser.FACTORY.create(serializer<SmsCodeSendingRequest.Result>()), resultTransformer
) {
    private val requestFactory = requestFactory

    override fun getRequestTransformer(): RequestFactory {
        return requestFactory
    }

    class ResultTransformer : unnamed.ResultTransformer<Params, Result, BackendErrorResponse.Data, PhoneConfirmation> {

        override fun transform(params: Params, result: ApiResult<Result, BackendErrorResponse.Data>): PhoneConfirmation {
            return when (result) {
                is ApiResult.OkResult -> {
                    // The backend sends the resend deadline in seconds; 60 becomes 60000 ms.
                    PhoneConfirmation.CodeSent(
                        TimeUnit.SECONDS.toMillis(result.response.denyResendUntil),
                        result.response.callingNumberTemplate,
                        result.response.codeLength
                    )
                }

                is ApiResult.ErrorResult -> {
                    // Only the first error is checked for already-confirmed. If that error appears
                    // later in the list, it goes to the else branch.
                    when (result.errorResponse.errors.firstOrNull()) {
                        BackendError.PHONE_NUMBER_ALREADY_CONFIRMED_ERROR -> {
                            PhoneConfirmation.AlreadyConfirmed()
                        }

                        else -> {
                            val errors = result.errorResponse.errors
                            // Each error is handed to throwError in order. If none throws, error()
                            // raises IllegalStateException listing them, and an empty list also
                            // ends up there.
                            for (backendError in errors) {
                                throwError(backendError)
                            }
                            error("Internal error: Can't throw exception for error list $errors")
                        }
                    }
                }
            }
        }

    }

    class RequestFactory(
            private val requestCreator: RequestCreator,
            private val commonBackendQuery: CommonBackendQuery
    ) : RequestFactoryInterface<Params> {

        override suspend fun createRequest(params: Params): Request {
            val baseUrl = requestCreator.createRequest(params.environment).baseUrl
            val builder = RequestBuilder(baseUrl)
            // authBySms selects the tracked-secure confirm endpoint instead of the plain confirm
            // one.
            builder.setPath(if (params.authBySms) "/1/bundle/phone/confirm_tracked_secure/submit/" else "/1/bundle/phone/confirm/submit/")
            builder.addHeader("track_id", params.trackId)
            builder.addHeader("number", params.phoneNumber)
            builder.addHeader("display_language", params.language)
            builder.addHeader("country", params.country)
            builder.addHeader("gps_package_name", params.packageName)
            builder.addHeader("confirm_method", params.confirmMethod.toString())
            commonBackendQuery.applyTo(builder)
            return builder.build()
        }

    }

    data class Params(
            val environment: Environment,
            val trackId: String,
            val phoneNumber: String?,
            val language: String,
            val country: String?,
            val packageName: String,
            val confirmMethod: ConfirmMethod,
            val authBySms: Boolean
    )

    /**
     * The defaults let a response without these fields still parse: a resend deadline of 0, no
     * template, and a code length of -1.
     */
    @Serializable
    data class Result internal constructor(
        val status: String,
        @SerialName("deny_resend_until")
        val denyResendUntil: Long = 0,
        @SerialName("calling_number_template")
        val callingNumberTemplate: String? = null,
        @SerialName("code_length")
        val codeLength: Int = -1
    )
}
