package example.passport

import android.content.Context
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.common.Clock
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.common.coroutine.DefaultScopeFactory
import com.yandex.passport.common.coroutine.ScopeFactory
import com.yandex.passport.common.network.BaseNetworkRequester
import com.yandex.passport.common.network.OkHttpCallUseCase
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment

/**
 * What a sign-in backend request is built from, as the process component builds it: the flags of the
 * device's experiments and overrides, the base urls they pick (the sign-in setting points them at the
 * backend stand-in), the OkHttp call, the reporter that runs a request and the query every request carries.
 */
internal class BackendRequestParts(val context: Context = RuntimeEnvironment.getApplication()) : AutoCloseable {
    val dispatchers = DefaultCoroutineScopes()
    /** Where the identifiers are fetched (the global scope, in the program): cancelled on [close]. */
    private val background = CoroutineScope(SupervisorJob())
    private val scopes = object : ScopeFactory by DefaultScopeFactory(dispatchers) {
        override fun getUnconfined() = background
    }
    val properties = PassportProperties(emptyMap())
    val experiments = ExperimentsStorage(
        Clock(), ExperimentsStorage.getExperimentsPreferences(context), ExperimentsStorage.getTestIdsPreferences(context)
    )
    private val overrides = ExperimentsOverrides(context)
    val flags = FlagResolverChain(
        experiments, overrides, FeatureFlagResolver(), ExperimentsFlagResolver(experiments, overrides), NullFlagResolver()
    )
    val identifiers = AnalyticalIdentifiersProvider(context, scopes, dispatchers)
    val analyticsHelper = AnalyticsHelper(identifiers)
    val baseUrls = BaseUrlProviderImpl(properties, flags)
    val requests = NetworkRequestFactory(baseUrls)
    val appInfo = AppInfoProvider(context, properties)
    val commonQuery = CommonBackendQuery(identifiers, appInfo)
    private val okHttp = OkHttpClient()
    val okHttpCall = OkHttpCallUseCase(dispatchers, BaseNetworkRequester(dispatchers, okHttp))
    val safeRunner = SafeRunnerImpl(AnalyticsTracker(YandexMetricaInternal.getReporter(context, "passport-key")))

    /**
     * Stops what the parts run in the background: the identifiers' fetch (it asks the analytics on the main thread
     * again and again while no ids come), the cached pool's threads and the HTTP client's.
     */
    override fun close() {
        runBlocking { background.coroutineContext.job.cancelAndJoin() }
        (dispatchers.cachedPool as ExecutorCoroutineDispatcher).close()
        okHttp.dispatcher.executorService.shutdown()
        okHttp.connectionPool.evictAll()
    }
}
