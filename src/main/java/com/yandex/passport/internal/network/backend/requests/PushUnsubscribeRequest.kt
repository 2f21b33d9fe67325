/*
 * Asks the backend to unsubscribe a user from push messages. execute packs the environment, master
 * token and uid into Params and passes them to the inherited invoke. invoke obtains RequestFactory
 * through createRequestExecutor. The factory builds a form request authorized by the master token,
 * and the reply is decoded as StatusResult.
 */
package com.yandex.passport.internal.network.backend.requests

import okhttp3.Request
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.SimpleBackendUseCase
import com.yandex.passport.internal.network.backend.StatusResult
import kotlinx.serialization.serializer

internal class PushUnsubscribeRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    private val requestFactory: RequestFactory
) : SimpleBackendUseCase<PushUnsubscribeRequest.Params, StatusResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer<StatusResult>()
) {

    /**
     * Spares callers from building Params themselves. It returns what invoke yields: a Kotlin
     * Result wrapping the decoded StatusResult.
     */
    suspend fun execute(
        environment: Environment,
        masterToken: MasterToken,
        uid: PassportUid
    ): Result<StatusResult> = invoke(Params(environment, masterToken, uid))

    /**
     * Hands back the injected factory, so each call reuses it.
     */
    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    data class Params(val environment: Environment, val masterToken: MasterToken, val uid: PassportUid)

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val analyticsHelper: AnalyticsHelper,
        private val commonBackendQuery: CommonBackendQuery
    ) : RequestExecutor<Params> {

        override suspend fun execute(params: Params): Request {
            val request = FormRequest(requestCreator.createRequest(params.environment).baseUrl)
            request.addPathSegment("/1/bundle/push/unsubscribe/")
            request.addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.requireValue()}")
            // The uid is sent as the decimal string of its value. For example, value 42 becomes
            // the field uid=42.
            request.addFormField("uid", params.uid.value.toString())
            // Adds the shared backend query after the uid field and before build, so both are part
            // of one request.
            commonBackendQuery(request)
            return request.build()
        }
    }
}
