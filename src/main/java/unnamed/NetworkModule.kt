/*
 * Builds the networking objects for the authentication stack. createOkHttpClient takes a builder
 * from the properties and applies fixed timeouts. Ten environment-specific factories, two per
 * environment, create a backend AuthBackendClient and a frontend Engine, and each fetches master
 * credentials for its own hard-coded Environment. buildClientRegistry then gathers such clients
 * into a ClientChooser, turning integer map keys into Environment values. The remaining factories
 * choose real or no-op Smart Lock implementations based on Play Services availability, and
 * assemble parsers, reporters and the ApiService wrapped by OkHttpRequestUseCase.
 */
package unnamed

import android.content.Context
import com.yandex.passport.internal.sloth.smartlock.GoogleApiClientSmartLockInterface
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The class is open, and so are provideCredentialsProvider and provideBaseUrlDispatcher, so a
 * subclass can replace those two bindings while keeping every other factory.
 */
open class NetworkModule
{
    // Wraps whatever client is passed in without changing its settings, so image loading shares
    // that client's timeouts and configuration.
    fun createOkHttpWrapper(
        okHttpClient: OkHttpClient
    ): ImageLoadingClient {
        return ImageLoadingClient(okHttpClient)
    }

    // Keeps everything the properties builder was already set up with, then sets the connect, read
    // and write timeouts to 30 seconds each. These calls overwrite any timeout values the builder
    // had.
    fun createOkHttpClient(properties: PassportProperties): OkHttpClient {
        val builder = properties.okHttpClientBuilder()
        return builder
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build()
    }

    // Backends are all added before frontends, each under the Environment resolved from its
    // integer key. Clients reach the builder only through these loops, so an entry missing from a
    // map is never registered.
    fun buildClientRegistry(
        backendClients: Map<Int, AuthBackendClient>,
        frontendClientMap: Map<Int, Engine>
    ): ClientChooser {
        val builder = ClientChooser.Builder()
        for ((key, value) in backendClients) {
            // The same Environment.from conversion is used for both maps, so a backend and a
            // frontend stored under the same integer key register under the same Environment.
            val environment = Environment.from(key)
            builder.addBackend(environment, value)
        }
        for ((key, value) in frontendClientMap) {
            val environment = Environment.from(key)
            builder.addFrontend(environment, value)
        }

        return builder.build()
    }

