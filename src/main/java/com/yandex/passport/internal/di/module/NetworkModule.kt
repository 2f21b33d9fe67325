/*
 * Builds the network objects: provideOkHttpClient yields the OkHttpClient that the backend
 * clients, the image requester and the base requester take, and each of five environments gets a
 * backend client and a frontend client that fix that environment for URL choice and credential
 * lookup. provideClients gathers those per-environment clients, which arrive as integer-keyed
 * maps, into one PassportEnvironmentClients. Parsers, reporters and the social controller are
 * supplied alongside. getEnvironmentConfig picks the credentials for an environment, preferring
 * any that PassportProperties supplies.
 */
package com.yandex.passport.internal.di.module

import android.content.Context
import com.yandex.passport.common.Clock
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.network.BaseNetworkRequester
import com.yandex.passport.common.network.OkHttpCallUseCase
import com.yandex.passport.common.util.DeviceIds
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.analytics.SafeRunner
import com.yandex.passport.internal.analytics.SafeRunnerImpl
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.network.BaseUrlProvider
import com.yandex.passport.internal.network.BaseUrlProviderImpl
import com.yandex.passport.internal.network.PassportResponseParser
import com.yandex.passport.internal.network.client.BackendClient
import com.yandex.passport.internal.network.client.FrontendClient
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.requester.AccountApiRequester
import com.yandex.passport.internal.network.requester.ImageRequester
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.social.ReportingSocialDelegate
import com.yandex.passport.internal.social.SmartLockStub
import com.yandex.passport.internal.social.SocialAuthController
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import unnamed.ApplicationDetailsProvider
import unnamed.LanguageProvider
import unnamed.MasterCredentialsProvider
import unnamed.MasterTokenTombstoneManager
import unnamed.MasterTokenTombstoneManagerImpl
import unnamed.TldResolver

/**
 * Open, as are its two binding methods, so a subclass can replace those bindings while reusing
 * every provider below.
 */
internal open class NetworkModule {

    /**
     * Returns the implementation unchanged, typed as the interface, so every parameter asking for
     * a BaseUrlProvider receives the BaseUrlProviderImpl passed in here.
     */
    open fun bindBaseUrlDispatcher(impl: BaseUrlProviderImpl): BaseUrlProvider = impl

    /** Binds the tombstone check of master tokens to its implementation, the same way. */
    open fun bindMasterTokenTombstoneManager(impl: MasterTokenTombstoneManagerImpl): MasterTokenTombstoneManager = impl

