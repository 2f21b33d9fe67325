package com.yandex.passport.internal.di.component;

import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.authsdk.AuthSdkProviderHelper;
import unnamed.AccountCreateUseCase;
import unnamed.AccountLastActionHelper;
import unnamed.AccountSynchronizer;
import unnamed.AccountSynchronizerFactory;
import unnamed.AccountTracker;
import unnamed.AccountTrackerFactory;
import unnamed.AccountUpgradeReporter;
import unnamed.AccountUpgradeReporterFactory;
import unnamed.AccountsBackuper;
import unnamed.AccountsChangesAnnouncerFactory;
import unnamed.AccountsChangesSelfAnnouncer;
import unnamed.AccountsChangesSelfAnnouncerFactory;
import unnamed.AccountsLoader;
import unnamed.AccountsRetrieverHolder;
import unnamed.AccountsSaver;
import unnamed.AccountsSyncCoordinator;
import unnamed.AccountsUpdater;
import unnamed.AccountsUpdaterFactory;
import unnamed.AnalyticsHelper;
import unnamed.AnalyticsTrackerWrapper;
import unnamed.AndroidAccountManagerHelper;
import unnamed.AppBindReporter;
import unnamed.AppBindReporterFactory;
import unnamed.ApplicationDetailsProvider;
import unnamed.AuthByCookieUseCase;
import unnamed.AuthByCookieUseCaseFactory;
import unnamed.AuthByTrackReporterFactory;
import unnamed.AuthSdkFactory;
import unnamed.AuthorizationInTrackHelper;
import unnamed.AuthorizationReporterFactory;
import unnamed.AuthorizeByPasswordRequest;
import unnamed.AuthorizeByPasswordRequestFactory;
import unnamed.AuthorizeByPasswordUseCase;
import unnamed.AuthorizeByPasswordUseCaseFactory;
import unnamed.AuthorizeByXTokenRequest;
import unnamed.AuthorizeByXTokenRequestCreator;
import unnamed.AuthorizeByXTokenRequestFactory;
import unnamed.AuthorizeRequestCreator;
import unnamed.AuthorizeResultTransformerFactory;
import unnamed.BackendClientChooser;
import unnamed.BackendReporter;
import unnamed.BindPhoneHelper;
import unnamed.BindPhoneHelperFactory;
import unnamed.CachingProvider;
import unnamed.CallStateFactory;
import unnamed.ClientTokenDroppingFactory;
import unnamed.ClientTokenDroppingInteractor;
import unnamed.ClientTokenGettingInteractor;
import unnamed.ClientTokenGettingInteractorFactory;
import unnamed.CommonBackendQuery;
import unnamed.CommonRequestCreator;
import unnamed.CompleteStatusRequest;
import unnamed.CompleteStatusRequestFactory;
import unnamed.ContextUtils3;
import unnamed.CorruptedAccountRepairer;
import unnamed.CountrySuggestionRequestFactory;
import unnamed.CountrySuggestionUseCase;
import unnamed.CountrySuggestionUseCaseFactory;
import unnamed.CurrentAccountAnalyticsHelper;
import unnamed.CurrentAccountAnalyticsHelperFactory;
import unnamed.CurrentAccountProvider;
import unnamed.DearDiaryFeatureFactory;
import unnamed.DebugInfoUtilFactory;
import unnamed.DeviceAuthorizationHelper;
import unnamed.DeviceAuthorizationHelperFactory;
import unnamed.DeviceCodeBodyFactory;
import unnamed.DeviceCodeRequestCreator;
import unnamed.DeviceCodeResultTransformerFactory;
import unnamed.DiaryArgumentsRecorder;
import unnamed.DiaryArgumentsRecorderFactory;
import unnamed.DiaryDaoFactory;
import unnamed.DiaryEntityRecorder;
import unnamed.DiaryEntityRecorderFactory;
import unnamed.DiaryRecorder;
import unnamed.DiaryRecorderFactory;
import unnamed.DomikStatefulReporterFactory;
import unnamed.EmojiEditorFactory;
import unnamed.ExperimentReporterFactory;
import unnamed.ExperimentsFetcher;
import unnamed.ExperimentsFetcherFactory;
import unnamed.ExperimentsOverrides;
import unnamed.ExperimentsParser;
import unnamed.ExperimentsParserFactory;
import unnamed.ExperimentsRequest;
import unnamed.ExperimentsRequestBodyFactory;
import unnamed.ExperimentsRequestCreator;
import unnamed.ExperimentsRequestFactory;
import unnamed.ExperimentsUpdater;
import unnamed.ExperimentsUpdaterFactory;
import unnamed.FetchAndSaveMasterAccountUseCase;
import unnamed.FetchAndSaveMasterAccountUseCaseFactory;
import unnamed.FetchMasterAccountUseCaseFactory;
import unnamed.FlagRepository;
import unnamed.GetAllUserInfoUseCase;
import unnamed.GetAllUserInfoUseCaseFactory;
import unnamed.GetAuthorizationUrlReporter;
import unnamed.GetAuthorizationUrlReporterFactory;
import unnamed.GetChildrenInfoRequest;
import unnamed.GetChildrenInfoRequestFactory;
import unnamed.GetCodeByMasterTokenRequest;
import unnamed.GetCodeByMasterTokenRequestCreator;
import unnamed.GetDeviceCodeRequest;
import unnamed.GetDeviceCodeRequestFactory;
import unnamed.GetMasterTokenByCookieRequest;
import unnamed.GetUpgradeStatusUseCase;
import unnamed.GetUpgradeStatusUseCaseFactory;
import unnamed.GetUserInfoRequest;
import unnamed.GetUserInfoRequestBodyFactory;
import unnamed.GetUserInfoRequestCreator;
import unnamed.GetUserInfoRequestFactory;
import unnamed.GreatAgainPushSubscriptionManager;
import unnamed.GreatAgainPushSubscriptionManagerFactory;
import unnamed.HashEncoder;
import unnamed.IdentifiersProvider;
import unnamed.ImageLoadingClientFactory;
import unnamed.ImplAdapters;
import unnamed.InternalOverridesFactory;
import unnamed.InternalProviderHelperFactory;
import unnamed.LanguageProvider;
import unnamed.LegacyAccountHelper;
import unnamed.LinkageCandidateFinder;
import unnamed.LinkageCandidateFinderFactory;
import unnamed.LinkagePerformer;
import unnamed.LinkagePerformerFactory;
import unnamed.LinkageRefresher;
import unnamed.LinkageRefresherFactory;
import unnamed.LinkageUpdater;
import unnamed.LinkageUpdaterFactory;
import unnamed.LoadAccountsUseCaseFactory;
import unnamed.LogMethodCallsFlag;
import unnamed.LoginAccountsBroadcaster;
import unnamed.LoginController;
import unnamed.LoginControllerFactory;
import unnamed.MasterCredentialsProvider;
import unnamed.MasterTokenBodyFactory;
import unnamed.MasterTokenRequestCreator;
import unnamed.MasterTokenResultTransformerFactory;
import unnamed.MegaUserInfoFeature;
import unnamed.MegaUserInfoFeatureFactory;
import unnamed.MetricaEventReporter;
import unnamed.ModernAccountRefresherFactory;
import unnamed.NetworkModule;
import unnamed.NotificationHelper;
import unnamed.NotificationHelperFactory;
import unnamed.PassportDatabaseFactory;
import unnamed.PassportModule;
import unnamed.PassportPushRegistrationUseCase;
import unnamed.PassportPushRegistrationUseCaseFactory;
import unnamed.PersonProfileHelper;
import unnamed.PersonProfileHelperFactory;
import unnamed.PreferenceStorage;
import unnamed.Presenter;
import unnamed.PresenterBuilderFactory;
import unnamed.ProcessAuthorizationResultUseCaseFactory;
import unnamed.Properties;
import unnamed.Provider2;
import unnamed.ProviderFactory;
import unnamed.ProviderInjector;
import unnamed.PushSubscriptionSchedulerFactory;
import unnamed.ReplyEventReporter;
import unnamed.ResponseTransformerFactory;
import unnamed.SendAuthToTrackReporterFactory;
import unnamed.SendAuthToTrackRequestCreator;
import unnamed.SendAuthToTrackRequestFactory;
import unnamed.ServiceFactory;
import unnamed.ServiceModule;
import unnamed.SessionRequestCreator;
import unnamed.SmartLockDelegateFactory;
import unnamed.SmsRetrieverHelperFactory;
import unnamed.SocialBrowserReporterFactory;
import unnamed.SocialReporterFactory;
import unnamed.SsoContentProviderHelperFactory;
import unnamed.SubscriptionEnqueuePerformerFactory;
import unnamed.SuggestedLanguageReporterFactory;
import unnamed.SuggestedLanguageRequestBuilder;
import unnamed.SuggestedLanguageRequestFactory;
import unnamed.SuggestedLanguageUseCaseFactory;
import unnamed.SyncAdapterFactory;
import unnamed.SyncReporterFactory;
import unnamed.TokenRevoker;
import unnamed.TrackEventReporter2;
import unnamed.TrackReporter;
import unnamed.UpdateChildrenInfoUseCaseFactory;
import unnamed.UpdateEnqueuePerformerFactory;
import unnamed.UpgradeStatusStashUpdaterFactory;
import unnamed.UserInfoLoader;
import unnamed.UserInfoReporterFactory;
import unnamed.UsingMasterTokenRequestUseCaseFactory;

