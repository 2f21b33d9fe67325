package com.yandex.passport.internal.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.yandex.metrica.IReporterInternal
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.Clock
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.common.coroutine.DefaultScopeFactory
import com.yandex.passport.common.network.BaseNetworkRequester
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.SafeRunnerImpl
import com.yandex.passport.internal.common.AppInfoProvider
import com.yandex.passport.internal.credentials.Credentials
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
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest
import com.yandex.passport.internal.network.backend.requests.GetClientTokenByMasterTokenRequest
import com.yandex.passport.internal.network.backend.requests.GetCodeByMasterTokenRequest
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest
import com.yandex.passport.internal.network.exception.StatelessException
import com.yandex.passport.internal.stash.StashKey
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.network.exception.MessageNetworkException
import com.yandex.passport.internal.network.requester.AccountApiRequester
import com.yandex.passport.internal.properties.PassportProperties
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.upgrader.StashUpdater
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.database.ClientTokenDatabase
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.MethodName
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import com.yandex.passport.internal.account.MasterAccountHolder
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.database.AccountLastActionDao
import com.yandex.passport.internal.sso.SsoApplicationsResolver
import com.yandex.passport.internal.sso.SsoContentProviderClient
import com.yandex.passport.internal.sso.SsoDisabledPolicy
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer
import com.yandex.passport.internal.methods.performer.SetCurrentAccountPerformer
import com.yandex.passport.internal.network.backend.requests.GetChallengeRequest
import com.yandex.passport.internal.usecase.GetChallengeUseCase
import com.yandex.passport.internal.usecase.MasterAccountSearchUseCase
import unnamed.AcceptDeviceAuthorizationPerformer
import unnamed.DearDiaryFeature
import unnamed.DiaryArgumentsRecorder
import unnamed.DiaryEntityRecorder
import unnamed.DiaryRecorder
import unnamed.DiaryReporter
import unnamed.DiaryUploadDaoWrapper
import unnamed.DiaryUploadUseCase
import unnamed.PassportModule
import unnamed.UploadDiaryPerformer
import unnamed.AppIdentity
import unnamed.BootstrapHelperFactory
import unnamed.LocaleHelperFactory
import unnamed.LocaleProvider
import unnamed.GetAccountByUidPerformer
import unnamed.GetAccountsListPerformer
import unnamed.GetCurrentAccountPerformer
import unnamed.GetUidByNormalizedLoginPerformer
import unnamed.SsoBootstrapHelperFactory
import unnamed.ClientTokenDroppingInteractor
import unnamed.CorruptMasterTokenPerformer
import unnamed.DeviceAuthorizationCommitRequest
import unnamed.DeviceAuthorizationSubmitRequest
import unnamed.DropTokenPerformer
import unnamed.GetCodeByCookiePerformer
import unnamed.ErrorMapper2
import unnamed.AddAccountPerformer
import unnamed.AuthorizeByMasterTokenForMailishUseCase
import unnamed.AuthorizeByTrackIdPerformer
import unnamed.AuthorizeByTrackIdUseCase
import unnamed.DeviceAuthorizationHelper
import unnamed.GetDeviceCodePerformer
import unnamed.RemoveAccountPerformer
import unnamed.SendAuthToTrackPerformer
import unnamed.TrackEventReporter
import unnamed.TrackReporter
import com.yandex.passport.internal.core.accounts.AccountRemover
import com.yandex.passport.internal.methods.performer.GetCodeByUidPerformer
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.report.CommonParamsProvider
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.MetricaReporter
import unnamed.AuthorizeByCodePerformer
import unnamed.AuthorizeByDeviceCodePerformer
import unnamed.AuthorizeByDeviceCodeUseCase
import unnamed.AuthorizeByCodeUseCase
import unnamed.FetchAndSaveMasterAccountUseCase
import unnamed.AuthByCookieUseCase
import unnamed.GetAllUserInfoUseCase
import unnamed.MegaUserInfoFeature
import unnamed.ModernAccountAdder
import unnamed.ReportingFeature
import unnamed.TokenActionReporter
import unnamed.UserInfoLoader
import unnamed.GetCodeByCookieRequest
import unnamed.GetDeviceCodeRequest
import unnamed.TokenPerformer
import unnamed.SendAuthToTrackRequest
import unnamed.GetAccountByNamePerformer
import unnamed.GetAccountByMachineReadableLoginPerformer
import unnamed.IsMasterTokenValidPerformer
import unnamed.AuthorizeByCookiePerformer
import unnamed.AutoLoginPerformer
import unnamed.GetChildCodeByUidParentPerformer
import unnamed.GetChildCodeByUidParentRequest
import unnamed.GetChildCodeByUidParentUseCase
import unnamed.AutoLoginReporter
import unnamed.AutoLoginUseCase
import unnamed.BadgesReporter
import unnamed.BadgesStorage
import unnamed.GetAllowedBadgesUseCase
import unnamed.VisibleBadgesUseCase
import unnamed.DataStoreManagerImpl
import unnamed.MasterTokenTombstoneManagerImpl
import unnamed.UsingMasterTokenRequestUseCase
import unnamed.dataStore
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import unnamed.GetMasterTokenByCodeRequest
import unnamed.GetMasterTokenByCookieRequest
import unnamed.GetMasterTokenByDeviceCodeRequest
import unnamed.GetMasterTokenByTrackIdRequest
import unnamed.MasterCredentialsProvider
import unnamed.UpdateAvatarRequest

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.database.SqliteSubscriptionDao
import com.yandex.passport.internal.network.backend.requests.PushUnsubscribeRequest
import com.yandex.passport.internal.push.GreatAgainPushSubscriptionManager
import com.yandex.passport.internal.push.NotificationsEnabledChecker
import com.yandex.passport.internal.push.PushConfig
import com.yandex.passport.internal.push.PushMessageParser
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.push.PushSubscriber2
import com.yandex.passport.internal.push.PushSubscriptionScheduler
import com.yandex.passport.internal.util.HashEncoder
import unnamed.BrickProvider
import unnamed.ContextStorage
import unnamed.DisableAutoLoginUseCase
import unnamed.LogoutUseCase
import unnamed.PassportPushRegistrationUseCase
import unnamed.PushReporter
import unnamed.PushSubscribeRequest
import unnamed.SubscriptionEnqueuePerformer

