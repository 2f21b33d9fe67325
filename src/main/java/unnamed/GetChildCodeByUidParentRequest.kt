package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

internal class GetChildCodeByUidParentRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpUseCase: NetworkUseCase,
    backendReporter: PassportEventReporter,
    resultTransformer: ResultTransformer,
    override val requestFactory: RequestFactory,
) : BaseRequestUseCase<Params, Response, BackendErrorList, Code>(
    coroutineDispatchers,
    backendReporter,
    okHttpUseCase,
    ResponseParser.FACTORY.create(serializer<Response>()),
    resultTransformer
) {

    class ResultTransformer :
        unnamed.ResultTransformer<Params, Response, BackendErrorList, Code> {
        override fun transform(
            params: Params,
            result: ApiResult<Response, BackendErrorList>
        ): Code = when (result) {
            is ApiResult.OkResult -> Code(
                environment = params.environment,
                value = result.response.codeValue,
                expiresIn = result.response.expiresIn
            )

            is ApiResult.ErrorResult -> {
                // Each error is passed to throwError in order, so the first one that throws
                // decides the exception type.
                result.errorResponse.errors.forEach { error ->
                    throwError(error)
                }
                // Reached only if no entry threw, including when the error list is empty.
                throw IllegalStateException("Internal error: Can't throw exception for error list ${result.errorResponse.errors}")
            }
        }
    }

    class RequestFactory(
        private val requestCreator: BaseUrlRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun createRequest(params: Params): Request {
            val backendUrl = requestCreator.createRequest(params.environment).url
            val requestBuilder = RequestBuilder(backendUrl, null)
            requestBuilder.setPath("/1/bundle/family/get_neochild_code/")
            requestBuilder.addHeader(
                "Ya-Consumer-Authorization",
                "OAuth ${params.masterToken.valueOrDash}"
            )
            requestBuilder.addParam("client_id", params.credentials.clientId)
            requestBuilder.addParam("client_secret", params.credentials.clientSecret)
            // The child uid is sent as the decimal string of its numeric value.
            requestBuilder.addParam("neochild_uid", params.childUid.value.toString())
            // Runs after this request's own params are added and before build(), so the shared
            // query parameters end up in the built request.
            commonBackendQuery.execute(requestBuilder)
            return requestBuilder.build()
        }
    }

    /**
     * The serial name is fixed here, so renaming or moving this class does not change it.
     */
    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.GetChildCodeByUidParentRequest.Response")
    data class Response(
        val status: String,
        @SerialName("authorization_code") val codeValue: String,
        @SerialName("expires_in") val expiresIn: Int = 600,
    )

    data class Params(
        override val masterToken: MasterToken,
        val environment: Environment,
        val credentials: AccountProperty,
        val childUid: Uid
    ) : HasType
}
