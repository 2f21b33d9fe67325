package com.yandex.passport.internal.network.backend.requests

import com.sun.net.httpserver.HttpServer
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.common.coroutine.DefaultScopeFactory
import com.yandex.passport.common.network.BaseNetworkRequester
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.SafeRunnerImpl
import com.yandex.passport.internal.common.AppInfoProvider
import com.yandex.passport.internal.entities.PassportUid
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
import com.yandex.passport.common.Clock
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress

/** P13: a uid is unsubscribed from pushes with the master token in the authorization header. */
@RunWith(RobolectricTestRunner::class)
class PushUnsubscribeRequestTest {
    private lateinit var server: HttpServer
    private var authorization: String? = null
    private var form: String? = null
    private var path: String? = null

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            path = exchange.requestURI.path
            authorization = exchange.requestHeaders.getFirst("Ya-Consumer-Authorization")
            form = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = "{\"status\":\"ok\"}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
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
    fun unsubscribeSendsTheUidWithTheMasterToken() = runBlocking {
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
        val tracker = AnalyticsTracker(YandexMetricaInternal.getReporter(context, "passport-key"))
        val request = PushUnsubscribeRequest(
            dispatchers,
            OkHttpCallUseCase(dispatchers, BaseNetworkRequester(dispatchers, OkHttpClient())),
            SafeRunnerImpl(tracker),
            PushUnsubscribeRequest.RequestFactory(
                NetworkRequestFactory(BaseUrlProviderImpl(properties, flags)),
                AnalyticsHelper(identifiers),
                CommonBackendQuery(identifiers, AppInfoProvider(context, properties)),
            )
        )

        val result = request.execute(
            Environment.PRODUCTION, MasterToken("master-42"), PassportUid.create(Environment.PRODUCTION, 42L)
        )

        assertEquals("ok", result.getOrThrow().status)
        assertEquals("/1/bundle/push/unsubscribe/", path)
        assertEquals("OAuth master-42", authorization)
        assertTrue(form!!.split("&").contains("uid=42"))
    }
}