/**
 * The sign-in provider: serves the methods of internal/methods through `call()` (method name and
 * argument bundle in, result bundle out).
 *
 * Until the process component (DaggerPassportProcessGlobalComponent) and its dispatcher
 * (unnamed/AccountMethodDispatcher.kt) are in the build, the performers below serve the methods from
 * this device's storage (accounts, current account, client tokens, stash, automatic sign-in settings,
 * experiment overrides) and, through the code's backend requests (network/backend/requests and the
 * account requester), tokens and codes, authorization URLs, the headless sign-ins (password, master
 * token, code, cookie, track, device code, sign-in reply), sync, person profile and avatar; any other
 * method fails with [UnsupportedOperationException], which the caller receives as the method's failure.
 */
class InternalProvider : ContentProvider() {

    private lateinit var databaseHelper: AccountDatabaseHelper
    private lateinit var legacyDatabaseHelper: ClientTokenDatabase
    private lateinit var preferenceStorage: PreferenceStorage
    private lateinit var accountsRetriever: AccountsRetriever
    private lateinit var accountsUpdater: AccountsUpdater
    private val properties: PassportProperties get() = Companion.properties
    private lateinit var getClientTokenByMasterTokenRequest: GetClientTokenByMasterTokenRequest
    private lateinit var getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase
    private lateinit var getUserInfoRequest: GetUserInfoRequest
    private lateinit var getCodeByMasterTokenRequest: GetCodeByMasterTokenRequest
    private lateinit var baseUrlProvider: BaseUrlProviderImpl
    private lateinit var okHttpCall: OkHttpCallUseCase
    private lateinit var responseParser: PassportResponseParser
    private lateinit var getMasterTokenByCodeRequest: GetMasterTokenByCodeRequest
    private lateinit var getMasterTokenByCookieRequest: GetMasterTokenByCookieRequest
    private lateinit var getMasterTokenByTrackIdRequest: GetMasterTokenByTrackIdRequest
    private lateinit var getMasterTokenByDeviceCodeRequest: GetMasterTokenByDeviceCodeRequest
    private lateinit var clientTokenDroppingInteractor: ClientTokenDroppingInteractor
    private lateinit var deviceAuthorizationSubmitRequest: DeviceAuthorizationSubmitRequest
    private lateinit var deviceAuthorizationCommitRequest: DeviceAuthorizationCommitRequest
    private lateinit var updateAvatarRequest: UpdateAvatarRequest
    private lateinit var getCodeByCookieRequest: GetCodeByCookieRequest
    private lateinit var getDeviceCodeRequest: GetDeviceCodeRequest
    private lateinit var getChildCodeByUidParentRequest: GetChildCodeByUidParentRequest
    private lateinit var masterTokenTombstones: unnamed.MasterTokenTombstoneManager
    private lateinit var getClientTokenUseCase: GetClientTokenUseCase
    private lateinit var getChallengeUseCase: GetChallengeUseCase
    private lateinit var sendAuthToTrackRequest: SendAuthToTrackRequest
    private var backendCreated = false

    override fun onCreate(): Boolean {
        val context = requireNotNull(context)
        databaseHelper = AccountDatabaseHelper.of(context)
        legacyDatabaseHelper = ClientTokenDatabase(context)
        preferenceStorage = PreferenceStorage(context)
        accountsRetriever = AccountsRetriever(databaseHelper.accountsDatabase)
        accountsUpdater = AccountsUpdater(databaseHelper.accountsDatabase)
        clientTokenDroppingInteractor = ClientTokenDroppingInteractor(databaseHelper, legacyDatabaseHelper)
        return true
    }

    /** The feature flags: experiments with the local overrides, then the built-in defaults. */
    private val experimentsStorage: ExperimentsStorage by lazy {
        val context = requireNotNull(context)
        ExperimentsStorage(
            Clock(),
            ExperimentsStorage.getExperimentsPreferences(context),
            ExperimentsStorage.getTestIdsPreferences(context)
        )
    }

    private val flags: FlagResolverChain by lazy {
        val context = requireNotNull(context)
        val experimentsOverrides = ExperimentsOverrides(context)
        FlagResolverChain(
            experimentsStorage,
            experimentsOverrides,
            FeatureFlagResolver(),
            ExperimentsFlagResolver(experimentsStorage, experimentsOverrides),
            NullFlagResolver()
        )
    }

