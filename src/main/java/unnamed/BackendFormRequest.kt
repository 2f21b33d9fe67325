package unnamed

import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import okhttp3.Request

/**
 * The POST form request of the backend method at [path] of [environment]: the fields and headers
 * that [fields] adds, then the query every backend request carries ([commonBackendQuery]).
 */
internal fun NetworkRequestFactory.formRequest(
    environment: Environment,
    commonBackendQuery: CommonBackendQuery,
    path: String,
    fields: FormRequest.() -> Unit,
): Request {
    val request = FormRequest(createRequest(environment).baseUrl).apply {
        addPathSegment(path)
        fields()
    }
    commonBackendQuery(request)
    return request.build()
}

/**
 * The token endpoint's (1/token) request of a [grantType] grant for the client of [credentials];
 * [fields] adds the grant's own fields and headers.
 */
internal fun NetworkRequestFactory.tokenGrantRequest(
    environment: Environment,
    commonBackendQuery: CommonBackendQuery,
    credentials: Credentials,
    grantType: String,
    fields: FormRequest.() -> Unit,
): Request = formRequest(environment, commonBackendQuery, "1/token") {
    addFormField("grant_type", grantType)
    addFormField("client_id", credentials.clientId)
    addFormField("client_secret", credentials.clientSecret)
    fields()
}
