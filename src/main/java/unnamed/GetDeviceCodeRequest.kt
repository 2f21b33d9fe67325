/*
 * Asks the backend for a device code and turns the reply into a DeviceCode entity, recording
 * success or failure in analytics. RequestFactory builds the request from Params and the master
 * credentials for the chosen environment. ResponseTransformer decodes the HTTP response into a
 * BackendResult, and ResultTransformer then maps that result to DeviceCode or throws. The base use
 * case is wired with both transformers and gets the request builder through createRequestExecutor.
 */
package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.common.network.RequestBuilder
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.throwError
import java.io.IOException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request
import okhttp3.Response

internal class GetDeviceCodeRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
) : BackendUseCase<GetDeviceCodeRequest.Params, GetDeviceCodeRequest.Result, DeviceCode>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer,
) {

    /**
     * Returns the injected factory, so every call reuses the same instance.
     */
    override fun createRequestExecutor(): RequestFactory = requestFactory

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: MasterCredentialsProvider,
    ) : RequestExecutor<Params> {

        override suspend fun execute(params: Params): Request {
            // Credentials are looked up by the same environment that picks the base URL, so the
            // client_id matches the host the request goes to.
            val masterCredentials = masterCredentialsProvider.get(params.environment)
            val builder = RequestBuilder(requestCreator.createRequest(params.environment).baseUrl)
            builder.addPathSegment("/1/device/code/")
            builder.addQueryParameter("client_id", masterCredentials.encryptedId)
            // Params allows deviceName to be null, and this line passes it on unchanged.
            builder.addQueryParameter("device_name", params.deviceName)
            // The flag is sent as a word, so clientBound = true gives client_bound=yes and false
            // gives client_bound=no.
            builder.addQueryParameter("client_bound", if (params.clientBound) "yes" else "no")
            // adds the query parameters shared by all backend requests
            commonBackendQuery.invoke(builder)
            return builder.build()
        }
    }

    class ResponseTransformer : com.yandex.passport.internal.network.backend.ResponseTransformer<Result> {

        /** A single body is decoded as either Result or, with an "error" key, the backend's error. */
        @Throws(IOException::class)
        override fun transform(response: Response): BackendResult<Result> =
            readOAuthReply(response, serializer<Result>())
    }

    class ResultTransformer(private val appAnalyticsTracker: AnalyticsTracker) :
        com.yandex.passport.internal.network.backend.ResultTransformer<Params, Result, DeviceCode> {

        /**
         * Copies a successful reply field by field into DeviceCode and records a success event
         * with no parameters. On error it records only the first error and then throws it, so a
         * failed call never yields a value.
         */
        override fun transform(params: Params, result: BackendResult<Result>): DeviceCode {
            return when (result) {
                is BackendResult.Ok -> {
                    appAnalyticsTracker.trackEvent(
                        AnalyticsEvent.GetDeviceCode.SUCCESS,
                        emptyMap(),
                    )
                    with(result.response) {
                        DeviceCode(
                            deviceCode = deviceCode,
                            userCode = userCode,
                            verificationUrl = verificationUrl,
                            interval = interval,
                            expiresIn = expiresIn,
                        )
                    }
                }
                is BackendResult.Error -> {
                    // first() throws NoSuchElementException on an empty list, so an Error result
                    // must carry at least one error.
                    val error = result.errors.first()
                    appAnalyticsTracker.trackEvent(
                        AnalyticsEvent.GetDeviceCode.ERROR,
                        mapOf(
                            "success" to "0",
                            "error" to error.toString(),
                        ),
                    )
                    error.throwError()
                }
            }
        }
    }

    data class Params(
        val environment: Environment,
        val deviceName: String?,
        val clientBound: Boolean,
    )

    /**
     * verification_url may be missing from the reply and then decodes to null. The other four
     * fields have no default, so a reply that lacks any of them fails to decode.
     */
    @Serializable
    @SerialName("com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest.Result")
    data class Result(
        @SerialName("device_code") val deviceCode: String,
        @SerialName("user_code") val userCode: String,
        @SerialName("verification_url") val verificationUrl: String? = null,
        val interval: Int,
        @SerialName("expires_in") val expiresIn: Int,
    )
}