    /**
     * The accounts as the process component gives them (ImmediateAccountProvider): read after the
     * accounts-sharing migration of an upgraded application has run (SsoVersionMigrator).
     */
    private val accountProvider: ImmediateAccountProvider by lazy {
        val context = requireNotNull(context)
        val resolver = SsoApplicationsResolver(context)
        val client = SsoContentProviderClient(context)
        val syncHelper = SsoAccountsSyncHelper(
            accountsRetriever,
            databaseHelper.accountsDatabase,
            AccountLastActionDao({ databaseHelper.readableDatabase }, { databaseHelper.writableDatabase }),
            client,
            Clock(),
        )
        val ssoDisabler = SsoDisabledPolicy(properties, flags)
        val announcer = SsoAnnouncer(resolver, client, syncHelper, ssoDisabler)
        ImmediateAccountProvider(
            accountsRetriever,
            BootstrapHelperFactory.newInstance(
                context, preferenceStorage, SsoBootstrapHelperFactory.newInstance(resolver, announcer, syncHelper), ssoDisabler
            )
        )
    }

    private val currentAccountManager by lazy { MasterAccountHolder(preferenceStorage, accountProvider) }

    /**
     * The accounts' push subscriptions at the backend (the process component's PushSubscriber2) and the
     * scheduling of their registration (PushSubscriptionScheduler): what a logout takes the account off
     * and, while make_subscriptions_great_again is on, reschedules.
     */
    private val pushSubscriber by lazy {
        requireBackend()
        val context = requireNotNull(context)
        val dispatchers = DefaultCoroutineScopes()
        val backendReporter = SafeRunnerImpl(tracker)
        val requestFactory = NetworkRequestFactory(baseUrlProvider)
        val identifiers = AnalyticalIdentifiersProvider(context, DefaultScopeFactory(dispatchers), dispatchers)
        val commonBackendQuery = CommonBackendQuery(identifiers, AppInfoProvider(context, properties))
        PushSubscriber2(
            PushSubscribeRequest(dispatchers, okHttpCall, backendReporter, PushSubscribeRequest.RequestFactory(requestFactory, commonBackendQuery)),
            PushUnsubscribeRequest(
                dispatchers, okHttpCall, backendReporter,
                PushUnsubscribeRequest.RequestFactory(requestFactory, AnalyticsHelper(identifiers), commonBackendQuery)
            ),
            SqliteSubscriptionDao(databaseHelper), accountsUpdater, PushConfig(Clock(), flags), HashEncoder(), preferenceStorage,
            PushReporter(eventReporter, ReportingFeature(flags)),
        )
    }

    private val pushSubscriptionScheduler by lazy {
        val context = requireNotNull(context)
        val dispatchers = DefaultCoroutineScopes()
        val subscriptionManager = BrickProvider {
            GreatAgainPushSubscriptionManager(
                properties, pushSubscriber, accountProvider, SqliteSubscriptionDao(databaseHelper), HashEncoder(),
                NotificationsEnabledChecker(context), currentAccountManager
            )
        }
        PushSubscriptionScheduler(
            context, properties, ContextStorage(context), flags,
            SubscriptionEnqueuePerformer(
                context, DefaultScopeFactory(dispatchers), dispatchers,
                PassportPushRegistrationUseCase(dispatchers, preferenceStorage, subscriptionManager)
            )
        )
    }

    /**
     * The sign-in pushes the host forwards (OnPushMessageReceived): the data is read into its payload
     * (PushMessageParser) and shown for its account by the process component's NotificationHelper (PushNotifier).
     */
    private val pushMessageParser by lazy { PushMessageParser() }

    /** The logout of the process component (LogoutUseCase). */
    private val logoutUseCase by lazy {
        val dispatchers = DefaultCoroutineScopes()
        LogoutUseCase(
            dispatchers, accountProvider, clientTokenDroppingInteractor, currentAccountManager, pushSubscriber,
            pushSubscriptionScheduler, flags, authAnalyticsReporter, DisableAutoLoginUseCase(dispatchers, preferenceStorage)
        )
    }

    /** The analytics of the sign-in library: the reporter the program's start gives, else the one of its own key. */
    private val metricaReporter: IReporterInternal by lazy {
        reporter ?: YandexMetricaInternal.getReporter(requireNotNull(context), ANALYTICS_KEY)
    }

    private val tracker: AnalyticsTracker by lazy { AnalyticsTracker(metricaReporter) }

    private val authAnalyticsReporter by lazy { AuthAnalyticsReporter2(tracker) }

    /** The events of the sign-in library, with the common params (experiments, locale). */
    private val eventReporter: EventReporter by lazy {
        val context = requireNotNull(context)
        EventReporter(
            MetricaReporter(metricaReporter),
            CommonParamsProvider(experimentsStorage, AppLocaleInfo(context, LocaleHelperFactory.newInstance(properties)))
        )
    }

    private val tokenActionReporter by lazy { TokenActionReporter(eventReporter, ReportingFeature(flags)) }

    /** The method diary: kept in the sign-in library's Room database while the diary feature is on. */
    private val passportDatabase by lazy { PassportModule().provideDatabase(requireNotNull(context)) }

    private val dearDiaryFeature by lazy { DearDiaryFeature(flags) }

    private val diaryRecorder by lazy {
        val dispatchers = DefaultCoroutineScopes()
        val entityRecorder = DiaryEntityRecorder(dispatchers, passportDatabase.getDiaryMethodDao())
        DiaryRecorder(dearDiaryFeature, Clock(), entityRecorder, DiaryArgumentsRecorder(Clock(), entityRecorder), dispatchers)
    }

    private val diaryUploadUseCase by lazy {
        val dispatchers = DefaultCoroutineScopes()
        DiaryUploadUseCase(
            dispatchers, dearDiaryFeature, DiaryUploadDaoWrapper(passportDatabase.getDiaryUploadDao(), dispatchers),
            Clock(), DiaryReporter(eventReporter)
        )
    }

    /** The client credentials of the properties for an environment; none given is an error. */
    private val masterCredentialsProvider by lazy { MasterCredentialsProvider(properties) }

