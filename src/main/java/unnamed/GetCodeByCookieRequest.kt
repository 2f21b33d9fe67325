/*
 * Exchanges cookies for an authorization code from the backend. RequestFactory builds a form
 * request that carries the cookies, the page host and the environment's client credentials. The
 * base use case runs that request and decodes the JSON body into Result through the serializer.
 * ResultTransformer then turns the decoded result into a CodeResult tagged with the requested
 * environment, or throws the first backend error.
 */
package unnamed

import android.net.Uri
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.entities.CodeResult
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.throwError
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

@Suppress("HardCodedStringLiteral")
@OptIn(InternalSerializationApi::class)
internal class GetCodeByCookieRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
) : BackendUseCase<GetCodeByCookieRequest.Params, GetCodeByCookieRequest.Result, CodeResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseTransformer.fromSerializer(Result::class.serializer()),
    resultTransformer
) {

    /**
     * Returns the injected factory itself, so every call to this use case shares one instance.
     */
    override fun createRequestExecutor(): RequestFactory = requestFactory

    data class Params(
        val environment: Environment,
        val cookie: Cookie
    )

    /**
     * The code and expires_in keys are renamed to Kotlin property names; status is decoded but is
     * not copied into CodeResult.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("code") val codeValue: String,
        @SerialName("expires_in") val expiresIn: Int
    )

    /**
     * A successful response becomes a code tagged with the requested environment; an error result
     * never yields a code.
     */
    class ResultTransformer : com.yandex.passport.internal.network.backend.ResultTransformer<Params, Result, CodeResult> {
        /**
         * Example: an Ok result with code "c" and expires_in 3600 gives a CodeResult with the
         * requested environment, value "c" and expiresIn 3600.
         */
        override fun transform(
            params: Params,
            result: BackendResult<Result>
        ): CodeResult = when (result) {
            is BackendResult.Ok ->
                CodeResult(
                    environment = params.environment,
                    value = result.response.codeValue,
                    expiresIn = result.response.expiresIn
                )
            is BackendResult.Error -> {
                val errors = result.errors
                val iterator = errors.iterator()
                // Only the first reported error is thrown
                if (iterator.hasNext()) {
                    val error: BackendError = iterator.next()
                    // If throwError returns without throwing, execution also reaches the
                    // IllegalStateException below.
                    error.throwError()
                }
                // Reached when the error list is empty.
                throw IllegalStateException("Internal error: Can't throw exception for error list $errors")
            }
        }
    }

    /**
     * Builds the HTTP request only; sending it and decoding the response are left to the base use
     * case.
     */
    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: MasterCredentialsProvider
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            // Credentials are looked up per environment, and their encrypted id and secret become
            // the form fields below.
            val oauth = masterCredentialsProvider.get(params.environment)
            // A cookie without a cookie string fails here with IllegalStateException before any
            // request is built.
            val clientCookie = checkNotNull(params.cookie.cookies)

            // Only the base URL of the environment's request is used, and the path below is
            // appended to it.
            val baseUrl = requestCreator.createRequest(params.environment).baseUrl
            val requestBuilder = FormRequest(baseUrl).apply {
                addPathSegment("/1/bundle/auth/oauth/code_for_am/")
                addHeader("Ya-Client-Cookie", clientCookie)
                // The host of the page the cookies are of.
                addHeader("Ya-Client-Host", params.cookie.returnUrl?.let { Uri.parse(it).host })
                addFormField("client_id", oauth.encryptedId)
                addFormField("client_secret", oauth.encryptedSecret)
            }
            // This step works on the builder, so it has to run before build for anything it adds
            // to reach the returned request.
            commonBackendQuery.execute(requestBuilder)
            return requestBuilder.build()
        }
    }
}
