/*
 * Factory methods that construct the passport service graph from the Android context and from each
 * other's products. The clock, excluder, experiments filter and holder feed analytics, account
 * management and sync objects. The open methods can be overridden in subclasses to replace the
 * accounts retriever, the accounts updater or the analytics helper. Most methods only forward
 * their arguments to constructors; a few derive values from the context or Properties first.
 */
package unnamed

import android.accounts.AccountManager
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.ContextCompat
import com.yandex.metrica.IReporterInternal
import com.yandex.passport.R

open class ServiceModule {

    /**
     * Exposes the concrete ApiImpl under its Api interface; the same instance is returned, not a
     * copy.
     */
    fun provideImpl(impl: ApiImpl): Api = impl

    open fun createAccountsRetriever(
        immediateAccountsRetriever: AccountsRetriever2,
        bootstrapHelper: BootstrapHelper
    ): AccountsRetrieverHolder {
        return AccountsRetrieverHolder(immediateAccountsRetriever, bootstrapHelper)
    }

    open fun createAccountsUpdater(
        androidAccountManagerHelper: AndroidAccountManagerHelper,
        accountsChangesAnnouncer: AccountsSyncCoordinator,
        eventReporter: EventReporter,
        masterTokenRevoker: TokenRevoker,
        masterTokenReporter: AuthAnalyticsReporter
    ): AccountsUpdater {
        return AccountsUpdater(
            androidAccountManagerHelper,
            accountsChangesAnnouncer,
            eventReporter,
            masterTokenRevoker,
            masterTokenReporter
        )
    }

    fun createIdentifiersProvider(
        applicationContext: Context,
        coroutineScopes: CoroutineScopes,
        coroutineDispatchers: CoroutineDispatchers
    ): IdentifiersProvider {
        return IdentifiersProvider(applicationContext, coroutineScopes, coroutineDispatchers)
    }

    /**
     * The analytics key and source come from Properties rather than from parameters, so changing
     * them means changing the Properties instance passed in.
     */
    open fun createAnalyticsHelper(
        applicationContext: Context,
        identifiersProvider: IdentifiersProvider,
        properties: Properties
    ): AnalyticsHelper {
        val analyticsKey = properties.analyticsKey
        val source = properties.analyticsSource
        return AnalyticsHelper(applicationContext, identifiersProvider, analyticsKey, source)
    }

    fun createAnalyticsTrackerWrapper(
        reporter: IReporterInternal,
        experimentsHolder: ExperimentsHolder,
        contextUtils: ContextUtils3
    ): AnalyticsTrackerWrapper {
        // The experiments adapter is attached before the wrapper is returned, so every consumer of
        // this wrapper receives it with the adapter already registered.
        val analyticsTrackerWrapper = AnalyticsTrackerWrapper(reporter)
        analyticsTrackerWrapper.addExperimentsHolderAdapter(
            ExperimentsHolderAdapter(experimentsHolder, contextUtils)
        )
        return analyticsTrackerWrapper
    }

    fun createAndroidAccountManagerHelper(
        applicationContext: Context,
        masterTokenEncrypter: MasterTokenEncrypter,
        eventReporter: EventReporter,
        preferenceStorage: PreferenceStorage,
        clock: Clock2,
        masterTokenTombstoneManager: MasterTokenTombstoneManager,
        extraUidsForPushSubscriptionDao: ExtraUidsForPushSubscriptionDao
    ): AndroidAccountManagerHelper {
        // Uses the platform AccountManager for this context, which the helper combines with
        // encryption, preferences and tombstone tracking.
        val manager = AccountManager.get(applicationContext)
        return AndroidAccountManagerHelper(
            manager,
            masterTokenEncrypter,
            applicationContext,
            eventReporter,
            preferenceStorage,
            clock,
            masterTokenTombstoneManager,
            extraUidsForPushSubscriptionDao
        )
    }

    /**
     * Nullable because ContextCompat.getSystemService returns null when the clipboard service
     * cannot be obtained for this context.
     */
    fun getClipboardManager(context: Context): ClipboardManager? {
        return ContextCompat.getSystemService(context, ClipboardManager::class.java)
    }