    /**
     * The account of a master token a sign-in got (by a code, cookies, a device code): loaded and stored
     * (the use cases of the process component).
     */
    private val fetchAndSaveMasterAccountUseCase by lazy {
        FetchAndSaveMasterAccountUseCase(DefaultCoroutineScopes(), userInfoLoader, accountsSaver)
    }

    /** The account of a master token, made from the backend's user info of the token (not stored). */
    private val userInfoLoader by lazy {
        requireBackend()
        val dispatchers = DefaultCoroutineScopes()
        UserInfoLoader(
            dispatchers, GetAllUserInfoUseCase(dispatchers, getUserInfoRequest),
            tokenActionReporter, MegaUserInfoFeature(flags),
            databaseHelper, languageProvider, accountsUpdater
        )
    }

    /** Stores a signed-in account (a stored one of the uid keeps its valid master token and stash). */
    private val accountsSaver by lazy { ModernAccountAdder(accountsUpdater, accountsRetriever, authAnalyticsReporter) }

    /**
     * The device-code sign-in of another device (its code, this device's account sent to its track). The
     * helper sends its requests itself and asks its client chooser nothing, so it gets an empty one.
     */
    private val deviceAuthorizationHelper by lazy {
        requireBackend()
        DeviceAuthorizationHelper(
            PassportEnvironmentClients.Builder().build(), accountProvider, sendAuthToTrackRequest,
            getDeviceCodeRequest, TrackEventReporter(eventReporter, ReportingFeature(flags))
        )
    }

    private val authorizeByCodeUseCase by lazy {
        requireBackend()
        AuthorizeByCodeUseCase(
            DefaultCoroutineScopes(), fetchAndSaveMasterAccountUseCase, getMasterTokenByCodeRequest,
            masterCredentialsProvider
        )
    }

    /** Sign-in by a web session's cookies: the master token of the session, its account stored. */
    private val authByCookieUseCase by lazy {
        AuthByCookieUseCase(
            DefaultCoroutineScopes(), fetchAndSaveMasterAccountUseCase, getMasterTokenByCookieRequest,
            tokenActionReporter
        )
    }

    /** TryAutoLogin: the account an automatic sign-in takes among the stored ones (the client token of the backend). */
    private val autoLoginPerformer by lazy {
        requireBackend()
        val context = requireNotNull(context)
        val dispatchers = DefaultCoroutineScopes()
        val autoLoginReporter = AutoLoginReporter(eventReporter, ReportingFeature(flags))
        val autoLoginUseCase = AutoLoginUseCase(
            dispatchers, getClientTokenUseCase, preferenceStorage, properties, autoLoginReporter, accountProvider,
            GetAllowedBadgesUseCase(dispatchers, context, BadgesStorage(context, dispatchers, BadgesReporter(eventReporter)), flags),
            VisibleBadgesUseCase(dispatchers),
            flags
        )
        AutoLoginPerformer(autoLoginUseCase, accountProvider, autoLoginReporter, ErrorMapper2())
    }

    /** The languages of the sign-in screens and requests: the host's preferred locale, else the device's. */
    private val languageProvider: LocaleProvider by lazy {
        LocaleProvider(requireNotNull(context), LocaleHelperFactory.newInstance(properties))
    }

    private val acceptDeviceAuthorizationPerformer by lazy {
        requireBackend()
        AcceptDeviceAuthorizationPerformer(
            accountProvider, languageProvider, deviceAuthorizationSubmitRequest, deviceAuthorizationCommitRequest,
            masterCredentialsProvider, ErrorMapper2()
        )
    }

    /** Switches the current account once the session of the one now current has passed the backend's challenge check. */
    private val setCurrentAccountPerformer by lazy {
        requireBackend()
        SetCurrentAccountPerformer(getChallengeUseCase, currentAccountManager, setCurrentAccountUseCase)
    }

    private val setCurrentAccountUseCase by lazy {
        SetCurrentAccountUseCase(DefaultCoroutineScopes(), accountProvider, currentAccountManager, authAnalyticsReporter)
    }

    private val getAccountsListPerformer by lazy { GetAccountsListPerformer(accountProvider) }
    private val getAccountByUidPerformer by lazy { GetAccountByUidPerformer(accountProvider) }
    private val getUidByNormalizedLoginPerformer by lazy { GetUidByNormalizedLoginPerformer(accountProvider) }
    private val getCurrentAccountPerformer by lazy { GetCurrentAccountPerformer(currentAccountManager) }

