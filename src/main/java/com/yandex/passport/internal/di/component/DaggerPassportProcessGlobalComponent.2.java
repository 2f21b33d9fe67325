package com.yandex.passport.internal.di.component;
import android.content.Context;

import com.yandex.metrica.IReporterInternal;

import java.util.Map;

import okhttp3.OkHttpClient;
import unnamed.AccountRemoverFactory;
import unnamed.ImplAdapters;
import unnamed.ExperimentsOverrides;
import unnamed.DependencyFactory;
import unnamed.aq3;
import unnamed.ExperimentsFlagResolverFactory;
import unnamed.SsoDisablerFactory;
import unnamed.PushSubscriberFactory;
import unnamed.AccountsRetrieverHolder;
import unnamed.ApplicationDetailsModule;
import unnamed.EventReporterModule;
import unnamed.ExperimentsOverridesModule;
import unnamed.AnalyticsHelper;
import unnamed.EventReporter;
import unnamed.ModernAccountAdder;
import unnamed.AuthResponseParser;
import unnamed.ClientProviderFactory;
import unnamed.ExperimentsExcluderModule;
import unnamed.CoroutineDispatchersModule;
import unnamed.NetworkUseCase;
import unnamed.FrontendClient;
import unnamed.MetricaEventReporter;
import unnamed.AccountsSaverFactory;
import unnamed.ContextStorage;
import unnamed.ExperimentsHolderModule;
import unnamed.ExtraUidsForPushSubscriptionDao;
import unnamed.CoroutineScopesModule;
import unnamed.FeatureFlagResolver;
import unnamed.LegacyDatabaseHelper;
import unnamed.EventReporterFactory;
import unnamed.PassportEventReporter;
import unnamed.AnalyticsTrackerWrapper;
import unnamed.NetworkModule;
import unnamed.FeatureFlagResolverFactory;
import unnamed.AuthBackendClient;
import unnamed.ErrorListener;
import unnamed.ExperimentsItemsProvider;
import unnamed.PermissionManagerModule;
import unnamed.fg6;
import unnamed.Properties;
import unnamed.TldResolverFactory;
import unnamed.AccountsUpdater;
import unnamed.CommonParamsModule;
import unnamed.ge7;
import unnamed.ReporterModule;
import unnamed.BootstrapHelper;
import unnamed.BackendClientChooserModule;
import unnamed.BackendReporterFactory;
import unnamed.SyncHelperModule;
import unnamed.BootstrapHelperFactory;
import unnamed.BackendParserModule;
import unnamed.ApplicationDetailsProvider;
import unnamed.PushSubscriptionTimeDispatcherFactory;
import unnamed.LoginAccountsBroadcaster;
import unnamed.CoroutineScopes;
import unnamed.BackendReporterModule;
import unnamed.AppIdentity;
import unnamed.BackendClientChooser;
import unnamed.SubscriptionRegistry;
import unnamed.ContextComponentFactory;
import unnamed.BaseOkHttpUseCaseModule;
import unnamed.LoaderFactory;
import unnamed.ChatPresenterFactory;
import unnamed.MasterCredentialsProvider;
import unnamed.DispatchersScopeProvider;
import unnamed.BaseUrlDispatcherModule;
import unnamed.DatabaseHelper;
import unnamed.AccountsRetriever2;
import unnamed.AndroidAccountManagerHelper;
import unnamed.MasterCredentialsModule;
import unnamed.CoroutineScopesImplModule;
import unnamed.PassportModule;
import unnamed.m0a;
import unnamed.ImmediateAccountsRetrieverModule;
import unnamed.MasterTokenTombstoneModule;
import unnamed.SsoAnnouncerFactory;
import unnamed.BaseOkHttpUseCase;
import unnamed.Excluder2;
import unnamed.OkHttpClientModule;
import unnamed.VoterEventListener;
import unnamed.CurrentAccountProvider;
import unnamed.TransformableData;
import unnamed.DatabaseHelperModule;
import unnamed.AccountLastActionHelper;
import unnamed.IdentifiersProvider;
import unnamed.FrontendUrlProvider;
import unnamed.MasterTokenEncrypter;
import unnamed.ProductionBackendClientModule;
import unnamed.CurrentAccountManagerFactory;
import unnamed.TokenActionReporterFactory;
import unnamed.AccountLastActionHelperFactory;
import unnamed.AccountsBackuper;
import unnamed.CommonBackendQuery;
import unnamed.BaseUrlDispatcherImpl;
import unnamed.MasterTokenEncrypterFactory;
import unnamed.ProductionFrontendClientModule;
import unnamed.SessionFactory;
import unnamed.ConfigFactory;
import unnamed.ServiceModule;
import unnamed.ExperimentsFilter;
import unnamed.BaseUrlDispatcherFactory;
import unnamed.CoroutineDispatchers;
import unnamed.RcBackendClientModule;
import unnamed.SyncAdapterConfig;
import unnamed.ReportingFeatureFactory;
import unnamed.DataStoreManager;
import unnamed.ExtraUidsDaoModule;
import unnamed.SsoApplicationsResolverFactory;
import unnamed.PushReporter;
import unnamed.AccountsRetrieverModule;
import unnamed.ExperimentsFilterFactory;
import unnamed.RcFrontendClientModule;
import unnamed.DataStoreManagerImpl;
import unnamed.GcmSubscriptionsDaoModule;
import unnamed.Clock2;
import unnamed.PushReporterFactory;
import unnamed.PushUnsubscribeRequestFactory;
import unnamed.LocaleHelper;
import unnamed.AccountsSyncCoordinator;
import unnamed.ExperimentsHolder;
import unnamed.TokenRevoker;
import unnamed.CoroutineDispatchersImpl;
import unnamed.RetryingOkHttpUseCaseModule;
import unnamed.DataStoreManagerImplFactory;
import unnamed.LegacyDatabaseModule;
import unnamed.NotificationsEnabledChecker;
import unnamed.SsoBootstrapHelperFactory;
import unnamed.RequestFactory2;
import unnamed.LocaleHelperFactory;
import unnamed.AnalyticalIdentifiersModule;
import unnamed.tc3;
import unnamed.MasterTokenRevokerFactory;
import unnamed.CoroutineDispatchersImplFactory;
import unnamed.Authenticator;
import unnamed.PushAvailabilityDetectorFactory;
import unnamed.AnalyticsHelperModule;
import unnamed.LanguageProvider;
import unnamed.MasterTokenTombstoneManager;
import unnamed.CorruptedAccountRepairer;
import unnamed.SsoContentProviderClientFactory;
import unnamed.AnalyticsTrackerWrapperModule;
import unnamed.MasterTokenTombstoneManagerImpl;
import unnamed.CorruptedAccountRepairerFactory;
import unnamed.TeamFrontendClientModule;
import unnamed.FlagRepository;
import unnamed.HashEncoder;
import unnamed.AuthenticatorFactory;
import unnamed.DataStoreFactory;
import unnamed.NullFlagProvider;
import unnamed.AndroidAccountManagerHelperModule;
import unnamed.UiLanguageProviderImplFactory;
import unnamed.MasterTokenTombstoneManagerImplFactory;
import unnamed.TeamProductionBackendClientModule;
import unnamed.PreferenceStorage;
import unnamed.FlagRepositoryFactory;
import unnamed.HashEncoderFactory;
import unnamed.DataStoreManagerFactory;
import unnamed.DebugPanelFlagResolverFactory;
import unnamed.MetricaEventReporter3;
import unnamed.ContextUtils3;
import unnamed.TeamTestingBackendClientModule;
import unnamed.PreferenceStorageFactory;
import unnamed.PushSubscribeRequestFactory;
import unnamed.MetricaReporterFactory;
import unnamed.ContextUtilsFactory;
import unnamed.TeamTestingFrontendClientModule;
import unnamed.DataStoreValue;
import unnamed.RequestFactory;
import unnamed.AccountRemover;
import unnamed.ClockModule;
import unnamed.TestingBackendClientModule;
import unnamed.RequestCreatorFactory;
import unnamed.ExperimentsFlagResolver;

