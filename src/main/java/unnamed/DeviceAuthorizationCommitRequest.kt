package unnamed

import kotlinx.serialization.Serializable

/**
 * Commits a device authorization on the backend: it sends the user code and client id,
 * authenticates with the master token, and parses a status string.
 */
class DeviceAuthorizationCommitRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: NetworkUseCase,
    private val backendReporter: PassportEventReporter,
    private val requestFactory: DeviceAuthorizationCommitRequest.RequestFactory
) : BackendRequestUseCase<DeviceAuthorizationCommitRequest.Params, DeviceAuthorizationCommitRequest.Result>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, Result.serializer()
) {

    override fun getRequestTransformer(): DeviceAuthorizationCommitRequest.RequestFactory {
        return this.requestFactory
    }

    override suspend fun run(params: DeviceAuthorizationCommitRequest.Params): kotlin.Result<DeviceAuthorizationCommitRequest.Result> {
        // The outcome is reported for both success and failure, and the result returned to the
        // caller is left unchanged.
        return super.run(params).also {
            this.backendReporter.reportOutcome(it, BackendMethod.DeviceAuthCommitMethod)
        }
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
        private val requestCreator: BaseUrlRequestFactory,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<DeviceAuthorizationCommitRequest.Params> {

        override suspend fun createRequest(params: Params): Request {
            val builder = RequestBuilder(
                this.requestCreator.createRequest(params.environment).baseUrl,
                null
            ).apply {
                setPath("/1/device/authorize/commit/")
                // The master token goes in the consumer authorization header with an OAuth prefix,
                // not in the query.
                addAuthHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken}")
                addHeader("code", params.userCode)
                addHeader("client_id", params.clientId)
                addHeader("language", params.language)
            }.also {
                // Common parameters are added after the request-specific headers.
                this.commonBackendQuery.addCommonParams(it)
            }
            return builder.build()
        }
    }
}