    /**
     * The backend requests and what they stand on, made the way the process component's modules make
     * them, on the first call that needs them (the program's start has given the properties by then).
     */
    @Synchronized
    private fun requireBackend() {
        if (backendCreated) return
        val context = requireNotNull(context)
        val clock = Clock()
        val dispatchers = DefaultCoroutineScopes()
        val backendReporter = SafeRunnerImpl(tracker)
        okHttpCall = OkHttpCallUseCase(dispatchers, BaseNetworkRequester(dispatchers, OkHttpClient()))
        responseParser = PassportResponseParser(tracker, clock)
        baseUrlProvider = BaseUrlProviderImpl(properties, flags)
        val requestFactory = NetworkRequestFactory(baseUrlProvider)
        val identifiersProvider = AnalyticalIdentifiersProvider(context, DefaultScopeFactory(dispatchers), dispatchers)
        val commonBackendQuery = CommonBackendQuery(identifiersProvider, AppInfoProvider(context, properties))
        getClientTokenByMasterTokenRequest = GetClientTokenByMasterTokenRequest(
            dispatchers, okHttpCall, backendReporter,
            GetClientTokenByMasterTokenRequest.ResponseTransformer(),
            GetClientTokenByMasterTokenRequest.ResultTransformer(tracker),
            GetClientTokenByMasterTokenRequest.RequestFactory(requestFactory, commonBackendQuery)
        )
        getAuthorizationUrlUseCase = GetAuthorizationUrlUseCase(
            dispatchers,
            accountsRetriever,
            baseUrlProvider,
            AuthXTokenRequest(
                dispatchers, okHttpCall, backendReporter,
                AuthXTokenRequest.RequestFactory(requestFactory, commonBackendQuery)
            )
        )
        // A master token the backend rejects gets a tombstone of this application (the key-value store).
        val appIdentity = AppIdentity(context, properties)
        masterTokenTombstones = MasterTokenTombstoneManagerImpl(DataStoreManagerImpl(dataStore(context)), appIdentity)
        getUserInfoRequest = GetUserInfoRequest(
            dispatchers, okHttpCall, backendReporter,
            GetUserInfoRequest.ResponseTransformer(clock),
            com.yandex.passport.internal.network.backend.ResultTransformer.createDefault(),
            GetUserInfoRequest.RequestFactory(requestFactory, commonBackendQuery),
            UsingMasterTokenRequestUseCase(dispatchers, masterTokenTombstones)
        )
        getCodeByMasterTokenRequest = GetCodeByMasterTokenRequest(
            dispatchers, okHttpCall, backendReporter,
            GetCodeByMasterTokenRequest.RequestFactory(requestFactory, commonBackendQuery)
        )
        getMasterTokenByCodeRequest = GetMasterTokenByCodeRequest(
            dispatchers, okHttpCall, backendReporter,
            GetMasterTokenByCodeRequest.ResponseTransformer(),
            GetMasterTokenByCodeRequest.ResultTransformer(),
            GetMasterTokenByCodeRequest.RequestFactory(requestFactory, commonBackendQuery)
        )
        getMasterTokenByCookieRequest = GetMasterTokenByCookieRequest(
            dispatchers, okHttpCall, backendReporter,
            GetMasterTokenByCookieRequest.ResponseTransformer(),
            GetMasterTokenByCookieRequest.ResultTransformer(tracker),
            GetMasterTokenByCookieRequest.RequestFactory(requestFactory, commonBackendQuery, masterCredentialsProvider)
        )
        getMasterTokenByTrackIdRequest = GetMasterTokenByTrackIdRequest(
            dispatchers, okHttpCall, backendReporter,
            GetMasterTokenByTrackIdRequest.ResponseTransformer(),
            GetMasterTokenByTrackIdRequest.RequestFactory(requestFactory, commonBackendQuery, masterCredentialsProvider)
        )
        getMasterTokenByDeviceCodeRequest = GetMasterTokenByDeviceCodeRequest(
            dispatchers, okHttpCall, backendReporter,
            GetMasterTokenByDeviceCodeRequest.ResponseTransformer(),
            GetMasterTokenByDeviceCodeRequest.ResultTransformer(),
            GetMasterTokenByDeviceCodeRequest.RequestFactory(requestFactory, commonBackendQuery, masterCredentialsProvider)
        )
        deviceAuthorizationSubmitRequest = DeviceAuthorizationSubmitRequest(
            dispatchers, okHttpCall, backendReporter,
            DeviceAuthorizationSubmitRequest.RequestFactory(requestFactory, commonBackendQuery)
        )
        deviceAuthorizationCommitRequest = DeviceAuthorizationCommitRequest(
            dispatchers, okHttpCall, backendReporter,
            DeviceAuthorizationCommitRequest.RequestFactory(requestFactory, commonBackendQuery)
        )
        updateAvatarRequest = UpdateAvatarRequest(
            dispatchers, okHttpCall, backendReporter,
            UpdateAvatarRequest.RequestFactory(requestFactory, commonBackendQuery)
        )
        getCodeByCookieRequest = GetCodeByCookieRequest(
            dispatchers, okHttpCall, backendReporter,
            GetCodeByCookieRequest.ResultTransformer(),
            GetCodeByCookieRequest.RequestFactory(requestFactory, commonBackendQuery, masterCredentialsProvider)
        )
        getDeviceCodeRequest = GetDeviceCodeRequest(
            dispatchers, okHttpCall, backendReporter,
            GetDeviceCodeRequest.ResponseTransformer(),
            GetDeviceCodeRequest.ResultTransformer(tracker),
            GetDeviceCodeRequest.RequestFactory(requestFactory, commonBackendQuery, masterCredentialsProvider)
        )
        getChildCodeByUidParentRequest = GetChildCodeByUidParentRequest(
            dispatchers, okHttpCall, backendReporter,
            GetChildCodeByUidParentRequest.ResultTransformer(),
            GetChildCodeByUidParentRequest.RequestFactory(requestFactory, commonBackendQuery)
        )
        getClientTokenUseCase = GetClientTokenUseCase(
            dispatchers, properties, databaseHelper, legacyDatabaseHelper, accountsUpdater,
            authAnalyticsReporter, getClientTokenByMasterTokenRequest, baseUrlProvider, databaseHelper
        )
        getChallengeUseCase = GetChallengeUseCase(
            dispatchers,
            GetChallengeRequest(
                dispatchers, okHttpCall, backendReporter, GetChallengeRequest.RequestFactory(requestFactory, commonBackendQuery)
            ),
            baseUrlProvider,
            MasterAccountSearchUseCase(dispatchers, accountProvider),
            getClientTokenUseCase,
            appIdentity,
        )
        sendAuthToTrackRequest = SendAuthToTrackRequest(
            dispatchers, okHttpCall, backendReporter,
            SendAuthToTrackRequest.RequestFactory(requestFactory, commonBackendQuery),
            UsingMasterTokenRequestUseCase(dispatchers, masterTokenTombstones)
        )
        backendCreated = true
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val name = MethodName.values().firstOrNull { it.name == method }
            ?: throw IllegalArgumentException("Unknown method $method")
        val apiMethod = ApiMethod2.createMethod(name, extras ?: Bundle())
        return perform(apiMethod)
    }

