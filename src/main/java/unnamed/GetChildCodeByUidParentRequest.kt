/*
 * Fetches an authorization code for a child account, named by its uid, on the authority of a
 * parent's master token. Params carry the token, environment, client credentials and child uid.
 * RequestFactory turns these into a form request, and the BackendUseCase base is given that
 * executor, a serializer-based parser for Response and the ResultTransformer. The transformer maps
 * a successful Response into a CodeResult tagged with the request's environment and turns backend
 * errors into thrown exceptions instead of returning them.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.entities.CodeResult
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.throwError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

internal class GetChildCodeByUidParentRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
) : BackendUseCase<GetChildCodeByUidParentRequest.Params, GetChildCodeByUidParentRequest.Response, CodeResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpUseCase,
    ResponseTransformer.fromSerializer(serializer<Response>()),
    resultTransformer
) {

    /**
     * Hands the injected factory to the base class as the builder for each outgoing request.
     */
    override fun createRequestExecutor(): RequestFactory = requestFactory

    class ResultTransformer :
        com.yandex.passport.internal.network.backend.ResultTransformer<Params, Response, CodeResult> {
        /**
         * The Ok branch copies the code and its lifetime verbatim; the environment comes from the
         * params, not from the response.
         */
        override fun transform(
            params: Params,
            result: BackendResult<Response>
        ): CodeResult = when (result) {
            is BackendResult.Ok -> CodeResult(
                environment = params.environment,
                value = result.response.codeValue,
                expiresIn = result.response.expiresIn
            )

            is BackendResult.Error -> {
                // The first error whose throwError raises an exception ends the call. The fallback
                // below runs only if none of them throws, which includes an empty error list.
                result.errors.forEach { error ->
                    error.throwError()
                }
                throw IllegalStateException("Internal error: Can't throw exception for error list ${result.errors}")
            }
        }
    }

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            // Only the base URL of the environment's request is reused; the path, header and
            // fields are all set here.
            val backendUrl = requestCreator.createRequest(params.environment).baseUrl
            val requestBuilder = FormRequest(backendUrl)
            requestBuilder.addPathSegment("/1/bundle/family/get_neochild_code/")
            // The parent's master token authorizes the call through this consumer header rather
            // than through a form field.
            requestBuilder.addHeader(
                "Ya-Consumer-Authorization",
                "OAuth ${params.masterToken.valueOrDash}"
            )
            // Client credentials and the child's uid travel as form fields; the uid is sent as the
            // text produced by toString.
            requestBuilder.addFormField("client_id", params.credentials.clientId)
            requestBuilder.addFormField("client_secret", params.credentials.clientSecret)
            requestBuilder.addFormField("neochild_uid", params.childUid.value.toString())
            // Runs after the specific fields and before build, so whatever it adds ends up in the
            // built request.
            commonBackendQuery.execute(requestBuilder)
            return requestBuilder.build()
        }
    }

    /**
     * The explicit SerialName fixes the serial name independent of the class's package. When the
     * JSON has no expires_in, expiresIn falls back to 600.
     */
    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.GetChildCodeByUidParentRequest.Response")
    data class Response(
        val status: String,
        @SerialName("authorization_code") val codeValue: String,
        @SerialName("expires_in") val expiresIn: Int = 600,
    )

    /**
     * Everything one call needs; environment picks the backend host and is echoed into the
     * resulting CodeResult.
     */
    data class Params(
        val masterToken: MasterToken,
        val environment: Environment,
        val credentials: Credentials,
        val childUid: PassportUid
    )
}
