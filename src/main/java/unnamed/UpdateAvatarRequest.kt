/*
 * Uploads an avatar image to the backend as a multipart request and decodes the reply into a
 * status and an avatar URL. The base use case gets its request executor from
 * createRequestExecutor, here the injected RequestFactory, which turns Params into an OkHttp
 * Request. The Result serializer is handed to the base class for the response.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.MultipartRequest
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
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request

internal class UpdateAvatarRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    private val requestFactory: RequestFactory
) : SimpleBackendUseCase<UpdateAvatarRequest.Params, UpdateAvatarRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer<UpdateAvatarRequest.Result>()
) {
    /**
     * Exposes the injected factory, so every request of this use case goes through
     * RequestFactory.execute.
     */
    override fun createRequestExecutor(): RequestFactory = requestFactory

    /**
     * Params holds a ByteArray, so equals and hashCode are overridden to compare the image by
     * content. The generated versions would compare the arrays by identity.
     */
    data class Params(
        val environment: Environment,
        val masterTokenValue: String,
        val avatarBody: ByteArray,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Params

            if (environment != other.environment) return false
            if (masterTokenValue != other.masterTokenValue) return false
            return avatarBody.contentEquals(other.avatarBody)
        }

        override fun hashCode(): Int {
            var result = environment.hashCode()
            result = 31 * result + masterTokenValue.hashCode()
            result = 31 * result + avatarBody.contentHashCode()
            return result
        }
    }

    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.UpdateAvatarRequest.Result")
    data class Result(
        val status: String,
        @SerialName("avatar_url")
        val avatarUrl: String
    )

    class RequestFactory(private val requestCreator: NetworkRequestFactory, private val commonBackendQuery: CommonBackendQuery) :
        RequestExecutor<Params> {

        override suspend fun execute(params: Params): Request {
            // Only baseUrl is taken from the environment's request, and the rest of the request is
            // built here.
            val baseRequest = requestCreator.createRequest(params.environment)
            val builder = MultipartRequest(baseRequest.baseUrl)

            builder.addPathSegment("/2/change_avatar/")
            // The master token is sent as an OAuth credential in this header, and default=true is
            // added as a query parameter.
            builder.addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterTokenValue}")
            builder.addQueryParameter("default", "true")
            // The bytes are sent as a file part named "file" with a fixed JPEG filename and media
            // type, whatever format the image really has.
            builder.addFilePart("file", "avatar.jpg", "image/jpeg".toMediaType(), params.avatarBody)
            // This runs on the builder before build(), so whatever it adds ends up in the returned
            // Request.
            commonBackendQuery.execute(builder)

            return builder.build()
        }
    }
}