/**
 * Outer holder for the process-wide component; only the nested implementation is shown here.
 */
public final class DaggerPassportProcessGlobalComponent {
  /**
   * One provider field per binding. A factory receives the field values that exist when it is
   * created, so fields must be filled in dependency order across the initialize steps.
   */
  public static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {
    private Provider2<AccountLastActionHelper> accountLastActionHelperProvider;
    private Provider2<AccountSynchronizer> accountSynchronizerProvider;
    private Provider2<AccountTracker> accountTrackerProvider;
    private Provider2<AccountUpgradeReporter> accountUpgradeReporterProvider;
    private Provider2<AccountsBackuper> accountsBackuperProvider;
    private Provider2<AccountsSyncCoordinator> accountsChangesAnnouncerProvider;
    private Provider2<AccountsChangesSelfAnnouncer> accountsChangesSelfAnnouncerProvider;
    private Provider2<AccountsSaver> accountsSaverProvider;
    private Provider2<LoginAccountsBroadcaster> announcingHelperProvider;
    private Provider2<AppBindReporter> appBindReporterProvider;
    private Provider2<AuthByCookieUseCase> authByCookieUseCaseProvider;
    private Provider2<TrackEventReporter2> authByTrackReporterProvider;
    private Provider2<AuthSdkProviderHelper> authSdkProviderHelperProvider;
    private Provider2<AuthorizationInTrackHelper> authorizationInTrackHelperProvider;
    private Provider2<TrackReporter> authorizationReporterProvider;
    private Provider2<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider;
    private Provider2<AuthorizeByPasswordUseCase> authorizeByPasswordUseCaseProvider;
    private Provider2<AuthorizeByXTokenRequest> authorizeByXTokenRequestProvider;
    private Provider2<BackendReporter> backendReporterProvider;
    private Provider2<ApplicationDetailsProvider> bindApplicationDetailsProvider;
    private Provider2<BindPhoneHelper> bindPhoneHelperProvider;
    private Provider2<LanguageProvider> bindUiLanguageProvider;
    private Provider2<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider;
    private Provider2<ClientTokenGettingInteractor> clientTokenGettingInteractorProvider;
    private Provider2<CommonBackendQuery> commonBackendQueryProvider;
    private Provider2<CompleteStatusRequest> completeStatusRequestProvider;
    private Provider2<ContextUtils3> contextUtilsProvider;
    private Provider2<CorruptedAccountRepairer> corruptedAccountRepairerProvider;
    private Provider2<Presenter> countrySuggestionRequestProvider;
    private Provider2<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;
    private Provider2<CurrentAccountAnalyticsHelper> currentAccountAnalyticsHelperProvider;
    private Provider2<CurrentAccountProvider> currentAccountManagerProvider;
    private Provider2<LogMethodCallsFlag> dearDiaryFeatureProvider;
    private Provider2<DeviceAuthorizationHelper> deviceAuthorizationHelperProvider;
    private Provider2<DiaryArgumentsRecorder> diaryArgumentsRecorderProvider;
    private Provider2<DiaryEntityRecorder> diaryEntityRecorderProvider;
    private Provider2<DiaryRecorder> diaryRecorderProvider;
    private Provider2<DomikStatefulReporter> domikStatefulReporterProvider;
    private Provider2<MetricaEventReporter> eventReporterProvider;
    private Provider2<ReplyEventReporter> experimentReporterProvider;
    private Provider2<ExperimentsFetcher> experimentsFetcherProvider;
    private Provider2<ExperimentsOverrides> experimentsOverridesProvider;
    private Provider2<ExperimentsParser> experimentsParserProvider;
    private Provider2<ExperimentsRequest> experimentsRequestProvider;
    private Provider2<ExperimentsUpdater> experimentsUpdaterProvider;
    private Provider2<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider;
    private Provider2<UserInfoLoader> fetchMasterAccountUseCaseProvider;
    private Provider2<FlagRepository> flagRepositoryProvider;
    private Provider2<GetAllUserInfoUseCase> getAllUserInfoUseCaseProvider;
    private Provider2<GetAuthorizationUrlReporter> getAuthorizationUrlReporterProvider;
    private Provider2<GetChildrenInfoRequest> getChildrenInfoRequestProvider;
    private Provider2<GetCodeByMasterTokenRequest> getCodeByMasterTokenRequestProvider;
    private Provider2<GetDeviceCodeRequest> getDeviceCodeRequestProvider;
    private Provider2<GetMasterTokenByCookieRequest> getMasterTokenByCookieRequestProvider;
    private Provider2<GetUpgradeStatusUseCase> getUpgradeStatusUseCaseProvider;
    private Provider2<GetUserInfoRequest> getUserInfoRequestProvider;
    private Provider2<GreatAgainPushSubscriptionManager> greatAgainPushSubscriptionManagerProvider;
    private Provider2<HashEncoder> hashEncoderProvider;
    private Provider2<LegacyAccountHelper> internalProviderHelperProvider;
    private Provider2<LinkageCandidateFinder> linkageCandidateFinderProvider;
    private Provider2<LinkagePerformer> linkagePerformerProvider;
    private Provider2<LinkageRefresher> linkageRefresherProvider;
    private Provider2<LinkageUpdater> linkageUpdaterProvider;
    private Provider2<AccountsLoader> loadAccountsUseCaseProvider;
    private Provider2<LoginController> loginControllerProvider;
    private Provider2<MasterCredentialsProvider> masterCredentialsProvider;
    private Provider2<TokenRevoker> masterTokenRevokerProvider;
    private Provider2<MegaUserInfoFeature> megaUserInfoFeatureProvider;
    private Provider2<NotificationHelper> notificationHelperProvider;
    private Provider2<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider;
    private Provider2<PersonProfileHelper> personProfileHelperProvider;
    private Provider2<PreferenceStorage> preferenceStorageProvider;
    private Provider2<AccountCreateUseCase> processAuthorizationResultUseCaseProvider;
    private Provider2<AccountsRetrieverHolder> provideAccountsRetrieverProvider;
    private Provider2<AccountsUpdater> provideAccountsUpdaterProvider;
    private Provider2<IdentifiersProvider> provideAnalyticalIdentifiersProvider;
    private Provider2<AnalyticsHelper> provideAnalyticsHelperProvider;
    private Provider2<AnalyticsTrackerWrapper> provideAnalyticsTrackerWrapperProvider;
    private Provider2<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider;
    private Provider2<BackendClientChooser> provideBackendClientChooserProvider;

    // Builds the second batch of providers of the process-global graph, in dependency order.
    private void initialize2(ImplAdapters implAdapters, PassportModule passportModule, NetworkModule networkModule,
        ServiceModule serviceModule, Context context, IReporterInternal reporterInternal,
        Properties properties) {
      // Every argument is read from its field at this moment. A provider must therefore be
      // assigned before any later line passes it on. Moving a line above the assignment of one of
      // its inputs hands the factory whatever the field held then, or null if nothing. The push
      // chain runs in that order: subscription manager, then registration use case, then enqueue
      // performer, then scheduler.
      this.greatAgainPushSubscriptionManagerProvider = CachingProvider.wrap(GreatAgainPushSubscriptionManagerFactory.create(setPropertiesProvider, pushSubscriberProvider, provideAccountsRetrieverProvider, provideGcmSubscriptionsDaoProvider, provideExtraUidsForPushSubscriptionDaoProvider, hashEncoderProvider, pushAvailabilityDetectorProvider, currentAccountManagerProvider, pushReporterProvider, provideDatabaseHelperProvider, flagRepositoryProvider));
      this.passportPushRegistrationUseCaseProvider = CachingProvider.wrap(PassportPushRegistrationUseCaseFactory.create(provideCoroutineDispatchersProvider, preferenceStorageProvider, greatAgainPushSubscriptionManagerProvider));
      this.subscriptionEnqueuePerformerProvider = CachingProvider.wrap(SubscriptionEnqueuePerformerFactory.create(setApplicationContextProvider, provideCoroutineScopesProvider, provideCoroutineDispatchersProvider, passportPushRegistrationUseCaseProvider));
      this.pushSubscriptionSchedulerProvider = CachingProvider.wrap(PushSubscriptionSchedulerFactory.create(setApplicationContextProvider, setPropertiesProvider, providePermissionManagerProvider, flagRepositoryProvider, subscriptionEnqueuePerformerProvider));
      this.accountsChangesSelfAnnouncerProvider = CachingProvider.wrap(AccountsChangesSelfAnnouncerFactory.create(setApplicationContextProvider));
      // The coordinator takes pushSubscriptionSchedulerProvider and
      // accountsChangesSelfAnnouncerProvider, so both are built just above. It is kept in a local
      // rather than assigned to a field directly.
      Provider2<AccountsSyncCoordinator> accountsSyncCoordinatorProvider = CachingProvider.wrap(AccountsChangesAnnouncerFactory.create(announcingHelperProvider, accountsBackuperProvider, pushSubscriptionSchedulerProvider, accountsChangesSelfAnnouncerProvider, ssoAnnouncerProvider, accountLastActionHelperProvider));
      // The field is not reassigned. The new provider is handed to the object already stored in
      // accountsChangesAnnouncerProvider, so anything that took a reference to that object earlier
      // keeps using the same one.
      ProviderInjector.inject(accountsChangesAnnouncerProvider, accountsSyncCoordinatorProvider);
      // Receives the same accountsChangesAnnouncerProvider object that was given the coordinator
      // on the line above.
      Provider2<AccountsUpdater> accountsUpdaterProvider = CachingProvider.wrap(AccountsUpdaterFactory.create(serviceModule, provideAndroidAccountManagerHelperProvider, accountsChangesAnnouncerProvider, provideEventReporterProvider, masterTokenRevokerProvider, tokenActionReporterProvider));
      // Same pattern as for the announcer. From here on, the stash updater, modern refresher,
      // linkage updater and performer, client token interactor, bind phone helper and internal
      // provider helper all read provideAccountsUpdaterProvider. They must stay below this line.
      ProviderInjector.inject(provideAccountsUpdaterProvider, accountsUpdaterProvider);
      // Stored unwrapped and handed straight to CompleteStatusRequestFactory.
      this.requestFactoryProvider3 = CommonRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider);
      // First of four UsingMasterTokenRequestUseCase providers built from identical inputs. The
      // others serve GetUserInfoRequest, GetChildrenInfoRequest and SendAuthToTrackRequest. Each
      // request gets its own field from its own create call rather than one shared provider.
      this.usingMasterTokenRequestUseCaseProvider = CachingProvider.wrap(UsingMasterTokenRequestUseCaseFactory.create(provideCoroutineDispatchersProvider, provideMasterTokenTombstoneManagerProvider));
      this.completeStatusRequestProvider = CachingProvider.wrap(CompleteStatusRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider3, usingMasterTokenRequestUseCaseProvider));
      // Depends on provideAccountsUpdaterProvider, which received its binding above.
      this.upgradeStatusStashUpdaterProvider = CachingProvider.wrap(UpgradeStatusStashUpdaterFactory.create(provideAccountsUpdaterProvider, provideClockProvider));
      this.accountUpgradeReporterProvider = CachingProvider.wrap(AccountUpgradeReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      // Needs completeStatusRequestProvider, upgradeStatusStashUpdaterProvider and
      // accountUpgradeReporterProvider, all assigned on the lines directly above.
      this.getUpgradeStatusUseCaseProvider = CachingProvider.wrap(GetUpgradeStatusUseCaseFactory.create(provideCoroutineDispatchersProvider, provideAccountsRetrieverProvider, completeStatusRequestProvider, contextUtilsProvider, upgradeStatusStashUpdaterProvider, accountUpgradeReporterProvider));
      // Not wrapped with CachingProvider. In this method it goes only to
      // GetUserInfoRequestFactory.
      this.responseTransformerProvider = ResponseTransformerFactory.create(provideClockProvider);
      this.requestFactoryProvider4 = GetUserInfoRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider);
      this.usingMasterTokenRequestUseCaseProvider2 = CachingProvider.wrap(UsingMasterTokenRequestUseCaseFactory.create(provideCoroutineDispatchersProvider, provideMasterTokenTombstoneManagerProvider));
      // The body factory is created inline and not kept in a field.
      this.getUserInfoRequestProvider = CachingProvider.wrap(GetUserInfoRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, responseTransformerProvider, GetUserInfoRequestBodyFactory.create(), requestFactoryProvider4, usingMasterTokenRequestUseCaseProvider2));
      this.requestFactoryProvider5 = CallStateFactory.create(requestCreatorProvider, commonBackendQueryProvider);
      this.usingMasterTokenRequestUseCaseProvider3 = CachingProvider.wrap(UsingMasterTokenRequestUseCaseFactory.create(provideCoroutineDispatchersProvider, provideMasterTokenTombstoneManagerProvider));
      this.getChildrenInfoRequestProvider = CachingProvider.wrap(GetChildrenInfoRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider5, usingMasterTokenRequestUseCaseProvider3));
      // Left unwrapped, unlike the request it depends on.
      this.updateChildrenInfoUseCaseProvider = UpdateChildrenInfoUseCaseFactory.create(provideCoroutineDispatchersProvider, getChildrenInfoRequestProvider, provideDatabaseHelperProvider);
      this.syncReporterProvider = CachingProvider.wrap(SyncReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
      this.getAllUserInfoUseCaseProvider = CachingProvider.wrap(GetAllUserInfoUseCaseFactory.create(provideCoroutineDispatchersProvider, getUserInfoRequestProvider));
      this.megaUserInfoFeatureProvider = CachingProvider.wrap(MegaUserInfoFeatureFactory.create(flagRepositoryProvider));
      // The refresher is placed after all six of getUpgradeStatusUseCaseProvider,
      // getUserInfoRequestProvider, updateChildrenInfoUseCaseProvider, syncReporterProvider,
      // getAllUserInfoUseCaseProvider and megaUserInfoFeatureProvider, because it takes every one
      // of them. Moving it up would pass unassigned fields.
      this.provideModernAccountRefresherProvider = CachingProvider.wrap(ModernAccountRefresherFactory.create(serviceModule, provideAccountsUpdaterProvider, provideClockProvider, provideCoroutineDispatchersProvider, getUpgradeStatusUseCaseProvider, getUserInfoRequestProvider, updateChildrenInfoUseCaseProvider, syncReporterProvider, getAllUserInfoUseCaseProvider, megaUserInfoFeatureProvider, provideDatabaseHelperProvider, bindUiLanguageProvider));
      this.linkageUpdaterProvider = CachingProvider.wrap(LinkageUpdaterFactory.create(provideAccountsUpdaterProvider));
      this.linkageRefresherProvider = CachingProvider.wrap(LinkageRefresherFactory.create(provideBackendClientChooserProvider, linkageUpdaterProvider));
      // Combines the modern refresher and the linkage refresher built above. syncAdapterProvider
      // and personProfileHelperProvider read this field later, so they must stay below.
      this.accountSynchronizerProvider = CachingProvider.wrap(AccountSynchronizerFactory.create(setApplicationContextProvider, provideAndroidAccountManagerHelperProvider, provideModernAccountRefresherProvider, corruptedAccountRepairerProvider, linkageRefresherProvider, provideAccountsRetrieverProvider, syncReporterProvider));
      this.syncAdapterProvider = CachingProvider.wrap(SyncAdapterFactory.create(setApplicationContextProvider, accountSynchronizerProvider));
      // Unwrapped. It feeds AuthorizeByPasswordUseCaseFactory two steps below.
      this.processAuthorizationResultUseCaseProvider = ProcessAuthorizationResultUseCaseFactory.create(provideCoroutineDispatchersProvider, accountsSaverProvider, provideDatabaseHelperProvider, tokenActionReporterProvider);
      this.authorizationReporterProvider = CachingProvider.wrap(AuthorizationReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      // The same authorizationReporterProvider also goes directly into the password request
      // factory.
      this.resultTransformerProvider = AuthorizeResultTransformerFactory.create(authorizationReporterProvider);
      // The assignment inside the cast stores the creator in requestFactoryProvider6 and also
      // keeps a typed local of that same object to pass to the next factory. The other casts below
      // follow the same pattern.
      AuthorizeRequestCreator authorizeRequestCreator = (AuthorizeRequestCreator) (this.requestFactoryProvider6 = AuthorizeRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider));
      // authorizeByPasswordRequestProvider holds the bare factory, not a CachingProvider wrapper.
      // The same object is passed as the request input of the use case.
      AuthorizeByPasswordRequestFactory authorizeByPasswordRequestFactory = (AuthorizeByPasswordRequestFactory) (this.authorizeByPasswordRequestProvider = AuthorizeByPasswordRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, resultTransformerProvider, authorizeRequestCreator, authorizationReporterProvider));
      // Unwrapped, like its request and result-processing inputs.
      this.authorizeByPasswordUseCaseProvider = AuthorizeByPasswordUseCaseFactory.create(provideCoroutineDispatchersProvider, processAuthorizationResultUseCaseProvider, authorizeByPasswordRequestFactory, setPropertiesProvider);
      // Stored unwrapped, typed as UserInfoLoader. Both LoginController and
      // FetchAndSaveMasterAccountUseCase read this field.
      this.fetchMasterAccountUseCaseProvider = FetchMasterAccountUseCaseFactory.create(provideCoroutineDispatchersProvider, getAllUserInfoUseCaseProvider, tokenActionReporterProvider, megaUserInfoFeatureProvider, provideDatabaseHelperProvider, bindUiLanguageProvider, provideAccountsUpdaterProvider);
      SuggestedLanguageRequestBuilder suggestedLanguageRequestBuilder = (SuggestedLanguageRequestBuilder) (this.requestFactoryProvider7 = SuggestedLanguageRequestBuilder.create(requestCreatorProvider, commonBackendQueryProvider));
      // The builder passed here is the same object stored in requestFactoryProvider7.
      this.suggestedLanguageRequestProvider = CachingProvider.wrap(SuggestedLanguageRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, suggestedLanguageRequestBuilder));
      this.suggestedLanguageReporterProvider = CachingProvider.wrap(SuggestedLanguageReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      // Reused later by BindPhoneHelper, so one suggested-language provider serves both login and
      // phone binding.
      this.suggestedLanguageUseCaseProvider = CachingProvider.wrap(SuggestedLanguageUseCaseFactory.create(provideCoroutineDispatchersProvider, bindUiLanguageProvider, suggestedLanguageRequestProvider, suggestedLanguageReporterProvider));
      // Placed after the password use case, the master account use case and the suggested language
      // use case, which it takes. internalProviderHelperProvider reads this field further down.
      this.loginControllerProvider = CachingProvider.wrap(LoginControllerFactory.create(provideBackendClientChooserProvider, accountsSaverProvider, setPropertiesProvider, provideDatabaseHelperProvider, tokenActionReporterProvider, provideBackendParserProvider, authorizeByPasswordUseCaseProvider, fetchMasterAccountUseCaseProvider, suggestedLanguageUseCaseProvider));
      this.provideSmartLockDelegateProvider = CachingProvider.wrap(SmartLockDelegateFactory.create(networkModule, provideEventReporterProvider, setApplicationContextProvider));
      this.loadAccountsUseCaseProvider = CachingProvider.wrap(LoadAccountsUseCaseFactory.create(provideCoroutineDispatchersProvider, provideAccountsRetrieverProvider));
      this.provideImageLoadingClientProvider = CachingProvider.wrap(ImageLoadingClientFactory.create(networkModule, provideOkHttpClientProvider));
      this.accountTrackerProvider = CachingProvider.wrap(AccountTrackerFactory.create(provideAndroidAccountManagerHelperProvider, provideEventReporterProvider));
      this.authSdkProviderHelperProvider = CachingProvider.wrap(AuthSdkFactory.create(provideAccountsRetrieverProvider));
      this.clientTokenGettingInteractorProvider = CachingProvider.wrap(ClientTokenGettingInteractorFactory.create(provideDatabaseHelperProvider, provideLegacyDatabaseHelperProvider, provideBackendClientChooserProvider, provideAccountsUpdaterProvider, provideEventReporterProvider));
      this.smsRetrieverHelperProvider = CachingProvider.wrap(SmsRetrieverHelperFactory.create(setApplicationContextProvider, preferenceStorageProvider));
      this.notificationHelperProvider = CachingProvider.wrap(NotificationHelperFactory.create(setApplicationContextProvider, provideAccountsRetrieverProvider, provideEventReporterProvider, pushReporterProvider, provideAnalyticalIdentifiersProvider, bindApplicationDetailsProvider, pushSubscriberProvider));
      this.requestFactoryProvider8 = ExperimentsRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider);
      this.experimentsRequestProvider = CachingProvider.wrap(ExperimentsRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, ExperimentsRequestBodyFactory.create(), requestFactoryProvider8));
      this.experimentReporterProvider = CachingProvider.wrap(ExperimentReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      // Stored unwrapped. The same parser factory object is handed to the fetcher.
      ExperimentsParserFactory experimentsParserFactory = (ExperimentsParserFactory) (this.experimentsParserProvider = ExperimentsParserFactory.create(experimentReporterProvider));
      this.experimentsFetcherProvider = CachingProvider.wrap(ExperimentsFetcherFactory.create(experimentsRequestProvider, provideExperimentsHolderProvider, experimentsParserFactory, experimentReporterProvider, provideAnalyticalIdentifiersProvider));
      // Unwrapped. The factory itself, not a wrapper, goes into ExperimentsUpdater.
      UpdateEnqueuePerformerFactory updateEnqueuePerformerFactory = (UpdateEnqueuePerformerFactory) (this.updateEnqueuePerformerProvider = UpdateEnqueuePerformerFactory.create(setApplicationContextProvider, provideCoroutineScopesProvider, provideCoroutineDispatchersProvider));
      this.experimentsUpdaterProvider = CachingProvider.wrap(ExperimentsUpdaterFactory.create(provideExperimentsHolderProvider, provideClockProvider, providePermissionManagerProvider, updateEnqueuePerformerFactory));
      this.domikStatefulReporterProvider = CachingProvider.wrap(DomikStatefulReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
      // serviceModule is passed as the module instance that the factory builds from.
      this.provideDebugInfoUtilProvider = CachingProvider.wrap(DebugInfoUtilFactory.create(serviceModule, setApplicationContextProvider, provideAnalyticsHelperProvider, provideAndroidAccountManagerHelperProvider, provideAccountsRetrieverProvider, provideExperimentsHolderProvider));
      // The cast local is the object stored in requestFactoryProvider9. The country suggestion
      // request, typed Presenter, uses it.
      PresenterBuilderFactory presenterBuilderFactory = (PresenterBuilderFactory) (this.requestFactoryProvider9 = PresenterBuilderFactory.create(requestCreatorProvider, commonBackendQueryProvider));
      this.countrySuggestionRequestProvider = CachingProvider.wrap(CountrySuggestionRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, presenterBuilderFactory));
      this.countrySuggestionUseCaseProvider = CachingProvider.wrap(CountrySuggestionUseCaseFactory.create(provideCoroutineDispatchersProvider, countrySuggestionRequestProvider));
      // Shares suggestedLanguageUseCaseProvider with LoginController and takes the country
      // suggestion use case built just above.
      this.bindPhoneHelperProvider = CachingProvider.wrap(BindPhoneHelperFactory.create(provideBackendClientChooserProvider, provideAccountsRetrieverProvider, provideAccountsUpdaterProvider, suggestedLanguageUseCaseProvider, countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
      this.currentAccountAnalyticsHelperProvider = CachingProvider.wrap(CurrentAccountAnalyticsHelperFactory.create(setApplicationContextProvider, preferenceStorageProvider, currentAccountManagerProvider, provideDatabaseHelperProvider, provideEventReporterProvider, setPropertiesProvider, provideLegacyDatabaseHelperProvider, provideClockProvider));
      AuthorizeByXTokenRequestCreator authorizeByXTokenRequestCreator = (AuthorizeByXTokenRequestCreator) (this.requestFactoryProvider10 = AuthorizeByXTokenRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider));
      // Unwrapped. Consumed by PersonProfileHelper.
      this.authorizeByXTokenRequestProvider = AuthorizeByXTokenRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, authorizeByXTokenRequestCreator);
      this.userInfoReporterProvider = CachingProvider.wrap(UserInfoReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      this.getAuthorizationUrlReporterProvider = CachingProvider.wrap(GetAuthorizationUrlReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      // Takes accountSynchronizerProvider and authorizationReporterProvider from earlier, so it
      // cannot move above them.
      this.personProfileHelperProvider = CachingProvider.wrap(PersonProfileHelperFactory.create(provideAccountsRetrieverProvider, provideBackendClientChooserProvider, accountSynchronizerProvider, preferenceStorageProvider, provideClockProvider, contextUtilsProvider, authorizeByXTokenRequestProvider, userInfoReporterProvider, getAuthorizationUrlReporterProvider, authorizationReporterProvider));
      this.ssoContentProviderHelperProvider = CachingProvider.wrap(SsoContentProviderHelperFactory.create(ssoApplicationsResolverProvider, ssoAccountsSyncHelperProvider, tokenActionReporterProvider));
      this.requestFactoryProvider11 = SendAuthToTrackRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider);
      this.usingMasterTokenRequestUseCaseProvider4 = CachingProvider.wrap(UsingMasterTokenRequestUseCaseFactory.create(provideCoroutineDispatchersProvider, provideMasterTokenTombstoneManagerProvider));
      this.sendAuthToTrackRequestProvider = CachingProvider.wrap(SendAuthToTrackRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider11, usingMasterTokenRequestUseCaseProvider4));
      this.resultTransformerProvider2 = DeviceCodeResultTransformerFactory.create(provideAnalyticsTrackerWrapperProvider);
      // Unlike most request creators here, which take only requestCreatorProvider and
      // commonBackendQueryProvider, this one also takes masterCredentialsProvider. The master
      // token creator below does the same.
      this.requestFactoryProvider12 = DeviceCodeRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider, masterCredentialsProvider);
      // The body factory is created inline. The result transformer and creator come from the two
      // lines above.
      this.getDeviceCodeRequestProvider = CachingProvider.wrap(GetDeviceCodeRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, DeviceCodeBodyFactory.create(), resultTransformerProvider2, requestFactoryProvider12));
      this.sendAuthToTrackReporterProvider = CachingProvider.wrap(SendAuthToTrackReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      this.deviceAuthorizationHelperProvider = CachingProvider.wrap(DeviceAuthorizationHelperFactory.create(provideBackendClientChooserProvider, provideAccountsRetrieverProvider, sendAuthToTrackRequestProvider, getDeviceCodeRequestProvider, sendAuthToTrackReporterProvider));
      this.appBindReporterProvider = CachingProvider.wrap(AppBindReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
      this.socialBrowserReporterProvider = CachingProvider.wrap(SocialBrowserReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
      this.authByTrackReporterProvider = CachingProvider.wrap(AuthByTrackReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
      // Unwrapped. It composes fetchMasterAccountUseCaseProvider with accountsSaverProvider, both
      // assigned earlier.
      this.fetchAndSaveMasterAccountUseCaseProvider = FetchAndSaveMasterAccountUseCaseFactory.create(provideCoroutineDispatchersProvider, fetchMasterAccountUseCaseProvider, accountsSaverProvider);
      this.resultTransformerProvider3 = MasterTokenResultTransformerFactory.create(provideAnalyticsTrackerWrapperProvider);
      this.requestFactoryProvider13 = MasterTokenRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider, masterCredentialsProvider);
      // Built through ProviderFactory from the body factory, result transformer and request
      // creator assigned just above.
      this.getMasterTokenByCookieRequestProvider = CachingProvider.wrap(ProviderFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, MasterTokenBodyFactory.create(), resultTransformerProvider3, requestFactoryProvider13));
      // Needs fetchAndSaveMasterAccountUseCaseProvider and getMasterTokenByCookieRequestProvider,
      // so it follows both.
      this.authByCookieUseCaseProvider = CachingProvider.wrap(AuthByCookieUseCaseFactory.create(provideCoroutineDispatchersProvider, fetchAndSaveMasterAccountUseCaseProvider, getMasterTokenByCookieRequestProvider, tokenActionReporterProvider));
      this.socialReporterProvider = CachingProvider.wrap(SocialReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
      // Reuses pushSubscriptionSchedulerProvider from the top of this method. The push chain has
      // to come first.
      this.clientTokenDroppingInteractorProvider = CachingProvider.wrap(ClientTokenDroppingFactory.create(provideDatabaseHelperProvider, provideLegacyDatabaseHelperProvider, provideEventReporterProvider, pushSubscriptionSchedulerProvider, provideAccountsRetrieverProvider));
      this.linkageCandidateFinderProvider = CachingProvider.wrap(LinkageCandidateFinderFactory.create(provideAccountsRetrieverProvider, provideClockProvider));
      this.linkagePerformerProvider = CachingProvider.wrap(LinkagePerformerFactory.create(provideAccountsRetrieverProvider, provideAccountsUpdaterProvider, provideBackendClientChooserProvider));
      this.authorizationInTrackHelperProvider = CachingProvider.wrap(ServiceFactory.create(setApplicationContextProvider, provideBackendClientChooserProvider, provideAccountsRetrieverProvider));
      // The widest node in this batch. It must follow every helper it lists: login controller,
      // client token dropping, notification helper, the linkage finder, performer and refresher,
      // debug info util, person profile helper and authorization-in-track helper. The overrides
      // factory is created inline and not kept in a field.
      this.internalProviderHelperProvider = CachingProvider.wrap(InternalProviderHelperFactory.create(preferenceStorageProvider, provideAccountsRetrieverProvider, provideAccountsUpdaterProvider, provideBackendClientChooserProvider, loginControllerProvider, provideEventReporterProvider, clientTokenDroppingInteractorProvider, notificationHelperProvider, pushSubscriptionSchedulerProvider, linkageCandidateFinderProvider, linkagePerformerProvider, provideDebugInfoUtilProvider, personProfileHelperProvider, linkageRefresherProvider, authorizationInTrackHelperProvider, experimentsOverridesProvider, InternalOverridesFactory.create()));
      this.dearDiaryFeatureProvider = CachingProvider.wrap(DearDiaryFeatureFactory.create(flagRepositoryProvider));
      // Start of the diary chain, which runs in strict order: database, then DAO, then entity
      // recorder, then arguments recorder, then recorder.
      this.providePassportDatabaseProvider = CachingProvider.wrap(PassportDatabaseFactory.create(passportModule, setApplicationContextProvider));
      this.provideDiaryMethodDaoProvider = CachingProvider.wrap(DiaryDaoFactory.create(passportModule, providePassportDatabaseProvider));
      this.diaryEntityRecorderProvider = CachingProvider.wrap(DiaryEntityRecorderFactory.create(provideCoroutineDispatchersProvider, provideDiaryMethodDaoProvider));
      this.diaryArgumentsRecorderProvider = CachingProvider.wrap(DiaryArgumentsRecorderFactory.create(provideClockProvider, diaryEntityRecorderProvider));
      // Receives the same diaryEntityRecorderProvider field as the arguments recorder. Both
      // recorders share it.
      this.diaryRecorderProvider = CachingProvider.wrap(DiaryRecorderFactory.create(dearDiaryFeatureProvider, provideClockProvider, diaryEntityRecorderProvider, diaryArgumentsRecorderProvider, provideCoroutineDispatchersProvider));
      GetCodeByMasterTokenRequestCreator codeByMasterTokenRequestCreator = (GetCodeByMasterTokenRequestCreator) (this.requestFactoryProvider14 = GetCodeByMasterTokenRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider));
      // Built through EmojiEditorFactory from the typed creator local assigned on the line above.
      this.getCodeByMasterTokenRequestProvider = CachingProvider.wrap(EmojiEditorFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, codeByMasterTokenRequestCreator));
      this.requestFactoryProvider15 = SessionRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider);
    }

  }
}
