/*
 * Dagger bindings for the sign-in core: each provider either builds an object from injected
 * dependencies or returns an injected implementation under its interface type. The providers feed
 * each other through the graph: the tracker, with its experiment-based params, goes into the event
 * reporter, that reporter goes into the accounts repository, and the repository goes into
 * ApplicationUtils. One Clock binding reaches the repository, experiments storage, account
 * refresher and sync helper. None of the providers carries a scope annotation, so Dagger calls a
 * provider again for each place that needs its type. The class and three of its providers are
 * open, so a subclass can replace those bindings.
 */
package com.yandex.passport.internal.di.module

import android.accounts.AccountManager
import android.content.ClipboardManager
import unnamed.Api
import unnamed.ApiImpl
import android.content.Context
import androidx.core.content.ContextCompat
import com.yandex.metrica.IReporterInternal
import com.yandex.passport.R
import com.yandex.passport.api.limited.LimitedTokenResolver
import com.yandex.passport.common.Clock
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.coroutine.ScopeFactory
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.analytics.AccountEventReporter
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.analytics.ExperimentsMetricaParams
import com.yandex.passport.internal.core.accounts.AccountsRepository
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter
import com.yandex.passport.internal.core.accounts.ModernAccountRefresher
import com.yandex.passport.internal.core.sync.SyncHelper
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import com.yandex.passport.internal.helper.SsoVersionMigrator
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.report.MetricaReporter
import com.yandex.passport.internal.report.Reporter
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase
import com.yandex.passport.internal.usecase.UpdateChildrenInfoUseCase
import com.yandex.passport.internal.util.ApplicationUtils
import dagger.Module
import dagger.Provides
import time.durationOf
import unnamed.ContextStorage

@Module
internal open class PassportCoreModule {

    /**
     * Combines the accounts retriever and the SSO version migrator into one
     * ImmediateAccountProvider, the instance ApplicationUtils later receives as its account
     * provider.
     */
    @Provides
    open fun provideAccountsRetriever(
        immediateAccountsRetriever: AccountsRetriever,
        bootstrapHelper: SsoVersionMigrator,
    ): ImmediateAccountProvider =
        ImmediateAccountProvider(immediateAccountsRetriever, bootstrapHelper)

    /**
     * The built updater changes the rows of the accounts table of the process's sign-in database (the
     * store the accounts retriever reads), so it is made from that database; it announces a signed-in
     * account through the accounts' changes announcer.
     */
    @Provides
    open fun provideAccountsUpdater(
        databaseHelper: AccountDatabaseHelper,
        accountsChangesAnnouncer: javax.inject.Provider<com.yandex.passport.internal.core.announcing.AccountsAnnouncer>,
    ): AccountsUpdater = AccountsUpdater(databaseHelper.accountsDatabase, accountsChangesAnnouncer)

    /**
     * Builds the identifiers provider from the application context plus both coroutine bindings
     * supplied by CoroutineModule; the analytics helper below is then built on top of it.
     */
    @Provides
    fun provideIdentifiersProvider(
        applicationContext: Context,
        coroutineScopes: ScopeFactory,
        coroutineDispatchers: CoroutineScopes,
    ): AnalyticalIdentifiersProvider =
        AnalyticalIdentifiersProvider(applicationContext, coroutineScopes, coroutineDispatchers)

    /**
     * The helper reads the identifiers; the calling application's package and version are handed to it
     * per request, so the context and the properties are not kept.
     */
    @Provides
    open fun provideAnalyticsHelper(applicationContext: Context,
                                    identifiersProvider: AnalyticalIdentifiersProvider,
                                    properties: PassportProperties
    ): AnalyticsHelper =
        AnalyticsHelper(identifiersProvider)

    @Provides
    fun provideAnalyticsTrackerWrapper(
        reporter: IReporterInternal,
        experimentsHolder: ExperimentsStorage,
        appLocaleInfo: AppLocaleInfo,
    ): AnalyticsTracker = AnalyticsTracker(reporter).apply {
        // The params provider is attached inside apply, before the tracker is returned, so the
        // event reporter and any other consumer never see a tracker without it.
        setParamsProvider(ExperimentsMetricaParams(experimentsHolder, appLocaleInfo))
    }

    @Provides
    fun provideAccountManagerHelper(
        applicationContext: Context,
        masterTokenEncrypter: MasterTokenEncrypter,
        eventReporter: AuthAnalyticsReporter2,
        preferenceStorage: PreferenceStorage,

        clock: Clock
    ): AccountsRepository {
        // AccountManager.get resolves the system account manager from the application context on
        // each call of this provider.
        val accountManager = AccountManager.get(applicationContext)
        // The context is passed along with the system account manager, so the repository gets
        // both.
        return AccountsRepository(
            accountManager, masterTokenEncrypter, applicationContext,
            eventReporter, preferenceStorage, clock
        )
    }