    /**
     * Backend client for the production environment; the RC, testing and team variants below
     * repeat this body and differ only in the Environment constant.
     */
    fun provideProductionBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlProvider,
        backendParser: PassportResponseParser,
        backendReporter: SafeRunner,
        analyticsHelper: AnalyticsHelper,
        appLocaleInfo: AppLocaleInfo,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider,
    ): BackendClient {
        // The one value feeds both the requester and the credentials lambda, so requests and
        // credentials always refer to the same environment.
        val environment = Environment.PRODUCTION
        // Builds this client's requester from the shared URL provider, so URL resolution depends
        // on the environment passed here.
        val requester = AccountApiRequester(environment, baseUrlDispatcher)
        // masterCredentials is a lambda, not a value: the provider is asked only when
        // BackendClient invokes it, and again on every invocation, so credentials are not fetched
        // while this object is being built.
        return BackendClient(
            okHttpClient = okHttpClient,
            backendRequester = requester,
            masterCredentials = { masterCredentialsProvider.get(environment) },
            backendParser = backendParser,
            backendReporter = backendReporter,
            analyticsHelper = analyticsHelper,
            appLocaleInfo = appLocaleInfo,
            applicationDetailsProvider = applicationDetailsProvider,
        )
    }

    /**
     * Frontend client for production, fed the same lazy credentials lambda as the backend client.
     */
    fun provideProductionFrontendClient(
        uiLanguageProvider: LanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: TldResolver,
        baseUrlDispatcher: BaseUrlProvider,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider,
    ): FrontendClient {
        val environment = Environment.PRODUCTION
        // Arguments are positional here, unlike the named ones of BackendClient, so reordering the
        // FrontendClient constructor parameters would silently swap any that share a type.
        return FrontendClient({ masterCredentialsProvider.get(environment) },
            environment, baseUrlDispatcher, uiLanguageProvider, analyticsHelper, tldResolver,
            applicationDetailsProvider)
    }

    /**
     * Same wiring as the production backend client, with Environment.RC.
     */
    fun provideRcBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlProvider,
        backendParser: PassportResponseParser,
        backendReporter: SafeRunner,
        analyticsHelper: AnalyticsHelper,
        appLocaleInfo: AppLocaleInfo,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider,
    ): BackendClient {
        val environment = Environment.RC
        val requester = AccountApiRequester(environment, baseUrlDispatcher)
        return BackendClient(
            okHttpClient = okHttpClient,
            backendRequester = requester,
            masterCredentials = { masterCredentialsProvider.get(environment) },
            backendParser = backendParser,
            backendReporter = backendReporter,
            analyticsHelper = analyticsHelper,
            appLocaleInfo = appLocaleInfo,
            applicationDetailsProvider = applicationDetailsProvider,
        )
    }

    /**
     * Same wiring as the production frontend client, with Environment.RC.
     */
    fun provideRcFrontendClient(
        uiLanguageProvider: LanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: TldResolver,
        baseUrlDispatcher: BaseUrlProvider,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider,
    ): FrontendClient {
        val environment = Environment.RC
        return FrontendClient({ masterCredentialsProvider.get(environment) },
            environment, baseUrlDispatcher, uiLanguageProvider, analyticsHelper, tldResolver,
            applicationDetailsProvider)
    }

    /**
     * Pairs the HTTP client with the coroutine scopes; provideNetworkUseCase wraps the result.
     */
    fun provideBaseOkHttpUseCase(
        coroutineDispatchers: CoroutineScopes,
        okHttpClient: OkHttpClient,
    ) = BaseNetworkRequester(coroutineDispatchers, okHttpClient)

    /**
     * The builder comes from PassportProperties, so interceptors and other settings the host put
     * on it carry over; the three 30-second timeouts are set afterwards and so replace any
     * connect, read or write timeouts that builder already had.
     */
    fun provideOkHttpClient(properties: PassportProperties): OkHttpClient =
        properties.okHttpClientBuilder
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

    /**
     * Backend client for Environment.TESTING, built exactly as the production one.
     */
    fun provideTestingBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlProvider,
        backendParser: PassportResponseParser,
        backendReporter: SafeRunner,
        analyticsHelper: AnalyticsHelper,
        appLocaleInfo: AppLocaleInfo,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider,
    ): BackendClient {
        val environment = Environment.TESTING
        val requester = AccountApiRequester(environment, baseUrlDispatcher)
        return BackendClient(
            okHttpClient = okHttpClient,
            backendRequester = requester,
            masterCredentials = { masterCredentialsProvider.get(environment) },
            backendParser = backendParser,
            backendReporter = backendReporter,
            analyticsHelper = analyticsHelper,
            appLocaleInfo = appLocaleInfo,
            applicationDetailsProvider = applicationDetailsProvider,
        )
    }

    /**
     * Frontend client for Environment.TESTING, built exactly as the production one.
     */
    fun provideTestingFrontendClient(
        uiLanguageProvider: LanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: TldResolver,
        baseUrlDispatcher: BaseUrlProvider,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider,
    ): FrontendClient {
        val environment = Environment.TESTING
        return FrontendClient({ masterCredentialsProvider.get(environment) },
            environment, baseUrlDispatcher, uiLanguageProvider, analyticsHelper, tldResolver,
            applicationDetailsProvider)
    }

    /**
     * Backend client for Environment.TEAM_PRODUCTION; apart from the constant, its construction
     * matches the production one.
     */
    fun provideTeamProductionBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlProvider,
        backendParser: PassportResponseParser,
        backendReporter: SafeRunner,
        analyticsHelper: AnalyticsHelper,
        appLocaleInfo: AppLocaleInfo,
        properties: PassportProperties,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider,
    ): BackendClient {
        val environment = Environment.TEAM_PRODUCTION
        val requester = AccountApiRequester(environment, baseUrlDispatcher)
        return BackendClient(
            okHttpClient = okHttpClient,
            backendRequester = requester,
            masterCredentials = { masterCredentialsProvider.get(environment) },
            backendParser = backendParser,
            backendReporter = backendReporter,
            analyticsHelper = analyticsHelper,
            appLocaleInfo = appLocaleInfo,
            applicationDetailsProvider = applicationDetailsProvider,
        )
    }

    /**
     * Frontend client for Environment.TEAM_PRODUCTION, wired like the other frontend clients.
     */
    fun provideTeamProductionFrontendClient(
        uiLanguageProvider: LanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: TldResolver,
        baseUrlDispatcher: BaseUrlProvider,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider,
    ): FrontendClient {
        val environment = Environment.TEAM_PRODUCTION
        return FrontendClient({ masterCredentialsProvider.get(environment) },
            environment, baseUrlDispatcher, uiLanguageProvider, analyticsHelper, tldResolver,
            applicationDetailsProvider)
    }

    /**
     * Backend client for Environment.TEAM_TESTING; apart from the constant, its construction
     * matches the production one.
     */
    fun provideTeamTestingBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: BaseUrlProvider,
        backendParser: PassportResponseParser,
        backendReporter: SafeRunner,
        analyticsHelper: AnalyticsHelper,
        appLocaleInfo: AppLocaleInfo,
        properties: PassportProperties,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider,
    ): BackendClient {
        val environment = Environment.TEAM_TESTING
        val requester = AccountApiRequester(environment, baseUrlDispatcher)
        return BackendClient(
            okHttpClient = okHttpClient,
            backendRequester = requester,
            masterCredentials = { masterCredentialsProvider.get(environment) },
            backendParser = backendParser,
            backendReporter = backendReporter,
            analyticsHelper = analyticsHelper,
            appLocaleInfo = appLocaleInfo,
            applicationDetailsProvider = applicationDetailsProvider,
        )
    }

    /**
     * Frontend client for Environment.TEAM_TESTING, wired like the other frontend clients.
     */
    fun provideTeamTestingFrontendClient(
        uiLanguageProvider: LanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: TldResolver,
        baseUrlDispatcher: BaseUrlProvider,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider,
    ): FrontendClient {
        val environment = Environment.TEAM_TESTING
        return FrontendClient({ masterCredentialsProvider.get(environment) },
            environment, baseUrlDispatcher, uiLanguageProvider, analyticsHelper, tldResolver,
            applicationDetailsProvider)
    }

    /**
     * Layers OkHttpCallUseCase over BaseNetworkRequester, handing both the same CoroutineScopes.
     */
    fun provideNetworkUseCase(
        coroutineDispatchers: CoroutineScopes,
        baseOkHttpUseCase: BaseNetworkRequester,
    ) = OkHttpCallUseCase(coroutineDispatchers, baseOkHttpUseCase)

    /**
     * The image requester takes the OkHttpClient given here, so the timeouts set in
     * provideOkHttpClient apply to its calls.
     */
    fun provideOkHttpRequester(
        okHttpClient: OkHttpClient,
    ): ImageRequester =
        ImageRequester(okHttpClient)

    fun provideClients(
        backendClients: @JvmSuppressWildcards Map<Int, BackendClient>,
        frontendClientMap: @JvmSuppressWildcards Map<Int, FrontendClient>,
    ): PassportEnvironmentClients {
        // Both loops fill one builder; an environment may appear in either map, both or neither,
        // and the maps are not checked against each other.
        val builder = PassportEnvironmentClients.Builder()
        // Each integer key is turned back into an Environment by Environment.fromId, so a key must
        // be an id that fromId accepts.
        for (entry in backendClients) {
            builder.putClient(Environment.fromId(entry.key), entry.value)
        }

        // Frontend clients are stored through putUrls, a separate slot from the backend clients
        // stored by putClient.
        for (entry in frontendClientMap) {
            builder.putUrls(Environment.fromId(entry.key), entry.value)
        }

        return builder.build()
    }

    /**
     * The parser receives the analytics tracker and a Clock, both passed straight through.
     */
    fun provideBackendParser(
        @Suppress("DEPRECATION") appAnalyticsTracker: AnalyticsTracker,
        clock: Clock,
    ): PassportResponseParser =
        PassportResponseParser(appAnalyticsTracker, clock)

    /**
     * The reporter handed to the backend clients is a SafeRunnerImpl over the same analytics
     * tracker.
     */
    fun provideBackendReporter(
        @Suppress("DEPRECATION") appAnalyticsTracker: AnalyticsTracker,
    ): SafeRunner =
        SafeRunnerImpl(appAnalyticsTracker)

    /**
     * The choice is made once, when this provider runs: if DeviceIds.isAvailable is true the
     * reporting delegate is used, otherwise SmartLockStub; later changes to that condition don't
     * switch the returned object.
     */
    fun provideSocialDelegate(
        eventReporter: AuthAnalyticsReporter2,
        applicationContext: Context,
    ): SocialAuthController =
        if (DeviceIds.isAvailable(applicationContext)) ReportingSocialDelegate(eventReporter)
        else SmartLockStub()

    /**
     * Static helper, callable without an instance of the module.
     */
    companion object {

        // A non-null result from clientCredentialsFor is returned as is, for any environment; only
        // on null does the chain below run. It compares with ===, so the argument must be the same
        // instance as one of the five constants to match.
        fun getEnvironmentConfig(
            properties: PassportProperties,
            environment: Environment,
        ): Credentials =
            // приоритет у урлов из properties
            properties.clientCredentialsFor(environment)
                ?: if (environment === Environment.PRODUCTION) {
                    // Production pair: the two strings go to Credentials.createEncrypted in this
                    // order.
                    Credentials.createEncrypted(
                        "ixnjS4SWsp6DD8fshySJ/ClWdh38gE/8EyyCvNaD+qEPmlANxFG2IvCpi9PDzl/E",
                        "iU22SNiVvsrSCJG7hy2Or80ApPky0d92/7+fYSB60nZjmc18fduySNaiLpXlwdwk",
                    )
                } else if (environment === Environment.TESTING) {
                    // Testing has its own pair of strings.
                    Credentials.createEncrypted(
                        "30iwH9LBts7aWsa+h3jW+Pw2Nhffr9+OKE6kZUd3myxUewFcIBLQ/nPv9h9McIAP",
                        "3xG+HNSdvpjXXMe4h3/W+5IuRDGIssyuQYxU9exB1baFb1Y+JYPq4PI56ipR46e8",
                    )
                } else if (environment === Environment.RC) {
                    // такой же конфиг бек/фронт, как в продакшене
                    Credentials.createEncrypted(
                        "ixnjS4SWsp6DD8fshySJ/ClWdh38gE/8EyyCvNaD+qEPmlANxFG2IvCpi9PDzl/E",
                        "iU22SNiVvsrSCJG7hy2Or80ApPky0d92/7+fYSB60nZjmc18fduySNaiLpXlwdwk",
                    )
                } else if (environment === Environment.TEAM_PRODUCTION) {
                    // Team production has its own pair, distinct from the public production one.
                    Credentials.createEncrypted(
                        "0Bq1GdKTvs3bW5K4hyTZqKLDqiRQCxIOYPkslQWQTF+xkOoYmSo2leSvphu6RUu7",
                        "jUy+StjEtZ7aCsfuhymO+zwotxbOaHjQps9n68SHQf/9qsHcz/t0nEVCGsXb5FCX",
                    )
                } else if (environment === Environment.TEAM_TESTING) {
                    // Team testing has its own pair as well.
                    Credentials.createEncrypted(
                        "jR7jHtedspuBDcWwhyzXr+A3fH9NCkmIYIZDJhzdjkmVJOK45TpuMjtfPn/sK7Rj",
                        "iU/iStTH5JjVXca5hyXZrRCSbGY5saNhDO+KLyv3DFmc3Lp/dhXLbW+/NPRoElOo",
                    )
                } else {
                    // Reached only when properties gives null and the environment is none of the
                    // five above, so an unlisted environment works only if properties supplies
                    // credentials for it.
                    throw IllegalArgumentException("Unknown environment $environment")
                }
    }
}
