package unnamed

import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.api.AccountType
import com.yandex.passport.common.Clock
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.common.coroutine.DefaultScopeFactory
import com.yandex.passport.common.network.BaseNetworkRequester
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.analytics.SafeRunnerImpl
import com.yandex.passport.internal.common.AppInfoProvider
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.di.module.NetworkModule
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.flags.ExperimentsFlagResolver
import com.yandex.passport.internal.flags.FeatureFlagResolver
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.NullFlagResolver
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import com.yandex.passport.internal.network.BaseUrlProviderImpl
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.NetworkRequestFactory
import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.report.CommonParamsProvider
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.MetricaReporter
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.DomikTrack
import example.passport.PassportBackendRule
import java.util.EnumSet
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The sign-in wizard's start (StartAuthorizationUseCase) against the backend stand-in: a login with a
 * password goes on to the password screen on the started track; the backend's error for an unknown login
 * comes back as the screen's error.
 */
@RunWith(RobolectricTestRunner::class)
class StartAuthorizationUseCaseTest {
    @get:Rule
    val backend = PassportBackendRule()
    private val properties = PassportProperties(mapOf(Environment.PRODUCTION to Credentials("app-client", "app-secret")))

    @Test
    fun aKnownLoginGoesToThePasswordAndAnUnknownOneToTheBackendsError() {
        backend.server.addAccount("nina", "pass-11", "Nina")
        val context = RuntimeEnvironment.getApplication()
        val clock = Clock()
        val dispatchers = DefaultCoroutineScopes()
        val tracker = AnalyticsTracker(YandexMetricaInternal.getReporter(context, "test"))
        val experiments = ExperimentsStorage(
            clock, ExperimentsStorage.getExperimentsPreferences(context), ExperimentsStorage.getTestIdsPreferences(context)
        )
        val overrides = ExperimentsOverrides(context)
        val flags = FlagResolverChain(
            experiments, overrides, FeatureFlagResolver(), ExperimentsFlagResolver(experiments, overrides), NullFlagResolver()
        )
        val localeHelper = LocaleHelperFactory.newInstance(properties)
        val eventReporter = EventReporter(MetricaReporter(YandexMetricaInternal.getReporter(context, "test")),
            CommonParamsProvider(experiments, AppLocaleInfo(context, localeHelper)))
        val reporting = ReportingFeature(flags)
        val identifiers = AnalyticalIdentifiersProvider(context, DefaultScopeFactory(dispatchers), dispatchers)
        val baseUrls = BaseUrlProviderImpl(properties, flags)
        val network = NetworkModule()
        val backendClient = network.provideProductionBackendClient(
            network.provideOkHttpClient(properties), network.bindBaseUrlDispatcher(baseUrls),
            network.provideBackendParser(tracker, clock), network.provideBackendReporter(tracker),
            AnalyticsHelper(identifiers), AppLocaleInfo(context, localeHelper), AppIdentity(context, properties),
            MasterCredentialsProvider(properties),
        )
        val frontendClient = network.provideProductionFrontendClient(
            LocaleProvider(context, localeHelper), AnalyticsHelper(identifiers), TldResolver(), baseUrls,
            AppIdentity(context, properties), MasterCredentialsProvider(properties),
        )
        val clients = PassportEnvironmentClients.Builder()
            .putClient(Environment.PRODUCTION, backendClient)
            .putUrls(Environment.PRODUCTION, frontendClient)
            .build()
        val okHttpCall = OkHttpCallUseCase(dispatchers, BaseNetworkRequester(dispatchers, OkHttpClient()))
        val backendReporter = SafeRunnerImpl(tracker)
        val requests = NetworkRequestFactory(baseUrls)
        val commonQuery = CommonBackendQuery(identifiers, AppInfoProvider(context, properties))
        val databaseHelper = AccountDatabaseHelper.of(context)
        val accountsRetriever = AccountsRetriever(databaseHelper.accountsDatabase)
        val accountsUpdater = AccountsUpdater(databaseHelper.accountsDatabase)
        val accountsSaver = ModernAccountAdder(accountsUpdater, accountsRetriever, AuthAnalyticsReporter2(tracker))
        val tokenActionReporter = TokenActionReporter(eventReporter, reporting)
        val trackReporter = TrackReporter(eventReporter, reporting)
        val languageProvider = LocaleProvider(context, localeHelper)
        val suggestedLanguageUseCase = SuggestedLanguageUseCase(
            dispatchers, languageProvider,
            SuggestedLanguageRequest(dispatchers, okHttpCall, backendReporter, SuggestedLanguageRequest.RequestFactory(requests, commonQuery)),
            SuggestedLanguageReporter(eventReporter, reporting)
        )
        val loginController = LoginController(
            clients, accountsSaver, properties, databaseHelper, tokenActionReporter, PassportResponseParser(tracker, clock),
            AuthorizeByPasswordUseCase(
                dispatchers, AccountCreateUseCase(dispatchers, accountsSaver, databaseHelper, tokenActionReporter),
                AuthorizeByPasswordRequest(
                    dispatchers, okHttpCall, backendReporter, AuthorizeByPasswordRequest.ResultTransformer(trackReporter),
                    AuthorizeByPasswordRequest.RequestFactory(requests, commonQuery), trackReporter
                ),
                properties
            ),
            UserInfoLoader(
                dispatchers,
                GetAllUserInfoUseCase(dispatchers, GetUserInfoRequest(
                    dispatchers, okHttpCall, backendReporter, GetUserInfoRequest.ResponseTransformer(clock),
                    com.yandex.passport.internal.network.backend.ResultTransformer.createDefault(),
                    GetUserInfoRequest.RequestFactory(requests, commonQuery), null
                )),
                tokenActionReporter, MegaUserInfoFeature(flags), databaseHelper, languageProvider, accountsUpdater
            ),
            suggestedLanguageUseCase,
        )
        val useCase = StartAuthorizationUseCase(loginController, flags, AuthErrorMapper(), suggestedLanguageUseCase, dispatchers)
        val loginProperties = LoginProperties.Builder()
            .setFilter(AccountFilter(Environment.PRODUCTION, null, EnumSet.noneOf(AccountType::class.java), Partitions.empty()))
            .build()

        val routes = mutableListOf<String>()
        var passwordTrack: DomikTrack? = null
        fun params(login: String) = StartAuthorizationUseCase.Params(
            authTrack = DomikTrack.create(loginProperties).withLogin(login),
            onCanAuthorizeByMagicLink = { routes += "magic link" },
            onCanAuthorizeBySms = { routes += "sms" },
            onCanAuthorizeByPasswordInstant = { routes += "password instant" },
            onCanAuthorizeShowPassword = { routes += "password"; passwordTrack = it },
            onCanAuthorizeByLoginRestore = { routes += "login restore" },
            onCanRegister = { routes += "register" },
            onCanLiteRegister = { routes += "lite register" },
            onSocialAuth = { routes += "social" },
            onError = { _, error -> routes += "error ${error.errorCode}" },
        )

        runBlocking { useCase.execute(params("nina")) }.getOrThrow()
        runBlocking { useCase.execute(params("nobody")) }.getOrThrow()

        assertEquals(listOf("password", "error account.not_found"), routes)
        assertNotNull(passwordTrack!!.trackId)
        assertEquals("nina", passwordTrack!!.login)
    }
}