    // Each backend factory follows the same pattern. It fixes one Environment, binds a
    // BackendRequester to that Environment and the base URL dispatcher, and fetches master
    // credentials for that same Environment, so requests and credentials always target one
    // environment. The AuthBackendClient arguments are positional, so their order must match its
    // constructor.
    fun createProductionBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: Network2,
        backendParser: AuthResponseParser,
        backendReporter: ErrorListener,
        analyticsHelper: AnalyticsHelper,
        contextUtils: ContextUtils3,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): AuthBackendClient {
        val environment = Environment.PRODUCTION
        // A new BackendRequester is created on every call, so clients built by separate calls do
        // not share a requester.
        val backendRequester = BackendRequester(environment, baseUrlDispatcher)
        val masterCredentials = masterCredentialsProvider.get(environment)
        return AuthBackendClient(
            okHttpClient,
            backendRequester,
            masterCredentials,
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider
        )
    }

    // Unlike the backend factories, no BackendRequester is made here. The Environment is passed
    // straight to Engine together with the dispatcher and the credentials looked up for that same
    // Environment.
    fun createProductionFrontendClient(
        languageProvider: LanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: Storage,
        baseUrlDispatcher: Network2,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): Engine {
        val environment = Environment.PRODUCTION
        val masterCredentials = masterCredentialsProvider.get(environment)
        return Engine(
            masterCredentials,
            environment,
            baseUrlDispatcher,
            languageProvider,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider
        )
    }

    // Identical in shape to createProductionBackendClient except that the Environment is TESTING,
    // which also selects the master credentials.
    fun createTestingBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: Network2,
        backendParser: AuthResponseParser,
        backendReporter: ErrorListener,
        analyticsHelper: AnalyticsHelper,
        contextUtils: ContextUtils3,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): AuthBackendClient {
        val environment = Environment.TESTING
        val backendRequester = BackendRequester(environment, baseUrlDispatcher)
        val masterCredentials = masterCredentialsProvider.get(environment)
        return AuthBackendClient(
            okHttpClient,
            backendRequester,
            masterCredentials,
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider
        )
    }

    // Same construction as createProductionFrontendClient but bound to TESTING for both the Engine
    // and its credentials.
    fun createTestingFrontendClient(
        languageProvider: LanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: Storage,
        baseUrlDispatcher: Network2,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): Engine {
        val environment = Environment.TESTING
        val masterCredentials = masterCredentialsProvider.get(environment)
        return Engine(
            masterCredentials,
            environment,
            baseUrlDispatcher,
            languageProvider,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider
        )
    }

    // Builds the backend client for TEAM_TESTING. Its requester and its credentials both come from
    // that one Environment value.
    fun createTeamTestingBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: Network2,
        backendParser: AuthResponseParser,
        backendReporter: ErrorListener,
        analyticsHelper: AnalyticsHelper,
        contextUtils: ContextUtils3,
        properties: PassportProperties,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): AuthBackendClient {
        val environment = Environment.TEAM_TESTING
        val backendRequester = BackendRequester(environment, baseUrlDispatcher)
        val masterCredentials = masterCredentialsProvider.get(environment)
        return AuthBackendClient(
            okHttpClient,
            backendRequester,
            masterCredentials,
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider
        )
    }

    // Frontend counterpart for TEAM_TESTING. The Engine receives the Environment and the
    // credentials fetched for it.
    fun createTeamTestingFrontendClient(
        languageProvider: LanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: Storage,
        baseUrlDispatcher: Network2,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): Engine {
        val environment = Environment.TEAM_TESTING
        val masterCredentials = masterCredentialsProvider.get(environment)
        return Engine(
            masterCredentials,
            environment,
            baseUrlDispatcher,
            languageProvider,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider
        )
    }

    // Builds the backend client for TEAM_PRODUCTION, with a requester and credentials tied to that
    // Environment.
    fun createTeamProductionBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: Network2,
        backendParser: AuthResponseParser,
        backendReporter: ErrorListener,
        analyticsHelper: AnalyticsHelper,
        contextUtils: ContextUtils3,
        properties: PassportProperties,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): AuthBackendClient {
        val environment = Environment.TEAM_PRODUCTION
        val backendRequester = BackendRequester(environment, baseUrlDispatcher)
        val masterCredentials = masterCredentialsProvider.get(environment)
        return AuthBackendClient(
            okHttpClient,
            backendRequester,
            masterCredentials,
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider
        )
    }

    // Frontend client for TEAM_PRODUCTION, built the same way as the other frontend factories.
    fun createTeamProductionFrontendClient(
        languageProvider: LanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: Storage,
        baseUrlDispatcher: Network2,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): Engine {
        val environment = Environment.TEAM_PRODUCTION
        val masterCredentials = masterCredentialsProvider.get(environment)
        return Engine(
            masterCredentials,
            environment,
            baseUrlDispatcher,
            languageProvider,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider
        )
    }

    // Backend client for RC. The requester and the credentials lookup both use Environment.RC.
    fun createRcBackendClient(
        okHttpClient: OkHttpClient,
        baseUrlDispatcher: Network2,
        backendParser: AuthResponseParser,
        backendReporter: ErrorListener,
        analyticsHelper: AnalyticsHelper,
        contextUtils: ContextUtils3,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): AuthBackendClient {
        val environment = Environment.RC
        val backendRequester = BackendRequester(environment, baseUrlDispatcher)
        val masterCredentials = masterCredentialsProvider.get(environment)
        return AuthBackendClient(
            okHttpClient,
            backendRequester,
            masterCredentials,
            backendParser,
            backendReporter,
            analyticsHelper,
            contextUtils,
            applicationDetailsProvider
        )
    }

    // Frontend client for RC. The Engine and its credentials both use Environment.RC.
    fun createRcFrontendClient(
        languageProvider: LanguageProvider,
        analyticsHelper: AnalyticsHelper,
        tldResolver: Storage,
        baseUrlDispatcher: Network2,
        applicationDetailsProvider: ApplicationDetailsProvider,
        masterCredentialsProvider: MasterCredentialsProvider
    ): Engine {
        val environment = Environment.RC
        val masterCredentials = masterCredentialsProvider.get(environment)
        return Engine(
            masterCredentials,
            environment,
            baseUrlDispatcher,
            languageProvider,
            analyticsHelper,
            tldResolver,
            applicationDetailsProvider
        )
    }

    // Falls back to a no-op implementation when Google Play Services are missing
    fun createSmartLockStorage(
        eventReporter: EventReporter,
        applicationContext: Context
    ): SmartLockDelegate {
        // Availability is checked when this factory runs, not when the returned object is later
        // used, so a change in availability afterwards does not switch the chosen implementation.
        return if (isGooglePlayServicesAvailable(applicationContext)) {
            SmartLockStorageImpl(eventReporter)
        } else {
            NoOpSmartLockStorage()
        }
    }

    // Uses the same availability check as createSmartLockStorage but runs it separately. When both
    // factories run under the same conditions, callers get either both real implementations or
    // both no-op ones.
    fun createGoogleSmartLock(
        eventReporter: EventReporter,
        applicationContext: Context
    ): AccountAuthenticator {
        return if (isGooglePlayServicesAvailable(applicationContext)) {
            GoogleApiClientSmartLockInterface(eventReporter)
        } else {
            NoOpSmartLockClient()
        }
    }

    // Puts the dispatchers and ApiService together into the request use case. The ApiService is
    // the kind of object that createBaseOkHttpUseCase returns.
    fun createNetworkUseCase(
        coroutineDispatchers: CoroutineDispatchers,
        baseOkHttpUseCase: ApiService
    ): OkHttpRequestUseCase {
        return OkHttpRequestUseCase(coroutineDispatchers, baseOkHttpUseCase)
    }

    // The parser receives the analytics tracker, the object passed as clock and the token action
    // reporter, in that positional order.
    fun createBackendParser(
        appAnalyticsTracker: Analytics,
        clock: SessionStore,
        tokenActionReporter: TokenActionReporter
    ): AuthResponseParser {
        return AuthResponseParser(appAnalyticsTracker, clock, tokenActionReporter)
    }

    // Returned as the ErrorListener that the backend factories take as backendReporter. It reports
    // errors through the given analytics tracker.
    fun createBackendReporter(appAnalyticsTracker: Analytics): ErrorListener {
        return AnalyticsErrorReporter(appAnalyticsTracker)
    }

    // Combines coroutine dispatchers with an OkHttpClient, so requests made through the resulting
    // ApiService use that client's timeouts.
    fun createBaseOkHttpUseCase(
        coroutineDispatchers: CoroutineDispatchers,
        okHttpClient: OkHttpClient
    ): ApiService {
        return ApiService(coroutineDispatchers, okHttpClient)
    }

    // Returns the given implementation unchanged, exposing it under the
    // MasterTokenTombstoneManager interface type. Subclasses may override this to supply another
    // implementation.
    open fun provideCredentialsProvider(impl: MasterTokenTombstoneManagerImpl): MasterTokenTombstoneManager {
        return impl
    }

    // Returns the given implementation unchanged as the Network2 instance that the backend and
    // frontend factories take as baseUrlDispatcher. Overriding it changes the dispatcher those
    // factories receive when wired through this method.
    open fun provideBaseUrlDispatcher(impl: BaseUrlDispatcherImpl): Network2 {
        return impl
    }

    companion object

}
