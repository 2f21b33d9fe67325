/*
 * Sends the backend request that starts SMS code sending for phone confirmation and maps the reply
 * to a PhoneConfirmationResult. BackendUseCase receives three pieces: the RequestFactory, which
 * builds the form request from Params; the serializer, which decodes the response into Result; and
 * the ResultTransformer, which turns success or errors into the final value. An already confirmed
 * phone counts as success, and other backend errors are thrown.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.throwError
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import java.util.concurrent.TimeUnit
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

/**
 * Initiate sms sending.
 */
class SmsCodeSendingRequest(
        coroutineDispatchers: CoroutineScopes,
        okHttpRequestUseCase: OkHttpCallUseCase,
        backendReporter: SafeRunner,
        resultTransformer: ResultTransformer,
        requestFactory: RequestFactory
) : BackendUseCase<SmsCodeSendingRequest.Params, SmsCodeSendingRequest.Result, PhoneConfirmationResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseTransformer.fromSerializer(serializer<SmsCodeSendingRequest.Result>()), resultTransformer
) {
    private val requestFactory = requestFactory

    /**
     * Hands BackendUseCase the injected factory, so every call builds its request with the same
     * RequestFactory instance.
     */
    override fun createRequestExecutor(): RequestFactory {
        return requestFactory
    }

    class ResultTransformer : com.yandex.passport.internal.network.backend.ResultTransformer<Params, Result, PhoneConfirmationResult> {

        override fun transform(params: Params, result: BackendResult<Result>): PhoneConfirmationResult {
            return when (result) {
                is BackendResult.Ok -> {
                    // deny_resend_until is read as seconds and passed on in milliseconds, so 90
                    // becomes 90000. A missing field keeps its default of 0, and code_length
                    // defaults to -1.
                    PhoneConfirmationResult.CodeSent(
                        TimeUnit.SECONDS.toMillis(result.response.denyResendUntil),
                        result.response.callingNumberTemplate,
                        result.response.codeLength
                    )
                }

                is BackendResult.Error -> {
                    // Only the first error is checked: if it is
                    // PHONE_NUMBER_ALREADY_CONFIRMED_ERROR, the phone counts as confirmed even
                    // when more errors follow.
                    when (result.errors.firstOrNull()) {
                        BackendError.PHONE_NUMBER_ALREADY_CONFIRMED_ERROR -> {
                            PhoneConfirmationResult.Confirmed()
                        }

                        else -> {
                            // Each error's throwError is called in order, so the first one that
                            // throws decides the exception. If none throws, including when the
                            // error list is empty, error() raises IllegalStateException.
                            val errors = result.errors
                            for (backendError in errors) {
                                backendError.throwError()
                            }
                            error("Internal error: Can't throw exception for error list $errors")
                        }
                    }
                }
            }
        }

    }

    class RequestFactory(
            private val requestCreator: NetworkRequestFactory,
            private val commonBackendQuery: CommonBackendQuery
    ) : RequestExecutor<Params> {

        override suspend fun execute(params: Params): Request {
            val baseUrl = requestCreator.createRequest(params.environment).baseUrl
            val builder = FormRequest(baseUrl)
            // authBySms picks the tracked secure confirm path; otherwise the plain confirm path is
            // used. The form fields are the same for both paths.
            builder.addPathSegment(if (params.authBySms) "/1/bundle/phone/confirm_tracked_secure/submit/" else "/1/bundle/phone/confirm/submit/")
            builder.addFormField("track_id", params.trackId)
            builder.addFormField("number", params.phoneNumber)
            builder.addFormField("display_language", params.language)
            builder.addFormField("country", params.country)
            builder.addFormField("gps_package_name", params.packageName)
            builder.addFormField("confirm_method", params.confirmMethod.toString())
            // commonBackendQuery gets the builder before build, so whatever it adds becomes part
            // of the request.
            commonBackendQuery.execute(builder)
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
     * The defaults let decoding succeed when deny_resend_until, calling_number_template or
     * code_length is absent from the response; status has no default and is required.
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
