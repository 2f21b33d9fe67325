package com.yandex.passport.internal.account

import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.common.Clock
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.common.coroutine.DefaultScopeFactory
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.analytics.SafeRunnerImpl
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.di.module.NetworkModule
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserCredentials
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
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.exception.BackendErrorException
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.report.CommonParamsProvider
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.MetricaReporter
import example.passport.PassportBackendRule
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AccountCreateUseCase
import unnamed.AppIdentity
import com.yandex.passport.internal.common.AppInfoProvider
import unnamed.AuthorizeByPasswordRequest
import unnamed.AuthorizeByPasswordUseCase
import com.yandex.passport.common.network.BaseNetworkRequester
import unnamed.GetAllUserInfoUseCase
import unnamed.LocaleHelperFactory
import unnamed.LocaleProvider
import unnamed.MasterCredentialsProvider
import unnamed.MegaUserInfoFeature
import unnamed.ModernAccountAdder
import unnamed.ReportingFeature
import unnamed.SuggestedLanguageReporter
import unnamed.SuggestedLanguageRequest
import unnamed.SuggestedLanguageUseCase
import unnamed.TldResolver
import unnamed.TokenActionReporter
import unnamed.TrackReporter
import unnamed.UserInfoLoader
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest

/** The login screens' sign-in by login and password (LoginController) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginControllerTest {
    @get:Rule
    val backend = PassportBackendRule()
    private val properties = PassportProperties(mapOf(Environment.PRODUCTION to Credentials("app-client", "app-secret")))

    @Test
    fun aWrongPasswordIsTheBackendsErrorAndTheRightOneStoresTheAccount() {
        val uidValue = backend.server.addAccount("nina", "pass-11", "Nina")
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
        val passwordRequest = AuthorizeByPasswordRequest(
            dispatchers, okHttpCall, backendReporter, AuthorizeByPasswordRequest.ResultTransformer(trackReporter),
            AuthorizeByPasswordRequest.RequestFactory(requests, commonQuery), trackReporter
        )
        val languageProvider = LocaleProvider(context, localeHelper)
        val getUserInfoRequest = GetUserInfoRequest(
            dispatchers, okHttpCall, backendReporter, GetUserInfoRequest.ResponseTransformer(clock),
            com.yandex.passport.internal.network.backend.ResultTransformer.createDefault(),
            GetUserInfoRequest.RequestFactory(requests, commonQuery), null
        )
        val loginController = LoginController(
            clients,
            accountsSaver,
            properties,
            databaseHelper,
            tokenActionReporter,
            PassportResponseParser(tracker, clock),
            AuthorizeByPasswordUseCase(
                dispatchers, AccountCreateUseCase(dispatchers, accountsSaver, databaseHelper, tokenActionReporter),
                passwordRequest, properties
            ),
            UserInfoLoader(
                dispatchers, GetAllUserInfoUseCase(dispatchers, getUserInfoRequest), tokenActionReporter,
                MegaUserInfoFeature(flags), databaseHelper, languageProvider, accountsUpdater
            ),
            SuggestedLanguageUseCase(
                dispatchers, languageProvider,
                SuggestedLanguageRequest(dispatchers, okHttpCall, backendReporter,
                    SuggestedLanguageRequest.RequestFactory(requests, commonQuery)),
                SuggestedLanguageReporter(eventReporter, reporting)
            ),
        )
        val uid = PassportUid.create(Environment.PRODUCTION, uidValue)

        val wrong = runBlocking {
            loginController.authorizeByUserCredentials(
                UserCredentials(Environment.PRODUCTION, "nina", "pass-12", null), AnalyticsFromValue.AUTH
            )
        }
        val error = wrong.exceptionOrNull()
        assertTrue("$error", error is BackendErrorException)
        assertEquals(BackendError.PASSWORD_NOT_MATCHED, (error as BackendErrorException).backendError)
        assertNull(accountsRetriever.retrieve().findByUid(uid))

        val account = runBlocking {
            loginController.authorizeByUserCredentials(
                UserCredentials(Environment.PRODUCTION, "nina", "pass-11", null), AnalyticsFromValue.AUTH
            )
        }.getOrThrow()
        assertEquals(uid, account.uid)
        val stored = accountsRetriever.retrieve().findByUid(uid)!!
        assertEquals("Nina", stored.accountsFilter.primaryDisplayName)
        assertTrue(stored.masterToken.value!!.startsWith("master-"))
    }
}
