/*
 * Fetches a user's account info from the backend with a master token and turns the JSON reply into
 * a UserInfo. RequestFactory builds a GET that carries the token as OAuth authorization and the
 * known ETag as If-None-Match. The base SimpleBackendUseCase sends that request over OkHttp, hands
 * the Response to ResponseTransformer, then passes the outcome through the result transformer. A
 * 304 reply becomes a StatelessException instead of a parsed value. When a
 * UsingMasterTokenRequestUseCase is supplied, each call goes through it with the params' master
 * token.
 */
package com.yandex.passport.internal.network.backend.requests

import okhttp3.Request
import okhttp3.Response
import com.yandex.passport.common.Clock
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.common.network.RequestBuilder
import com.yandex.passport.common.network.map
import com.yandex.passport.common.network.readString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.backend.JsonHolder
import com.yandex.passport.internal.network.backend.RequestExecutor
import com.yandex.passport.internal.network.backend.SimpleBackendUseCase
import com.yandex.passport.internal.network.exception.StatelessException
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import unnamed.UsingMasterTokenRequestUseCase

/**
 * The first five dependencies go to the base class in a different order than they arrive here:
 * dispatchers, reporter, OkHttp call, response transformer, result transformer.
 */
internal class GetUserInfoRequest(
    coroutineDispatchers: CoroutineScopes,
    okHttpRequestUseCase: OkHttpCallUseCase,
    backendReporter: SafeRunner,
    responseTransformer: ResponseTransformer,
    resultTransformer: com.yandex.passport.internal.network.backend.ResultTransformer<Params, UserInfo, UserInfo>,
    private val requestFactory: RequestFactory,
    private val usingMasterTokenRequestUseCase: UsingMasterTokenRequestUseCase<Params, UserInfo>?,
) : SimpleBackendUseCase<GetUserInfoRequest.Params, UserInfo>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer, resultTransformer
) {

    /** Without the tombstones of invalid master tokens ([UsingMasterTokenRequestUseCase]). */
    constructor(
        coroutineDispatchers: CoroutineScopes,
        okHttpRequestUseCase: OkHttpCallUseCase,
        backendReporter: SafeRunner,
        responseTransformer: ResponseTransformer,
        requestFactory: RequestFactory,
    ) : this(
        coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer,
        com.yandex.passport.internal.network.backend.ResultTransformer.createDefault(), requestFactory, null
    )

    /**
     * The factory also acts as the executor the base class asks to build the Request for each
     * Params.
     */
    override fun createRequestExecutor() = requestFactory

    /**
     * With a wrapper, it receives the master token and a block that runs the base invoke on
     * whatever params it passes back. The elvis falls back to a direct base call whenever the
     * wrapped expression is null, which includes having no wrapper.
     */
    override suspend fun invoke(params: Params): kotlin.Result<UserInfo> =
        usingMasterTokenRequestUseCase?.execute(params.masterToken, params) { super.invoke(it) }
            ?: super.invoke(params)

    /**
     * environment picks the base URL, masterToken becomes the Authorization header, and eTag is
     * sent as If-None-Match.
     */
    internal data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val eTag: String?
    )

    /**
     * Shape of the JSON body. Fields without defaults (status, uid, display_name,
     * primary_alias_type, avatar_url) must be present; the others take their defaults when absent.
     * status is decoded but never copied into UserInfo.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    @Serializable
    internal data class Result(
        @SerialName("status") val status: String,

        @SerialName("uid") val uid: Long,

        @SerialName("display_name") val displayName: String,

        @SerialName("normalized_display_login") val normalizedDisplayLogin: String? = null,

        @SerialName("primary_alias_type") val primaryAliasType: Int,

        @SerialName("native_default_email") val nativeDefaultEmail: String? = null,

        @SerialName("avatar_url") val avatarUrl: String,

        @SerialName("is_avatar_empty") val isAvatarEmpty: Boolean = false,

        @SerialName("social_provider") val socialProvider: String? = null,

        @SerialName("has_password") val hasPassword: Boolean = false,

        @SerialName("yandexoid_login") val yandexoidLogin: String? = null,

        @SerialName("is_beta_tester") val isBetaTester: Boolean = false,

        @SerialName("has_plus") val hasPlus: Boolean = false,

        @SerialName("has_music_subscription") val hasMusicSubscription: Boolean = false,

        @SerialName("firstname") val firstName: String = "",

        @SerialName("lastname") val lastName: String = "",

        @SerialName("birthday") val birthday: String = "",

        @SerialName("x_token_issued_at") val xTokenIssuedAt: Int = 0,

        @SerialName("display_login") val displayLogin: String? = null,

        @SerialName("public_id") val publicId: String? = null,

        @SerialName("partitions") val partitions: Partitions = Partitions.empty()
    )

    /**
     * The clock stamps each parsed UserInfo with the time it was read.
     */
    internal class ResponseTransformer(
        private val clock: Clock
    ) : com.yandex.passport.internal.network.backend.ResponseTransformer<UserInfo> {

        @Throws(StatelessException::class, IOException::class)
        override fun transform(response: Response): BackendResult<UserInfo> {
            // 304 Not Modified: the cached user info is still current
            if (response.code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                // No BackendResult is produced for a 304. Every other code, error codes included,
                // goes on to parsing.
                throw StatelessException
            }
            return parse(response)
        }

        // IOException can come from reading the body.
        @Throws(IOException::class)
        private fun parse(response: Response): BackendResult<UserInfo> {
            // The body is read once into a string because it is both decoded and stored raw in
            // UserInfo.
            val string = response.readString()
            // The string is decoded as a BackendResult wrapping Result, and map turns the payload
            // into UserInfo. This response's ETag header, which is null when the header is
            // missing, is saved with the data.
            return JsonHolder.json.decodeFromString<BackendResult<Result>>(string).map { result ->
                UserInfo(
                    string,
                    response.header("ETag"),
                    time.from(clock.currentTimeMillis()),
                    result.uid,
                    result.displayName,
                    result.normalizedDisplayLogin,
                    result.primaryAliasType,
                    result.nativeDefaultEmail,
                    result.avatarUrl,
                    result.isAvatarEmpty,
                    result.socialProvider,
                    result.hasPassword,
                    result.yandexoidLogin,
                    result.isBetaTester,
                    result.hasPlus,
                    result.hasMusicSubscription,
                    result.firstName,
                    result.lastName,
                    result.birthday,
                    result.xTokenIssuedAt,
                    result.displayLogin,
                    result.publicId,
                    partitions = result.partitions
                )
            }
        }
    }

    internal class RequestFactory(
        private val requestCreator: NetworkRequestFactory,
        private val commonBackendQuery: CommonBackendQuery
    ) : RequestExecutor<Params> {
        override suspend fun execute(params: Params): Request {

            // Only the base URL is taken from the environment's request.
            val baseRequest = requestCreator.createRequest(params.environment)
            val uri = baseRequest.baseUrl
            val get = RequestBuilder(uri)
            get.addPathSegment("/1/bundle/account/short_info/")
            // The master token goes out in plain OAuth form, for example "OAuth abc" for a token
            // value of abc.
            get.addHeader("Authorization", "OAuth ${params.masterToken.value}")
            // With a previous ETag, the backend can answer 304, which transform turns into
            // StatelessException.
            get.addHeader("If-None-Match", params.eTag)
            // Asks for the avatar URL at the islands-300 size.
            get.addQueryParameter("avatar_size", "islands-300")

            // Shared query parameters are written into the builder, so this call must come before
            // build().
            commonBackendQuery.execute(get)
            return get.build()
        }
    }
}
