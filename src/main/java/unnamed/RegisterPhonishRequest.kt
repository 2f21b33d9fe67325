/*
 * Registers a phone-only account on a track. RequestFactory builds a form request to the
 * environment's base URL with the track id. ResponseTransformer turns the JSON answer into a
 * Result or into the backend's error list. BackendUseCase runs the executor and the transformer
 * and applies the default result transformer, so Result serves as both the answer type and the
 * final type.
 */
package unnamed

import com.yandex.passport.common.Clock
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.common.network.readString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.BackendUseCase
import com.yandex.passport.internal.network.backend.JsonHolder
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.ResultTransformer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request

/**
 * Registers a phone-only account on a track whose phone number is confirmed: the backend answers the new
 * account's master token, a client token when it gives one, and the account's user info (stamped with
 * the time of the answer).
 */
internal class RegisterPhonishRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory,
) : BackendUseCase<RegisterPhonishRequest.Params, RegisterPhonishRequest.Result, RegisterPhonishRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    ResultTransformer.createDefault(),
) {

    /**
     * The injected RequestFactory is the executor, so the path, the fields and the common query
     * all come from it.
     */
    override fun createRequestExecutor(): RequestExecutor<Params> = requestFactory

    /**
     * The environment picks the base URL, and trackId is sent as the track_id form field.
     */
    data class Params(val environment: Environment, val trackId: String)

    /** The answer: the master token, the client token (null when none came) and the user info. */
    class Result(val masterToken: String, val clientToken: String?, val userInfo: UserInfo)

    class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery,
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {
            // The base URL comes from the request creator for the given environment, and the path
            // segment and form field are appended to it.
            val request = FormRequest(requestCreator.createRequest(params.environment).baseUrl)
            request.addPathSegment("/1/bundle/account/register/phonish/")
            request.addFormField("track_id", params.trackId)
            // commonBackendQuery runs on the request before build(), so whatever it adds ends up
            // in the built request.
            commonBackendQuery(request)
            return request.build()
        }
    }

    /**
     * "ok": the tokens, and every other field of the answer as the user info; any other status: its
     * errors.
     */
    class ResponseTransformer(
        private val clock: Clock,
    ) : com.yandex.passport.internal.network.backend.ResponseTransformer<Result> {
        override fun transform(response: okhttp3.Response): BackendResult<Result> {
            // The whole body is read as text and parsed as a JSON object. A body that is not a
            // JSON object throws here instead of becoming a BackendResult.Error.
            val answer = JsonHolder.json.parseToJsonElement(response.readString()).jsonObject
            val status = answer["status"]?.jsonPrimitive?.content
            // Both "ok" and "success" count as success. A missing status gives null, which goes to
            // the error branch.
            if (status != "ok" && status != "success") {
                // A missing "errors" field gives an empty list, so an error answer without details
                // still returns BackendResult.Error, with no entries.
                val errors = answer["errors"]?.let {
                    JsonHolder.json.decodeFromJsonElement(ListSerializer(BackendError.serializer()), it)
                }.orEmpty()
                return BackendResult.Error(errors)
            }
            // The user info is the answer minus the status and token fields. For example,
            // {"status":"ok","x_token":"a","uid":1} becomes {"uid":1}.
            val userInfo = JsonObject(answer.filterKeys { it !in TOKEN_FIELDS })
            // A successful answer without x_token makes checkNotNull throw IllegalStateException
            // instead of returning an error. An absent access_token becomes a null clientToken.
            return BackendResult.Ok(
                Result(
                    masterToken = checkNotNull(answer["x_token"]?.jsonPrimitive?.content) { "no x_token in the answer" },
                    clientToken = answer["access_token"]?.jsonPrimitive?.content,
                    userInfo = UserInfo.fromBody(userInfo.toString(), time.from(clock.currentTimeMillis())),
                )
            )
        }
    }

    private companion object {
        /**
         * Fields kept out of the JSON handed to UserInfo.fromBody, since the first two are read
         * separately into Result.
         */
        val TOKEN_FIELDS = setOf("status", "x_token", "access_token")
    }
}