    private fun <T> perform(method: ApiMethod2<T>): Bundle = method.toResultBundle {
        // The method is recorded in the diary (while the diary is on) before its performer is looked up.
        diaryRecorder.recordMethod(method)
        @Suppress("UNCHECKED_CAST")
        val performer = performerFor(method) as MethodPerformer2<T, ApiMethod2<T>>
        performer.performMethod(method)
    }

    private fun performerFor(method: ApiMethod2<*>): MethodPerformer2<*, *> = when (method) {
        is ApiMethod2.EchoMethod -> performer<Unit, ApiMethod2.EchoMethod> { }
        is ApiMethod2.GetAccountsListMethod -> getAccountsListPerformer
        is ApiMethod2.GetAccountByUidMethod -> getAccountByUidPerformer
        is ApiMethod2.GetAccountByNameMethod -> GetAccountByNamePerformer(accountProvider)
        ApiMethod2.GetCurrentAccountMethod -> getCurrentAccountPerformer
        is ApiMethod2.SetCurrentAccountMethod -> setCurrentAccountPerformer
        is ApiMethod2.GetTokenMethod -> {
            requireBackend()
            TokenPerformer(accountsRetriever, getClientTokenUseCase)
        }
        is ApiMethod2.AuthorizeByUserCredentialsMethod -> performer<AccountInfo, ApiMethod2.AuthorizeByUserCredentialsMethod> {
            authorizeByUserCredentials(it.credentials).accountsFilter
        }
        is ApiMethod2.GetAuthorizationUrlMethod -> performer<String, ApiMethod2.GetAuthorizationUrlMethod> {
            requireBackend()
            val properties = it.properties
            runBlocking {
                getAuthorizationUrlUseCase.load(
                    GetAuthorizationUrlUseCase.Params(properties.uid, null, CommonUrl.from(properties.returnUrl), null)
                )
            }.getOrThrow().urlString
        }
        is ApiMethod2.AddAccountMethod -> {
            requireBackend()
            AddAccountPerformer(
                AuthorizeByMasterTokenForMailishUseCase(DefaultCoroutineScopes(), userInfoLoader, accountsSaver),
                ErrorMapper2()
            )
        }
        is ApiMethod2.GetCodeByCookieMethod -> {
            requireBackend()
            GetCodeByCookiePerformer(getCodeByCookieRequest, ErrorMapper2())
        }
        is ApiMethod2.GetCodeByUidMethod -> {
            requireBackend()
            GetCodeByUidPerformer(accountProvider, accountsUpdater, getCodeByMasterTokenRequest, properties)
        }
        is ApiMethod2.PerformSyncMethod -> performer<Unit, ApiMethod2.PerformSyncMethod> {
            sync(requireAccount(it.uid))
        }
        is ApiMethod2.StashValueMethod -> performer<Unit, ApiMethod2.StashValueMethod> {
            stash(requireAccount(it.uid), it.stashCell, it.value)
        }
        is ApiMethod2.StashValueBatchMethod -> performer<Unit, ApiMethod2.StashValueBatchMethod> {
            val accounts = it.uids.map { uid -> requireAccount(uid) }
            accounts.forEach { account -> stash(account, it.stashCell, it.value) }
        }
        is ApiMethod2.GetUidByNormalizedLoginMethod -> getUidByNormalizedLoginPerformer
        is ApiMethod2.GetAccountByMachineReadableLoginMethod -> GetAccountByMachineReadableLoginPerformer(accountProvider)
        is ApiMethod2.IsMasterTokenValidMethod -> {
            requireBackend()
            IsMasterTokenValidPerformer(accountProvider, masterTokenTombstones)
        }
        is ApiMethod2.OverrideExperimentsMethod -> performer<Unit, ApiMethod2.OverrideExperimentsMethod> {
            ExperimentsOverrides(requireNotNull(context)).setOverrides(it.experiments)
        }
        is ApiMethod2.GetPersonProfileMethod -> performer<PersonProfile, ApiMethod2.GetPersonProfileMethod> {
            getPersonProfile(requireAccount(it.uid), it.needDisplayNameVariants)
        }
        is ApiMethod2.GetDeviceCodeMethod -> GetDeviceCodePerformer(deviceAuthorizationHelper, ErrorMapper2())
        is ApiMethod2.AcceptDeviceAuthorizationMethod -> acceptDeviceAuthorizationPerformer
        is ApiMethod2.AuthorizeByDeviceCodeMethod -> {
            requireBackend()
            AuthorizeByDeviceCodePerformer(
                AuthorizeByDeviceCodeUseCase(DefaultCoroutineScopes(), fetchAndSaveMasterAccountUseCase, getMasterTokenByDeviceCodeRequest),
                ErrorMapper2()
            )
        }
        is ApiMethod2.AuthorizeByCodeMethod -> AuthorizeByCodePerformer(authorizeByCodeUseCase, ErrorMapper2())
        is ApiMethod2.AuthorizeByCookieMethod -> AuthorizeByCookiePerformer(authByCookieUseCase, ErrorMapper2())
        is ApiMethod2.TryAutoLoginMethod -> autoLoginPerformer
        is ApiMethod2.GetChildCodeByUidParentMethod -> {
            requireBackend()
            GetChildCodeByUidParentPerformer(
                GetChildCodeByUidParentUseCase(DefaultCoroutineScopes(), getChildCodeByUidParentRequest, properties, accountProvider),
                ErrorMapper2()
            )
        }
        is ApiMethod2.AuthorizeByTrackIdMethod -> {
            requireBackend()
            AuthorizeByTrackIdPerformer(
                AuthorizeByTrackIdUseCase(
                    DefaultCoroutineScopes(), fetchAndSaveMasterAccountUseCase, getMasterTokenByTrackIdRequest,
                    TrackReporter(eventReporter, ReportingFeature(flags))
                ),
                ErrorMapper2()
            )
        }
        is ApiMethod2.UpdateAvatarMethod -> performer<Unit, ApiMethod2.UpdateAvatarMethod> {
            updateAvatar(requireAccount(it.uid), it.uri)
        }
        is ApiMethod2.AuthorizeByRawJsonMethod -> performer<AccountInfo, ApiMethod2.AuthorizeByRawJsonMethod> {
            authorizeByRawJson(it.environment, it.rawJson).accountsFilter
        }
        is ApiMethod2.SendAuthToTrackMethod -> SendAuthToTrackPerformer(deviceAuthorizationHelper, ErrorMapper2())
        is ApiMethod2.IsAutoLoginDisabledMethod -> performer<Boolean, ApiMethod2.IsAutoLoginDisabledMethod> {
            preferenceStorage[requireAccount(it.uid).uid].isAutoLoginDisabled
        }
        is ApiMethod2.SetAutoLoginDisabledMethod -> performer<Unit, ApiMethod2.SetAutoLoginDisabledMethod> {
            preferenceStorage[requireAccount(it.uid).uid].isAutoLoginDisabled = it.isDisabled
        }
        ApiMethod2.IsAutoLoginFromSmartlockDisabledMethod -> performer<Boolean, ApiMethod2.IsAutoLoginFromSmartlockDisabledMethod> {
            preferenceStorage.isAutoLoginFromSmartlockDisabled
        }
        is ApiMethod2.SetAutoLoginFromSmartlockDisabledMethod -> performer<Unit, ApiMethod2.SetAutoLoginFromSmartlockDisabledMethod> {
            preferenceStorage.isAutoLoginFromSmartlockDisabled = it.isDisabled
        }
        is ApiMethod2.OnAccountUpgradeDeclinedMethod -> performer<Unit, ApiMethod2.OnAccountUpgradeDeclinedMethod> {
            StashUpdater(accountsUpdater, Clock()).postponeUpgrade(requireAccount(it.uid))
        }
        is ApiMethod2.DropTokenMethod -> DropTokenPerformer(clientTokenDroppingInteractor)
        is ApiMethod2.CorruptMasterTokenMethod -> CorruptMasterTokenPerformer(accountsRetriever, accountsUpdater)
        is ApiMethod2.DropAllTokensByUidMethod -> performer<Unit, ApiMethod2.DropAllTokensByUidMethod> {
            accountsRetriever.retrieve().findByUid(it.uid)?.let { account -> dropTokens(account) }
        }
        is ApiMethod2.LogoutMethod -> performer<Unit, ApiMethod2.LogoutMethod> {
            // An unknown uid skips the token cleanup; the current account is cleared either way.
            runBlocking { logoutUseCase(it.uid) }.getOrThrow()
        }
        ApiMethod2.UploadDiaryMethod -> UploadDiaryPerformer(diaryUploadUseCase)
        is ApiMethod2.OnPushMessageReceivedMethod -> performer<Unit, ApiMethod2.OnPushMessageReceivedMethod> {
            // A message that is no sign-in push (no payload read) is left to the host's other handlers.
            pushMessageParser.parse(it.pushData)?.let(PassportDi.getPassportProcessGlobalComponent().notificationHelper::handlePushPayload)
        }
        // A new push token: the subscription manager the push feature picks subscribes the accounts with it.
        ApiMethod2.OnInstanceIdTokenRefreshMethod -> performer<Unit, ApiMethod2.OnInstanceIdTokenRefreshMethod> {
            runBlocking { PassportDi.getPassportProcessGlobalComponent().pushSubscriptionManager.updateToken() }
        }
        is ApiMethod2.RemoveAccountMethod -> RemoveAccountPerformer(
            AccountRemover(requireNotNull(context), accountsRetriever, accountsUpdater, authAnalyticsReporter)
        )
        else -> performer<Any?, ApiMethod2<Any?>> {
            throw UnsupportedOperationException("${method.method} is not served by this build yet")
        }
    }

