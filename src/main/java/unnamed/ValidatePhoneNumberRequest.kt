/*
 * Checks a phone number with the backend for one track and environment, and returns its
 * international form and whether it can take a call or a flash call. The base use case gives
 * Params to RequestFactory to build the HTTP request and decodes the response body into Result
 * with the generated serializer. ResultMapper then turns that Result into a
 * PhoneNumberValidationResult or throws the backend's error. All three pieces are handed in
 * through the constructor, so the use case holds no request logic of its own.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.entities.PhoneNumberValidationResult
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.ResultTransformer
import com.yandex.passport.internal.network.backend.throwError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

internal class ValidatePhoneNumberRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    resultTransformer: ValidatePhoneNumberRequest.ResultMapper,
    private val requestFactory: ValidatePhoneNumberRequest.RequestFactory,
) : BackendUseCase<
ValidatePhoneNumberRequest.Params,
ValidatePhoneNumberRequest.Result,
PhoneNumberValidationResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseTransformer.fromSerializer(serializer<ValidatePhoneNumberRequest.Result>()),
    resultTransformer
) {

    /**
     * The serial names map the snake_case response keys onto these properties; status is decoded
     * but the mapper never reads it.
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

    /**
     * phoneNumber is sent exactly as given; the backend returns the normalized international form.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
        val phoneNumber: String
    )

    /**
     * The injected factory serves directly as the executor, so one instance builds every request.
     */
    override fun createRequestExecutor() = requestFactory

    internal class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            // Only the base URL is taken from the environment-specific request; path and fields
            // are added below.
            val baseUrl = requestCreator.createRequest(params.environment).baseUrl
            // validate_for_call is always "true".
            return FormRequest(baseUrl).also {
                it.addPathSegment("/1/bundle/mobile/validate/phone_number/")
                it.addFormField("track_id", params.trackId)
                it.addFormField("phone_number", params.phoneNumber)
                it.addFormField("validate_for_call", "true")
                // Runs after the request-specific fields are set, on the same builder.
                commonBackendQuery.execute(it)
            }.build()
        }
    }

    internal class ResultMapper : ResultTransformer<Params, Result, PhoneNumberValidationResult> {
        override fun transform(params: Params, result: BackendResult<Result>) = when (result) {
            is BackendResult.Ok -> {
                val response = result.response
                // Keeps the international number and both validity flags and drops the status
                // string.
                PhoneNumberValidationResult(
                    response.phoneNumber.international,
                    response.validForCall,
                    response.validForFlashCall,
                )
            }
            is BackendResult.Error -> {
                val errors = result.errors
                // Only the first reported backend error is rethrown
                val error: BackendError = errors.firstOrNull()
                    ?: throw IllegalStateException("Internal error: Can't throw exception for error list $errors")
                error.throwError()
            }
        }
    }
}
