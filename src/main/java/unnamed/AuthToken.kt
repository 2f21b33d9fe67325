package unnamed

import okhttp3.HttpUrl
import okhttp3.Request

/**
 * The user's OAuth token as the messaging backend takes it: in the Authorization header of a
 * request; the URL carries the token only where a request can't have headers ([inUrl]).
 */
class AuthToken @JvmOverloads constructor(val value: String, private val inUrl: Boolean = false) {

    fun applyToUrl(builder: HttpUrl.Builder) {
        if (inUrl) builder.addQueryParameter("oauth_token", value)
    }

    fun applyToRequest(builder: Request.Builder) {
        builder.header("Authorization", "OAuth $value")
    }
}