    private fun requireAccount(uid: PassportUid): MasterAccount =
        accountsRetriever.retrieve().findByUid(uid) ?: throw AccountNotFoundException(uid)

    /**
     * Signs in with a login and password: the backend starts an authorization for the login (a track),
     * takes the password on that track and answers the account's master token; the user info of that
     * reply, read by network/PassportResponseParser (parseLoginResponse), gives the master token and the
     * user info that make the account, which is stored (replacing an older row of the uid). The requests
     * are the account requester's.
     */
    private fun authorizeByUserCredentials(userCredentials: UserCredentials): MasterAccount {
        requireBackend()
        val environment = userCredentials.environment
        val masterCredentials = requireClient(environment)
        val requester = AccountApiRequester(environment, baseUrlProvider)
        val start = send(
            requester.createStartAuthorizationRequest(
                masterCredentials.clientId,
                masterCredentials.clientSecret,
                null,
                null,
                userCredentials.login,
                false,
                false,
                emptyMap(),
                java.util.Locale.getDefault().language,
                baseUrlProvider.frontendUrl(environment),
                null
            )
        )
        val trackId = start.getString("track_id")
        val auth = responseParser.parseLoginResponse(
            sendForText(
                requester.createPasswordAuthRequest(trackId, userCredentials.password, userCredentials.avatarUrl, null, "login")
            ),
            masterCredentials.clientId
        )
        val masterToken = auth.masterToken
        val userInfo = auth.userInfo
        return store(ModernAccount.create(environment, masterToken, userInfo, null))
    }

