/*
 * Submits a user-entered device code to the backend on behalf of an account. The class plugs into
 * SimpleBackendUseCase by passing it a serializer for Result and by handing over the injected
 * RequestFactory through createRequestExecutor. That factory turns Params into an OkHttp form
 * request. Params supplies the environment that picks the base URL, the master token sent as an
 * OAuth header, and the code, client id and language sent as form fields. The reply type, Result,
 * holds only a status string.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.SimpleBackendUseCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

/**
 * Работа с методом /device/authorize/submit.
 */
internal class DeviceAuthorizationSubmitRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    private val requestFactory: RequestFactory,
) : SimpleBackendUseCase<DeviceAuthorizationSubmitRequest.Params, DeviceAuthorizationSubmitRequest.Result>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, serializer<DeviceAuthorizationSubmitRequest.Result>()
) {

    /**
     * Returns the injected instance rather than building a new one, so every call shares one
     * RequestFactory and its two dependencies.
     */
    override fun createRequestExecutor(): RequestFactory = requestFactory

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            // Only the base URL of the environment's request is used. The path, header and fields
            // are then added to a fresh FormRequest.
            val requestBuilder = FormRequest(requestCreator.createRequest(params.environment).baseUrl)
            requestBuilder.addPathSegment("/1/device/authorize/submit/")
            // The master token authorizes the call through the consumer authorization header as an
            // OAuth value.
            requestBuilder.addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken}")
            // The user code travels as the form field named code. None of the three field values
            // is checked here, so empty strings are sent as they are.
            requestBuilder.addFormField("code", params.userCode)
            requestBuilder.addFormField("client_id", params.clientId)
            requestBuilder.addFormField("language", params.language)
            // Common backend query values are applied last, onto the same builder as the
            // method-specific fields.
            commonBackendQuery.execute(requestBuilder)
            return requestBuilder.build()
        }
    }

    /**
     * Inputs of one submit call. Every property is non-null, and execute reads each one exactly
     * once.
     */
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
