package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

/**
 * Starts a social registration track for the account of the given master token.
 */
internal class SocialRegistrationStart(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: BackendReporter,
    resultTransformer: ResultTransformer,
    requestFactory: RequestFactory
) : BaseRequestUseCase<SocialRegistrationStart.Params, SocialRegistrationStart.Result, BackendErrors.Response, SocialRegistrationData>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseParser.FACTORY.create(SocialRegistrationStart.Result::class.serializer()),
    resultTransformer
) {
    override val requestTransformer: RequestFactory = requestFactory

    /**
     * language is sent as the accept-language header, and masterToken authorizes the request.
     */
    data class Params(
        val environment: Environment2,
        val masterToken: MasterToken,
        val language: String
    )

    /**
     * track_id is required, so a response without it fails to parse. A missing state becomes an
     * empty string, and a missing account gives null names.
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
        private val requestCreator: RequestCreator,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        @Throws(BackendResponseException::class)
        override suspend fun createRequest(params: Params): Request {
            // Only the environment's URL is taken from this request; the path is set below.
            val url = requestCreator.createRequest(params.environment).url
            return RequestBuilder2(url, null).apply {
                setPath("/1/bundle/complete/submit/")
                header("Ya-Client-Accept-Language", params.language)
                // The master token is sent as an OAuth value in the consumer authorization header.
                header("Ya-Consumer-Authorization", "OAuth ${params.masterToken.requireValue()}")
                addHeader("can_handle_neophonish", "true")
                commonBackendQuery.applyTo(this)
            }.build()
        }
    }

    class ResultTransformer : BackendResultTransformer<Params, Result, BackendErrors.Response, SocialRegistrationData> {
        override fun transform(
            params: Params,
            result: ApiResult<Result, BackendErrors.Response>
        ): SocialRegistrationData {
            return when (result) {
                is ApiResult.OkResult -> {
                    with(result.response) {
                        // Names stay null when the response lacks the account or its person.
                        SocialRegistrationData(
                            trackId,
                            account?.person?.firstname,
                            account?.person?.lastname,
                            state
                        )
                    }
                }
                is ApiResult.ErrorResult -> {
                    val errors = result.errorResponse.errors
                    // Only the first reported error is thrown
                    for (error in errors) {
                        error.throwError()
                    }
                    // Reached when the list is empty or no error threw, so this branch never
                    // returns a value.
                    error("Internal error: Can't throw exception for error list $errors")
                }
            }
        }
    }
}
