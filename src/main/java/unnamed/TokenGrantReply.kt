package unnamed

import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.readString
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.network.backend.JsonHolder
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.throwError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.jsonObject
import okhttp3.Response

/**
 * The reply of the backend's token endpoint (1/token) to a grant that gives a master token (an
 * authorization code, a web session's cookies, an authorized track, an accepted device code).
 */
@Serializable
data class TokenGrantReply(
    @SerialName("access_token") val accessToken: String,
    @SerialName("token_type") val tokenType: String? = null,
)

/** Reads a token reply: one with an "error" key is the backend's error, any other the token. */
internal fun readTokenGrantReply(response: Response): BackendResult<TokenGrantReply> =
    readOAuthReply(response, TokenGrantReply.serializer())

/** The response transformer of the grant requests: [readTokenGrantReply]. */
open class TokenGrantResponseTransformer : ResponseTransformer<TokenGrantReply> {
    override fun transform(response: Response): BackendResult<TokenGrantReply> = readTokenGrantReply(response)
}

/**
 * Reads a reply of the backend's OAuth methods (the token endpoint, the device code): one with an
 * "error" key is the backend's error, any other is decoded by [serializer].
 */
internal fun <T> readOAuthReply(response: Response, serializer: KSerializer<T>): BackendResult<T> {
    val element = JsonHolder.json.parseToJsonElement(response.readString()).jsonObject
    val error = element["error"]
        ?: return BackendResult.Ok(JsonHolder.json.decodeFromJsonElement(serializer, element))
    return BackendResult.Error(listOf(JsonHolder.json.decodeFromJsonElement(BackendError.serializer(), error)))
}

/** The master token of a token reply; the first error of an error reply is thrown. */
internal fun masterTokenOf(result: BackendResult<TokenGrantReply>): MasterToken = when (result) {
    is BackendResult.Ok -> MasterToken.create(result.response.accessToken)
    is BackendResult.Error -> result.errors.firstOrNull()?.throwError()
        ?: throw IllegalStateException("Internal error: Can't throw exception for error list ${result.errors}")
}