    /**
     * Each call creates a new clock, so consumers share one only if the caller reuses the result.
     */
    fun createClock(): Clock2 {
        return Clock2()
    }

    fun createAccountsInfoCollector(
        context: Context,
        analyticsHelper: AnalyticsHelper,
        androidAccountManagerHelper: AndroidAccountManagerHelper,
        accountsRetriever: AccountsRetrieverHolder,
        experimentsHolder: ExperimentsHolder
    ): AccountsInfoCollector {
        // The collector is given the host app's package name, package manager and content
        // resolver, all taken from the same context.
        val clientAppName = context.packageName
        val packageManager = context.packageManager
        val contentResolver = context.contentResolver
        return AccountsInfoCollector(
            clientAppName,
            packageManager,
            contentResolver,
            analyticsHelper,
            androidAccountManagerHelper,
            accountsRetriever,
            experimentsHolder
        )
    }

    fun createEventReporter(analyticsTrackerWrapper: AnalyticsTrackerWrapper): EventReporter {
        return EventReporter(analyticsTrackerWrapper)
    }

    /**
     * Returns the same MetricaEventReporter3 object, exposed as its VoterEventListener interface.
     */
    fun provideMetricaReporter(metricaReporter: MetricaEventReporter3): VoterEventListener = metricaReporter

    fun createExcluder(applicationContext: Context): Excluder2 {
        // The excluder pairs a fixed numeric value with the host application's package name.
        val applicationId = applicationContext.packageName
        return Excluder2(73701, applicationId)
    }

    fun createExperimentsHolder(
        applicationContext: Context,
        clock: Clock2,
        experimentsFilter: ExperimentsFilter
    ): ExperimentsHolder {
        // The experiments provider is built from the application context and then wrapped together
        // with the clock and the filter that removes restricted experiments.
        val experimentsProvider = ExperimentsHolder.create(applicationContext)
        return ExperimentsHolder(clock, experimentsProvider, experimentsFilter)
    }

    fun createAccountsSyncJob(
        accountsUpdater: AccountsUpdater,
        clock: Clock2,
        coroutineDispatchers: CoroutineDispatchers,
        getUpgradeStatusUseCase: GetUpgradeStatusUseCase,
        getUserInfoUseCase: GetUserInfoUseCase,
        updateChildrenInfoUseCase: ChildrenInfoUpdateUseCase,
        syncReporter: SyncReporter,
        getAllUserInfoUseCase: GetAllUserInfoUseCase,
        megaUserInfoFeature: MegaUserInfoFeature,
        databaseHelper: DatabaseHelper,
        uiLanguageProvider: LanguageProvider
    ): ModernAccountRefresher {
        // The interval argument is TimeUtils.toMillis(24), the same value createSyncAdapterConfig
        // uses as its minimum in-UI interval.
        return ModernAccountRefresher(
            coroutineDispatchers,
            TimeUtils.toMillis(24),
            accountsUpdater,
            clock,
            getUserInfoUseCase,
            getUpgradeStatusUseCase,
            updateChildrenInfoUseCase,
            syncReporter,
            getAllUserInfoUseCase,
            megaUserInfoFeature,
            databaseHelper,
            uiLanguageProvider
        )
    }

    fun createContextStorage(context: Context): ContextStorage = ContextStorage(context)

    fun createSyncAdapterConfig(
        applicationContext: Context,
        clock: Clock2
    ): SyncAdapterConfig {
        // The content authority comes from a string resource, so it must match the authority
        // declared for the sync adapter.
        val authority =
            applicationContext.getString(R.string.passport_sync_adapter_content_authority)
        val minInUiIntervalMs = TimeUtils.toMillis(24)
        return SyncAdapterConfig(applicationContext, authority, minInUiIntervalMs, clock)
    }

    /**
     * Returns the holder already attached to Properties instead of constructing a new one.
     */
    fun createPropertiesHolder(properties: Properties) = properties.holder
}