public final class DaggerPassportProcessGlobalComponent {

  /**
   * Process-wide component. Each dependency sits in one provider field, and all of those fields
   * are set in initialize.
   */
  public static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {
    private m0a<AccountLastActionHelper> accountLastActionHelperProvider;

    private m0a<AccountsBackuper> accountsBackuperProvider;

    /**
     * Holds the delegate created in initialize, not a provider built by a factory, so
     * AccountsBackuper can take it before the coordinator is wired.
     */
    private m0a<AccountsSyncCoordinator> accountsChangesAnnouncerProvider;

    private m0a<AccountRemover> accountsRemoverProvider;

    private m0a<ModernAccountAdder> accountsSaverProvider;

    private m0a<LoginAccountsBroadcaster> announcingHelperProvider;

    private m0a<AppIdentity> applicationDetailsProviderImplProvider;

    private m0a<Authenticator> authenticatorProvider;

    private m0a<PassportEventReporter> backendReporterProvider;

    private m0a<BaseUrlDispatcherImpl> baseUrlDispatcherImplProvider;

    private m0a<ApplicationDetailsProvider> bindApplicationDetailsProvider;

    private m0a<LanguageProvider> bindUiLanguageProvider;

    private m0a<BootstrapHelper> bootstrapHelperProvider;

    private m0a<CommonBackendQuery> commonBackendQueryProvider;

    private m0a<ExperimentsItemsProvider> commonParamsProvider;

    private m0a<ContextUtils3> contextUtilsProvider;

    private m0a<CoroutineDispatchersImpl> coroutineDispatchersImplProvider;

    private m0a<DispatchersScopeProvider> coroutineScopesImplProvider;

    private m0a<CorruptedAccountRepairer> corruptedAccountRepairerProvider;

    private m0a<CurrentAccountProvider> currentAccountManagerProvider;

    private m0a<DataStoreManagerImpl> dataStoreManagerImplProvider;

    private m0a<NullFlagProvider> debugPanelFlagResolverProvider;

    private m0a<MetricaEventReporter> eventReporterProvider;

    private m0a<ExperimentsFilter> experimentsFilterProvider;

    private m0a<ExperimentsOverrides> experimentsOverridesProvider;

    private m0a<FeatureFlagResolver> featureFlagResolverProvider;

    private m0a<FlagRepository> flagRepositoryProvider;

    private m0a<HashEncoder> hashEncoderProvider;

    private m0a<AccountsRetriever2> immediateAccountsRetrieverProvider;

    private m0a<LocaleHelper> localeHelperProvider;

    /**
     * Uses the same integer keys as mapOfIntegerAndFrontendClientProvider. Key n selects the same
     * environment in both maps.
     */
    private m0a<Map<Integer, AuthBackendClient>> mapOfIntegerAndBackendClientProvider;

    private m0a<Map<Integer, FrontendClient>> mapOfIntegerAndFrontendClientProvider;

    private m0a<MasterCredentialsProvider> masterCredentialsProvider;

    private m0a<MasterTokenEncrypter> masterTokenEncrypterProvider;

    private m0a<TokenRevoker> masterTokenRevokerProvider;

    private m0a<MasterTokenTombstoneManagerImpl> masterTokenTombstoneManagerImplProvider;

    private m0a<MetricaEventReporter3> metricaReporterProvider;

    private m0a<ExperimentsFlagResolver> overrideFeatureFlagResolverProvider;

    private m0a<PreferenceStorage> preferenceStorageProvider;

    private m0a<AccountsRetrieverHolder> provideAccountsRetrieverProvider;

    private m0a<AccountsUpdater> provideAccountsUpdaterProvider;

    private m0a<IdentifiersProvider> provideAnalyticalIdentifiersProvider;

    private m0a<AnalyticsHelper> provideAnalyticsHelperProvider;

    private m0a<AnalyticsTrackerWrapper> provideAnalyticsTrackerWrapperProvider;

    private m0a<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider;

    private m0a<BackendClientChooser> provideBackendClientChooserProvider;

    private m0a<AuthResponseParser> provideBackendParserProvider;

    private m0a<ErrorListener> provideBackendReporterProvider;

    private m0a<BaseOkHttpUseCase> provideBaseOkHttpUseCaseProvider;

    private m0a<FrontendUrlProvider> provideBaseUrlDispatcherProvider;

    private m0a<Clock2> provideClockProvider;

    private m0a<CoroutineDispatchers> provideCoroutineDispatchersProvider;

    private m0a<CoroutineScopes> provideCoroutineScopesProvider;

    private m0a<DataStoreManager> provideDataStoreManagerProvider;

    private m0a<TransformableData<DataStoreValue>> provideDataStoreProvider;

    private m0a<DatabaseHelper> provideDatabaseHelperProvider;

    private m0a<EventReporter> provideEventReporterProvider;

    private m0a<Excluder2> provideExperimentsExcluderProvider;

    private m0a<ExperimentsHolder> provideExperimentsHolderProvider;

    private m0a<ExtraUidsForPushSubscriptionDao> provideExtraUidsForPushSubscriptionDaoProvider;

    private m0a<SubscriptionRegistry> provideGcmSubscriptionsDaoProvider;

    private m0a<LegacyDatabaseHelper> provideLegacyDatabaseHelperProvider;

    private m0a<MasterTokenTombstoneManager> provideMasterTokenTombstoneManagerProvider;

    private m0a<OkHttpClient> provideOkHttpClientProvider;

    private m0a<ContextStorage> providePermissionManagerProvider;

    private m0a<AuthBackendClient> provideProductionBackendClientProvider;

    private m0a<FrontendClient> provideProductionFrontendClientProvider;

    private m0a<AuthBackendClient> provideRcBackendClientProvider;

    private m0a<FrontendClient> provideRcFrontendClientProvider;

    private m0a<VoterEventListener> provideReporterProvider;

    private m0a<NetworkUseCase> provideRetryingOkHttpUseCaseProvider;

    private m0a<SyncAdapterConfig> provideSyncHelperProvider;

    private m0a<FrontendClient> provideTeamFrontendClientProvider;

    private m0a<AuthBackendClient> provideTeamProductionBackendClientProvider;

    private m0a<AuthBackendClient> provideTeamTestingBackendClientProvider;

    private m0a<FrontendClient> provideTeamTestingFrontendClientProvider;

    private m0a<AuthBackendClient> provideTestingBackendClientProvider;

    private m0a<FrontendClient> provideTestingFrontendClientProvider;

    private m0a<NotificationsEnabledChecker> pushAvailabilityDetectorProvider;

    private m0a<PushReporter> pushReporterProvider;

    /**
     * Wires the whole graph in dependency order. Each factory reads the provider fields at the
     * moment it is called. Any field not yet assigned is still null and is passed on as null. So a
     * line may only move below every provider it passes along. The two tc3 instances are the
     * exception: they exist before their consumers and are never filled here.
     */
    private void initialize(final ImplAdapters implAdapters, final PassportModule passportModule,
        final NetworkModule networkModule, final ServiceModule serviceModule, final Context context,
        final IReporterInternal reporter, final Properties setProperties) {
      // The application context feeds databases, storage, experiments, locale, SSO and account
      // code. Every line that uses setApplicationContextProvider must stay below this one.
      this.setApplicationContextProvider = fg6.a(context);
      this.provideDatabaseHelperProvider = aq3.b(DatabaseHelperModule.create(passportModule, setApplicationContextProvider));
      this.provideLegacyDatabaseHelperProvider = aq3.b(LegacyDatabaseModule.create(passportModule, setApplicationContextProvider));
      // Properties feed the HTTP client, base URLs, locale, analytics, credentials, the team
      // backend clients and the SSO disabler. They have to be set this early.
      this.setPropertiesProvider = fg6.a(setProperties);
      this.provideOkHttpClientProvider = aq3.b(OkHttpClientModule.create(networkModule, setPropertiesProvider));
      this.provideClockProvider = aq3.b(ClockModule.create(serviceModule));
      this.provideExperimentsExcluderProvider = ExperimentsExcluderModule.create(serviceModule, setApplicationContextProvider);
      // The same factory object goes into experimentsFilterProvider and straight into
      // ExperimentsHolderModule, so both refer to one instance.
      ExperimentsFilterFactory experimentsFilterFactory = ExperimentsFilterFactory.create(provideExperimentsExcluderProvider);
      this.experimentsFilterProvider = experimentsFilterFactory;
      // The holder needs the clock (355) and the filter (357). Flag resolution, analytics, common
      // params and the flag repository all build on it.
      this.provideExperimentsHolderProvider = aq3.b(ExperimentsHolderModule.create(serviceModule, setApplicationContextProvider, provideClockProvider, experimentsFilterFactory));
      this.experimentsOverridesProvider = aq3.b(ExperimentsOverridesModule.create(setApplicationContextProvider));
      this.featureFlagResolverProvider = aq3.b(FeatureFlagResolverFactory.create());
      this.overrideFeatureFlagResolverProvider = aq3.b(ExperimentsFlagResolverFactory.create(provideExperimentsHolderProvider, experimentsOverridesProvider));
      this.debugPanelFlagResolverProvider = aq3.b(DebugPanelFlagResolverFactory.create());
      // The repository combines the holder, the overrides and the three resolvers from 359–363.
      // The base URL dispatcher, reporting feature, SSO disabler and push time dispatcher read it,
      // so it must come before them.
      this.flagRepositoryProvider = aq3.b(FlagRepositoryFactory.create(provideExperimentsHolderProvider, experimentsOverridesProvider, featureFlagResolverProvider, overrideFeatureFlagResolverProvider, debugPanelFlagResolverProvider));
      this.baseUrlDispatcherImplProvider = BaseUrlDispatcherFactory.create(setPropertiesProvider, flagRepositoryProvider);
      // The FrontendUrlProvider that every backend and frontend client receives is built from the
      // impl on the line above.
      this.provideBaseUrlDispatcherProvider = aq3.b(BaseUrlDispatcherModule.create(networkModule, baseUrlDispatcherImplProvider));
      this.setIReporterInternalProvider = fg6.a(reporter);
      this.localeHelperProvider = aq3.b(LocaleHelperFactory.create(setPropertiesProvider));
      this.contextUtilsProvider = aq3.b(ContextUtilsFactory.create(setApplicationContextProvider, localeHelperProvider));
      this.provideAnalyticsTrackerWrapperProvider = aq3.b(AnalyticsTrackerWrapperModule.create(serviceModule, setIReporterInternalProvider, provideExperimentsHolderProvider, contextUtilsProvider));
      this.metricaReporterProvider = aq3.b(MetricaReporterFactory.create(setIReporterInternalProvider));
      this.provideReporterProvider = aq3.b(ReporterModule.create(serviceModule, metricaReporterProvider));
      this.commonParamsProvider = aq3.b(CommonParamsModule.create(provideExperimentsHolderProvider, contextUtilsProvider));
      this.reportingFeatureProvider = aq3.b(ReportingFeatureFactory.create(flagRepositoryProvider));
      // This is the Metrica-based event reporter, and it needs the reporting feature from 374.
      // Don't confuse it with provideEventReporterProvider (421), which is built from the
      // analytics tracker wrapper and is the one the account and SSO code receive.
      this.eventReporterProvider = aq3.b(EventReporterFactory.create(provideReporterProvider, commonParamsProvider, reportingFeatureProvider));
      this.tokenActionReporterProvider = aq3.b(TokenActionReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      // The backend parser needs the token action reporter from 376, which in turn needs this
      // event reporter.
      this.provideBackendParserProvider = aq3.b(BackendParserModule.create(networkModule, provideAnalyticsTrackerWrapperProvider, provideClockProvider, tokenActionReporterProvider));
      // This is the ErrorListener for the backend clients. It is separate from
      // backendReporterProvider (440), which is a PassportEventReporter used by the push requests.
      this.provideBackendReporterProvider = aq3.b(BackendReporterModule.create(networkModule, provideAnalyticsTrackerWrapperProvider));
      this.coroutineDispatchersImplProvider = aq3.b(CoroutineDispatchersImplFactory.create());
      // Scopes (381) and dispatchers (382) are both derived from the single
      // coroutineDispatchersImplProvider.
      this.coroutineScopesImplProvider = aq3.b(CoroutineScopesImplModule.create(coroutineDispatchersImplProvider));
      this.provideCoroutineScopesProvider = aq3.b(CoroutineScopesModule.create(coroutineScopesImplProvider));
      this.provideCoroutineDispatchersProvider = aq3.b(CoroutineDispatchersModule.create(coroutineDispatchersImplProvider));
      // Analytical identifiers need scopes and dispatchers, and both analytics helper (384) and
      // commonBackendQuery (442) depend on them.
      this.provideAnalyticalIdentifiersProvider = aq3.b(AnalyticalIdentifiersModule.create(serviceModule, setApplicationContextProvider, provideCoroutineScopesProvider, provideCoroutineDispatchersProvider));
      this.provideAnalyticsHelperProvider = aq3.b(AnalyticsHelperModule.create(serviceModule, setApplicationContextProvider, provideAnalyticalIdentifiersProvider, setPropertiesProvider));
      this.applicationDetailsProviderImplProvider = aq3.b(LoaderFactory.create(setApplicationContextProvider, setPropertiesProvider));
      this.bindApplicationDetailsProvider = aq3.b(ApplicationDetailsModule.create(implAdapters, applicationDetailsProviderImplProvider));
      this.masterCredentialsProvider = aq3.b(MasterCredentialsModule.create(setPropertiesProvider));
      // Every backend client takes the HTTP client, base URL dispatcher, parser, error listener,
      // analytics helper, context utils, app details and master credentials. All of them must be
      // assigned above this line.
      this.provideProductionBackendClientProvider = aq3.b(ProductionBackendClientModule.create(networkModule, provideOkHttpClientProvider, provideBaseUrlDispatcherProvider, provideBackendParserProvider, provideBackendReporterProvider, provideAnalyticsHelperProvider, contextUtilsProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      // The team variants (389, 391) also take the properties; production, testing and rc do not.
      this.provideTeamProductionBackendClientProvider = aq3.b(TeamProductionBackendClientModule.create(networkModule, provideOkHttpClientProvider, provideBaseUrlDispatcherProvider, provideBackendParserProvider, provideBackendReporterProvider, provideAnalyticsHelperProvider, contextUtilsProvider, setPropertiesProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      this.provideTestingBackendClientProvider = aq3.b(TestingBackendClientModule.create(networkModule, provideOkHttpClientProvider, provideBaseUrlDispatcherProvider, provideBackendParserProvider, provideBackendReporterProvider, provideAnalyticsHelperProvider, contextUtilsProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      this.provideTeamTestingBackendClientProvider = aq3.b(TeamTestingBackendClientModule.create(networkModule, provideOkHttpClientProvider, provideBaseUrlDispatcherProvider, provideBackendParserProvider, provideBackendReporterProvider, provideAnalyticsHelperProvider, contextUtilsProvider, setPropertiesProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      this.provideRcBackendClientProvider = aq3.b(RcBackendClientModule.create(networkModule, provideOkHttpClientProvider, provideBaseUrlDispatcherProvider, provideBackendParserProvider, provideBackendReporterProvider, provideAnalyticsHelperProvider, contextUtilsProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      // Backend clients keyed by environment id.
      this.mapOfIntegerAndBackendClientProvider = ge7.<Integer, AuthBackendClient>b(5)
          .c(1, provideProductionBackendClientProvider)
          .c(2, provideTeamProductionBackendClientProvider)
          .c(3, provideTestingBackendClientProvider)
          .c(4, provideTeamTestingBackendClientProvider)
          .c(5, provideRcBackendClientProvider)
          .b();
      // The UI language provider and TLD resolver (401–403) must exist before any frontend client
      // is built.
      this.uiLanguageProviderImplProvider = aq3.b(UiLanguageProviderImplFactory.create(setApplicationContextProvider, localeHelperProvider));
      this.bindUiLanguageProvider = aq3.b(ClientProviderFactory.create(implAdapters, uiLanguageProviderImplProvider));
      this.tldResolverProvider = aq3.b(TldResolverFactory.create());
      this.provideProductionFrontendClientProvider = aq3.b(ProductionFrontendClientModule.create(networkModule, bindUiLanguageProvider, provideAnalyticsHelperProvider, tldResolverProvider, provideBaseUrlDispatcherProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      // This testing frontend client is built by DependencyFactory, yet it gets the same inputs as
      // the other frontend factories.
      this.provideTestingFrontendClientProvider = aq3.b(DependencyFactory.create(networkModule, bindUiLanguageProvider, provideAnalyticsHelperProvider, tldResolverProvider, provideBaseUrlDispatcherProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      this.provideTeamFrontendClientProvider = aq3.b(TeamFrontendClientModule.create(networkModule, bindUiLanguageProvider, provideAnalyticsHelperProvider, tldResolverProvider, provideBaseUrlDispatcherProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      this.provideTeamTestingFrontendClientProvider = aq3.b(TeamTestingFrontendClientModule.create(networkModule, bindUiLanguageProvider, provideAnalyticsHelperProvider, tldResolverProvider, provideBaseUrlDispatcherProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      this.provideRcFrontendClientProvider = aq3.b(RcFrontendClientModule.create(networkModule, bindUiLanguageProvider, provideAnalyticsHelperProvider, tldResolverProvider, provideBaseUrlDispatcherProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      // Frontend clients keyed by environment id.
      ge7<Integer, FrontendClient> frontendClientMap = ge7.<Integer, FrontendClient>b(5)
          .c(1, provideProductionFrontendClientProvider)
          .c(3, provideTestingFrontendClientProvider)
          .c(2, provideTeamFrontendClientProvider)
          .c(4, provideTeamTestingFrontendClientProvider)
          .c(5, provideRcFrontendClientProvider)
          .b();
      // The field and the argument on the next line are the same object.
      this.mapOfIntegerAndFrontendClientProvider = frontendClientMap;
      // The chooser gets both maps. A key present in one map and missing from the other would
      // leave that environment with only one of its two clients.
      this.provideBackendClientChooserProvider = aq3.b(BackendClientChooserModule.create(networkModule, mapOfIntegerAndBackendClientProvider, frontendClientMap));
      this.preferenceStorageProvider = aq3.b(PreferenceStorageFactory.create(setApplicationContextProvider));
      // The master token encrypter depends on preference storage, so 419 must run first.
      this.masterTokenEncrypterProvider = aq3.b(MasterTokenEncrypterFactory.create(setApplicationContextProvider, preferenceStorageProvider));
      this.provideEventReporterProvider = aq3.b(EventReporterModule.create(serviceModule, provideAnalyticsTrackerWrapperProvider));
      this.provideDataStoreProvider = aq3.b(DataStoreFactory.create(setApplicationContextProvider));
      this.dataStoreManagerImplProvider = aq3.b(DataStoreManagerImplFactory.create(provideDataStoreProvider));
      // Chain: data store (422), then manager impl (423), then manager (424), then tombstone
      // manager impl (425), then tombstone manager (426). Each step needs the one before it.
      this.provideDataStoreManagerProvider = aq3.b(DataStoreManagerFactory.create(dataStoreManagerImplProvider));
      this.masterTokenTombstoneManagerImplProvider = aq3.b(MasterTokenTombstoneManagerImplFactory.create(provideDataStoreManagerProvider, bindApplicationDetailsProvider));
      this.provideMasterTokenTombstoneManagerProvider = aq3.b(MasterTokenTombstoneModule.create(networkModule, masterTokenTombstoneManagerImplProvider));
      this.provideExtraUidsForPushSubscriptionDaoProvider = aq3.b(ExtraUidsDaoModule.create(passportModule, provideDatabaseHelperProvider));
      // The account manager helper needs the encrypter, event reporter, preferences, clock,
      // tombstone manager and extra-UIDs DAO. All of them are built above.
      this.provideAndroidAccountManagerHelperProvider = aq3.b(AndroidAccountManagerHelperModule.create(serviceModule, setApplicationContextProvider, masterTokenEncrypterProvider, provideEventReporterProvider, preferenceStorageProvider, provideClockProvider, provideMasterTokenTombstoneManagerProvider, provideExtraUidsForPushSubscriptionDaoProvider));
      // Token revocation picks its backend through the chooser, so it must follow 418.
      this.masterTokenRevokerProvider = aq3.b(MasterTokenRevokerFactory.create(provideDatabaseHelperProvider, provideBackendClientChooserProvider, provideEventReporterProvider));
      this.authenticatorProvider = aq3.b(AuthenticatorFactory.create(setApplicationContextProvider, masterTokenRevokerProvider, provideDatabaseHelperProvider));
      this.announcingHelperProvider = aq3.b(ContextComponentFactory.create(setApplicationContextProvider, provideClockProvider, provideEventReporterProvider));
      this.provideSyncHelperProvider = aq3.b(SyncHelperModule.create(serviceModule, setApplicationContextProvider, provideClockProvider));
      // Delegating provider, used to break a dependency cycle.
      tc3<AccountsSyncCoordinator> accountsChangesAnnouncerDelegate = new tc3<>();
      this.accountsChangesAnnouncerProvider = accountsChangesAnnouncerDelegate;
      // The backuper receives the delegate, not a finished coordinator. Any instance wired into
      // the delegate later reaches it without rebuilding the backuper.
      this.accountsBackuperProvider = aq3.b(SessionFactory.create(provideAndroidAccountManagerHelperProvider, provideDatabaseHelperProvider, provideSyncHelperProvider, accountsChangesAnnouncerDelegate, preferenceStorageProvider, provideEventReporterProvider));
      this.providePermissionManagerProvider = aq3.b(PermissionManagerModule.create(serviceModule, setApplicationContextProvider));
      this.provideBaseOkHttpUseCaseProvider = aq3.b(BaseOkHttpUseCaseModule.create(networkModule, provideCoroutineDispatchersProvider, provideOkHttpClientProvider));
      this.provideRetryingOkHttpUseCaseProvider = aq3.b(RetryingOkHttpUseCaseModule.create(networkModule, provideCoroutineDispatchersProvider, provideBaseOkHttpUseCaseProvider));
      this.backendReporterProvider = aq3.b(BackendReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      this.requestCreatorProvider = aq3.b(RequestCreatorFactory.create(provideBaseUrlDispatcherProvider));
      this.commonBackendQueryProvider = aq3.b(ConfigFactory.create(provideAnalyticalIdentifiersProvider, bindApplicationDetailsProvider, provideClockProvider));
      // Subscribe and unsubscribe requests use separate request factories (443, 446). Both are
      // built from the same request creator and common query.
      RequestFactory subscribeRequestFactory = RequestFactory.create(requestCreatorProvider, commonBackendQueryProvider);
      // The same object is assigned to the field and passed on the next line.
      this.requestFactoryProvider = subscribeRequestFactory;
      this.pushSubscribeRequestProvider = aq3.b(PushSubscribeRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, subscribeRequestFactory));
      RequestFactory2 unsubscribeRequestFactory = RequestFactory2.create(requestCreatorProvider, commonBackendQueryProvider);
      this.requestFactoryProvider2 = unsubscribeRequestFactory;
      this.pushUnsubscribeRequestProvider = aq3.b(PushUnsubscribeRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, unsubscribeRequestFactory));
      this.provideGcmSubscriptionsDaoProvider = aq3.b(GcmSubscriptionsDaoModule.create(passportModule, provideDatabaseHelperProvider));
      // One delegate is shared by the push subscriber (454), corrupted-account repairer (455),
      // accounts saver (460) and remover (461). It is created before all of them so each receives
      // the same reference.
      this.provideAccountsUpdaterProvider = new tc3<>();
      this.pushSubscriptionTimeDispatcherProvider = aq3.b(PushSubscriptionTimeDispatcherFactory.create(provideClockProvider, flagRepositoryProvider));
      this.hashEncoderProvider = aq3.b(HashEncoderFactory.create());
      this.pushReporterProvider = aq3.b(PushReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      // The push subscriber needs both request providers, the GCM DAO, the shared updater
      // delegate, the time dispatcher, hash encoder, preferences and push reporter, so it comes
      // after all of them.
      this.pushSubscriberProvider = aq3.b(PushSubscriberFactory.create(pushSubscribeRequestProvider, pushUnsubscribeRequestProvider, provideGcmSubscriptionsDaoProvider, provideAccountsUpdaterProvider, pushSubscriptionTimeDispatcherProvider, hashEncoderProvider, preferenceStorageProvider, pushReporterProvider));
      this.corruptedAccountRepairerProvider = aq3.b(CorruptedAccountRepairerFactory.create(provideAccountsUpdaterProvider, provideBackendClientChooserProvider, provideLegacyDatabaseHelperProvider, provideEventReporterProvider));
      // The immediate retriever depends on the backuper (436) and the repairer (455). The saver,
      // remover, SSO sync helper and accounts retriever all build on it.
      this.immediateAccountsRetrieverProvider = aq3.b(ImmediateAccountsRetrieverModule.create(provideAndroidAccountManagerHelperProvider, provideDatabaseHelperProvider, accountsBackuperProvider, corruptedAccountRepairerProvider, provideEventReporterProvider, provideClockProvider));
      this.ssoApplicationsResolverProvider = aq3.b(SsoApplicationsResolverFactory.create(setApplicationContextProvider, provideEventReporterProvider));
      this.ssoDisablerProvider = aq3.b(SsoDisablerFactory.create(setPropertiesProvider, flagRepositoryProvider));
      this.ssoContentProviderClientProvider = aq3.b(SsoContentProviderClientFactory.create(setApplicationContextProvider, provideEventReporterProvider, ssoApplicationsResolverProvider));
      this.accountsSaverProvider = aq3.b(AccountsSaverFactory.create(provideAccountsUpdaterProvider, immediateAccountsRetrieverProvider, provideEventReporterProvider));
      this.accountsRemoverProvider = aq3.b(AccountRemoverFactory.create(setApplicationContextProvider, immediateAccountsRetrieverProvider, provideAccountsUpdaterProvider, provideEventReporterProvider));
      this.accountLastActionHelperProvider = aq3.b(AccountLastActionHelperFactory.create(provideDatabaseHelperProvider, provideClockProvider));
      // ChatPresenterFactory produces ssoAccountsSyncHelperProvider. The SSO announcer (464) and
      // SSO bootstrap helper (465) both take it.
      this.ssoAccountsSyncHelperProvider = aq3.b(ChatPresenterFactory.create(accountsSaverProvider, accountsRemoverProvider, immediateAccountsRetrieverProvider, accountLastActionHelperProvider, ssoContentProviderClientProvider, ssoDisablerProvider, provideEventReporterProvider, tokenActionReporterProvider));
      this.ssoAnnouncerProvider = aq3.b(SsoAnnouncerFactory.create(setApplicationContextProvider, ssoApplicationsResolverProvider, ssoDisablerProvider, provideEventReporterProvider, ssoContentProviderClientProvider, ssoAccountsSyncHelperProvider));
      this.ssoBootstrapHelperProvider = aq3.b(SsoBootstrapHelperFactory.create(ssoApplicationsResolverProvider, ssoAnnouncerProvider, ssoAccountsSyncHelperProvider));
      // Bootstrap needs the SSO bootstrap helper and the disabler. The accounts retriever (467)
      // wraps bootstrap, and the current account manager (469) wraps the retriever, so these three
      // stay last and in this order.
      this.bootstrapHelperProvider = aq3.b(BootstrapHelperFactory.create(setApplicationContextProvider, preferenceStorageProvider, ssoBootstrapHelperProvider, ssoDisablerProvider));
      this.provideAccountsRetrieverProvider = aq3.b(AccountsRetrieverModule.create(serviceModule, immediateAccountsRetrieverProvider, bootstrapHelperProvider));
      this.pushAvailabilityDetectorProvider = aq3.b(PushAvailabilityDetectorFactory.create(setApplicationContextProvider));
      this.currentAccountManagerProvider = aq3.b(CurrentAccountManagerFactory.create(preferenceStorageProvider, provideAccountsRetrieverProvider));
    }
  }
}
