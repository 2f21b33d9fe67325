package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import unnamed.MediaType.Companion.toMediaType
import unnamed.Request

class UpdateAvatarUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: BackendReporter,
    private val requestFactory: RequestFactory
) : BackendRequestUseCase<UpdateAvatarUseCase.Params, UpdateAvatarUseCase.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer<UpdateAvatarUseCase.Result>()
) {
    /**
     * Exposes the injected factory, so every request of this use case goes through
     * RequestFactory.createRequest.
     */
    override fun getRequestTransformer(): RequestFactory = requestFactory

    data class Params(
        val environment: Environment,
        val masterTokenValue: String,
        val avatarBody: ByteArray,
    ) {
        /**
         * ByteArray's own equals compares identity, so the body is compared by content. hashCode
         * uses the same fields to stay consistent with equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Params

            if (masterTokenValue != other.masterTokenValue) return false
            return avatarBody.contentEquals(other.avatarBody)
        }

        override fun hashCode(): Int {
            var result = masterTokenValue.hashCode()
            result = 31 * result + avatarBody.contentHashCode()
            return result
        }
    }

    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.UpdateAvatarRequest.Result")
    data class Result(
        val status: String,
        @SerialName("avatar_url")
        val avatarUrl: StringUtils
    )

    class RequestFactory(private val requestCreator: RequestCreator, private val commonBackendQuery: CommonBackendQuery) :
        RequestTransformer<Params> {

        override suspend fun createRequest(params: Params): Request {
            val baseRequest = requestCreator.createRequest(params.environment)
            val builder = MultipartRequestBuilder(baseRequest.url)

            builder.appendPath("/2/change_avatar/")
            // The master token is sent as an OAuth credential in this header, not as a query
            // parameter.
            builder.addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterTokenValue}")
            builder.addQueryParameter("default", "true")
            // The body is sent unchanged and labelled as JPEG, so the caller must pass
            // JPEG-encoded bytes.
            builder.addFormData("file", "avatar.jpg", "image/jpeg".toMediaType(), params.avatarBody)
            // Runs before build() so the common query parameters end up in the built request.
            commonBackendQuery.execute(builder)

            return builder.build()
        }
    }
}
