/*
 * Turns Params into an OkHttp form request and reads the reply as StatusResult. The scopes, call
 * use case, reporting runner and StatusResult serializer go to SimpleBackendUseCase; this class
 * supplies only the request builder, RequestFactory, which is asked for a request on each call.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.SimpleBackendUseCase
import com.yandex.passport.internal.network.backend.StatusResult
import kotlinx.serialization.serializer
import okhttp3.Request

/**
 * Subscribes the account of a master token to pushes sent to a push token (1/bundle/push/subscribe/),
 * the counterpart of PushUnsubscribeRequest. The reply is read as the shared StatusResult type.
 */
internal class PushSubscribeRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    private val requestFactory: RequestFactory
) : SimpleBackendUseCase<PushSubscribeRequest.Params, StatusResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer<StatusResult>()
) {

    /**
     * The same RequestFactory is returned every time, so it must keep no per-call state; all
     * per-call data arrives in execute's params.
     */
    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    /** [amVersion] is the version of the sign-in library that subscribes. */
    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val pushToken: String,
        val amVersion: String,
    )

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            // The base URL comes from the params' environment, so one builder serves every
            // environment it is asked for.
            val request = FormRequest(requestCreator.createRequest(params.environment).baseUrl)
            request.addPathSegment("/1/bundle/push/subscribe/")
            // The master token goes in a header as OAuth credentials, not in the form fields.
            request.addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.requireValue()}")
            request.addFormField("push_token", params.pushToken)
            request.addFormField("am_version", params.amVersion)
            // The common query fields are added after this request's own fields and before
            // build(), so they end up in the built request.
            commonBackendQuery(request)
            return request.build()
        }
    }
}