    /**
     * Refreshes the account's user info from the backend (GetUserInfoRequest with the ETag of the
     * stored one): a changed user info is stored with the account's name and stash; an unchanged one
     * (304) leaves the account as it is; a master token the backend rejects is kept as invalid. Only a
     * modern account has user info to refresh.
     */
    private fun sync(account: MasterAccount) {
        if (account !is ModernAccount) return
        requireBackend()
        val environment = account.uid.environment
        val result = runBlocking {
            getUserInfoRequest.invoke(GetUserInfoRequest.Params(environment, account.masterToken, account.userInfo.eTag))
        }
        when (val error = result.exceptionOrNull()) {
            null -> store(account.copy(userInfo = result.getOrThrow()))
            StatelessException -> Unit
            is InvalidTokenException -> {
                accountsUpdater.invalidateMasterToken(account)
                throw error
            }
            else -> throw error
        }
    }

    /** Keeps [value] in the account's stash under [cell] (a null value removes the cell). */
    private fun stash(account: MasterAccount, cell: StashKey, value: String?) =
        accountsUpdater.updateStash(account, cell to value)

    /**
     * The person profile of the account (name, birthday, gender and, when asked, the display names it
     * may take): the account requester's profile request, read by PassportResponseParser.parsePersonProfile.
     */
    private fun getPersonProfile(account: MasterAccount, needDisplayNameVariants: Boolean): PersonProfile {
        requireBackend()
        val request = AccountApiRequester(account.uid.environment, baseUrlProvider)
            .createProfileRequest(account.masterToken.requireValue(), needDisplayNameVariants, false)
        return runBlocking { okHttpCall(request) }.getOrThrow().use { PassportResponseParser.parsePersonProfile(it) }
    }


    /** The client credentials of the properties for the environment; none given is an error. */
    private fun requireClient(environment: Environment): Credentials = masterCredentialsProvider.get(environment)

    /**
     * Sets the account's avatar to the image at [uri] (read through the content resolver): the
     * avatar upload of UpdateAvatarRequest; a reply whose status is not ok fails.
     */
    private fun updateAvatar(account: MasterAccount, uri: Uri) {
        requireBackend()
        val image = requireNotNull(context).contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: throw java.io.FileNotFoundException(uri.toString())
        runBlocking {
            updateAvatarRequest.execute(
                UpdateAvatarRequest.Params(account.uid.environment, account.masterToken.requireValue(), image)
            )
        }.getOrThrow()
    }

    /**
     * The account of a sign-in reply the caller already holds (the backend's reply to a sign-in, as
     * [authorizeByUserCredentials] reads it): its master token and user info; a client token it carries
     * is kept for the client of the properties. The account is stored.
     */
    private fun authorizeByRawJson(environment: Environment, rawJson: String): MasterAccount {
        requireBackend()
        val client = requireClient(environment)
        val auth = responseParser.parseLoginResponse(rawJson, client.clientId)
        val account = store(ModernAccount.create(environment, auth.masterToken, auth.userInfo, null))
        auth.clientToken?.let { databaseHelper.saveClientToken(account.uid, it) }
        return account
    }

    /** Stores the account: a new row, or the row of its uid replaced. */
    private fun store(account: ModernAccount): ModernAccount {
        accountsUpdater.saveAccount(account)
        return account
    }

    /** Sends a request of the account requester; the reply's object when its status is ok, else its first error. */
    private fun send(request: okhttp3.Request): JSONObject {
        val json = JSONObject(sendForText(request))
        val status = json.getString("status")
        if (status == "ok") {
            return json
        }
        val errors = json.optJSONArray("errors")
        throw MessageNetworkException(if (errors != null && errors.length() > 0) errors.getString(0) else status)
    }

    /** Sends a request of the account requester; the reply's text. */
    private fun sendForText(request: okhttp3.Request): String =
        runBlocking { okHttpCall(request) }.getOrThrow().use { it.body?.string().orEmpty() }

    private fun dropTokens(account: MasterAccount) = clientTokenDroppingInteractor.dropTokens(account)

    private inline fun <T, V : ApiMethod2<T>> performer(crossinline block: (V) -> T): MethodPerformer2<T, V> =
        object : MethodPerformer2<T, V> {
            override fun performMethod(method: V): Result<T> = runCatching { block(method) }
        }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        private const val ANALYTICS_KEY = "passport"

        /**
         * The settings of the sign-in library, which the program's start gives it before the provider
         * is created (until the process component holds them).
         */
        @Volatile
        var properties: PassportProperties = PassportProperties(emptyMap())

        /** The analytics reporter of the sign-in library; unset, the analytics reporter of its own key. */
        @Volatile
        var reporter: IReporterInternal? = null

        fun authority(context: Context): String = context.packageName + ".passport.provider"
    }
}
