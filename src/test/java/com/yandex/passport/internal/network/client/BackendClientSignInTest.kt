package com.yandex.passport.internal.network.client

import android.net.Uri
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.common.Clock
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.common.coroutine.DefaultScopeFactory
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.di.module.NetworkModule
import com.yandex.passport.internal.flags.ExperimentsFlagResolver
import com.yandex.passport.internal.flags.FeatureFlagResolver
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.NullFlagResolver
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import com.yandex.passport.internal.network.BaseUrlProviderImpl
import com.yandex.passport.internal.network.exception.MessageNetworkException
import com.yandex.passport.internal.properties.PassportProperties
import example.passport.PassportBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppIdentity
import unnamed.LocaleHelperFactory
import unnamed.MasterCredentialsProvider

/** The backend client the network module builds signs in with a login and password on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendClientSignInTest {
    @get:Rule
    val backend = PassportBackendRule()
    private val properties = PassportProperties(mapOf(Environment.PRODUCTION to Credentials("app-client", "app-secret")))

    private fun productionClient(): BackendClient {
        val context = RuntimeEnvironment.getApplication()
        val module = NetworkModule()
        val tracker = AnalyticsTracker(YandexMetricaInternal.getReporter(context, "test"))
        val experiments = ExperimentsStorage(
            Clock(), ExperimentsStorage.getExperimentsPreferences(context), ExperimentsStorage.getTestIdsPreferences(context)
        )
        val overrides = ExperimentsOverrides(context)
        val flags = FlagResolverChain(
            experiments, overrides, FeatureFlagResolver(), ExperimentsFlagResolver(experiments, overrides), NullFlagResolver()
        )
        val dispatchers = DefaultCoroutineScopes()
        return module.provideProductionBackendClient(
            module.provideOkHttpClient(properties),
            module.bindBaseUrlDispatcher(BaseUrlProviderImpl(properties, flags)),
            module.provideBackendParser(tracker, Clock()),
            module.provideBackendReporter(tracker),
            AnalyticsHelper(AnalyticalIdentifiersProvider(context, DefaultScopeFactory(dispatchers), dispatchers)),
            AppLocaleInfo(context, LocaleHelperFactory.newInstance(properties)),
            AppIdentity(context, properties),
            MasterCredentialsProvider(properties),
        )
    }

    @Test
    fun passwordSignInGivesTheMasterTokenAndAWrongPasswordTheBackendError() {
        backend.server.addAccount("nina", "pass-11", "Nina")
        val client = productionClient()

        // The start answer's track id.
        val trackId = client.startAuthorization(
            "nina", false, false, null, "en", null, null, Uri.parse("https://example.test/retpath"), null
        ).trackId
        val wrong = runCatching { client.authorizeByPassword(trackId, "pass-12", null, null, "app-client", AnalyticsFromValue.AUTH) }
        assertEquals("password.not_matched", (wrong.exceptionOrNull() as MessageNetworkException).message)

        val auth = client.authorizeByPassword(trackId, "pass-11", null, null, "app-client", AnalyticsFromValue.AUTH)
        assertTrue(auth.masterToken.value!!.startsWith("master-"))
    }
}
