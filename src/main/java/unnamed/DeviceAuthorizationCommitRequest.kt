/*
 * Builds and runs a backend call that commits a device authorization for a user code. Params carry
 * the environment, master token, user code, client id and language. RequestFactory turns them into
 * an OkHttp Request, and the SimpleBackendUseCase base class is given Result.serializer() for the
 * response, whose only field is a status string. The base class gets its request builder through
 * createRequestExecutor, so the injected factory alone decides what is sent.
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
import kotlinx.serialization.Serializable
import okhttp3.Request

internal class DeviceAuthorizationCommitRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    private val requestFactory: DeviceAuthorizationCommitRequest.RequestFactory
) : SimpleBackendUseCase<DeviceAuthorizationCommitRequest.Params, DeviceAuthorizationCommitRequest.Result>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, Result.serializer()
) {

    /**
     * Returns the injected factory itself rather than building a new one on each call.
     */
    override fun createRequestExecutor(): DeviceAuthorizationCommitRequest.RequestFactory {
        return this.requestFactory
    }

    @Serializable
    data class Result(
        val status: String
    )

    data class Params(
        val environment: Environment,
        val masterToken: String,
        val userCode: String,
        val clientId: String,
        val language: String
    )

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery
    ) : RequestExecutor<DeviceAuthorizationCommitRequest.Params> {

        override suspend fun execute(params: Params): Request {
            // The base URL comes from the request created for params.environment, so the same path
            // reaches whichever backend that environment maps to.
            val builder = FormRequest(this.requestCreator.createRequest(params.environment).baseUrl).apply {
                addPathSegment("/1/device/authorize/commit/")
                // The master token is sent only in this OAuth header, while user code, client id
                // and language go in as form fields.
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken}")
                addFormField("code", params.userCode)
                addFormField("client_id", params.clientId)
                addFormField("language", params.language)
            }.also {
                // The filled builder goes to commonBackendQuery before build(), so anything it
                // adds ends up in the returned Request.
                this.commonBackendQuery.execute(it)
            }
            return builder.build()
        }
    }
}
