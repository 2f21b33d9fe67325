/*
 * Sends an SMS confirmation code for a track to the backend and checks the reply. BackendUseCase
 * gets three pieces: RequestFactory builds the HTTP request, a serializer-based transformer parses
 * the body into Result, and ErrorHandler turns an error reply into an exception. Params carries
 * the environment that picks the base URL, the track id, the code, and a flag that chooses between
 * two commit paths.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.SafeRunner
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

class SmsCodeVerificationRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    resultTransformer: ErrorHandler,
    private val requestFactory: RequestFactory,
) : BackendUseCase<SmsCodeVerificationRequest.Params, SmsCodeVerificationRequest.Result, Unit>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseTransformer.fromSerializer(serializer<SmsCodeVerificationRequest.Result>()),
    resultTransformer
) {

    /**
     * Returns the injected factory, so every call builds its request with the same
     * NetworkRequestFactory and CommonBackendQuery.
     */
    override fun createRequestExecutor(): RequestFactory = requestFactory

    data class Params(
        val environment: Environment,
        val trackId: String,
        val code: String,
        val authBySms: Boolean,
    )

    /**
     * SerialName fixes the serialized name to this string, so moving or renaming the class does
     * not change it.
     */
    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.SmsCodeVerificationRequest.Result")
    data class Result(
        val status: String
    )

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {
        /**
         * Example: authBySms true, track id "t1" and code "123456" build a form request to the
         * environment's base URL plus /1/bundle/phone/confirm_tracked_secure/commit/, with fields
         * track_id=t1 and code=123456. With authBySms false, the path is
         * /1/bundle/phone/confirm/commit/ instead.
         */
        override suspend fun execute(params: Params): Request {
            return FormRequest(requestCreator.createRequest(params.environment).baseUrl).apply {
                when {
                    params.authBySms -> addPathSegment("/1/bundle/phone/confirm_tracked_secure/commit/")
                    else -> addPathSegment("/1/bundle/phone/confirm/commit/")
                }
                addFormField("track_id", params.trackId)
                addFormField("code", params.code)
                // Applied to the same builder after both fields are added and before build() runs.
                commonBackendQuery.execute(this)
            }.build()
        }
    }

    class ErrorHandler : ResultTransformer<Params, Result, Unit> {
        /**
         * An ok reply passes. An error reply is handed to throwError one error at a time, in list
         * order.
         */
        override fun transform(params: Params, result: BackendResult<Result>) {
            when (result) {
                is BackendResult.Ok -> {}
                is BackendResult.Error -> {
                    val errors = result.errors
                    errors.forEach {
                        when (it) {
                            BackendError.OAUTH_TOKEN_INVALID -> {}
                            else -> {}
                        }
                        it.throwError()
                    }
                    // Reached only when the error list is empty. error() then throws
                    // IllegalStateException, so an error reply never passes silently.
                    error("Internal error: Can't throw exception for error list $errors")
                }
            }
        }
    }
}
