/*
 * Fetches the device's experiments from the backend as a BackendUseCase. RequestFactory turns a
 * Params value into an OkHttp request for 1/experiments/ on the environment's base URL.
 * ResponseTransformer turns the answer into an ExperimentsJsonContainer. Both are handed to the
 * base class with the dispatchers, the HTTP call use case, the reporter and the default
 * ResultTransformer. Neither nested class keeps state between calls.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.common.network.RequestBuilder
import com.yandex.passport.common.network.readString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.ResultTransformer
import com.yandex.passport.internal.network.response.ExperimentsJsonContainer
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * The experiments of this device (1/experiments/): the backend's experiments object and the date of
 * the answer, which the experiments parser reads.
 */
class ExperimentsRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory,
) : BackendUseCase<ExperimentsRequest.Params, ExperimentsJsonContainer, ExperimentsJsonContainer>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer, ResultTransformer.createDefault()
) {

    /**
     * The request factory from the constructor is the executor, and that one instance serves every
     * call.
     */
    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    /** A null [testIds] asks for the experiments the backend chooses for the device. */
    data class Params(
        val environment: Environment,
        val deviceId: String,
        val testIds: String?,
    )

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            // Only the base URL of the environment's request is taken; its other settings are not
            // reused here.
            val request = RequestBuilder(requestCreator.createRequest(params.environment).baseUrl).apply {
                addPathSegment("1/experiments/")
                addQueryParameter("device_id", params.deviceId)
                // The value is passed as it is, null included.
                addQueryParameter("test_ids", params.testIds)
            }
            // The common query parameters are added after the path and the two device parameters,
            // just before build() turns the builder into the request.
            commonBackendQuery(request)
            return request.build()
        }
    }

    /**
     * The answer's JSON object and its Date header in whole Unix seconds (null when the answer has
     * none).
     */
    class ResponseTransformer : com.yandex.passport.internal.network.backend.ResponseTransformer<ExperimentsJsonContainer> {
        override fun transform(response: Response): BackendResult<ExperimentsJsonContainer> {
            val date = response.headers.getDate("Date")
            // Integer division turns milliseconds into whole seconds, dropping the remainder: a
            // Date of 1700000000500 ms gives "1700000000". When the Date header is absent or
            // cannot be parsed, OkHttp's getDate returns null and the timestamp is null.
            val timeStamp = date?.let { (it.time / 1000).toString() }
            // JSONObject throws JSONException when the body is not a JSON object; that case builds
            // no error result here.
            return BackendResult.Ok(ExperimentsJsonContainer.of(JSONObject(response.readString()), timeStamp))
        }
    }
}
