package com.yandex.passport.internal.network.backend.requests

import com.sun.net.httpserver.HttpServer
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.common.Clock
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.common.coroutine.DefaultScopeFactory
import com.yandex.passport.common.network.BaseNetworkRequester
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.SafeRunnerImpl
import com.yandex.passport.internal.common.AppInfoProvider
import com.yandex.passport.internal.flags.ExperimentsFlagResolver
import com.yandex.passport.internal.flags.FeatureFlagResolver
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.NullFlagResolver
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import com.yandex.passport.internal.network.BaseUrlProviderImpl
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.properties.PassportProperties
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

/** The challenge request posts the device and app facts as JSON (urls as text) and reads the score back. */
@RunWith(RobolectricTestRunner::class)
class GetChallengeRequestTest {
    private lateinit var server: HttpServer
    private var body: String? = null
    private var path: String? = null

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            path = exchange.requestURI.path
            body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val reply = ("{\"action\":\"ALLOW\",\"tags\":[{\"url\":\"https://challenge.example/1\"}],\"reason\":\"\"," +
                "\"risk_score\":3,\"rule_score\":0,\"status\":\"ok\",\"tx_id\":\"tx-1\"}").toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        System.setProperty("mobileproxy.passport.example", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun tearDown() {
        System.clearProperty("mobileproxy.passport.example")
        server.stop(0)
    }

    @Test
    fun paramsGoAsJsonAndTheScoreComesBack() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val dispatchers = DefaultCoroutineScopes()
        val properties = PassportProperties(emptyMap())
        val storage = ExperimentsStorage(
            Clock(), ExperimentsStorage.getExperimentsPreferences(context), ExperimentsStorage.getTestIdsPreferences(context)
        )
        val overrides = ExperimentsOverrides(context)
        val flags = FlagResolverChain(
            storage, overrides, FeatureFlagResolver(), ExperimentsFlagResolver(storage, overrides), NullFlagResolver()
        )
        val identifiers = AnalyticalIdentifiersProvider(context, DefaultScopeFactory(dispatchers), dispatchers)
        val request = GetChallengeRequest(
            dispatchers,
            OkHttpCallUseCase(dispatchers, BaseNetworkRequester(dispatchers, OkHttpClient())),
            SafeRunnerImpl(AnalyticsTracker(YandexMetricaInternal.getReporter(context, "passport-key"))),
            GetChallengeRequest.RequestFactory(
                NetworkRequestFactory(BaseUrlProviderImpl(properties, flags)),
                CommonBackendQuery(identifiers, AppInfoProvider(context, properties)),
            )
        )
        val extId = UUID.fromString("123e4567-e89b-12d3-a456-426614174000")

        val result = request.invoke(
            GetChallengeRequest.Params(
                osVersion = "14", appId = "app.host", appVersion = "1.0", passportVersion = "7.31.0", uid = "42",
                returnUrl = CommonUrl("https://return.example/done"), clientTokenString = "client-token", extUuid = extId,
            )
        ).getOrThrow()

        assertEquals("ALLOW", result.action)
        assertEquals("https://challenge.example/1", result.tags.single().url.urlString)
        assertEquals("/external-score", path)
        val sent = JSONObject(body!!)
        assertEquals("https://return.example/done", sent.getString("retpath"))
        assertEquals(extId.toString(), sent.getString("extid"))
        assertEquals("42", sent.getString("uid"))
        assertFalse(sent.has("environment"))
    }
}
