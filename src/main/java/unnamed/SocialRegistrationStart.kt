/*
 * Builds an authorized form request that starts social registration, decodes the JSON reply into
 * Result with a kotlinx serializer, and turns it into SocialRegistrationData. The base
 * BackendUseCase is given the RequestFactory, the serializer-based ResponseTransformer and
 * ResultTransformer. The same Params reach RequestFactory.execute to build the okhttp Request and
 * ResultTransformer.transform to map the parsed BackendResult. An Error result ends in an
 * exception instead of a value.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.throwError
import okhttp3.Request
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

/**
 * Starts a social registration track for the account of the given master token.
 */
internal class SocialRegistrationStart(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory
) : BackendUseCase<SocialRegistrationStart.Params, SocialRegistrationStart.Result, SocialRegistrationData>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseTransformer.fromSerializer(serializer<SocialRegistrationStart.Result>()),
    resultTransformer
) {
    /**
     * Returns the injected factory, so the base use case builds every request through this one
     * RequestFactory instance.
     */
    override fun createRequestExecutor(): RequestFactory = requestFactory

    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val language: String
    )

    /**
     * The SerialName keeps the serialized class name fixed whatever this Kotlin name is. The reply
     * must contain status and track_id, while a missing account or state falls back to null or an
     * empty string.
     */
    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.SocialRegistrationStartRequest.Result")
    data class Result(
        val status: String,
        val account: Account? = null,
        @SerialName("track_id")
        val trackId: String,
        val state: String = ""
    )

    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.SocialRegistrationStartRequest.Account")
    data class Account(
        val person: Person? = null
    )

    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.SocialRegistrationStartRequest.Person")
    data class Person(
        val firstname: String? = null,
        val lastname: String? = null
    )

    class RequestFactory internal constructor(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            // Only the base URL comes from the environment-specific request; the path, headers and
            // form field are added on top of it.
            val url = requestCreator.createRequest(params.environment).baseUrl
            return FormRequest(url).apply {
                addPathSegment("/1/bundle/complete/submit/")
                addHeader("Ya-Client-Accept-Language", params.language)
                // Authorizes the request with the master token's value in the OAuth header scheme.
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.requireValue()}")
                addFormField("can_handle_neophonish", "true")
                // Runs after the request-specific fields, so the shared query parameters go into
                // this same builder before build().
                commonBackendQuery.execute(this)
            }.build()
        }
    }

    class ResultTransformer : com.yandex.passport.internal.network.backend.ResultTransformer<Params, Result, SocialRegistrationData> {
        override fun transform(
            params: Params,
            result: BackendResult<Result>
        ): SocialRegistrationData {
            return when (result) {
                is BackendResult.Ok -> {
                    // A missing account or person gives null names: a reply with only status and
                    // track_id becomes SocialRegistrationData(trackId, null, null, "").
                    with(result.response) {
                        SocialRegistrationData(
                            trackId,
                            account?.person?.firstname,
                            account?.person?.lastname,
                            state
                        )
                    }
                }
                is BackendResult.Error -> {
                    val errors = result.errors
                    // Only the first reported error is thrown
                    for (error in errors) {
                        error.throwError()
                    }
                    // Reached only if the loop ends without throwing, for example on an empty
                    // error list; error() then throws IllegalStateException, so an Error result
                    // never returns data.
                    error("Internal error: Can't throw exception for error list $errors")
                }
            }
        }
    }
}