    /**
     * Unscoped, so each consumer that asks for a Clock gets its own new instance.
     */
    @Provides
    fun provideClock(): Clock {
        return Clock()
    }

    /**
     * Null when the device has no clipboard service, so callers must handle a missing clipboard.
     */
    @Provides
    fun provideClipboardManager(context: Context): ClipboardManager? =
        ContextCompat.getSystemService(context, ClipboardManager::class.java)

    /** The screens' clipboard controller is the one on the system clipboard manager. */
    @Provides
    fun provideClipboardController(clipboardController: ApiImpl): Api = clipboardController

    @Provides
    fun providePermissionManager(context: Context): ContextStorage = ContextStorage(context)

    @Provides
    fun provideEnvironmentHelper(
        context: Context,
        analyticsHelper: AnalyticsHelper,
        androidAccountManagerHelper: AccountsRepository,
        accountsRetriever: ImmediateAccountProvider,
        experimentsHolder: ExperimentsStorage
    ): ApplicationUtils {
        // The context is not passed whole; only its package name, package manager and content
        // resolver are taken, read at the moment this provider runs.
        return ApplicationUtils(
            context.packageName,
            context.packageManager,
            context.contentResolver,
            analyticsHelper,
            androidAccountManagerHelper,
            accountsRetriever,
            experimentsHolder,
        )
    }

    /**
     * Wraps the tracker from provideAnalyticsTrackerWrapper; this reporter is then the one handed
     * to the accounts repository above.
     */
    @Provides
    fun provideEventReporter(analyticsTrackerWrapper: AnalyticsTracker): AuthAnalyticsReporter2 {
        return AuthAnalyticsReporter2(analyticsTrackerWrapper)
    }

    @Provides
    fun provideExperimentsHolder(applicationContext: Context, clock: Clock): ExperimentsStorage {
        // The storage is given two separate preference stores, one for experiments and one for
        // test ids, both obtained from the application context, and the clock.
        return ExperimentsStorage(clock,
            ExperimentsStorage.getExperimentsPreferences(applicationContext),
            ExperimentsStorage.getTestIdsPreferences(applicationContext)
        )
    }

    /**
     * Named arguments pin each dependency to its parameter, for example the user info request
     * becomes accountsRequester and the upgrade status use case becomes upgrader, so a change in
     * constructor parameter order cannot silently swap same-typed arguments.
     */
    @Provides
    fun provideAccountsSyncer(
        accountsUpdater: AccountsUpdater,
        clock: Clock,
        coroutineDispatchers: CoroutineScopes,
        getUpgradeStatusUseCase: GetUpgradeStatusUseCase,
        getUserInfoUseCase: GetUserInfoRequest,
        updateChildrenInfoUseCase: UpdateChildrenInfoUseCase,
        syncReporter: AccountEventReporter,
    ): ModernAccountRefresher =
        ModernAccountRefresher(
            coroutineScopes = coroutineDispatchers,
            freshPeriodMs = durationOf(24),
            accountsUpdater = accountsUpdater,
            clock = clock,
            accountsRequester = getUserInfoUseCase,
            upgrader = getUpgradeStatusUseCase,
            useCase = updateChildrenInfoUseCase,
            analytics = syncReporter,
        )

    @Provides
    fun provideSyncHelper(applicationContext: Context, clock: Clock): SyncHelper {
        // The content authority is read from a string resource on each call rather than written in
        // code.
        val authority = applicationContext.getString(R.string.passport_sync_adapter_content_authority)
        // Built with the same durationOf(24) call that sets the refresher's freshPeriodMs above,
        // so the two values stay equal unless one is changed alone.
        val syncIntervalAccounts = durationOf(24)
        return SyncHelper(applicationContext, authority, syncIntervalAccounts, clock)
    }

    /**
     * Returns whatever resolver PassportProperties holds; the type is nullable, so this binding
     * can be null and every injection site must declare LimitedTokenResolver? as well.
     */
    @Provides
    fun provideLimitedClient(properties: PassportProperties): LimitedTokenResolver? =
        properties.limitedTokenResolver

    /**
     * Exposes the injected MetricaReporter under the Reporter interface without wrapping it.
     */
    @Provides
    fun provideReporter(metricaReporter: MetricaReporter): Reporter {
        return metricaReporter
    }
}
