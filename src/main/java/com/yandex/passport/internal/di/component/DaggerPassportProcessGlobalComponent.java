package com.yandex.passport.internal.di.component;

import android.content.Context;
import com.yandex.metrica.IReporterInternal;
import unnamed.SaveLoginCredentialsPerformer;
import unnamed.UpdateChildrenInfoUseCase;
import unnamed.AccountsRetrieverHolder;
import unnamed.SyncAdapter;
import unnamed.SlothDependenciesFactory;
import unnamed.SlothUrlProviderImpl;
import unnamed.SocialRegistrationStart;
import unnamed.ModernAccountAdder;
import unnamed.TrackEventReporter;
import unnamed.GetDeviceCodePerformer;
import unnamed.FetchAndSaveMasterAccountUseCase;
import unnamed.AuthByCookieUseCase;
import unnamed.AutoLoginPerformer;
import unnamed.ExtraUidsForPushSubscriptionDao;
import unnamed.GetClientTokenUseCase;
import unnamed.MasterTokenRequest;
import unnamed.UserMenuStateFactory;
import unnamed.SmsCodeSendingRequest;
import unnamed.AuthorizeByRawJsonPerformer;
import unnamed.SendAuthToTrackRequest;
import unnamed.GetMasterTokenByDeviceCodeRequest;
import unnamed.SocialBrowserReporter;
import unnamed.TldResolver;
import unnamed.GetCodeByCookiePerformer;
import unnamed.UserInfoLoader;
import unnamed.AnalyticsReporterImpl;
import unnamed.Properties;
import unnamed.SavedExperimentsProvider;
import unnamed.AccountUpgradeReporter;
import unnamed.AccountsUpdater;
import unnamed.GetCodeByCookieRequest;
import unnamed.UserInfoReporter;
import unnamed.SocialRegistrationStartUseCase;
import unnamed.AutoLoginReporter;
import unnamed.ApplicationDetailsProvider;
import unnamed.DropTokenPerformer;
import unnamed.WebCardSlothFactory;
import unnamed.SmsCodeSendingUseCase;
import unnamed.SlothAuthDelegateImpl;
import unnamed.AuthorizeByTrackIdPerformer;
import unnamed.SsoAccountsSyncHelper;
import unnamed.AddAccountPerformer;
import unnamed.SmsCodeVerificationRequest;
import unnamed.SocialAuthReporter;
import unnamed.AcceptDeviceAuthorizationPerformer;
import unnamed.MasterCredentialsProvider;
import unnamed.GetCodeByMasterTokenRequest;
import unnamed.SlothWebParamsProviderImpl;
import unnamed.AuthorizeByCredentialsPerformer;
import unnamed.DatabaseHelper;
import unnamed.ExperimentsUpdater;
import unnamed.GetChildCodeByUidParentPerformer;
import unnamed.GetPersonProfilePerformer;
import unnamed.TokenPerformer;
import unnamed.Provider2;
import unnamed.SsoAnnouncer;
import unnamed.GetChildCodeByUidParentRequest;
import unnamed.GetUidByNormalizedLoginPerformer;
import unnamed.SlothBaseUrlProviderImpl;
import unnamed.UpdateAvatarUseCase;
import unnamed.GetCodeByUidPerformer;
import unnamed.ExtraUidsForPushFetcher;
import unnamed.CurrentAccountProvider;
import unnamed.ValidatePhoneNumberRequest;
import unnamed.PrimarySlothPerformHolder;
import unnamed.AuthorizeByCodePerformer;
import unnamed.AutoLoginUseCase;
import unnamed.SsoApplicationsResolver;
import unnamed.LoginController;
import unnamed.ErrorMapper2;
import unnamed.AvatarUpdateRequest;
import unnamed.GetChildCodeByUidParentUseCase;
import unnamed.CoroutineDispatchers;
import unnamed.ShowAuthCodeUseCase;
import unnamed.AuthorizeByCodeUseCase;
import unnamed.StartAuthorizationUseCase;
import unnamed.PersonProfileHelper;
import unnamed.SubscriptionEnqueuePerformer;
import unnamed.SuggestedLanguageReporter;
import unnamed.MasterTokenRefreshRequest;
import unnamed.EulaLinkMatcher;
import unnamed.FinishItemCommandBinder;
import unnamed.SsoBootstrapHelper;
import unnamed.GetAccountByMachineReadableLoginPerformer;
import unnamed.DeviceAuthorizationCommitRequest;
import unnamed.UpdateBadgesConfigUseCase;
import unnamed.PerformBinderHolder;
import unnamed.AuthorizeByCookiePerformer;
import unnamed.ScopeUrlUseCase;
import unnamed.SetCurrentAccountUseCase;
import unnamed.GetAccountByNamePerformer;
import unnamed.SuggestedLanguageRequest;
import unnamed.CorruptMasterTokenPerformer;
import unnamed.GetUpgradeStatusUseCase;
import unnamed.SmsRetrieverHelper;
import unnamed.AuthorizeByDeviceCodePerformer;
import unnamed.SsoContentProviderClient;
import unnamed.WebCardSlothPerformBinder;
import unnamed.LocaleProvider;
import unnamed.GetAccountByUidPerformer;
import unnamed.GetCurrentAccountPerformer;
import unnamed.UsingMasterTokenRequestUseCase;
import unnamed.AuthorizeByDeviceCodeUseCase;
import unnamed.DeviceAuthorizationHelper;
import unnamed.AuthorizeByMasterTokenForMailishUseCase;
import unnamed.SsoAccountsProvider;
import unnamed.StartRegistrationUseCase;
import unnamed.GetAccountUpgradeStatusPerformer;
import unnamed.SuggestedLanguageUseCase;
import unnamed.UrlRestorer;
import unnamed.MasterTokenUpgradeRequest;
import unnamed.GetAccountsListPerformer;
import unnamed.DeviceAuthSubmitRequest;
import unnamed.UserMenuUrlUseCase;
import unnamed.GetAllUserInfoUseCase;
import unnamed.PopupSizeCommandPerformer;
import unnamed.SyncReporter;
import unnamed.MegaUserInfoFeature;
import unnamed.WebAmReplacementFeature;
import unnamed.UiLanguageProvider;
import unnamed.ClientTokenDroppingInteractor;
import unnamed.SsoDisabler;
import unnamed.TokenActionReporter;
import unnamed.UpgradeStatusStashUpdater;
import unnamed.UserMenuEventSender;
import unnamed.WebCardEventSender;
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
import unnamed.ApplicationDetailsModule;
import unnamed.EventReporterModule;
import unnamed.ExperimentsOverridesModule;
import unnamed.AnalyticsHelper;
import unnamed.EventReporter;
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
import unnamed.TldResolverFactory;
import unnamed.CommonParamsModule;
import unnamed.ge7;
import unnamed.ReporterModule;
import unnamed.BootstrapHelper;
import unnamed.BackendClientChooserModule;
import unnamed.BackendReporterFactory;
import unnamed.SyncHelperModule;
import unnamed.BootstrapHelperFactory;
import unnamed.BackendParserModule;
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
import unnamed.DispatchersScopeProvider;
import unnamed.BaseUrlDispatcherModule;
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
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.authsdk.AuthSdkProviderHelper;
import unnamed.AccountCreateUseCase;
import unnamed.AccountSynchronizer;
import unnamed.AccountSynchronizerFactory;
import unnamed.AccountTracker;
import unnamed.AccountTrackerFactory;
import unnamed.AccountUpgradeReporterFactory;
import unnamed.AccountsChangesAnnouncerFactory;
import unnamed.AccountsChangesSelfAnnouncer;
import unnamed.AccountsChangesSelfAnnouncerFactory;
import unnamed.AccountsLoader;
import unnamed.AccountsSaver;
import unnamed.AccountsUpdaterFactory;
import unnamed.AppBindReporter;
import unnamed.AppBindReporterFactory;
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
import unnamed.BackendReporter;
import unnamed.BindPhoneHelper;
import unnamed.BindPhoneHelperFactory;
import unnamed.CachingProvider;
import unnamed.CallStateFactory;
import unnamed.ClientTokenDroppingFactory;
import unnamed.ClientTokenGettingInteractor;
import unnamed.ClientTokenGettingInteractorFactory;
import unnamed.CommonRequestCreator;
import unnamed.CompleteStatusRequest;
import unnamed.CompleteStatusRequestFactory;
import unnamed.CountrySuggestionRequestFactory;
import unnamed.CountrySuggestionUseCase;
import unnamed.CountrySuggestionUseCaseFactory;
import unnamed.CurrentAccountAnalyticsHelper;
import unnamed.CurrentAccountAnalyticsHelperFactory;
import unnamed.DearDiaryFeatureFactory;
import unnamed.DebugInfoUtilFactory;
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
import unnamed.ExperimentsParser;
import unnamed.ExperimentsParserFactory;
import unnamed.ExperimentsRequest;
import unnamed.ExperimentsRequestBodyFactory;
import unnamed.ExperimentsRequestCreator;
import unnamed.ExperimentsRequestFactory;
import unnamed.ExperimentsUpdaterFactory;
import unnamed.FetchAndSaveMasterAccountUseCaseFactory;
import unnamed.FetchMasterAccountUseCaseFactory;
import unnamed.GetAllUserInfoUseCaseFactory;
import unnamed.GetAuthorizationUrlReporter;
import unnamed.GetAuthorizationUrlReporterFactory;
import unnamed.GetChildrenInfoRequest;
import unnamed.GetChildrenInfoRequestFactory;
import unnamed.GetCodeByMasterTokenRequestCreator;
import unnamed.GetDeviceCodeRequest;
import unnamed.GetDeviceCodeRequestFactory;
import unnamed.GetMasterTokenByCookieRequest;
import unnamed.GetUpgradeStatusUseCaseFactory;
import unnamed.GetUserInfoRequest;
import unnamed.GetUserInfoRequestBodyFactory;
import unnamed.GetUserInfoRequestCreator;
import unnamed.GetUserInfoRequestFactory;
import unnamed.GreatAgainPushSubscriptionManager;
import unnamed.GreatAgainPushSubscriptionManagerFactory;
import unnamed.ImageLoadingClientFactory;
import unnamed.InternalOverridesFactory;
import unnamed.InternalProviderHelperFactory;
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
import unnamed.LoginControllerFactory;
import unnamed.MasterTokenBodyFactory;
import unnamed.MasterTokenRequestCreator;
import unnamed.MasterTokenResultTransformerFactory;
import unnamed.MegaUserInfoFeatureFactory;
import unnamed.ModernAccountRefresherFactory;
import unnamed.NotificationHelper;
import unnamed.NotificationHelperFactory;
import unnamed.PassportDatabaseFactory;
import unnamed.PassportPushRegistrationUseCase;
import unnamed.PassportPushRegistrationUseCaseFactory;
import unnamed.PersonProfileHelperFactory;
import unnamed.Presenter;
import unnamed.PresenterBuilderFactory;
import unnamed.ProcessAuthorizationResultUseCaseFactory;
import unnamed.ProviderFactory;
import unnamed.ProviderInjector;
import unnamed.PushSubscriptionSchedulerFactory;
import unnamed.ReplyEventReporter;
import unnamed.ResponseTransformerFactory;
import unnamed.SendAuthToTrackReporterFactory;
import unnamed.SendAuthToTrackRequestCreator;
import unnamed.SendAuthToTrackRequestFactory;
import unnamed.ServiceFactory;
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
import unnamed.TrackEventReporter2;
import unnamed.TrackReporter;
import unnamed.UpdateChildrenInfoUseCaseFactory;
import unnamed.UpdateEnqueuePerformerFactory;
import unnamed.UpgradeStatusStashUpdaterFactory;
import unnamed.UserInfoReporterFactory;
import unnamed.UsingMasterTokenRequestUseCaseFactory;
import unnamed.AdvancedLogoutFeature;
import unnamed.AdvancedLogoutFeature_Factory;
import unnamed.AuthQrUseCase;
import unnamed.AuthQrUseCase_Factory;
import unnamed.AuthorizationReporter;
import unnamed.AuthorizeByCodeUseCase_Factory;
import unnamed.AuthorizeByMasterTokenForMailishUseCase_Factory;
import unnamed.AutoLoginReporter_Factory;
import unnamed.AutoLoginUseCase_Factory;
import unnamed.BadgesReporter;
import unnamed.BadgesReporter_Factory;
import unnamed.BadgesStorage;
import unnamed.BadgesStorage_Factory;
import unnamed.BeginChangePasswordFlowCommandPerformer;
import unnamed.BeginChangePasswordFlowCommandPerformer_Factory;
import unnamed.BouncerReporter;
import unnamed.BouncerReporter_Factory;
import unnamed.ChallengeFeature;
import unnamed.ChallengeFeature_Factory;
import unnamed.ChallengeHelper;
import unnamed.ChallengeHelper_Factory;
import unnamed.ChallengeReporter;
import unnamed.ChallengeReporter_Factory;
import unnamed.ChangePasswordUseCase;
import unnamed.ChangePasswordUseCase_Factory;
import unnamed.ChildrenInfoFeature;
import unnamed.ChildrenInfoFeature_Factory;
import unnamed.ClockedRequest_RequestFactory_Factory;
import unnamed.ClockedRequest_ResponseTransformer_Factory;
import unnamed.ContextUtils;
import unnamed.CurrentAccountManager;
import unnamed.DearDiaryFeature;
import unnamed.DebugOnlyGetSmsVerificationHashPerformer;
import unnamed.DebugOnlyGetSmsVerificationHashPerformer_Factory;
import unnamed.DeleteAccountFeature;
import unnamed.DeleteAccountFeature_Factory;
import unnamed.DeleteAccountUseCase;
import unnamed.DeleteAccountUseCase_Factory;
import unnamed.DeletePhonishForeverUseCase;
import unnamed.DeletePhonishForeverUseCase_Factory;
import unnamed.DeviceAuthorizationCommitRequest_Factory;
import unnamed.DeviceAuthorizationCommitRequest_RequestFactory_Factory;
import unnamed.DeviceAuthorizationSubmitRequest;
import unnamed.DeviceAuthorizationSubmitRequest_Factory;
import unnamed.DeviceAuthorizationSubmitRequest_RequestFactory_Factory;
import unnamed.DiaryReporter;
import unnamed.DiaryReporter_Factory;
import unnamed.DiaryUploadDaoWrapper;
import unnamed.DiaryUploadDaoWrapper_Factory;
import unnamed.DiaryUploadUseCase;
import unnamed.DiaryUploadUseCase_Factory;
import unnamed.DisableAutoLoginUseCase;
import unnamed.DisableAutoLoginUseCase_Factory;
import unnamed.DisablePhonishRequest;
import unnamed.DisablePhonishRequest_Factory;
import unnamed.DisablePhonishRequest_RequestFactory_Factory;
import unnamed.Features;
import unnamed.Features_Factory;
import unnamed.FetchMasterAccountUseCase;
import unnamed.FindMasterAccountUseCase;
import unnamed.FindMasterAccountUseCase_Factory;
import unnamed.FinishWithItemCommandPerformer;
import unnamed.FinishWithItemCommandPerformer_Factory;
import unnamed.GetAllowedBadgesUseCase;
import unnamed.GetAllowedBadgesUseCase_Factory;
import unnamed.GetAuthorizationUrlUseCase;
import unnamed.GetAuthorizationUrlUseCase_Factory;
import unnamed.GetBadgesForAccountUseCase;
import unnamed.GetBadgesForAccountUseCase_Factory;
import unnamed.GetBadgesSpecificationRequest;
import unnamed.GetBadgesSpecificationRequest_Factory;
import unnamed.GetBadgesSpecificationRequest_RequestFactory_Factory;
import unnamed.GetBadgesSpecificationRequest_ResponseTransformer_Factory;
import unnamed.GetChallengeRequest;
import unnamed.GetChallengeRequest_Factory;
import unnamed.GetChallengeUseCase;
import unnamed.GetChallengeUseCase_Factory;
import unnamed.GetChildCodeByUidParentRequest_Factory;
import unnamed.GetChildCodeByUidParentRequest_RequestFactory_Factory;
import unnamed.GetChildCodeByUidParentRequest_ResponseTransformer_Factory;
import unnamed.GetClientTokenByMasterTokenRequest;
import unnamed.GetClientTokenByMasterTokenRequest_Factory;
import unnamed.GetClientTokenByMasterTokenRequest_RequestFactory_Factory;
import unnamed.GetClientTokenByMasterTokenRequest_ResponseTransformer_Factory;
import unnamed.GetClientTokenByMasterTokenRequest_ResultTransformer_Factory;
import unnamed.GetClientTokenUseCase_Factory;
import unnamed.GetCodeByCookieRequest_Factory;
import unnamed.GetCodeByCookieRequest_RequestFactory_Factory;
import unnamed.GetCodeByCookieRequest_ResponseTransformer_Factory;
import unnamed.GetCustomEulaStringsCommandPerformer;
import unnamed.GetCustomEulaStringsCommandPerformer_Factory;
import unnamed.GetMasterTokenByCodeRequest;
import unnamed.GetMasterTokenByCodeRequest_Factory;
import unnamed.GetMasterTokenByCodeRequest_RequestFactory_Factory;
import unnamed.GetMasterTokenByCodeRequest_ResponseTransformer_Factory;
import unnamed.GetMasterTokenByCodeRequest_ResultTransformer_Factory;
import unnamed.GetMasterTokenByDeviceCodeRequest_Factory;
import unnamed.GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory;
import unnamed.GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory;
import unnamed.GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory;
import unnamed.GetMasterTokenByTrackIdRequest;
import unnamed.GetMasterTokenByTrackIdRequest_Factory;
import unnamed.GetMasterTokenByTrackIdRequest_RequestFactory_Factory;
import unnamed.GetMasterTokenByTrackIdRequest_ResponseTransformer_Factory;
import unnamed.GetOtpCommandPerformer;
import unnamed.GetOtpCommandPerformer_Factory;
import unnamed.GetPhoneRegionCodeCommandPerformer;
import unnamed.GetPhoneRegionCodeCommandPerformer_Factory;
import unnamed.GetSmsCommandPerformer;
import unnamed.GetSmsCommandPerformer_Factory;
import unnamed.GetUpgradeUrlUseCase;
import unnamed.GetUpgradeUrlUseCase_Factory;
import unnamed.GetXTokenClientIdCommandPerformer;
import unnamed.GetXTokenClientIdCommandPerformer_Factory;
import unnamed.LinkHandlingReporter;
import unnamed.LinkHandlingReporter_Factory;
import unnamed.LogoutUseCase;
import unnamed.LogoutUseCase_Factory;
import unnamed.MasterCredentials;
import unnamed.PassportDatabaseModule;
import unnamed.PassportDatabaseModule_ProvideClientTokenDaoFactory;
import unnamed.PassportDatabaseModule_ProvideDiaryUploadDaoFactory;
import unnamed.PrimarySlothPerformBinder;
import unnamed.PrimarySlothPerformBinder_Factory;
import unnamed.RequestLoginCredentialsCommandPerformer_Factory;
import unnamed.RequestMagicLinkParamsCommandPerformer_Factory;
import unnamed.RequestSavedExperimentsCommandPerformer_Factory;
import unnamed.RetryingAuthQrProvider_Factory;
import unnamed.RetryingShowAuthCodeProvider_Factory;
import unnamed.RetryingUserMenuUrlProvider_Factory;
import unnamed.SaveLoginCredentialsCommandPerformer_Factory;
import unnamed.SavedExperimentsProvider_Factory;
import unnamed.ScopeUrlUseCase_Factory;
import unnamed.SetCurrentAccountUseCase_Factory;
import unnamed.SetPopupSizeCommandPerformer_Factory;
import unnamed.ShowAuthCodeUseCase_Factory;
import unnamed.SlothAuthDelegateImpl_Factory;
import unnamed.SlothBaseUrlProviderImpl_Factory;
import unnamed.SlothDependenciesFactory_Factory;
import unnamed.SlothEulaSupport_Factory;
import unnamed.SlothFeature_Factory;
import unnamed.SlothReportDelegateImpl_Factory;
import unnamed.SlothStandalonePerformConfiguration_Factory;
import unnamed.SlothUrlProviderImpl_Factory;
import unnamed.SlothUserMenuPerformConfiguration_Factory;
import unnamed.SlothWebCardPerformConfiguration_Factory;
import unnamed.SlothWebParamsProviderImpl_Factory;
import unnamed.SmartLockModule;
import unnamed.SmartLockModule_ProvideSmartLockInterfaceFactory;
import unnamed.TwoFactorOtpModule;
import unnamed.TwoFactorOtpModule_ProvideTwoFactorOtpProviderFactory;
import unnamed.UpdateAvatarRequest_Factory;
import unnamed.UpdateAvatarRequest_RequestFactory_Factory;
import unnamed.UpdateAvatarUseCase_Factory;
import unnamed.UpdateBadgesConfigUseCase_Factory;
import unnamed.UrlRestorer_Factory;
import unnamed.UserMenuEventSender_Factory;
import unnamed.UserMenuSlothPerformBinder_Factory;
import unnamed.UserMenuUrlUseCase_Factory;
import unnamed.WebCardEventSender_Factory;
import unnamed.WebCardSlothPerformBinder_Factory;
import android.content.ClipboardManager;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.LiteRegistrationTrack;
import com.yandex.passport.internal.ui.domik.RegistrationTrack;
import unnamed.AccountUpgradeLaunchUseCase;
import unnamed.AccountsRetriever;
import unnamed.ActivityModule2;
import unnamed.Analytics;
import unnamed.Api;
import unnamed.ApiImpl;
import unnamed.ApiImplFactory;
import unnamed.AuthInWebViewViewModel;
import unnamed.AuthRepository;
import unnamed.AuthSdkSlothComponent;
import unnamed.AuthSdkSlothParams;
import unnamed.BouncerActivityComponent;
import unnamed.BouncerModelComponent;
import unnamed.BouncerModelModule;
import unnamed.ClientChooser;
import unnamed.ControllerHost;
import unnamed.DeleteForeverActivityComponent;
import unnamed.DeleteForeverActivityHelper;
import unnamed.DeleteForeverComponent;
import unnamed.DomikComponent;
import unnamed.DomikLoginHelper;
import unnamed.DomikLoginHelperFactory;
import unnamed.DomikViewModels;
import unnamed.EventReporter2;
import unnamed.Feature;
import unnamed.IsMasterTokenValidPerformer;
import unnamed.LoginMethodResolver;
import unnamed.LoginSuggestionsRequest;
import unnamed.LoginSuggestionsRequestFactory;
import unnamed.LoginSuggestionsRequestFactoryFactory;
import unnamed.LoginSuggestionsResponseTransformerFactory;
import unnamed.LoginValidationRequest;
import unnamed.LoginValidationRequestFactory;
import unnamed.LoginValidationRequestFactoryFactory;
import unnamed.LoginValidationResponseTransformerFactory;
import unnamed.LogoutActivityComponent;
import unnamed.LogoutActivityModule;
import unnamed.LogoutPerformer;
import unnamed.MagicLinkStatusRequest;
import unnamed.MagicLinkStatusRequestFactory;
import unnamed.MagicLinkStatusRequestFactoryFactory;
import unnamed.MagicLinkStatusResponseTransformerFactory;
import unnamed.MasterAccountStashUseCase;
import unnamed.Module;
import unnamed.OkHttpRequestUseCase;
import unnamed.OnAccountUpgradeDeclinedPerformer;
import unnamed.PassportProperties;
import unnamed.PhoneConfirmationTrack;
import unnamed.PrimarySlothPerformHolderFactory;
import unnamed.ProvideClipboardControllerFactory;
import unnamed.ProvideClipboardManagerFactory;
import unnamed.RegisterPhonishRequestFactory;
import unnamed.RegisterPhonishUseCase;
import unnamed.RegisterPhonishUseCaseFactory;
import unnamed.RemoveAccountPerformer;
import unnamed.RequestCreator;
import unnamed.RequestSmsUseCase;
import unnamed.RequestSmsUseCaseFactory;
import unnamed.SendAuthToTrackPerformer;
import unnamed.SessionComponent;
import unnamed.SetCurrentAccountActivityComponent;
import unnamed.SetCurrentAccountActivityModule;
import unnamed.SetCurrentAccountComponent;
import unnamed.SetCurrentAccountPerformer;
import unnamed.SetUidsForPushSubscriptionPerformer;
import unnamed.SmsCodeSendingRequestFactory;
import unnamed.SmsCodeSendingRequestFactoryFactory;
import unnamed.SmsCodeSendingResponseTransformerFactory;
import unnamed.SmsCodeSendingUseCaseFactory;
import unnamed.SmsCodeVerificationRequestFactory;
import unnamed.SmsCodeVerificationRequestFactoryFactory;
import unnamed.SmsCodeVerificationResponseTransformerFactory;
import unnamed.SocialRegistrationStartFactory;
import unnamed.SocialRegistrationStartRequestFactoryFactory;
import unnamed.SocialRegistrationStartResponseTransformerFactory;
import unnamed.SocialRegistrationStartUseCaseFactory;
import unnamed.StandaloneSlothParams;
import unnamed.StartAuthorizationUseCaseFactory;
import unnamed.StartRegistrationUseCaseFactory;
import unnamed.StashUpdateUseCase;
import unnamed.SyncManager;
import unnamed.SyncPerformer;
import unnamed.UidEventReporter;
import unnamed.UidEventReporterFactory;
import unnamed.UiParamsHolder;
import unnamed.UiSettings;
import unnamed.UpdateAvatarPerformer;
import unnamed.UploadDiaryPerformer;
import unnamed.UseCaseDependencyFactory;
import unnamed.UserMenuDependencies;
import unnamed.ValidatePhoneNumberRequestFactory;
import unnamed.ValidatePhoneNumberRequestFactoryFactory;
import unnamed.ValidatePhoneNumberResponseTransformerFactory;
import unnamed.WebCardSlothParams;
import unnamed.gq9;
import android.app.Activity;
import unnamed.WebCardSlothUiModule;
import unnamed.ActivityOrientationControllerModule;
import unnamed.DoubleCheck;
import unnamed.ProcessEventActorModule;
import unnamed.LoadAccountsMiddleware;
import unnamed.ReloginActor;
import unnamed.VerifyResult;
import unnamed.ProcessFallbackResultMiddleware;
import unnamed.LoadAccountsMiddlewareModule;
import unnamed.ActivityModule;
import unnamed.ReloginActorModule;
import unnamed.VerifyResultModule;
import unnamed.ProcessFallbackResultMiddlewareModule;
import unnamed.BouncerReducer;
import unnamed.CheckConnectionMiddleware;
import unnamed.WebUrlChecker;
import unnamed.BouncerReducerModule;
import unnamed.CheckConnectionMiddlewareModule;
import unnamed.WebUrlCheckerModule;
import unnamed.SortAccountsMiddleware;
import unnamed.SlothUiDependenciesFactory;
import unnamed.SortAccountsMiddlewareModule;
import unnamed.SlothUiDependenciesFactoryModule;
import unnamed.Route2;
import unnamed.RouteActorModule;
import unnamed.WebViewSlab;
import unnamed.TextHolder;
import unnamed.WebViewSlabModule;
import unnamed.TextHolderModule;
import unnamed.AccountsTreeUseCase;
import unnamed.WebViewUi;
import unnamed.AccountsTreeUseCaseModule;
import unnamed.WebViewUiModule;
import unnamed.ChallengeFinishMiddleware;
import unnamed.DeleteAccount;
import unnamed.BouncerModel;
import unnamed.SlothSessionFactory;
import unnamed.Restart;
import unnamed.SelectAccountMiddleware;
import unnamed.WebViewController2;
import unnamed.ChallengeFinishMiddlewareModule;
import unnamed.DeleteAccountActorModule;
import unnamed.SlothSessionFactoryModule;
import unnamed.RestartActorModule;
import unnamed.StandaloneSlothComponent;
import unnamed.SelectAccountMiddlewareModule;
import unnamed.WebViewControllerModule;
import unnamed.SetCurrentAccountMiddleware;
import unnamed.SetCurrentAccountMiddlewareModule;
import unnamed.AuthActorsProvider;
import unnamed.NetworkStatusMonitor;
import unnamed.StandaloneSlothActivityModule;
import unnamed.WebCardSlothComponent;
import unnamed.BouncerActorsModule;
import unnamed.AuthSdkSlothActivityModule;
import unnamed.StandaloneSlothParamsModule;
import unnamed.SelectChildMiddleware;
import unnamed.BouncerWishMapper;
import unnamed.SlothNetworkStatusModule;
import unnamed.AuthSdkSlothParamsModule;
import unnamed.StandaloneSlothSlab;
import unnamed.SelectChildMiddlewareModule;
import unnamed.WebCardSlothActivityModule;
import unnamed.DeleteBlockedMiddleware;
import unnamed.BouncerWishMapperModule;
import unnamed.AuthSdkSlothSlab;
import unnamed.StandaloneSlothSlabModule;
import unnamed.WebCardSlothParamsModule;
import unnamed.ChallengeStartMiddleware;
import unnamed.DeleteBlockedMiddlewareModule;
import unnamed.EventProcessor;
import unnamed.AuthSdkSlothSlabModule;
import unnamed.FrameLayoutSlab;
import unnamed.SlothStringsFallbackModule;
import unnamed.ChallengeStartMiddlewareModule;
import unnamed.ChildrenInfoLoader;
import unnamed.BouncerEventsModule;
import unnamed.SlothOrientationLockerImpl;
import unnamed.SlabFrameHolder;
import unnamed.StandaloneSlothUiModule;
import unnamed.ChildrenInfoLoaderModule;
import unnamed.SlothOrientationLockerModule;
import unnamed.AuthSdkSlothUiModule;
import unnamed.ComponentHolder;
import unnamed.GetClientToken;
import unnamed.BouncerMiddlewares;
import unnamed.CommandParams;
import unnamed.SlothStringRepositoryImpl;
import unnamed.StandaloneWishConsumer;
import unnamed.WebCardSlothSlabModule;
import unnamed.ChallengeUi;
import unnamed.GetClientTokenActorModule;
import unnamed.BouncerMiddlewaresModule;
import unnamed.FinishRegistration;
import unnamed.SlothStringRepositoryModule;
import unnamed.StandaloneWishConsumerModule;
import unnamed.StartSlothMiddleware;
import unnamed.ChallengeUiModule;
import unnamed.ShowMansionMiddleware;
import unnamed.ChatStore;
import unnamed.DebugInfoActivityCallbacks;
import unnamed.FinishRegistrationActorModule;
import unnamed.StartSlothMiddlewareModule;
import unnamed.SlabSheet;
import unnamed.ActivityOrientationController;
import unnamed.LogoutActivityHelper;
import unnamed.ShowMansionMiddlewareModule;
import unnamed.SlothDebugInformationDelegateModule;
import unnamed.ProcessEvent;
import androidx.activity.ComponentActivity;
import com.yandex.passport.internal.ui.bouncer.BouncerActivity;
import unnamed.AccountDeleteDialog;
import unnamed.AccountDeleteDialogModule;
import unnamed.AccountNotFoundViewModel;
import unnamed.AccountSlab;
import unnamed.AccountSlabModule;
import unnamed.AccountsTitleComponent;
import unnamed.ActivityFactory;
import unnamed.AddNewSlab;
import unnamed.AddNewSlabModule;
import unnamed.AuthBySmsViewModel;
import unnamed.AuthRouter;
import unnamed.AuthRouterModule;
import unnamed.BadgedAccountSlab;
import unnamed.BadgedAccountSlabModule;
import unnamed.BadgedAddNewSlab;
import unnamed.BadgedAddNewSlabModule;
import unnamed.BadgedChildSlabModule;
import unnamed.BadgedPhonishSlabBinder;
import unnamed.BadgedPhonishSlabModule;
import unnamed.BindPhoneSmsViewModel;
import unnamed.BindPhoneViewModel;
import unnamed.BouncerActivityModule;
import unnamed.BouncerActivityRendererModule;
import unnamed.BouncerActivityUi;
import unnamed.BouncerActivityUiModule;
import unnamed.BouncerSlab;
import unnamed.BouncerSlothSlab;
import unnamed.BouncerSlothSlabModule;
import unnamed.BouncerSlothWishConsumer;
import unnamed.BouncerSlothWishConsumerModule;
import unnamed.BouncerWishSourceModule;
import unnamed.CallConfirmViewModel;
import unnamed.CaptchaViewModel;
import unnamed.ChildSlab;
import unnamed.ChildSlabItemBinder;
import unnamed.ChildSlabModule;
import unnamed.ChooseLoginViewModel;
import unnamed.ChoosePasswordViewModel;
import unnamed.CommonViewModel;
import unnamed.ComponentActivityFactory;
import unnamed.CustomLogoSlab;
import unnamed.CustomLogoSlabModule;
import unnamed.DomikDesign;
import unnamed.DomikDesignModule;
import unnamed.DomikLiteRegRouterModule;
import unnamed.DomikRouter;
import unnamed.DomikRouterModule;
import unnamed.DomikTrackRouter;
import unnamed.DomikViewModelsModule;
import unnamed.ErrorSlabDetailsUi;
import unnamed.ErrorSlabDetailsUiModule;
import unnamed.ErrorSlabMessageUi;
import unnamed.ErrorSlabMessageUiModule;
import unnamed.ErrorSlabModule;
import unnamed.ErrorSlabPresenter;
import unnamed.ErrorSlabUi;
import unnamed.ErrorSlabUiModule;
import unnamed.ExecutorsModule;
import unnamed.FallbackSlab;
import unnamed.FallbackSlabModule;
import unnamed.FrozenExperiments;
import unnamed.FrozenExperimentsModule;
import unnamed.ImageLoadingClient;
import unnamed.LoadingSlabModule;
import unnamed.LoadingUiModule;
import unnamed.LoadingWithBackgroundSlab;
import unnamed.LoadingWithBackgroundSlabModule;
import unnamed.LoadingWithBackgroundUi;
import unnamed.LoadingWithBackgroundUiModule;
import unnamed.LoginProperties;
import unnamed.LoginPropertiesModule;
import unnamed.MasterAccounts;
import unnamed.MasterAccountsModule;
import unnamed.PhonishSlab;
import unnamed.PhonishSlabModule;
import unnamed.RegRouter;
import unnamed.RegRouterModule;
import unnamed.RoundaboutAccountProcessing;
import unnamed.RoundaboutAccountProcessingModule;
import unnamed.RoundaboutAdapter;
import unnamed.RoundaboutAdapterModule;
import unnamed.RoundaboutBottomsheetUi;
import unnamed.RoundaboutBottomsheetUiModule;
import unnamed.RoundaboutContainer;
import unnamed.RoundaboutContainerModule;
import unnamed.RoundaboutInnerSlab;
import unnamed.RoundaboutInnerSlabModule;
import unnamed.RoundaboutInnerUi;
import unnamed.RoundaboutInnerUiModule;
import unnamed.RoundaboutSlabModule;
import unnamed.SocialRegRouter;
import unnamed.SocialRegRouterModule;
import unnamed.StateRenderer;
import unnamed.SuggestionsViewModel;
import unnamed.WaitConnectionSlab;
import unnamed.WaitConnectionSlabModule;
import unnamed.WaitConnectionUi;
import unnamed.WaitConnectionUiModule;
import unnamed.WebViewController;
import unnamed.WhiteLabelLogoSlabModule;
import unnamed.WishController;
import unnamed.WishSource;
import unnamed.WishUi;
import unnamed.WrongAccountSlab;
import unnamed.WrongAccountSlabModule;
import unnamed.YandexIdLogoBrick;
import unnamed.YandexIdLogoBrickModule;
import unnamed.IdentifierSmartLockViewModel;
import unnamed.NeoPhonishLegalViewModel;
import unnamed.IdentifierSmartLockViewModelFactory;
import unnamed.DeleteForeverModel;
import unnamed.LiteRegPhoneNumberViewModel;
import unnamed.IdentifierViewModel;
import unnamed.DeleteForeverViewModelFactory;
import unnamed.DomikLoginFragment;
import unnamed.SocialRegPasswordCreationViewModelFactory;
import unnamed.Uid;
import unnamed.UrlBuilderUseCase;
import unnamed.ProviderFactory3;
import unnamed.PasswordCreationViewModel;
import unnamed.NativeToBrowserViewModel;
import unnamed.DomikViewModelFactory;
import unnamed.UsernameInputViewModel;
import unnamed.SocialRegPhoneNumberViewModel;
import unnamed.TotpViewModel;
import unnamed.LiteRegSmsViewModel;
import unnamed.TotpViewModelFactory;
import unnamed.PhoneNumberViewModel;
import unnamed.ReloginViewModel;
import unnamed.DomikRouter2;
import unnamed.LiteRegUsernameInputViewModel;
import unnamed.TurboAuthViewModel;
import unnamed.LoginSuggestionsViewModel;
import unnamed.SetCurrentAccountModel;
import unnamed.DomikRouter3;
import unnamed.SetCurrentAccountModelFactory;
import unnamed.ExternalActionViewModel;
import unnamed.DomikLoginViewModel2;
import unnamed.MagicLinkPresenter;
import unnamed.PhoneConfirmationPresenter;
import unnamed.LiteRegViewModel;
import unnamed.DomikCaptchaHandler;
import unnamed.SetCurrentAccountViewModel;
import unnamed.Provider3;
import unnamed.ExperimentFlagResolver;
import unnamed.RegistrationRouter;
import unnamed.SmsViewModel;
import unnamed.SmsCodePresenter;
import unnamed.LoginViewModel3;
import unnamed.SocialRegStartViewModel;
import unnamed.RegistrationPresenter;
import unnamed.SocialRegChoosePasswordViewModel;
import unnamed.DeleteForeverModelFactory;
import unnamed.LogoutBehaviour;
import unnamed.LogoutModel;
import unnamed.LogoutModelFactory;
import unnamed.LogoutViewModel;
import unnamed.Preconditions2;
import unnamed.UrlBuilderUseCaseFactory;

/**
 * Outer holder for the process-wide component. It declares no members of its own and only nests
 * the implementation class below.
 */
public final class DaggerPassportProcessGlobalComponent {

  private DaggerPassportProcessGlobalComponent() {
  }

  public static PassportProcessGlobalComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds the performers and use cases for the passport process. Shared dependencies come from
   * the Provider2 fields. The private factory methods below create new objects on every call and
   * cache nothing themselves.
   */
  public static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {

    /**
     * Runs the initialize steps in order: each step reads providers that the steps before it assigned.
     */
    private PassportProcessGlobalComponentImpl(ImplAdapters implAdapters, PassportModule passportModule,
        NetworkModule networkModule, ServiceModule serviceModule, Context context,
        IReporterInternal reporter, Properties properties) {
      initialize(implAdapters, passportModule, networkModule, serviceModule, context, reporter, properties);
      initialize2(implAdapters, passportModule, networkModule, serviceModule, context, reporter, properties);
      initialize3(passportModule, new PassportDatabaseModule(), new SmartLockModule(), new TwoFactorOtpModule(),
          context, reporter, networkModule);
      initialize4(implAdapters, passportModule, new Module(), serviceModule, context, reporter, properties);
    }
    /**
     * None of the Provider2 fields is final or set where it is declared. Each one must hold a
     * provider before any factory method that reads it runs, or that method's get() call throws a
     * NullPointerException.
     */
    private Provider2<AccountUpgradeReporter> accountUpgradeReporterProvider;

    /**
     * Despite the field name, this supplies a ModernAccountAdder. fetchAndSaveMasterAccountUseCase
     * hands it to the use case that saves the fetched account.
     */
    private Provider2<ModernAccountAdder> accountsSaverProvider;

    private Provider2<AuthByCookieUseCase> authByCookieUseCaseProvider;

    private Provider2<AuthorizeByCodeUseCase> authorizeByCodeUseCaseProvider;

    private Provider2<AuthorizeByMasterTokenForMailishUseCase> authorizeByMasterTokenForMailishUseCaseProvider;

    private Provider2<AutoLoginReporter> autoLoginReporterProvider;

    private Provider2<AutoLoginUseCase> autoLoginUseCaseProvider;

    private Provider2<ApplicationDetailsProvider> bindApplicationDetailsProvider;

    private Provider2<UiLanguageProvider> bindUiLanguageProvider;

    private Provider2<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider;

    private Provider2<CurrentAccountProvider> currentAccountManagerProvider;

    private Provider2<DeviceAuthorizationCommitRequest> deviceAuthorizationCommitRequestProvider;

    private Provider2<DeviceAuthorizationHelper> deviceAuthorizationHelperProvider;
        private m0a<DeviceAuthorizationSubmitRequest> deviceAuthorizationSubmitRequestProvider;

    private Provider2<GetAllUserInfoUseCase> getAllUserInfoUseCaseProvider;

    private Provider2<GetChildCodeByUidParentRequest> getChildCodeByUidParentRequestProvider;

    private Provider2<GetClientTokenUseCase> getClientTokenUseCaseProvider;

    private Provider2<GetCodeByCookieRequest> getCodeByCookieRequestProvider;

    private Provider2<GetCodeByMasterTokenRequest> getCodeByMasterTokenRequestProvider;

    private Provider2<GetMasterTokenByDeviceCodeRequest> getMasterTokenByDeviceCodeRequestProvider;

    private Provider2<GetUpgradeStatusUseCase> getUpgradeStatusUseCaseProvider;

    private Provider2<LoginController> loginControllerProvider;

    private Provider2<MasterCredentialsProvider> masterCredentialsProvider;

    private Provider2<MegaUserInfoFeature> megaUserInfoFeatureProvider;

    private Provider2<PersonProfileHelper> personProfileHelperProvider;

    private Provider2<AccountsRetrieverHolder> provideAccountsRetrieverProvider;

    private Provider2<AccountsUpdater> provideAccountsUpdaterProvider;

    private Provider2<CoroutineDispatchers> provideCoroutineDispatchersProvider;

    private Provider2<DatabaseHelper> provideDatabaseHelperProvider;

    private Provider2<ExtraUidsForPushSubscriptionDao> provideExtraUidsForPushSubscriptionDaoProvider;

    /**
     * Holds a ShowAuthCodeUseCase.Builder, not a use case. The number in the name does not match
     * the type.
     */
    private Provider2<ShowAuthCodeUseCase.Builder> retryingProvider2;

    private Provider2<UserMenuUrlUseCase.UserMenuUrlLoader> retryingProvider3;

    private Provider2<SaveLoginCredentialsPerformer> saveLoginCredentialsCommandPerformerProvider;

    private Provider2<SavedExperimentsProvider> savedExperimentsProvider;

    private Provider2<ScopeUrlUseCase> scopeUrlUseCaseProvider;

    private Provider2<TrackEventReporter> sendAuthToTrackReporterProvider;

    private Provider2<SendAuthToTrackRequest> sendAuthToTrackRequestProvider;

    private Provider2<Context> setApplicationContextProvider;

    private Provider2<SetCurrentAccountUseCase> setCurrentAccountUseCaseProvider;

    private Provider2<IReporterInternal> setIReporterInternalProvider;

    private Provider2<PopupSizeCommandPerformer> setPopupSizeCommandPerformerProvider;
    private m0a<PassportProperties> setPropertiesProvider;

    private Provider2<ShowAuthCodeUseCase> showAuthCodeUseCaseProvider;

    private Provider2<SlothAuthDelegateImpl> slothAuthDelegateImplProvider;

    private Provider2<SlothBaseUrlProviderImpl> slothBaseUrlProviderImplProvider;

    private Provider2<PrimarySlothPerformHolder> slothBouncerPerformConfigurationProvider;

    private Provider2<SlothDependenciesFactory> slothDependenciesFactoryProvider;

    private Provider2<EulaLinkMatcher> slothEulaSupportProvider;

    private Provider2<WebAmReplacementFeature> slothFeatureProvider;

    private Provider2<AnalyticsReporterImpl> slothReportDelegateImplProvider;

    private Provider2<PerformBinderHolder> slothStandalonePerformConfigurationProvider;

    private Provider2<SlothUrlProviderImpl> slothUrlProviderImplProvider;

    private Provider2<UserMenuStateFactory> slothUserMenuPerformConfigurationProvider;

    private Provider2<WebCardSlothFactory> slothWebCardPerformConfigurationProvider;

    private Provider2<SlothWebParamsProviderImpl> slothWebParamsProviderImplProvider;

    private Provider2<SmsCodeSendingRequest> smsCodeSendingRequestProvider;

    private Provider2<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider;

    private Provider2<SmsCodeVerificationRequest> smsCodeVerificationRequestProvider;

    private Provider2<SmsRetrieverHelper> smsRetrieverHelperProvider;

    private Provider2<SocialBrowserReporter> socialBrowserReporterProvider;

    private Provider2<SocialRegistrationStart> socialRegistrationStartRequestProvider;

    private Provider2<SocialRegistrationStartUseCase> socialRegistrationStartUseCaseProvider;

    private Provider2<SocialAuthReporter> socialReporterProvider;

    private Provider2<SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider;

    private Provider2<SsoAnnouncer> ssoAnnouncerProvider;

    private Provider2<SsoApplicationsResolver> ssoApplicationsResolverProvider;

    private Provider2<SsoBootstrapHelper> ssoBootstrapHelperProvider;

    private Provider2<SsoContentProviderClient> ssoContentProviderClientProvider;

    private Provider2<SsoAccountsProvider> ssoContentProviderHelperProvider;

    private Provider2<SsoDisabler> ssoDisablerProvider;

    private Provider2<StartAuthorizationUseCase> startAuthorizationUseCaseProvider;

    private Provider2<StartRegistrationUseCase> startRegistrationUseCaseProvider;

    private Provider2<SubscriptionEnqueuePerformer> subscriptionEnqueuePerformerProvider;

    private Provider2<SuggestedLanguageReporter> suggestedLanguageReporterProvider;

    private Provider2<SuggestedLanguageRequest> suggestedLanguageRequestProvider;

    private Provider2<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

    private Provider2<SyncAdapter> syncAdapterProvider;

    private Provider2<SyncReporter> syncReporterProvider;

    private Provider2<TldResolver> tldResolverProvider;

    private Provider2<TokenActionReporter> tokenActionReporterProvider;

    private Provider2<LocaleProvider> uiLanguageProviderImplProvider;

    private Provider2<AvatarUpdateRequest> updateAvatarRequestProvider;

    private Provider2<UpdateAvatarUseCase> updateAvatarUseCaseProvider;

    private Provider2<UpdateBadgesConfigUseCase> updateBadgesConfigUseCaseProvider;

    private Provider2<UpdateChildrenInfoUseCase> updateChildrenInfoUseCaseProvider;

    private Provider2<ExperimentsUpdater.Command> updateEnqueuePerformerProvider;

    private Provider2<UpgradeStatusStashUpdater> upgradeStatusStashUpdaterProvider;

    private Provider2<UrlRestorer> urlRestorerProvider;

    private Provider2<UserInfoReporter> userInfoReporterProvider;

    private Provider2<UserMenuEventSender> userMenuEventSenderProvider;

    private Provider2<FinishItemCommandBinder> userMenuSlothPerformBinderProvider;

    private Provider2<UserMenuUrlUseCase> userMenuUrlUseCaseProvider;

    /**
     * These four fields share one generic use case with different Params/Result pairs. A request's
     * types must match the field that gets used, or the call will not compile.
     */
    private Provider2<UsingMasterTokenRequestUseCase<MasterTokenRequest.Params, MasterTokenRequest.Result>> usingMasterTokenRequestUseCaseProvider;

    private Provider2<UsingMasterTokenRequestUseCase<MasterTokenRefreshRequest.Params, MasterTokenRefreshRequest.Result>> usingMasterTokenRequestUseCaseProvider2;

    private Provider2<UsingMasterTokenRequestUseCase<MasterTokenUpgradeRequest.Params, MasterTokenUpgradeRequest.Result>> usingMasterTokenRequestUseCaseProvider3;

    private Provider2<UsingMasterTokenRequestUseCase<SendAuthToTrackRequest.Params, SendAuthToTrackRequest.Result>> usingMasterTokenRequestUseCaseProvider4;

    private Provider2<ValidatePhoneNumberRequest> validatePhoneNumberRequestProvider;

    private Provider2<WebCardEventSender> webCardEventSenderProvider;

    private Provider2<WebCardSlothPerformBinder> webCardSlothPerformBinderProvider;

    /**
     * Always refers to this same instance.
     */
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl = this;

    /**
     * Unlike most dependencies, Properties and the Context are held directly.
     * getChildCodeByUidParentUseCase and getCodeByUidPerformer pass setProperties as is, with no
     * provider call.
     */
    private final Properties setProperties;

    private final Context setApplicationContext;

    /**
     * Java evaluates arguments left to right, so the five providers are queried in the order
     * written. Every performer built here also gets its own new ErrorMapper2.
     */
    private AcceptDeviceAuthorizationPerformer acceptDeviceAuthorizationPerformer() {
      return new AcceptDeviceAuthorizationPerformer(provideAccountsRetrieverProvider.get(), bindUiLanguageProvider.get(),
          deviceAuthorizationSubmitRequestProvider.get(), deviceAuthorizationCommitRequestProvider.get(),
          masterCredentialsProvider.get(), new ErrorMapper2());
    }

    /**
     * Mailish authorization goes through the master-token use case from its provider. Only the
     * error mapper is new on each call.
     */
    private AddAccountPerformer addAccountPerformer() {
      return new AddAccountPerformer(authorizeByMasterTokenForMailishUseCaseProvider.get(), new ErrorMapper2());
    }

    private AuthorizeByCodePerformer authorizeByCodePerformer() {
      return new AuthorizeByCodePerformer(authorizeByCodeUseCaseProvider.get(), new ErrorMapper2());
    }

    private AuthorizeByCookiePerformer authorizeByCookiePerformer() {
      return new AuthorizeByCookiePerformer(authByCookieUseCaseProvider.get(), new ErrorMapper2());
    }

    /**
     * The most expensive factory here. Each call builds a fresh AuthorizeByDeviceCodeUseCase,
     * which builds a fresh FetchAndSaveMasterAccountUseCase, which builds a fresh UserInfoLoader.
     * One performer therefore queries provideCoroutineDispatchersProvider three times.
     */
    private AuthorizeByDeviceCodePerformer authorizeByDeviceCodePerformer() {
      return new AuthorizeByDeviceCodePerformer(authorizeByDeviceCodeUseCase(), new ErrorMapper2());
    }

    /**
     * The dispatcher provider is read before fetchAndSaveMasterAccountUseCase() runs, which reads
     * it again for itself and for the loader.
     */
    private AuthorizeByDeviceCodeUseCase authorizeByDeviceCodeUseCase() {
      return new AuthorizeByDeviceCodeUseCase(provideCoroutineDispatchersProvider.get(), fetchAndSaveMasterAccountUseCase(),
          getMasterTokenByDeviceCodeRequestProvider.get());
    }

    /**
     * Shares loginControllerProvider with authorizeByUserCredentialsPerformer. Unlike that one,
     * this performer gets no ErrorMapper2.
     */
    private AuthorizeByRawJsonPerformer authorizeByRawJsonPerformer() {
      return new AuthorizeByRawJsonPerformer(loginControllerProvider.get());
    }

    private AuthorizeByTrackIdPerformer authorizeByTrackIdPerformer() {
      return new AuthorizeByTrackIdPerformer(getAuthorizeByTrackIdUseCase(), new ErrorMapper2());
    }

    /**
     * The method name says "user credentials", but the type built is
     * AuthorizeByCredentialsPerformer.
     */
    private AuthorizeByCredentialsPerformer authorizeByUserCredentialsPerformer() {
      return new AuthorizeByCredentialsPerformer(loginControllerProvider.get(), new ErrorMapper2());
    }

    private AutoLoginPerformer autoLoginPerformer() {
      return new AutoLoginPerformer(autoLoginUseCaseProvider.get(), provideAccountsRetrieverProvider.get(),
          autoLoginReporterProvider.get(), new ErrorMapper2());
    }

    /**
     * Reads accounts through the retriever and writes them back through the updater. These are two
     * separate providers, so both must be assigned.
     */
    private CorruptMasterTokenPerformer corruptMasterTokenPerformer() {
      return new CorruptMasterTokenPerformer(provideAccountsRetrieverProvider.get(), provideAccountsUpdaterProvider.get());
    }

    private DropTokenPerformer dropTokenPerformer() {
      return new DropTokenPerformer(clientTokenDroppingInteractorProvider.get());
    }

    /**
     * Combines loading and saving. fetchMasterAccountUseCase() builds a new UserInfoLoader on each
     * call, while the saver comes from accountsSaverProvider.
     */
    private FetchAndSaveMasterAccountUseCase fetchAndSaveMasterAccountUseCase() {
      return new FetchAndSaveMasterAccountUseCase(provideCoroutineDispatchersProvider.get(), fetchMasterAccountUseCase(),
          accountsSaverProvider.get());
    }

    /**
     * Despite the method name, this returns a UserInfoLoader. It takes seven dependencies,
     * evaluated left to right; provideAccountsUpdaterProvider is the last one read.
     */
    private UserInfoLoader fetchMasterAccountUseCase() {
      return new UserInfoLoader(provideCoroutineDispatchersProvider.get(), getAllUserInfoUseCaseProvider.get(),
          tokenActionReporterProvider.get(), megaUserInfoFeatureProvider.get(),
          provideDatabaseHelperProvider.get(), bindUiLanguageProvider.get(),
          provideAccountsUpdaterProvider.get());
    }

    /**
     * The account lookup performers from here to getUidByNormalizedLoginPerformer differ only in
     * type. Each one takes only the accounts retriever.
     */
    private GetAccountByMachineReadableLoginPerformer getAccountByMachineReadableLoginPerformer() {
      return new GetAccountByMachineReadableLoginPerformer(provideAccountsRetrieverProvider.get());
    }

    private GetAccountByNamePerformer getAccountByNamePerformer() {
      return new GetAccountByNamePerformer(provideAccountsRetrieverProvider.get());
    }

    private GetAccountByUidPerformer getAccountByUidPerformer() {
      return new GetAccountByUidPerformer(provideAccountsRetrieverProvider.get());
    }

    private GetAccountUpgradeStatusPerformer getAccountUpgradeStatusPerformer() {
      return new GetAccountUpgradeStatusPerformer(provideAccountsRetrieverProvider.get(), getUpgradeStatusUseCaseProvider.get(),
          accountUpgradeReporterProvider.get());
    }

    private GetAccountsListPerformer getAccountsListPerformer() {
      return new GetAccountsListPerformer(provideAccountsRetrieverProvider.get());
    }

    private GetChildCodeByUidParentPerformer getChildCodeByUidParentPerformer() {
      return new GetChildCodeByUidParentPerformer(getChildCodeByUidParentUseCase(), new ErrorMapper2());
    }

    /**
     * Properties is passed directly here, between the request provider and the accounts retriever.
     * The constructor's argument order must stay as written.
     */
    private GetChildCodeByUidParentUseCase getChildCodeByUidParentUseCase() {
      return new GetChildCodeByUidParentUseCase(provideCoroutineDispatchersProvider.get(), getChildCodeByUidParentRequestProvider.get(),
          setProperties, provideAccountsRetrieverProvider.get());
    }

    private GetCodeByCookiePerformer getCodeByCookiePerformer() {
      return new GetCodeByCookiePerformer(getCodeByCookieRequestProvider.get(), new ErrorMapper2());
    }

    /**
     * Builds a code by uid from the stored master token. It takes both the retriever and the
     * updater plus setProperties, and it gets no ErrorMapper2.
     */
    private GetCodeByUidPerformer getCodeByUidPerformer() {
      return new GetCodeByUidPerformer(provideAccountsRetrieverProvider.get(), provideAccountsUpdaterProvider.get(),
          getCodeByMasterTokenRequestProvider.get(), setProperties);
    }

    /**
     * The current account comes from currentAccountManagerProvider, a field whose name differs
     * from its CurrentAccountProvider type.
     */
    private GetCurrentAccountPerformer getCurrentAccountPerformer() {
      return new GetCurrentAccountPerformer(currentAccountManagerProvider.get());
    }

    private GetDeviceCodePerformer getDeviceCodePerformer() {
      return new GetDeviceCodePerformer(deviceAuthorizationHelperProvider.get(), new ErrorMapper2());
    }

    private GetPersonProfilePerformer getPersonProfilePerformer() {
      return new GetPersonProfilePerformer(personProfileHelperProvider.get(), new ErrorMapper2());
    }

    /**
     * Named getTokenPerformer, but it builds a TokenPerformer. Accounts are resolved through the
     * retriever before GetClientTokenUseCase runs.
     */
    private TokenPerformer getTokenPerformer() {
      return new TokenPerformer(provideAccountsRetrieverProvider.get(), getClientTokenUseCaseProvider.get(), new ErrorMapper2());
    }

    private GetUidByNormalizedLoginPerformer getUidByNormalizedLoginPerformer() {
      return new GetUidByNormalizedLoginPerformer(provideAccountsRetrieverProvider.get());
    }

    /**
     * Named as a performer, but it returns an ExtraUidsForPushFetcher. It is built from
     * application details and the extra-uids DAO, with no error mapper.
     */
    private ExtraUidsForPushFetcher getUidsForPushSubscriptionPerformer() {
      return new ExtraUidsForPushFetcher(bindApplicationDetailsProvider.get(), provideExtraUidsForPushSubscriptionDaoProvider.get());
    }
    private Provider2<AccountLastActionHelper> accountLastActionHelperProvider;
    private Provider2<AccountsBackuper> accountsBackuperProvider;
    private Provider2<AccountsSyncCoordinator> accountsChangesAnnouncerProvider;

    private m0a<AccountRemover> accountsRemoverProvider;
    private Provider2<LoginAccountsBroadcaster> announcingHelperProvider;

    private m0a<AppIdentity> applicationDetailsProviderImplProvider;

    private m0a<Authenticator> authenticatorProvider;

    private m0a<PassportEventReporter> backendReporterProvider;

    private m0a<BaseUrlDispatcherImpl> baseUrlDispatcherImplProvider;

    private m0a<BootstrapHelper> bootstrapHelperProvider;
    private Provider2<CommonBackendQuery> commonBackendQueryProvider;

    private m0a<ExperimentsItemsProvider> commonParamsProvider;
    private Provider2<ContextUtils3> contextUtilsProvider;

    private m0a<CoroutineDispatchersImpl> coroutineDispatchersImplProvider;

    private m0a<DispatchersScopeProvider> coroutineScopesImplProvider;
    private Provider2<CorruptedAccountRepairer> corruptedAccountRepairerProvider;

    private m0a<DataStoreManagerImpl> dataStoreManagerImplProvider;

    private m0a<NullFlagProvider> debugPanelFlagResolverProvider;
    private Provider2<MetricaEventReporter> eventReporterProvider;

    private m0a<ExperimentsFilter> experimentsFilterProvider;
    private Provider2<ExperimentsOverrides> experimentsOverridesProvider;

    private m0a<FeatureFlagResolver> featureFlagResolverProvider;
    private Provider2<FlagRepository> flagRepositoryProvider;
    private Provider2<HashEncoder> hashEncoderProvider;

    private m0a<AccountsRetriever2> immediateAccountsRetrieverProvider;

    private m0a<LocaleHelper> localeHelperProvider;

    /**
     * Uses the same integer keys as mapOfIntegerAndFrontendClientProvider. Key n selects the same
     * environment in both maps.
     */
    private m0a<Map<Integer, AuthBackendClient>> mapOfIntegerAndBackendClientProvider;

    private m0a<Map<Integer, FrontendClient>> mapOfIntegerAndFrontendClientProvider;

    private m0a<MasterTokenEncrypter> masterTokenEncrypterProvider;
    private Provider2<TokenRevoker> masterTokenRevokerProvider;

    private m0a<MasterTokenTombstoneManagerImpl> masterTokenTombstoneManagerImplProvider;

    private m0a<MetricaEventReporter3> metricaReporterProvider;

    private m0a<ExperimentsFlagResolver> overrideFeatureFlagResolverProvider;
    private Provider2<PreferenceStorage> preferenceStorageProvider;
    private Provider2<IdentifiersProvider> provideAnalyticalIdentifiersProvider;
    private Provider2<AnalyticsHelper> provideAnalyticsHelperProvider;
    private Provider2<AnalyticsTrackerWrapper> provideAnalyticsTrackerWrapperProvider;
    private Provider2<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider;
    private Provider2<BackendClientChooser> provideBackendClientChooserProvider;

    private m0a<AuthResponseParser> provideBackendParserProvider;

    private m0a<ErrorListener> provideBackendReporterProvider;

    private m0a<BaseOkHttpUseCase> provideBaseOkHttpUseCaseProvider;

    private m0a<FrontendUrlProvider> provideBaseUrlDispatcherProvider;

    private m0a<Clock2> provideClockProvider;

    private m0a<CoroutineScopes> provideCoroutineScopesProvider;

    private m0a<DataStoreManager> provideDataStoreManagerProvider;

    private m0a<TransformableData<DataStoreValue>> provideDataStoreProvider;

    private m0a<EventReporter> provideEventReporterProvider;

    private m0a<Excluder2> provideExperimentsExcluderProvider;

    private m0a<ExperimentsHolder> provideExperimentsHolderProvider;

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
    private m0a<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider;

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
    private Provider2<AccountSynchronizer> accountSynchronizerProvider;
    private Provider2<AccountTracker> accountTrackerProvider;
    private Provider2<AccountsChangesSelfAnnouncer> accountsChangesSelfAnnouncerProvider;
    private Provider2<AppBindReporter> appBindReporterProvider;
    private Provider2<TrackEventReporter2> authByTrackReporterProvider;
    private Provider2<AuthSdkProviderHelper> authSdkProviderHelperProvider;
    private Provider2<AuthorizationInTrackHelper> authorizationInTrackHelperProvider;
        private m0a<AuthorizationReporter> authorizationReporterProvider;
    private Provider2<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider;
    private Provider2<AuthorizeByPasswordUseCase> authorizeByPasswordUseCaseProvider;
    private Provider2<AuthorizeByXTokenRequest> authorizeByXTokenRequestProvider;
    private Provider2<BindPhoneHelper> bindPhoneHelperProvider;
    private Provider2<ClientTokenGettingInteractor> clientTokenGettingInteractorProvider;
    private Provider2<CompleteStatusRequest> completeStatusRequestProvider;
    private Provider2<Presenter> countrySuggestionRequestProvider;
    private Provider2<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;
    private Provider2<CurrentAccountAnalyticsHelper> currentAccountAnalyticsHelperProvider;
    private Provider2<LogMethodCallsFlag> dearDiaryFeatureProvider;
    private Provider2<DiaryArgumentsRecorder> diaryArgumentsRecorderProvider;
    private Provider2<DiaryEntityRecorder> diaryEntityRecorderProvider;
    private Provider2<DiaryRecorder> diaryRecorderProvider;
    private Provider2<DomikStatefulReporter> domikStatefulReporterProvider;
    private Provider2<ReplyEventReporter> experimentReporterProvider;
    private Provider2<ExperimentsFetcher> experimentsFetcherProvider;
    private Provider2<ExperimentsParser> experimentsParserProvider;
    private Provider2<ExperimentsRequest> experimentsRequestProvider;
    private Provider2<ExperimentsUpdater> experimentsUpdaterProvider;
    private Provider2<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider;
        private m0a<FetchMasterAccountUseCase> fetchMasterAccountUseCaseProvider;
    private Provider2<GetAuthorizationUrlReporter> getAuthorizationUrlReporterProvider;
    private Provider2<GetChildrenInfoRequest> getChildrenInfoRequestProvider;
    private Provider2<GetDeviceCodeRequest> getDeviceCodeRequestProvider;
    private Provider2<GetMasterTokenByCookieRequest> getMasterTokenByCookieRequestProvider;
    private Provider2<GetUserInfoRequest> getUserInfoRequestProvider;
    private Provider2<GreatAgainPushSubscriptionManager> greatAgainPushSubscriptionManagerProvider;
    private Provider2<LegacyAccountHelper> internalProviderHelperProvider;
    private Provider2<LinkageCandidateFinder> linkageCandidateFinderProvider;
    private Provider2<LinkagePerformer> linkagePerformerProvider;
    private Provider2<LinkageRefresher> linkageRefresherProvider;
    private Provider2<LinkageUpdater> linkageUpdaterProvider;
    private Provider2<AccountsLoader> loadAccountsUseCaseProvider;
    private Provider2<NotificationHelper> notificationHelperProvider;
    private Provider2<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider;
    private Provider2<AccountCreateUseCase> processAuthorizationResultUseCaseProvider;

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
        private m0a<AdvancedLogoutFeature> advancedLogoutFeatureProvider;
        private m0a<AuthQrUseCase> authQrUseCaseProvider;
        private m0a<BadgesReporter> badgesReporterProvider;
        private m0a<BadgesStorage> badgesStorageProvider;
        private m0a<BeginChangePasswordFlowCommandPerformer> beginChangePasswordFlowCommandPerformerProvider;
        private m0a<BouncerReporter> bouncerReporterProvider;
        private m0a<ChallengeFeature> challengeFeatureProvider;
        private m0a<ChallengeHelper> challengeHelperProvider;
        private m0a<ChallengeReporter> challengeReporterProvider;
        private m0a<ChangePasswordUseCase> changePasswordUseCaseProvider;
        private m0a<ChildrenInfoFeature> childrenInfoFeatureProvider;
        private m0a<DebugOnlyGetSmsVerificationHashPerformer> debugOnlyGetSmsVerificationHashPerformerProvider;
        private m0a<DeleteAccountFeature> deleteAccountFeatureProvider;
        private m0a<DeleteAccountUseCase> deleteAccountUseCaseProvider;
        private m0a<DeletePhonishForeverUseCase> deletePhonishForeverUseCaseProvider;
        private m0a<DiaryReporter> diaryReporterProvider;
        private m0a<DiaryUploadDaoWrapper> diaryUploadDaoWrapperProvider;
        private m0a<DiaryUploadUseCase> diaryUploadUseCaseProvider;
        private m0a<DisableAutoLoginUseCase> disableAutoLoginUseCaseProvider;
        private m0a<DisablePhonishRequest> disablePhonishRequestProvider;
        private m0a<Features> featuresProvider;
        private m0a<FindMasterAccountUseCase> findMasterAccountUseCaseProvider;
        private m0a<FinishWithItemCommandPerformer> finishWithItemCommandPerformerProvider;
        private m0a<GetAllowedBadgesUseCase> getAllowedBadgesUseCaseProvider;
        private m0a<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;
        private m0a<GetBadgesForAccountUseCase> getBadgesForAccountUseCaseProvider;
        private m0a<GetBadgesSpecificationRequest> getBadgesSpecificationRequestProvider;
        private m0a<GetChallengeRequest> getChallengeRequestProvider;
        private m0a<GetChallengeUseCase> getChallengeUseCaseProvider;
        private m0a<GetClientTokenByMasterTokenRequest> getClientTokenByMasterTokenRequestProvider;
        private m0a<GetCustomEulaStringsCommandPerformer> getCustomEulaStringsCommandPerformerProvider;
        private m0a<GetMasterTokenByCodeRequest> getMasterTokenByCodeRequestProvider;
        private m0a<GetMasterTokenByTrackIdRequest> getMasterTokenByTrackIdRequestProvider;
        private m0a<GetOtpCommandPerformer> getOtpCommandPerformerProvider;
        private m0a<GetPhoneRegionCodeCommandPerformer> getPhoneRegionCodeCommandPerformerProvider;
        private m0a<GetSmsCommandPerformer> getSmsCommandPerformerProvider;
        private m0a<GetUpgradeUrlUseCase> getUpgradeUrlUseCaseProvider;
        private m0a<GetXTokenClientIdCommandPerformer> getXTokenClientIdCommandPerformerProvider;
        private m0a<LinkHandlingReporter> linkHandlingReporterProvider;
        private m0a<LogoutUseCase> logoutUseCaseProvider;
        private m0a<PrimarySlothPerformBinder> primarySlothPerformBinderProvider;

        // Wires the next group of scoped and unscoped providers of the component graph.
        private void initialize3(PassportModule passportModule, PassportDatabaseModule databaseModule,
                SmartLockModule smartLockModule, TwoFactorOtpModule twoFactorOtpModule, Context context,
                IReporterInternal reporter, NetworkModule networkModule) {
            // Stored as returned, without aq3.b. The challenge use case below reads this field, so
            // this line must come first.
            getChallengeRequestProvider = GetChallengeRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider15);
            // Must precede GetChallengeUseCase, which takes this field.
            findMasterAccountUseCaseProvider = aq3.b(FindMasterAccountUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    provideAccountsRetrieverProvider));
            // Assigned before GetClientTokenUseCase, which takes this DAO provider.
            provideClientTokenDaoProvider = aq3.b(PassportDatabaseModule_ProvideClientTokenDaoFactory.create(databaseModule, provideDatabaseHelperProvider));
            // The token request on the next line takes this field, so the field is assigned first.
            requestFactoryProvider16 = GetClientTokenByMasterTokenRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider);
            // The local and getClientTokenByMasterTokenRequestProvider hold the same aq3.b result.
            // The next call takes the local, so it gets that exact object.
            m0a clientTokenByMasterTokenRequest = getClientTokenByMasterTokenRequestProvider = aq3.b(GetClientTokenByMasterTokenRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
                    GetClientTokenByMasterTokenRequest_ResponseTransformer_Factory.create(),
                    GetClientTokenByMasterTokenRequest_ResultTransformer_Factory.create(),
                    requestFactoryProvider16));
            // Takes the local from the previous line and provideClientTokenDaoProvider, so both
            // must be assigned above. flagRepositoryProvider, tokenActionReporterProvider and the
            // other fields passed here come from before this method.
            m0a clientTokenUseCase = getClientTokenUseCaseProvider = aq3.b(GetClientTokenUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    setPropertiesProvider, provideClientTokenDaoProvider, provideLegacyDatabaseHelperProvider,
                    provideAccountsUpdaterProvider, provideEventReporterProvider, clientTokenByMasterTokenRequest, provideDatabaseHelperProvider,
                    pushSubscriptionSchedulerProvider, flagRepositoryProvider, tokenActionReporterProvider));
            // Reads getChallengeRequestProvider and findMasterAccountUseCaseProvider assigned
            // above, and the client-token use case through its local. Moving this line above any
            // of them passes null.
            getChallengeUseCaseProvider = aq3.b(GetChallengeUseCase_Factory.create(provideCoroutineDispatchersProvider, getChallengeRequestProvider,
                    provideBaseUrlDispatcherProvider, findMasterAccountUseCaseProvider, clientTokenUseCase,
                    bindApplicationDetailsProvider));
            // Must precede LogoutUseCase, which takes this local as its last argument.
            m0a disableAutoLoginUseCase = disableAutoLoginUseCaseProvider = aq3.b(DisableAutoLoginUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    preferenceStorageProvider));
            logoutUseCaseProvider = aq3.b(LogoutUseCase_Factory.create(provideCoroutineDispatchersProvider, provideAccountsRetrieverProvider,
                    clientTokenDroppingInteractorProvider, currentAccountManagerProvider, pushSubscriberProvider,
                    pushSubscriptionSchedulerProvider, flagRepositoryProvider, provideEventReporterProvider, disableAutoLoginUseCase));
            setCurrentAccountUseCaseProvider = aq3.b(SetCurrentAccountUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    provideAccountsRetrieverProvider, currentAccountManagerProvider, provideEventReporterProvider));
            // This request factory also takes masterCredentialsProvider, unlike the client-token
            // one. The device-code and track-id factories below do the same, so that field must be
            // set before this method runs.
            requestFactoryProvider17 = GetCodeByCookieRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider,
                    masterCredentialsProvider);
            getCodeByCookieRequestProvider = aq3.b(GetCodeByCookieRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
                    GetCodeByCookieRequest_ResponseTransformer_Factory.create(), requestFactoryProvider17));
            requestFactoryProvider18 = GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider,
                    masterCredentialsProvider);
            getMasterTokenByDeviceCodeRequestProvider = aq3.b(GetMasterTokenByDeviceCodeRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
                    GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory.create(),
                    GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory.create(),
                    requestFactoryProvider18));
            requestFactoryProvider19 = GetMasterTokenByCodeRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider);
            m0a masterTokenByCodeRequest = getMasterTokenByCodeRequestProvider = aq3.b(GetMasterTokenByCodeRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
                    GetMasterTokenByCodeRequest_ResponseTransformer_Factory.create(),
                    GetMasterTokenByCodeRequest_ResultTransformer_Factory.create(),
                    requestFactoryProvider19));
            // Receives the master-token-by-code request through its local and
            // fetchAndSaveMasterAccountUseCaseProvider. The latter must already be assigned when
            // this runs.
            authorizeByCodeUseCaseProvider = aq3.b(AuthorizeByCodeUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    fetchAndSaveMasterAccountUseCaseProvider, masterTokenByCodeRequest, masterCredentialsProvider));
            // The chained assignment stores the factory in requestFactoryProvider20 and keeps a
            // concrete-typed local for the next call, so both refer to the same object. The cast
            // holds only while the field receives the factory itself. Storing a value of another
            // class here fails with ClassCastException at runtime.
            UpdateAvatarRequest_RequestFactory_Factory updateAvatarRequestFactory = (UpdateAvatarRequest_RequestFactory_Factory) (requestFactoryProvider20 = UpdateAvatarRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider));
            UpdateAvatarRequest_Factory updateAvatarRequest = (UpdateAvatarRequest_Factory) (updateAvatarRequestProvider = UpdateAvatarRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider, updateAvatarRequestFactory));
            updateAvatarUseCaseProvider = aq3.b(UpdateAvatarUseCase_Factory.create(setApplicationContextProvider,
                    provideCoroutineDispatchersProvider, updateAvatarRequest, provideAccountsRetrieverProvider,
                    accountSynchronizerProvider));
            // provideDiaryUploadDaoProvider is assigned inside the argument list, so the field is
            // set before the wrapper's factory is created. The DAO factory is built from
            // providePassportDatabaseProvider, not from the database helper used for the
            // client-token DAO.
            diaryUploadDaoWrapperProvider = aq3.b(DiaryUploadDaoWrapper_Factory.create(provideDiaryUploadDaoProvider = aq3.b(PassportDatabaseModule_ProvideDiaryUploadDaoFactory.create(databaseModule,
                    providePassportDatabaseProvider)), provideCoroutineDispatchersProvider));
            // Same object as diaryReporterProvider. The upload use case on the next line takes
            // this local.
            m0a diaryReporter = diaryReporterProvider = aq3.b(DiaryReporter_Factory.create(eventReporterProvider));
            diaryUploadUseCaseProvider = aq3.b(DiaryUploadUseCase_Factory.create(provideCoroutineDispatchersProvider, dearDiaryFeatureProvider,
                    diaryUploadDaoWrapperProvider, provideClockProvider, diaryReporter));
            DeviceAuthorizationSubmitRequest_RequestFactory_Factory submitRequestFactory = (DeviceAuthorizationSubmitRequest_RequestFactory_Factory) (requestFactoryProvider21 = DeviceAuthorizationSubmitRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider));
            deviceAuthorizationSubmitRequestProvider = aq3.b(DeviceAuthorizationSubmitRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider, submitRequestFactory));
            DeviceAuthorizationCommitRequest_RequestFactory_Factory commitRequestFactory = (DeviceAuthorizationCommitRequest_RequestFactory_Factory) (requestFactoryProvider22 = DeviceAuthorizationCommitRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider));
            deviceAuthorizationCommitRequestProvider = aq3.b(DeviceAuthorizationCommitRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider, commitRequestFactory));
            authorizeByMasterTokenForMailishUseCaseProvider = aq3.b(AuthorizeByMasterTokenForMailishUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    fetchMasterAccountUseCaseProvider, accountsSaverProvider));
            requestFactoryProvider23 = GetChildCodeByUidParentRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider);
            getChildCodeByUidParentRequestProvider = aq3.b(GetChildCodeByUidParentRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
                    GetChildCodeByUidParentRequest_ResponseTransformer_Factory.create(), requestFactoryProvider23));
            autoLoginReporterProvider = aq3.b(AutoLoginReporter_Factory.create(eventReporterProvider, reportingFeatureProvider));
            m0a badgesReporter = badgesReporterProvider = aq3.b(BadgesReporter_Factory.create(eventReporterProvider));
            // The cast needs badgesStorageProvider to hold the BadgesStorage_Factory object
            // itself. GetAllowedBadgesUseCase gets this local, and UpdateBadgesConfigUseCase later
            // reads the field, so both are handed the same factory instance.
            BadgesStorage_Factory badgesStorage = (BadgesStorage_Factory) (badgesStorageProvider = BadgesStorage_Factory.create(setApplicationContextProvider,
                    provideCoroutineDispatchersProvider, badgesReporter));
            getAllowedBadgesUseCaseProvider = GetAllowedBadgesUseCase_Factory.create(provideCoroutineDispatchersProvider, setApplicationContextProvider,
                    badgesStorage, flagRepositoryProvider);
            // The cast relies on the field holding the factory itself, as with the badges-storage
            // line above.
            GetBadgesForAccountUseCase_Factory badgesForAccountUseCase = (GetBadgesForAccountUseCase_Factory) (getBadgesForAccountUseCaseProvider = GetBadgesForAccountUseCase_Factory.create(provideCoroutineDispatchersProvider));
            // Reads autoLoginReporterProvider and getAllowedBadgesUseCaseProvider assigned above.
            // The badges-for-account factory comes in through its local.
            autoLoginUseCaseProvider = aq3.b(AutoLoginUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    clientTokenGettingInteractorProvider, preferenceStorageProvider, setPropertiesProvider,
                    autoLoginReporterProvider, provideAccountsRetrieverProvider, getAllowedBadgesUseCaseProvider, badgesForAccountUseCase,
                    flagRepositoryProvider));
            getUpgradeUrlUseCaseProvider = aq3.b(GetUpgradeUrlUseCase_Factory.create(provideAccountsRetrieverProvider, completeStatusRequestProvider,
                    contextUtilsProvider));
            // Each feature provider here is built from flagRepositoryProvider alone, so
            // flagRepositoryProvider must be assigned before these lines.
            slothFeatureProvider = aq3.b(SlothFeature_Factory.create(flagRepositoryProvider));
            challengeFeatureProvider = aq3.b(ChallengeFeature_Factory.create(flagRepositoryProvider));
            childrenInfoFeatureProvider = aq3.b(ChildrenInfoFeature_Factory.create(flagRepositoryProvider));
            advancedLogoutFeatureProvider = aq3.b(AdvancedLogoutFeature_Factory.create(flagRepositoryProvider));
            m0a deleteAccountFeature = deleteAccountFeatureProvider = aq3.b(DeleteAccountFeature_Factory.create(flagRepositoryProvider));
            // Every per-feature provider must be assigned before this line. Five come from the
            // five lines above. dearDiaryFeatureProvider, reportingFeatureProvider and
            // megaUserInfoFeatureProvider must already be set when this method runs.
            featuresProvider = aq3.b(Features_Factory.create(featureFlagResolverProvider, slothFeatureProvider, challengeFeatureProvider,
                    childrenInfoFeatureProvider, dearDiaryFeatureProvider, advancedLogoutFeatureProvider,
                    reportingFeatureProvider, deleteAccountFeature, megaUserInfoFeatureProvider));
            requestFactoryProvider24 = GetMasterTokenByTrackIdRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider,
                    masterCredentialsProvider);
            getMasterTokenByTrackIdRequestProvider = aq3.b(GetMasterTokenByTrackIdRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
                    GetMasterTokenByTrackIdRequest_ResponseTransformer_Factory.create(), requestFactoryProvider24));
            // authByCookieUseCaseProvider is not assigned here and must already hold its provider
            // when this runs.
            slothAuthDelegateImplProvider = aq3.b(SlothAuthDelegateImpl_Factory.create(authByCookieUseCaseProvider));
            getAuthorizationUrlUseCaseProvider = aq3.b(GetAuthorizationUrlUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    provideAccountsRetrieverProvider, provideBaseUrlDispatcherProvider,
                    authorizeByXTokenRequestProvider, authorizationReporterProvider));
            // The local is passed to AuthQrUseCase, while ShowAuthCodeUseCase below reads
            // urlRestorerProvider. Both are the same factory object, so the two use cases share
            // one UrlRestorer source.
            UrlRestorer_Factory urlRestorer = (UrlRestorer_Factory) (urlRestorerProvider = UrlRestorer_Factory.create(setApplicationContextProvider, provideAnalyticsHelperProvider,
                    localeHelperProvider, bindApplicationDetailsProvider));
            m0a authQrUseCase = authQrUseCaseProvider = aq3.b(AuthQrUseCase_Factory.create(provideCoroutineDispatchersProvider, urlRestorer,
                    personProfileHelperProvider, clientTokenDroppingInteractorProvider));
            // Wraps the AuthQr use case through its local. retryingProvider2 and retryingProvider3
            // below follow the same pattern for show-auth-code and user-menu URLs.
            retryingProvider = RetryingAuthQrProvider_Factory.create(provideCoroutineDispatchersProvider, authQrUseCase);
            m0a showAuthCodeUseCase = showAuthCodeUseCaseProvider = aq3.b(ShowAuthCodeUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    urlRestorerProvider, personProfileHelperProvider));
            retryingProvider2 = RetryingShowAuthCodeProvider_Factory.create(provideCoroutineDispatchersProvider, showAuthCodeUseCase);
            scopeUrlUseCaseProvider = aq3.b(ScopeUrlUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    getAuthorizationUrlUseCaseProvider, bindUiLanguageProvider, provideBaseUrlDispatcherProvider,
                    clientTokenDroppingInteractorProvider));
            m0a userMenuUrlUseCase = userMenuUrlUseCaseProvider = aq3.b(UserMenuUrlUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    currentAccountManagerProvider, getAuthorizationUrlUseCaseProvider, bindUiLanguageProvider));
            RetryingUserMenuUrlProvider_Factory retryingUserMenuUrl = (RetryingUserMenuUrlProvider_Factory) (retryingProvider3 = RetryingUserMenuUrlProvider_Factory.create(provideCoroutineDispatchersProvider, userMenuUrlUseCase));
            // Needs the three retrying providers and scopeUrlUseCaseProvider assigned above. The
            // second argument is the AuthQr retrier and the third the show-auth-code retrier;
            // swapping them still compiles if the factory parameter types match, so keep this
            // order.
            slothUrlProviderImplProvider = aq3.b(SlothUrlProviderImpl_Factory.create(getAuthorizationUrlUseCaseProvider, retryingProvider,
                    retryingProvider2, scopeUrlUseCaseProvider, retryingUserMenuUrl));
            slothBaseUrlProviderImplProvider = aq3.b(SlothBaseUrlProviderImpl_Factory.create(provideBaseUrlDispatcherProvider));
            // Stored as returned, without aq3.b. Both the dependencies factory and the custom-EULA
            // performer read this field, so they receive the same factory object.
            slothEulaSupportProvider = SlothEulaSupport_Factory.create(setApplicationContextProvider, setPropertiesProvider);
            slothReportDelegateImplProvider = aq3.b(SlothReportDelegateImpl_Factory.create(provideReporterProvider, reportingFeatureProvider));
            m0a slothWebParamsProvider = slothWebParamsProviderImplProvider = aq3.b(SlothWebParamsProviderImpl_Factory.create(provideAnalyticsHelperProvider,
                    bindApplicationDetailsProvider));
            slothDependenciesFactoryProvider = aq3.b(SlothDependenciesFactory_Factory.create(setApplicationContextProvider,
                    provideCoroutineDispatchersProvider, slothAuthDelegateImplProvider, slothUrlProviderImplProvider,
                    slothBaseUrlProviderImplProvider, slothEulaSupportProvider, flagRepositoryProvider,
                    slothReportDelegateImplProvider, bindUiLanguageProvider, slothWebParamsProvider));
            getCustomEulaStringsCommandPerformerProvider = GetCustomEulaStringsCommandPerformer_Factory.create(slothEulaSupportProvider);
            // provideTwoFactorOtpProvider is assigned inside the argument list and is read only by
            // the OTP performer on this line.
            getOtpCommandPerformerProvider = GetOtpCommandPerformer_Factory.create(provideTwoFactorOtpProvider = aq3.b(TwoFactorOtpModule_ProvideTwoFactorOtpProviderFactory.create(twoFactorOtpModule,
                    setPropertiesProvider)));
            getPhoneRegionCodeCommandPerformerProvider = GetPhoneRegionCodeCommandPerformer_Factory.create(setApplicationContextProvider);
            getSmsCommandPerformerProvider = GetSmsCommandPerformer_Factory.create(setApplicationContextProvider, smsRetrieverHelperProvider,
                    domikStatefulReporterProvider, provideCoroutineScopesProvider);
            debugOnlyGetSmsVerificationHashPerformerProvider = DebugOnlyGetSmsVerificationHashPerformer_Factory.create(setApplicationContextProvider);
            getXTokenClientIdCommandPerformerProvider = GetXTokenClientIdCommandPerformer_Factory.create(setPropertiesProvider);
            // provideSmartLockInterfaceProvider is assigned inside this argument list and read
            // again by the save-credentials performer below. This line must stay ahead of that
            // one, or that performer's factory receives null.
            requestLoginCredentialsCommandPerformerProvider = RequestLoginCredentialsCommandPerformer_Factory.create(provideSmartLockInterfaceProvider = aq3.b(SmartLockModule_ProvideSmartLockInterfaceFactory.create(smartLockModule,
                    provideEventReporterProvider, setApplicationContextProvider)));
            requestMagicLinkParamsCommandPerformerProvider = RequestMagicLinkParamsCommandPerformer_Factory.create(setPropertiesProvider,
                    provideAnalyticsHelperProvider);
            // savedExperimentsProvider is assigned inside the argument list and needs
            // experimentsOverridesProvider and flagRepositoryProvider already set.
            requestSavedExperimentsCommandPerformerProvider = RequestSavedExperimentsCommandPerformer_Factory.create(savedExperimentsProvider = SavedExperimentsProvider_Factory.create(experimentsOverridesProvider,
                    flagRepositoryProvider));
            SaveLoginCredentialsCommandPerformer_Factory saveLoginCredentialsCommandPerformer = (SaveLoginCredentialsCommandPerformer_Factory) (saveLoginCredentialsCommandPerformerProvider = SaveLoginCredentialsCommandPerformer_Factory.create(provideSmartLockInterfaceProvider));
            // The binder needs all ten command performers assigned above. A performer added after
            // this line would reach the binder as null. primarySlothPerformBinderProvider is
            // assigned inside the argument list before the standalone configuration wraps it.
            slothStandalonePerformConfigurationProvider = aq3.b(SlothStandalonePerformConfiguration_Factory.create(primarySlothPerformBinderProvider = aq3.b(PrimarySlothPerformBinder_Factory.create(getCustomEulaStringsCommandPerformerProvider,
                    getOtpCommandPerformerProvider, getPhoneRegionCodeCommandPerformerProvider,
                    getSmsCommandPerformerProvider, debugOnlyGetSmsVerificationHashPerformerProvider,
                    getXTokenClientIdCommandPerformerProvider, requestLoginCredentialsCommandPerformerProvider,
                    requestMagicLinkParamsCommandPerformerProvider, requestSavedExperimentsCommandPerformerProvider,
                    saveLoginCredentialsCommandPerformer))));
            // A single field feeds both the change-password and popup-size performers below, so
            // both get the same event-sender provider.
            webCardEventSenderProvider = aq3.b(WebCardEventSender_Factory.create());
            m0a changePasswordUseCase = changePasswordUseCaseProvider = aq3.b(ChangePasswordUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    provideAccountsRetrieverProvider, provideBackendClientChooserProvider, bindUiLanguageProvider,
                    tldResolverProvider, personProfileHelperProvider));
            // Takes changePasswordUseCase through the local assigned on the line above.
            beginChangePasswordFlowCommandPerformerProvider = BeginChangePasswordFlowCommandPerformer_Factory.create(webCardEventSenderProvider, changePasswordUseCase);
            SetPopupSizeCommandPerformer_Factory setPopupSizeCommandPerformer = (SetPopupSizeCommandPerformer_Factory) (setPopupSizeCommandPerformerProvider = SetPopupSizeCommandPerformer_Factory.create(webCardEventSenderProvider,
                    flagRepositoryProvider));
            // Reuses four performers that the primary binder also takes: phone region code, saved
            // experiments, custom EULA strings and login credentials. All must still be assigned
            // above both binders.
            slothWebCardPerformConfigurationProvider = aq3.b(SlothWebCardPerformConfiguration_Factory.create(webCardSlothPerformBinderProvider = aq3.b(WebCardSlothPerformBinder_Factory.create(beginChangePasswordFlowCommandPerformerProvider,
                    setPopupSizeCommandPerformer, getPhoneRegionCodeCommandPerformerProvider, requestSavedExperimentsCommandPerformerProvider,
                    getCustomEulaStringsCommandPerformerProvider, requestLoginCredentialsCommandPerformerProvider))));
            // Assignments run innermost first: event sender, finish-with-item performer, binder,
            // then configuration. Each field holds its provider before the next factory that takes
            // it is created.
            slothUserMenuPerformConfigurationProvider = aq3.b(SlothUserMenuPerformConfiguration_Factory.create(userMenuSlothPerformBinderProvider = aq3.b(UserMenuSlothPerformBinder_Factory.create(finishWithItemCommandPerformerProvider = FinishWithItemCommandPerformer_Factory.create(userMenuEventSenderProvider = aq3.b(UserMenuEventSender_Factory.create()))))));
            bouncerReporterProvider = aq3.b(BouncerReporter_Factory.create(eventReporterProvider, reportingFeatureProvider,
                    provideAccountsRetrieverProvider));
            linkHandlingReporterProvider = aq3.b(LinkHandlingReporter_Factory.create(eventReporterProvider));
            requestFactoryProvider25 = GetBadgesSpecificationRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider);
            m0a badgesSpecificationRequest = getBadgesSpecificationRequestProvider = aq3.b(GetBadgesSpecificationRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
                    GetBadgesSpecificationRequest_ResponseTransformer_Factory.create(), requestFactoryProvider25));
            // badgesStorageProvider is the same unwrapped factory given to
            // GetAllowedBadgesUseCase. badgesReporterProvider is the same object as the local used
            // by BadgesStorage.
            updateBadgesConfigUseCaseProvider = aq3.b(UpdateBadgesConfigUseCase_Factory.create(provideCoroutineDispatchersProvider, badgesStorageProvider,
                    badgesSpecificationRequest, badgesReporterProvider));
            m0a challengeReporter = challengeReporterProvider = aq3.b(ChallengeReporter_Factory.create(eventReporterProvider, reportingFeatureProvider));
            // Reads getChallengeUseCaseProvider and challengeFeatureProvider assigned earlier in
            // this method. It must stay below both.
            challengeHelperProvider = aq3.b(ChallengeHelper_Factory.create(provideBaseUrlDispatcherProvider, getChallengeUseCaseProvider,
                    getAuthorizationUrlUseCaseProvider, bindUiLanguageProvider, challengeFeatureProvider, challengeReporter));
            deleteAccountUseCaseProvider = aq3.b(DeleteAccountUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    provideAccountsUpdaterProvider, provideEventReporterProvider, provideDatabaseHelperProvider));
            DisablePhonishRequest_RequestFactory_Factory disablePhonishRequestFactory = (DisablePhonishRequest_RequestFactory_Factory) (requestFactoryProvider26 = DisablePhonishRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider));
            m0a disablePhonishRequest = disablePhonishRequestProvider = aq3.b(DisablePhonishRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider, disablePhonishRequestFactory));
            // Takes the disable-phonish request through its local. This line must follow that
            // assignment.
            deletePhonishForeverUseCaseProvider = aq3.b(DeletePhonishForeverUseCase_Factory.create(provideCoroutineDispatchersProvider, disablePhonishRequest));
            responseTransformerProvider2 = ClockedRequest_ResponseTransformer_Factory.create(provideClockProvider);
            requestFactoryProvider27 = ClockedRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider);
        }
    private m0a<UidEventReporter> bindPhoneNumberReporterProvider;
    private m0a<ApiImpl> clipboardControllerImplProvider;
    private m0a<DomikLoginHelper> domikLoginHelperProvider;
    private m0a<LoginSuggestionsRequest> loginSuggestionsRequestProvider;
    private m0a<LoginValidationRequest> loginValidationRequestProvider;
    private m0a<MagicLinkStatusRequest> magicLinkStatusRequestProvider;
    private m0a<Api> provideClipboardControllerProvider;
    private m0a<ClipboardManager> provideClipboardManagerProvider;
    private m0a<SyncManager> registerPhonishRequestProvider;
    private m0a<RegisterPhonishUseCase> registerPhonishUseCaseProvider;
    private m0a<Feature> reportingFeatureProvider;
    private m0a<RequestCreator> requestCreatorProvider;
    private m0a<SyncManager.RequestFactory> requestFactoryProvider27;
    private m0a<SmsCodeSendingRequest.RequestFactory> requestFactoryProvider28;
    private m0a<LoginSuggestionsRequest.RequestFactory> requestFactoryProvider29;
    private m0a<SocialRegistrationStart.RequestFactory> requestFactoryProvider30;
    private m0a<LoginValidationRequest.RequestFactory> requestFactoryProvider31;
    private m0a<SmsCodeVerificationRequest.RequestFactory> requestFactoryProvider32;
    private m0a<MagicLinkStatusRequest.RequestFactory> requestFactoryProvider33;
    private m0a<ValidatePhoneNumberRequest.RequestFactory> requestFactoryProvider34;
    private m0a<RequestSmsUseCase<AuthTrack>> requestSmsUseCaseProvider;
    private m0a<RequestSmsUseCase<RegistrationTrack>> requestSmsUseCaseProvider2;
    private m0a<RequestSmsUseCase<PhoneConfirmationTrack>> requestSmsUseCaseProvider3;
    private m0a<RequestSmsUseCase<LiteRegistrationTrack>> requestSmsUseCaseProvider4;
    private m0a<SyncManager.ResponseTransformer> responseTransformerProvider2;

    // Wires the login, SMS, registration and clipboard providers.
    private void initialize4(ImplAdapters implAdapters, PassportModule passportModule, Module module,
        ServiceModule serviceModule, Context context, IReporterInternal metricaReporter,
        PassportProperties properties) {
      // The request is assigned to a field and to a local at once, and the local feeds the use
      // case on the next line. responseTransformerProvider2 and requestFactoryProvider27 are read
      // here, so they must already be assigned before this method runs.
      m0a registerPhonishRequest = registerPhonishRequestProvider = aq3.b(RegisterPhonishRequestFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          responseTransformerProvider2, requestFactoryProvider27));
      // The use case is built after the request it depends on. domikLoginHelper then receives this
      // same provider instance through the local.
      m0a registerPhonishUseCase = registerPhonishUseCaseProvider = aq3.b(RegisterPhonishUseCaseFactory.create(
          provideCoroutineDispatchersProvider, registerPhonishRequest));
      // The login helper combines password login (authorizeByPasswordRequestProvider) and phonish
      // registration (registerPhonishUseCase). So it must come after both are wired.
      domikLoginHelperProvider = aq3.b(DomikLoginHelperFactory.create(provideBackendClientChooserProvider,
          setPropertiesProvider, loginControllerProvider, authorizeByPasswordRequestProvider,
          registerPhonishUseCase));
      // Each backend call below follows one shape. A request factory is built from requestCreator
      // and commonBackendQuery. A request provider then wraps that factory together with the
      // dispatchers, the retrying OkHttp use case, the backend reporter and a fresh response
      // transformer. The request factories are not passed through aq3.b, but the request providers
      // are.
      requestFactoryProvider28 = SmsCodeSendingRequestFactoryFactory.create(requestCreatorProvider,
          commonBackendQueryProvider);
      // This must be assigned before the next statement, which reads the local to build the SMS
      // sending use case.
      m0a smsCodeSendingRequest = smsCodeSendingRequestProvider = aq3.b(SmsCodeSendingRequestFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          SmsCodeSendingResponseTransformerFactory.create(), requestFactoryProvider28));
      // smsCodeSendingUseCaseProvider is assigned inside this argument list, so it is set before
      // requestSmsUseCaseProvider is. Statements further down read that field:
      // requestSmsUseCaseProvider2, 3 and 4 and startRegistrationUseCase. Moving any of them above
      // this line would hand them null.
      requestSmsUseCaseProvider = aq3.b(RequestSmsUseCaseFactory.create(
          smsCodeSendingUseCaseProvider = aq3.b(SmsCodeSendingUseCaseFactory.create(
              provideCoroutineDispatchersProvider, smsCodeSendingRequest, bindApplicationDetailsProvider)),
          contextUtilsProvider, UseCaseDependencyFactory.create(), suggestedLanguageUseCaseProvider,
          countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
      // This is built from the same arguments as requestSmsUseCaseProvider. It differs only in the
      // track type that its field declares: RegistrationTrack here, AuthTrack there. All four
      // RequestSmsUseCase providers share one smsCodeSendingUseCaseProvider.
      requestSmsUseCaseProvider2 = aq3.b(RequestSmsUseCaseFactory.create(smsCodeSendingUseCaseProvider,
          contextUtilsProvider, UseCaseDependencyFactory.create(), suggestedLanguageUseCaseProvider,
          countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
      // This reads loginControllerProvider, flagRepositoryProvider and
      // suggestedLanguageUseCaseProvider, so all three must be assigned in an earlier step.
      startAuthorizationUseCaseProvider = aq3.b(StartAuthorizationUseCaseFactory.create(loginControllerProvider,
          flagRepositoryProvider, UseCaseDependencyFactory.create(), suggestedLanguageUseCaseProvider,
          provideCoroutineDispatchersProvider));
      requestFactoryProvider29 = LoginSuggestionsRequestFactoryFactory.create(requestCreatorProvider,
          commonBackendQueryProvider);
      // loginSuggestionsRequestProvider must be set before socialRegistrationStartUseCase below,
      // which takes it as an argument.
      loginSuggestionsRequestProvider = aq3.b(LoginSuggestionsRequestFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          LoginSuggestionsResponseTransformerFactory.create(), requestFactoryProvider29));
      requestFactoryProvider30 = SocialRegistrationStartRequestFactoryFactory.create(requestCreatorProvider,
          commonBackendQueryProvider);
      // socialRegistrationStartRequestProvider must be set before the social registration use
      // case, which is its only reader in this method.
      socialRegistrationStartRequestProvider = aq3.b(SocialRegistrationStartFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          SocialRegistrationStartResponseTransformerFactory.create(), requestFactoryProvider30));
      // This use case needs both the login suggestions request and the social registration start
      // request. That is why it comes after both of them.
      socialRegistrationStartUseCaseProvider = aq3.b(SocialRegistrationStartUseCaseFactory.create(
          provideCoroutineDispatchersProvider, provideBackendClientChooserProvider,
          UseCaseDependencyFactory.create(), contextUtilsProvider, suggestedLanguageUseCaseProvider,
          countrySuggestionUseCaseProvider, loginSuggestionsRequestProvider,
          socialRegistrationStartRequestProvider));
      requestFactoryProvider31 = LoginValidationRequestFactoryFactory.create(requestCreatorProvider,
          commonBackendQueryProvider);
      loginValidationRequestProvider = aq3.b(LoginValidationRequestFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          LoginValidationResponseTransformerFactory.create(), requestFactoryProvider31));
      // Same arguments as the other RequestSmsUseCase providers. Its field type binds it to
      // PhoneConfirmationTrack.
      requestSmsUseCaseProvider3 = aq3.b(RequestSmsUseCaseFactory.create(smsCodeSendingUseCaseProvider,
          contextUtilsProvider, UseCaseDependencyFactory.create(), suggestedLanguageUseCaseProvider,
          countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
      requestFactoryProvider32 = SmsCodeVerificationRequestFactoryFactory.create(requestCreatorProvider,
          commonBackendQueryProvider);
      // This is a standalone request provider, and nothing later in this method reads it.
      smsCodeVerificationRequestProvider = aq3.b(SmsCodeVerificationRequestFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          SmsCodeVerificationResponseTransformerFactory.create(), requestFactoryProvider32));
      requestFactoryProvider33 = MagicLinkStatusRequestFactoryFactory.create(requestCreatorProvider,
          commonBackendQueryProvider);
      // This is a standalone request provider, and nothing later in this method reads it.
      magicLinkStatusRequestProvider = aq3.b(MagicLinkStatusRequestFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          MagicLinkStatusResponseTransformerFactory.create(), requestFactoryProvider33));
      // Same arguments as the other RequestSmsUseCase providers. Its field type binds it to
      // LiteRegistrationTrack.
      requestSmsUseCaseProvider4 = aq3.b(RequestSmsUseCaseFactory.create(smsCodeSendingUseCaseProvider,
          contextUtilsProvider, UseCaseDependencyFactory.create(), suggestedLanguageUseCaseProvider,
          countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
      requestFactoryProvider34 = ValidatePhoneNumberRequestFactoryFactory.create(requestCreatorProvider,
          commonBackendQueryProvider);
      // validatePhoneNumberRequestProvider must be assigned before startRegistrationUseCase, which
      // is the next statement.
      validatePhoneNumberRequestProvider = aq3.b(ValidatePhoneNumberRequestFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          ValidatePhoneNumberResponseTransformerFactory.create(), requestFactoryProvider34));
      // Registration reuses the shared smsCodeSendingUseCaseProvider. That provider was assigned
      // at the first RequestSmsUseCase statement, so this line must stay below it.
      startRegistrationUseCaseProvider = aq3.b(StartRegistrationUseCaseFactory.create(
          provideBackendClientChooserProvider, loginControllerProvider, UseCaseDependencyFactory.create(),
          flagRepositoryProvider, smsCodeSendingUseCaseProvider, provideCoroutineDispatchersProvider,
          suggestedLanguageUseCaseProvider, validatePhoneNumberRequestProvider));
      // The nested assignments are evaluated innermost first. The clipboard manager comes from
      // serviceModule and the application context provider. It then feeds ApiImplFactory, and that
      // result feeds the clipboard controller. All three fields are set once this statement ends.
      // clipboardControllerImplProvider is the only one of the three not passed through aq3.b.
      provideClipboardControllerProvider = aq3.b(ProvideClipboardControllerFactory.create(serviceModule,
          clipboardControllerImplProvider = ApiImplFactory.create(
              provideClipboardManagerProvider = aq3.b(ProvideClipboardManagerFactory.create(serviceModule,
                  setApplicationContextProvider)))));
      // The phone binding reporter is built from the general event reporter and the reporting
      // feature provider. Both must already be assigned.
      bindPhoneNumberReporterProvider = aq3.b(UidEventReporterFactory.create(eventReporterProvider,
          reportingFeatureProvider));
      // The holder is wired to primarySlothPerformBinderProvider, which has to be set in an
      // earlier step.
      slothBouncerPerformConfigurationProvider = aq3.b(PrimarySlothPerformHolderFactory.create(
          primarySlothPerformBinderProvider));
    }

    /**
     * Each call builds a new performer from the accounts retriever and the master token tombstone
     * manager.
     */
    private IsMasterTokenValidPerformer isMasterTokenValidPerformer() {
      return new IsMasterTokenValidPerformer(provideAccountsRetrieverProvider.get(),
          provideMasterTokenTombstoneManagerProvider.get());
    }

    /**
     * This shares getChallengeUseCaseProvider with setCurrentAccountPerformer.
     */
    private LogoutPerformer logoutPerformer() {
      return new LogoutPerformer(getChallengeUseCaseProvider.get(), logoutUseCaseProvider.get());
    }

    /**
     * This goes through getAccountUpgradeRefuseUseCase, so every performer gets its own new
     * MasterAccountStashUseCase.
     */
    private OnAccountUpgradeDeclinedPerformer onAccountUpgradeDeclinedPerformer() {
      return new OnAccountUpgradeDeclinedPerformer(getAccountUpgradeRefuseUseCase());
    }

    /**
     * The error mapper is created fresh for each performer and is never shared.
     */
    private SyncPerformer performSyncPerformer() {
      return new SyncPerformer(personProfileHelperProvider.get(), new ErrorMapper2());
    }

    private RemoveAccountPerformer removeAccountPerformer() {
      return new RemoveAccountPerformer(accountsRemoverProvider.get());
    }

    /**
     * The error mapper is created fresh for each performer and is never shared.
     */
    private SendAuthToTrackPerformer sendAuthToTrackPerformer() {
      return new SendAuthToTrackPerformer(deviceAuthorizationHelperProvider.get(), new ErrorMapper2());
    }

    private SetCurrentAccountPerformer setCurrentAccountPerformer() {
      return new SetCurrentAccountPerformer(getChallengeUseCaseProvider.get(), currentAccountManagerProvider.get(),
          setCurrentAccountUseCaseProvider.get());
    }

    /**
     * The push subscription manager is passed as its provider, not as a resolved instance. So this
     * method does not obtain the manager when it builds the performer.
     */
    private SetUidsForPushSubscriptionPerformer setUidsForPushSubscriptionPerformer() {
      return new SetUidsForPushSubscriptionPerformer(provideAccountsRetrieverProvider.get(),
          bindApplicationDetailsProvider.get(), provideExtraUidsForPushSubscriptionDaoProvider.get(),
          greatAgainPushSubscriptionManagerProvider);
    }

    /**
     * The error mapper is created fresh for each performer and is never shared.
     */
    private UpdateAvatarPerformer updateAvatarPerformer() {
      return new UpdateAvatarPerformer(updateAvatarUseCaseProvider.get(), new ErrorMapper2());
    }

    private UploadDiaryPerformer uploadDiaryPerformer() {
      return new UploadDiaryPerformer(diaryUploadUseCaseProvider.get());
    }

    /**
     * Each child factory that takes an argument passes it through gq9.b before building the child.
     * The child is then built with this component as its parent.
     */
    @Override
    public AuthSdkSlothComponent createAuthSdkSlothComponent(AuthSdkSlothParams params) {
      gq9.b(params);
      return new AuthSdkSlothComponentImpl(passportProcessGlobalComponentImpl, params);
    }

    /**
     * This returns a builder rather than a finished component, so there is no argument to pass
     * through gq9.b here.
     */
    @Override
    public DeleteForeverComponent.Builder createDeleteForever() {
      return new DeleteForeverComponentBuilder(passportProcessGlobalComponentImpl);
    }

    @Override
    public DeleteForeverActivityComponent createDeleteForeverActivityComponent(
        DeleteForeverActivityHelper module) {
      gq9.b(module);
      return new DeleteForeverActivityComponentImpl(passportProcessGlobalComponentImpl, module);
    }

    @Override
    public DomikComponent createDomikComponent(DomikViewModels module) {
      gq9.b(module);
      return new DomikComponentImpl(passportProcessGlobalComponentImpl, module);
    }

    @Override
    public BouncerActivityComponent createLoginActivityComponent(ActivityModule2 module) {
      gq9.b(module);
      return new BouncerActivityComponentImpl(passportProcessGlobalComponentImpl, module);
    }

    @Override
    public BouncerModelComponent createLoginModelComponent(BouncerModelModule.Params params) {
      gq9.b(params);
      return new BouncerModelComponentImpl(passportProcessGlobalComponentImpl, params);
    }

    @Override
    public LogoutActivityComponent createLogoutActivityComponent(LogoutActivityModule module) {
      gq9.b(module);
      return new LogoutActivityComponentImpl(passportProcessGlobalComponentImpl, module);
    }

    /**
     * This returns a builder whose type is SessionComponent.Builder. It is built with this
     * component as its parent.
     */
    @Override
    public SessionComponent.Builder createLogoutComponent() {
      return new LogoutComponentBuilder(passportProcessGlobalComponentImpl);
    }

    @Override
    public SetCurrentAccountActivityComponent createSetCurrentAccountActivityComponent(
        SetCurrentAccountActivityModule module) {
      gq9.b(module);
      return new SetCurrentAccountActivityComponentImpl(passportProcessGlobalComponentImpl, module);
    }

    /**
     * This returns a builder rather than a finished component, so there is no argument to pass
     * through gq9.b here.
     */
    @Override
    public SetCurrentAccountComponent.Builder createSetCurrentAccountComponent() {
      return new SetCurrentAccountComponentBuilder(passportProcessGlobalComponentImpl);
    }

    /**
     * The declared return type is UiSettings, and the method returns a
     * StandaloneSlothComponentImpl.
     */
    @Override
    public UiSettings createStandaloneSlothComponent(StandaloneSlothParams params) {
      gq9.b(params);
      return new StandaloneSlothComponentImpl(passportProcessGlobalComponentImpl, params);
    }

    /**
     * The declared return type is ControllerHost, and the method returns a
     * UserMenuActivityComponentImpl.
     */
    @Override
    public ControllerHost createUserMenuActivityComponent(UserMenuDependencies dependencies) {
      gq9.b(dependencies);
      return new UserMenuActivityComponentImpl(passportProcessGlobalComponentImpl, dependencies);
    }

    /**
     * The declared return type is UiParamsHolder, and the method returns a
     * WebCardSlothComponentImpl.
     */
    @Override
    public UiParamsHolder createWebCardSlothComponent(WebCardSlothParams params) {
      gq9.b(params);
      return new WebCardSlothComponentImpl(passportProcessGlobalComponentImpl, params);
    }

    @Override
    public AccountSynchronizer getAccountSynchronizer() {
      return accountSynchronizerProvider.get();
    }

    @Override
    public AccountTracker getAccountTracker() {
      return accountTrackerProvider.get();
    }

    /**
     * Each call builds a new launch use case. Only its dependencies come from the provider fields.
     */
    @Override
    public AccountUpgradeLaunchUseCase getAccountUpgradeLaunchUseCase() {
      return new AccountUpgradeLaunchUseCase(provideCoroutineDispatchersProvider.get(),
          getUpgradeUrlUseCaseProvider.get(), provideAccountsRetrieverProvider.get(),
          accountUpgradeReporterProvider.get());
    }

    /**
     * Each call builds a new MasterAccountStashUseCase. onAccountUpgradeDeclinedPerformer relies
     * on this method as well.
     */
    @Override
    public MasterAccountStashUseCase getAccountUpgradeRefuseUseCase() {
      return new MasterAccountStashUseCase(provideCoroutineDispatchersProvider.get(),
          provideAccountsRetrieverProvider.get(), upgradeStatusStashUpdaterProvider.get(),
          accountUpgradeReporterProvider.get());
    }

    @Override
    public AccountUpgradeReporter getAccountUpgradeReporter() {
      return accountUpgradeReporterProvider.get();
    }

    /**
     * Each call builds a new StashUpdateUseCase from the stash updater and the accounts retriever.
     */
    @Override
    public StashUpdateUseCase getAccountUpgradeSuccessUseCase() {
      return new StashUpdateUseCase(provideCoroutineDispatchersProvider.get(),
          upgradeStatusStashUpdaterProvider.get(), provideAccountsRetrieverProvider.get());
    }

    @Override
    public AccountsBackuper getAccountsBackuper() {
      return accountsBackuperProvider.get();
    }

    @Override
    public AccountsSyncCoordinator getAccountsChangesAnnouncer() {
      return accountsChangesAnnouncerProvider.get();
    }

    @Override
    public AccountsRetriever getAccountsRetriever() {
      return provideAccountsRetrieverProvider.get();
    }

    @Override
    public ModernAccountAdder getAccountsSaver() {
      return accountsSaverProvider.get();
    }

    @Override
    public AccountsUpdater getAccountsUpdater() {
      return provideAccountsUpdaterProvider.get();
    }

    @Override
    public Analytics getAnalyticsHelper() {
      return provideAnalyticsHelperProvider.get();
    }

    @Override
    public AnalyticsTrackerWrapper getAnalyticsTrackerWrapper() {
      return provideAnalyticsTrackerWrapperProvider.get();
    }

    @Override
    public AndroidAccountManagerHelper getAndroidAccountManagerHelper() {
      return provideAndroidAccountManagerHelperProvider.get();
    }

    @Override
    public LoginAccountsBroadcaster getAnnouncingHelper() {
      return announcingHelperProvider.get();
    }

    @Override
    public AppBindReporter getAppBindReporter() {
      return appBindReporterProvider.get();
    }

    /**
     * This returns the stored Context field directly, not the value of
     * setApplicationContextProvider.
     */
    @Override
    public Context getApplicationContext() {
      return setApplicationContext;
    }

    @Override
    public ApplicationDetailsProvider getApplicationDetailsProvider() {
      return bindApplicationDetailsProvider.get();
    }

    @Override
    public AuthorizeByCodeUseCase getAuthByCodeUseCase() {
      return authorizeByCodeUseCaseProvider.get();
    }

    @Override
    public AuthByCookieUseCase getAuthByCookieUseCase() {
      return authByCookieUseCaseProvider.get();
    }

    @Override
    public TrackEventReporter2 getAuthByTrackReporter() {
      return authByTrackReporterProvider.get();
    }

    /**
     * Each call builds a new view model around the cookie auth use case and the event reporter.
     */
    @Override
    public AuthInWebViewViewModel getAuthInWebViewViewModel() {
      return new AuthInWebViewViewModel(authByCookieUseCaseProvider.get(), provideEventReporterProvider.get());
    }

    @Override
    public Authenticator getAuthenticator() {
      return authenticatorProvider.get();
    }
  }

    /**
     * Object graph for the logout screen. Everything that needs the Activity comes from the
     * LogoutActivityHelper given at creation, so the component should not be kept past that
     * screen. Process-wide dependencies are only read from the parent.
     */
    public static final class LogoutActivityComponentImpl implements LogoutActivityComponent {
        private final LogoutActivityComponentImpl logoutActivityComponentImpl;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private Provider2<Activity> getActivityProvider;

        private Provider2<WebViewUi> webViewUiProvider;

        private Provider2<WebViewController2> webViewControllerProvider;

        private Provider2<WebUrlChecker> webUrlCheckerProvider;

        private Provider2<ActivityOrientationController> activityOrientationControllerProvider;

        private Provider2<WebViewSlab> webViewSlabProvider;

        private Provider2<ChallengeUi> challengeUiProvider;

        /**
         * Private, so only code inside DaggerPassportProcessGlobalComponent can create it. The
         * parent must be stored before initialize runs, because initialize reads the parent's
         * provider fields.
         */
        private LogoutActivityComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, LogoutActivityHelper logoutActivityHelper) {
            this.logoutActivityComponentImpl = this;
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(logoutActivityHelper);
        }

        @SuppressWarnings("unchecked")
		private void initialize(LogoutActivityHelper logoutActivityHelper) {
            this.getActivityProvider = DoubleCheck.provider(ActivityModule.create(logoutActivityHelper));
            this.webViewUiProvider = DoubleCheck.provider(WebViewUiModule.create(this.getActivityProvider));
            this.webViewControllerProvider = DoubleCheck.provider(WebViewControllerModule.create(this.webViewUiProvider));
            // Not wrapped in DoubleCheck, so this component caches no WebUrlChecker and each get
            // goes to the factory. Its only input comes from the parent.
            this.webUrlCheckerProvider = WebUrlCheckerModule.create(this.passportProcessGlobalComponentImpl.slothEulaSupportProvider);
            this.activityOrientationControllerProvider = DoubleCheck.provider(ActivityOrientationControllerModule.create(this.getActivityProvider));
            // The slab gets the same WebViewUi, Activity, controller and orientation controller
            // instances as every other consumer here, because each of those providers is memoized
            // above.
            this.webViewSlabProvider = DoubleCheck.provider(WebViewSlabModule.create(this.webViewUiProvider, this.getActivityProvider, this.webViewControllerProvider, this.passportProcessGlobalComponentImpl.provideEventReporterProvider, this.webUrlCheckerProvider, this.activityOrientationControllerProvider));
            this.challengeUiProvider = DoubleCheck.provider(ChallengeUiModule.create(this.getActivityProvider));
        }

        @Override
        public WebViewSlab getWebSlab() {
            return webViewSlabProvider.get();
        }

        @Override
        public ChallengeUi getUi() {
            return challengeUiProvider.get();
        }
    }

    /**
     * Same graph as the logout component, built from a DeleteForeverActivityHelper instead. The
     * two keep separate instances and share only the parent's providers, so a change to one
     * initialize usually belongs in the other as well.
     */
    public static final class DeleteForeverActivityComponentImpl implements DeleteForeverActivityComponent {
        private final DeleteForeverActivityComponentImpl deleteForeverActivityComponentImpl;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private Provider2<Activity> getActivityProvider;

        private Provider2<WebViewUi> webViewUiProvider;

        private Provider2<WebViewController2> webViewControllerProvider;

        private Provider2<WebUrlChecker> webUrlCheckerProvider;

        private Provider2<ActivityOrientationController> activityOrientationControllerProvider;

        private Provider2<WebViewSlab> webViewSlabProvider;

        private Provider2<ChallengeUi> challengeUiProvider;

        private DeleteForeverActivityComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, DeleteForeverActivityHelper deleteForeverActivityHelper) {
            this.deleteForeverActivityComponentImpl = this;
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(deleteForeverActivityHelper);
        }

        @SuppressWarnings("unchecked")
		private void initialize(DeleteForeverActivityHelper deleteForeverActivityHelper) {
            this.getActivityProvider = DoubleCheck.provider(ActivityModule.create(deleteForeverActivityHelper));
            this.webViewUiProvider = DoubleCheck.provider(WebViewUiModule.create(this.getActivityProvider));
            this.webViewControllerProvider = DoubleCheck.provider(WebViewControllerModule.create(this.webViewUiProvider));
            this.webUrlCheckerProvider = WebUrlCheckerModule.create(this.passportProcessGlobalComponentImpl.slothEulaSupportProvider);
            this.activityOrientationControllerProvider = DoubleCheck.provider(ActivityOrientationControllerModule.create(this.getActivityProvider));
            this.webViewSlabProvider = DoubleCheck.provider(WebViewSlabModule.create(this.webViewUiProvider, this.getActivityProvider, this.webViewControllerProvider, this.passportProcessGlobalComponentImpl.provideEventReporterProvider, this.webUrlCheckerProvider, this.activityOrientationControllerProvider));
            this.challengeUiProvider = DoubleCheck.provider(ChallengeUiModule.create(this.getActivityProvider));
        }

        @Override
        public WebViewSlab getWebSlab() {
            return webViewSlabProvider.get();
        }

        @Override
        public ChallengeUi getUi() {
            return challengeUiProvider.get();
        }
    }

    /**
     * Graph for the AuthSdk sloth screen. The Activity and the command parameters both come from
     * the AuthSdkSlothParams given at creation.
     */
    public static final class AuthSdkSlothComponentImpl implements AuthSdkSlothComponent {
        private final AuthSdkSlothComponentImpl authSdkSlothComponentImpl;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private Provider2<Activity> getActivityProvider;

        private Provider2<SlothStringRepositoryImpl> slothStringRepositoryImplProvider;

        private Provider2<ActivityOrientationController> activityOrientationControllerProvider;

        private Provider2<SlothOrientationLockerImpl> slothOrientationLockerImplProvider;

        private Provider2<DebugInfoActivityCallbacks> slothDebugInformationDelegateImplProvider;

        private Provider2<NetworkStatusMonitor> slothNetworkStatusProvider;

        private Provider2<SlothUiDependenciesFactory> slothUiDependenciesFactoryProvider;

        private Provider2<CommandParams> getParametersProvider;

        private Provider2<StandaloneWishConsumer> standaloneWishConsumerProvider;

        private Provider2<AuthSdkSlothSlab> authSdkSlothSlabProvider;

        private Provider2<SlabFrameHolder> authSdkSlothUiProvider;

        private AuthSdkSlothComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, AuthSdkSlothParams authSdkSlothParams) {
            this.authSdkSlothComponentImpl = this;
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(authSdkSlothParams);
        }

        @SuppressWarnings("unchecked")
		private void initialize(AuthSdkSlothParams authSdkSlothParams) {
            this.getActivityProvider = DoubleCheck.provider(AuthSdkSlothActivityModule.create(authSdkSlothParams));
            // The fallback strings module is created fresh for this component, and no parent
            // provider is involved.
            this.slothStringRepositoryImplProvider = SlothStringRepositoryModule.create(SlothStringsFallbackModule.create());
            this.activityOrientationControllerProvider = DoubleCheck.provider(ActivityOrientationControllerModule.create(this.getActivityProvider));
            this.slothOrientationLockerImplProvider = DoubleCheck.provider(SlothOrientationLockerModule.create(this.activityOrientationControllerProvider));
            this.slothDebugInformationDelegateImplProvider = SlothDebugInformationDelegateModule.create(this.passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider);
            // Network status uses the parent's coroutine scopes. Nothing in this component caches
            // the monitor.
            this.slothNetworkStatusProvider = SlothNetworkStatusModule.create(this.getActivityProvider, this.passportProcessGlobalComponentImpl.provideCoroutineScopesProvider);
            this.slothUiDependenciesFactoryProvider = SlothUiDependenciesFactoryModule.create(this.getActivityProvider, this.slothStringRepositoryImplProvider, this.passportProcessGlobalComponentImpl.provideCoroutineScopesProvider, this.slothOrientationLockerImplProvider, this.slothDebugInformationDelegateImplProvider, this.slothNetworkStatusProvider);
            // The raw local lets one memoized provider be stored in the field and also passed to
            // the slab. The unchecked warning this raises is what the annotation on initialize
            // suppresses. Both uses see the same StandaloneWishConsumer.
            Provider2 provider2 = DoubleCheck.provider(StandaloneWishConsumerModule.create(this.getActivityProvider));
            this.standaloneWishConsumerProvider = provider2;
            this.authSdkSlothSlabProvider = DoubleCheck.provider(AuthSdkSlothSlabModule.create(this.slothUiDependenciesFactoryProvider, provider2));
            this.authSdkSlothUiProvider = DoubleCheck.provider(AuthSdkSlothUiModule.create(this.authSdkSlothSlabProvider));
            // Assigned last because nothing else in this graph consumes it; it feeds only
            // getParams.
            this.getParametersProvider = DoubleCheck.provider(AuthSdkSlothParamsModule.create(authSdkSlothParams));
        }

        @Override
        public CommandParams getParams() {
            return getParametersProvider.get();
        }

        @Override
        public SlabFrameHolder getUi() {
            return authSdkSlothUiProvider.get();
        }
    }

    /**
     * Same shape as the AuthSdk graph, but the slab is typed as ComponentHolder and the UI is a
     * SlabSheet.
     */
    public static final class WebCardSlothComponentImpl implements WebCardSlothComponent {
        private final WebCardSlothComponentImpl webCardSlothComponentImpl;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private Provider2<Activity> getActivityProvider;

        private Provider2<SlothStringRepositoryImpl> slothStringRepositoryImplProvider;

        private Provider2<ActivityOrientationController> activityOrientationControllerProvider;

        private Provider2<SlothOrientationLockerImpl> slothOrientationLockerImplProvider;

        private Provider2<DebugInfoActivityCallbacks> slothDebugInformationDelegateImplProvider;

        private Provider2<NetworkStatusMonitor> slothNetworkStatusProvider;

        private Provider2<SlothUiDependenciesFactory> slothUiDependenciesFactoryProvider;

        private Provider2<CommandParams> getParametersProvider;

        private Provider2<StandaloneWishConsumer> standaloneWishConsumerProvider;

        private Provider2<ComponentHolder> webCardSlothSlabProvider;

        private Provider2<SlabSheet> webCardSlothUiProvider;

        private WebCardSlothComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, WebCardSlothParams webCardSlothParams) {
            this.webCardSlothComponentImpl = this;
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(webCardSlothParams);
        }

        @SuppressWarnings("unchecked")
		private void initialize(WebCardSlothParams webCardSlothParams) {
            this.getActivityProvider = DoubleCheck.provider(WebCardSlothActivityModule.create(webCardSlothParams));
            this.slothStringRepositoryImplProvider = SlothStringRepositoryModule.create(SlothStringsFallbackModule.create());
            this.activityOrientationControllerProvider = DoubleCheck.provider(ActivityOrientationControllerModule.create(this.getActivityProvider));
            this.slothOrientationLockerImplProvider = DoubleCheck.provider(SlothOrientationLockerModule.create(this.activityOrientationControllerProvider));
            this.slothDebugInformationDelegateImplProvider = SlothDebugInformationDelegateModule.create(this.passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider);
            this.slothNetworkStatusProvider = SlothNetworkStatusModule.create(this.getActivityProvider, this.passportProcessGlobalComponentImpl.provideCoroutineScopesProvider);
            this.slothUiDependenciesFactoryProvider = SlothUiDependenciesFactoryModule.create(this.getActivityProvider, this.slothStringRepositoryImplProvider, this.passportProcessGlobalComponentImpl.provideCoroutineScopesProvider, this.slothOrientationLockerImplProvider, this.slothDebugInformationDelegateImplProvider, this.slothNetworkStatusProvider);
            Provider2 provider2 = DoubleCheck.provider(StandaloneWishConsumerModule.create(this.getActivityProvider));
            this.standaloneWishConsumerProvider = provider2;
            this.webCardSlothSlabProvider = DoubleCheck.provider(WebCardSlothSlabModule.create(this.slothUiDependenciesFactoryProvider, provider2));
            // Unlike the AuthSdk and standalone UIs, this one also takes the Activity directly,
            // not only the slab.
            this.webCardSlothUiProvider = DoubleCheck.provider(WebCardSlothUiModule.create(this.getActivityProvider, this.webCardSlothSlabProvider));
            this.getParametersProvider = DoubleCheck.provider(WebCardSlothParamsModule.create(webCardSlothParams));
        }

        @Override
        public CommandParams getParams() {
            return getParametersProvider.get();
        }

        @Override
        public SlabSheet getUi() {
            return webCardSlothUiProvider.get();
        }
    }

    /**
     * Same shape again, for the standalone sloth screen, with a FrameLayoutSlab as the UI.
     */
    public static final class StandaloneSlothComponentImpl implements StandaloneSlothComponent {
        private final StandaloneSlothComponentImpl standaloneSlothComponentImpl;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private Provider2<Activity> getActivityProvider;

        private Provider2<SlothStringRepositoryImpl> slothStringRepositoryImplProvider;

        private Provider2<ActivityOrientationController> activityOrientationControllerProvider;

        private Provider2<SlothOrientationLockerImpl> slothOrientationLockerImplProvider;

        private Provider2<DebugInfoActivityCallbacks> slothDebugInformationDelegateImplProvider;

        private Provider2<NetworkStatusMonitor> slothNetworkStatusProvider;

        private Provider2<SlothUiDependenciesFactory> slothUiDependenciesFactoryProvider;

        private Provider2<CommandParams> getParametersProvider;

        private Provider2<StandaloneWishConsumer> standaloneWishConsumerProvider;

        private Provider2<StandaloneSlothSlab> standaloneSlothSlabProvider;

        private Provider2<FrameLayoutSlab> standaloneSlothUiProvider;

        private StandaloneSlothComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, StandaloneSlothParams standaloneSlothParams) {
            this.standaloneSlothComponentImpl = this;
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(standaloneSlothParams);
        }

        @SuppressWarnings("unchecked")
		private void initialize(StandaloneSlothParams standaloneSlothParams) {
            this.getActivityProvider = DoubleCheck.provider(StandaloneSlothActivityModule.create(standaloneSlothParams));
            this.slothStringRepositoryImplProvider = SlothStringRepositoryModule.create(SlothStringsFallbackModule.create());
            this.activityOrientationControllerProvider = DoubleCheck.provider(ActivityOrientationControllerModule.create(this.getActivityProvider));
            this.slothOrientationLockerImplProvider = DoubleCheck.provider(SlothOrientationLockerModule.create(this.activityOrientationControllerProvider));
            this.slothDebugInformationDelegateImplProvider = SlothDebugInformationDelegateModule.create(this.passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider);
            this.slothNetworkStatusProvider = SlothNetworkStatusModule.create(this.getActivityProvider, this.passportProcessGlobalComponentImpl.provideCoroutineScopesProvider);
            this.slothUiDependenciesFactoryProvider = SlothUiDependenciesFactoryModule.create(this.getActivityProvider, this.slothStringRepositoryImplProvider, this.passportProcessGlobalComponentImpl.provideCoroutineScopesProvider, this.slothOrientationLockerImplProvider, this.slothDebugInformationDelegateImplProvider, this.slothNetworkStatusProvider);
            Provider2 provider2 = DoubleCheck.provider(StandaloneWishConsumerModule.create(this.getActivityProvider));
            this.standaloneWishConsumerProvider = provider2;
            this.standaloneSlothSlabProvider = DoubleCheck.provider(StandaloneSlothSlabModule.create(this.slothUiDependenciesFactoryProvider, provider2));
            this.standaloneSlothUiProvider = DoubleCheck.provider(StandaloneSlothUiModule.create(this.standaloneSlothSlabProvider));
            this.getParametersProvider = DoubleCheck.provider(StandaloneSlothParamsModule.create(standaloneSlothParams));
        }

        @Override
        public CommandParams getParams() {
            return getParametersProvider.get();
        }

        @Override
        public FrameLayoutSlab getUi() {
            return standaloneSlothUiProvider.get();
        }
    }

    /**
     * Graph for the bouncer model. A reducer, a bundle of actors, a bundle of middlewares, a wish
     * mapper and an event source are combined into the ChatStore at the end. Most inputs are use
     * cases, repositories or reporters read from the parent.
     */
    public static final class BouncerModelComponentImpl implements BouncerModelComponent {
        private final BouncerModelComponentImpl bouncerModelComponentImpl;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private Provider2<TextHolder> additionalInfoSaverProvider;

        private Provider2<AccountsTreeUseCase> accountSortUseCaseProvider;

        private Provider2<BouncerReducer> bouncerReducerProvider;

        private Provider2<DeleteAccount> deleteAccountActorProvider;

        private Provider2<GetClientToken> getClientTokenActorProvider;

        private Provider2<VerifyResult> verifyResultActorProvider;

        private Provider2<FinishRegistration> finishRegistrationActorProvider;

        private Provider2<ProcessEvent> processEventActorProvider;

        private Provider2<Route2> routeActorProvider;

        private Provider2<Restart> restartActorProvider;

        private Provider2<ReloginActor> reloginActorProvider;

        private Provider2<AuthActorsProvider> bouncerActorsProvider;

        private Provider2<ChildrenInfoLoader> getChildrenInfoUseCaseProvider;

        private Provider2<LoadAccountsMiddleware> loadAccountsMiddlewareProvider;

        private Provider2<SortAccountsMiddleware> sortAccountsMiddlewareProvider;

        private Provider2<SelectAccountMiddleware> selectAccountMiddlewareProvider;

        private Provider2<SelectChildMiddleware> selectChildMiddlewareProvider;

        private Provider2<ShowMansionMiddleware> showMansionMiddlewareProvider;

        private Provider2<SlothSessionFactory> slothSessionFactoryProvider;

        private Provider2<EventProcessor> bouncerEventsProvider;

        private Provider2<StartSlothMiddleware> startSlothMiddlewareProvider;

        private Provider2<ProcessFallbackResultMiddleware> processFallbackResultMiddlewareProvider;

        private Provider2<ChallengeStartMiddleware> challengeStartMiddlewareProvider;

        private Provider2<ChallengeFinishMiddleware> challengeFinishMiddlewareProvider;

        private Provider2<SetCurrentAccountMiddleware> setCurrentAccountMiddlewareProvider;

        private Provider2<DeleteBlockedMiddleware> deleteBlockedMiddlewareProvider;

        private Provider2<CheckConnectionMiddleware> checkConnectionMiddlewareProvider;

        private Provider2<BouncerMiddlewares> bouncerMiddlewaresProvider;

        private Provider2<BouncerWishMapper> bouncerWishMapperProvider;

        private Provider2<ChatStore> bouncerModelProvider;

        private BouncerModelComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, BouncerModel.Builder builder) {
            this.bouncerModelComponentImpl = this;
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(builder);
        }

        @SuppressWarnings("unchecked")
		private void initialize(BouncerModel.Builder builder) {
            // The same ordering rule applies here. Actors are built before bouncerActorsProvider,
            // middlewares before bouncerMiddlewaresProvider, and all of them before
            // bouncerModelProvider, because every create call captures the field values present at
            // that moment.
            this.bouncerReducerProvider = DoubleCheck.provider(BouncerReducerModule.create());
            this.deleteAccountActorProvider = DoubleCheck.provider(DeleteAccountActorModule.create(this.passportProcessGlobalComponentImpl.deleteAccountUseCaseProvider));
            this.getClientTokenActorProvider = DoubleCheck.provider(GetClientTokenActorModule.create(this.passportProcessGlobalComponentImpl.getClientTokenUseCaseProvider));
            // The flag repository and current-account manager come from the parent, so these
            // actors see the same process-wide instances as the routing and registration actors
            // below.
            this.verifyResultActorProvider = DoubleCheck.provider(VerifyResultModule.create(this.passportProcessGlobalComponentImpl.flagRepositoryProvider, this.passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider, this.passportProcessGlobalComponentImpl.currentAccountManagerProvider));
            this.finishRegistrationActorProvider = DoubleCheck.provider(FinishRegistrationActorModule.create(this.passportProcessGlobalComponentImpl.getUpgradeUrlUseCaseProvider, this.passportProcessGlobalComponentImpl.flagRepositoryProvider));
            this.processEventActorProvider = DoubleCheck.provider(ProcessEventActorModule.create(this.passportProcessGlobalComponentImpl.bindPhoneNumberReporterProvider));
            this.routeActorProvider = DoubleCheck.provider(RouteActorModule.create(this.passportProcessGlobalComponentImpl.currentAccountManagerProvider));
            this.restartActorProvider = DoubleCheck.provider(RestartActorModule.create());
            // ReloginActor goes through a raw local so the same memoized provider is stored in the
            // field and passed as the last actor.
            Provider2 provider2 = DoubleCheck.provider(ReloginActorModule.create(this.passportProcessGlobalComponentImpl.setPropertiesProvider, this.passportProcessGlobalComponentImpl.provideAccountsRetrieverProvider));
            this.reloginActorProvider = provider2;
            // The eight actor providers are positional and must follow the parameter order of
            // BouncerActorsModule.create.
            this.bouncerActorsProvider = DoubleCheck.provider(BouncerActorsModule.create(this.deleteAccountActorProvider, this.getClientTokenActorProvider, this.verifyResultActorProvider, this.finishRegistrationActorProvider, this.processEventActorProvider, this.routeActorProvider, this.restartActorProvider, provider2));
            // Not memoized in this component. Its only consumer here is the load-accounts
            // middleware.
            this.getChildrenInfoUseCaseProvider = ChildrenInfoLoaderModule.create(this.passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider, this.passportProcessGlobalComponentImpl.provideDatabaseHelperProvider, this.passportProcessGlobalComponentImpl.childrenInfoFeatureProvider);
            this.loadAccountsMiddlewareProvider = DoubleCheck.provider(LoadAccountsMiddlewareModule.create(this.passportProcessGlobalComponentImpl.loadAccountsUseCaseProvider, this.getChildrenInfoUseCaseProvider, this.passportProcessGlobalComponentImpl.getAllowedBadgesUseCaseProvider, this.passportProcessGlobalComponentImpl.getBadgesForAccountUseCaseProvider));
            // Not memoized either. Its only consumer here is the sort-accounts middleware.
            this.accountSortUseCaseProvider = AccountsTreeUseCaseModule.create(this.passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider, this.passportProcessGlobalComponentImpl.flagRepositoryProvider);
            this.sortAccountsMiddlewareProvider = DoubleCheck.provider(SortAccountsMiddlewareModule.create(this.accountSortUseCaseProvider));
            this.selectAccountMiddlewareProvider = DoubleCheck.provider(SelectAccountMiddlewareModule.create(this.passportProcessGlobalComponentImpl.badgesReporterProvider));
            this.selectChildMiddlewareProvider = DoubleCheck.provider(SelectChildMiddlewareModule.create(this.passportProcessGlobalComponentImpl.badgesReporterProvider));
            // The bind-phone reporter from the parent is also given to the process-event actor and
            // the wish mapper, so all three report through one provider.
            this.showMansionMiddlewareProvider = DoubleCheck.provider(ShowMansionMiddlewareModule.create(this.passportProcessGlobalComponentImpl.slothFeatureProvider, this.passportProcessGlobalComponentImpl.setPropertiesProvider, this.passportProcessGlobalComponentImpl.bindPhoneNumberReporterProvider));
            this.slothSessionFactoryProvider = DoubleCheck.provider(SlothSessionFactoryModule.create(this.passportProcessGlobalComponentImpl.slothDependenciesFactoryProvider, this.passportProcessGlobalComponentImpl.slothBouncerPerformConfigurationProvider));
            // The TextHolder is memoized and passed only to the events provider, so the single
            // EventProcessor wraps a single holder.
            Provider2 provider22 = DoubleCheck.provider(TextHolderModule.create());
            this.additionalInfoSaverProvider = provider22;
            // One EventProcessor is shared by the start-sloth middleware, the fallback-result
            // middleware and the model itself, since all three receive this memoized provider.
            this.bouncerEventsProvider = DoubleCheck.provider(BouncerEventsModule.create(provider22));
            this.startSlothMiddlewareProvider = DoubleCheck.provider(StartSlothMiddlewareModule.create(this.passportProcessGlobalComponentImpl.slothFeatureProvider, this.slothSessionFactoryProvider, this.bouncerEventsProvider));
            this.processFallbackResultMiddlewareProvider = DoubleCheck.provider(ProcessFallbackResultMiddlewareModule.create(this.bouncerEventsProvider));
            this.challengeStartMiddlewareProvider = DoubleCheck.provider(ChallengeStartMiddlewareModule.create(this.passportProcessGlobalComponentImpl.challengeHelperProvider));
            this.challengeFinishMiddlewareProvider = DoubleCheck.provider(ChallengeFinishMiddlewareModule.create());
            this.setCurrentAccountMiddlewareProvider = DoubleCheck.provider(SetCurrentAccountMiddlewareModule.create(this.passportProcessGlobalComponentImpl.setCurrentAccountUseCaseProvider));
            this.deleteBlockedMiddlewareProvider = DoubleCheck.provider(DeleteBlockedMiddlewareModule.create(this.passportProcessGlobalComponentImpl.provideAccountsRetrieverProvider, this.passportProcessGlobalComponentImpl.deleteAccountUseCaseProvider));
            // Needs no input from the parent. It goes through a raw local so one memoized instance
            // is stored and also passed as the last middleware.
            Provider2 provider23 = DoubleCheck.provider(CheckConnectionMiddlewareModule.create());
            this.checkConnectionMiddlewareProvider = provider23;
            // The twelve middleware providers are positional and must follow the parameter order
            // of BouncerMiddlewaresModule.create.
            this.bouncerMiddlewaresProvider = DoubleCheck.provider(BouncerMiddlewaresModule.create(this.loadAccountsMiddlewareProvider, this.sortAccountsMiddlewareProvider, this.selectAccountMiddlewareProvider, this.selectChildMiddlewareProvider, this.showMansionMiddlewareProvider, this.startSlothMiddlewareProvider, this.processFallbackResultMiddlewareProvider, this.challengeStartMiddlewareProvider, this.challengeFinishMiddlewareProvider, this.setCurrentAccountMiddlewareProvider, this.deleteBlockedMiddlewareProvider, provider23));
            this.bouncerWishMapperProvider = DoubleCheck.provider(BouncerWishMapperModule.create(this.passportProcessGlobalComponentImpl.bindPhoneNumberReporterProvider));
            // Built last because it consumes the reducer, actors, middlewares, mapper and events
            // assembled above. Being memoized, every get on this provider returns the same
            // ChatStore for the life of the component.
            this.bouncerModelProvider = DoubleCheck.provider(BouncerModelModule.create(this.bouncerReducerProvider, this.bouncerActorsProvider, this.bouncerMiddlewaresProvider, this.bouncerWishMapperProvider, this.bouncerEventsProvider));
        }

        /**
         * Reads bouncerModelProvider on every call. The field stays null until it is assigned, so
         * calling this before setup throws a NullPointerException.
         */
        @Override
        public ChatStore getModel() {
            return bouncerModelProvider.get();
        }

        private BouncerModelComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl,
                BouncerModelModule.Builder builder) {
            // Must stay before initialize, because setup may read provider fields of the outer
            // component through this reference.
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(builder);
        }
  }

    /**
     * Activity-scoped graph for the bouncer screen. The renderer, the UI and the wish source are
     * reachable from outside. Every other provider exists only to feed those three.
     */
    public static final class BouncerActivityComponentImpl implements BouncerActivityComponent {
        private m0a<BouncerActivityUi> bouncerActivityUiProvider;

        private m0a<ActivityOrientationController> activityOrientationControllerProvider;

        private m0a<DebugInfoActivityCallbacks> slothDebugInformationDelegateImplProvider;

        private m0a<ComponentActivity> getComponentActivityProvider;

        private m0a<WishSource> bouncerWishSourceProvider;

        private m0a<SlothStringRepositoryImpl> slothStringRepositoryImplProvider;

        private m0a<Activity> getActivityProvider;

        private m0a<NetworkStatusMonitor> slothNetworkStatusProvider;

        private m0a<SlothUiDependenciesFactory> slothUiDependenciesFactoryProvider;

        private m0a<BouncerSlothWishConsumer> bouncerSlothWishConsumerProvider;

        private m0a<BouncerSlothSlab> bouncerSlothSlabProvider;

        private m0a<SlothOrientationLockerImpl> slothOrientationLockerImplProvider;

        private m0a<BouncerActivity> getBouncerActivityProvider;

        private m0a<AddNewSlab> addNewSlabProvider;

        private m0a<BadgedAddNewSlab> badgedAddNewSlabProvider;

        private m0a<AccountDeleteDialog> accountDeleteDialogProvider;

        private m0a<PhonishSlab> phonishSlabProvider;

        private m0a<BadgedPhonishSlabBinder> badgedPhonishSlabProvider;

        private m0a<WishController> loadingSlabProvider;

        private m0a<WishUi> loadingUiProvider;

        private m0a<WebUrlChecker> webUrlCheckerProvider;

        private m0a<AccountSlab> accountSlabProvider;

        private m0a<BadgedAccountSlab> badgedAccountSlabProvider;

        private m0a<ChildSlab> childSlabProvider;

        private m0a<ChildSlabItemBinder> badgedChildSlabProvider;

        private m0a<RoundaboutAdapter> roundaboutAdapterProvider;

        private m0a<RoundaboutInnerUi> roundaboutInnerUiProvider;

        private m0a<AccountsTitleComponent> whiteLabelLogoSlabProvider;

        private m0a<YandexIdLogoBrick> yandexLogoSlabProvider;

        private m0a<CustomLogoSlab> customLogoSlabProvider;

        private m0a<RoundaboutInnerSlab> roundaboutInnerSlabProvider;

        private m0a<RoundaboutContainer> roundaboutFullscreenUiProvider;

        private m0a<RoundaboutBottomsheetUi> roundaboutBottomsheetUiProvider;

        private m0a<RoundaboutAccountProcessing> roundaboutAccountProcessingProvider;

        private m0a<BouncerSlab> roundaboutSlabProvider;

        private m0a<LoadingWithBackgroundUi> loadingWithBackgroundUiProvider;

        private m0a<LoadingWithBackgroundSlab> loadingWithBackgroundSlabProvider;

        private m0a<ErrorSlabDetailsUi> errorSlabDetailsUiProvider;

        private m0a<ErrorSlabMessageUi> errorSlabMessageUiProvider;

        private m0a<ErrorSlabUi> errorSlabUiProvider;

        private m0a<ErrorSlabPresenter> errorSlabProvider;

        private m0a<FallbackSlab> fallbackSlabProvider;

        private m0a<WebViewController> webViewControllerProvider;

        private m0a<WebViewUi> webViewUiProvider;

        private m0a<WebViewSlab> webViewSlabProvider;

        private m0a<WrongAccountSlab> wrongAccountSlabProvider;

        private m0a<WaitConnectionUi> waitConnectionUiProvider;

        private m0a<WaitConnectionSlab> waitConnectionSlabProvider;

        private m0a<StateRenderer> bouncerActivityRendererProvider;

        private final BouncerActivityComponentImpl bouncerActivityComponentImpl = this;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        /**
         * Reads a field assigned at the end of initialize. The constructor always runs initialize,
         * so the field is set once construction returns.
         */
        @Override
        public StateRenderer getRenderer() {
            return bouncerActivityRendererProvider.get();
        }

        @Override
        public BouncerActivityUi getUi() {
            return bouncerActivityUiProvider.get();
        }

        @Override
        public WishSource getWishSource() {
            return bouncerWishSourceProvider.get();
        }

        /**
         * Assignment order is the dependency order. Each create call receives the current value of
         * the fields passed to it, and an unassigned field is still null. Any line moved above the
         * line that assigns one of its arguments would pass null. Field declaration order plays no
         * part: loadingSlabProvider and webViewControllerProvider are declared before the
         * providers they consume but assigned after them.
         */
        private void initialize(ActivityModule activityModule) {
            // The wish source is built from the ComponentActivity provider, so these two lines
            // keep this order. Nearly every slab after this point takes bouncerWishSourceProvider.
            getComponentActivityProvider = aq3.b(ComponentActivityFactory.create(activityModule));
            bouncerWishSourceProvider = aq3.b(BouncerWishSourceModule.create(getComponentActivityProvider));
            // Almost every UI and slab provider below takes getActivityProvider, so it has to come
            // before all of them.
            getActivityProvider = aq3.b(ActivityFactory.create(activityModule));
            // Built from ExecutorsModule.create() directly, with no activity and no outer provider
            // as input.
            slothStringRepositoryImplProvider = SlothStringRepositoryModule.create(ExecutorsModule.create());
            // The same orientation controller provider goes to the orientation locker here, and
            // later to the error, web view and wait-connection slabs. It must stay ahead of all
            // four.
            activityOrientationControllerProvider = aq3.b(ActivityOrientationControllerModule.create(getActivityProvider));
            slothOrientationLockerImplProvider = aq3.b(SlothOrientationLockerModule.create(activityOrientationControllerProvider));
            // The first of several reads of outer-component fields. These work only because the
            // constructor assigns passportProcessGlobalComponentImpl before calling initialize.
            slothDebugInformationDelegateImplProvider = SlothDebugInformationDelegateModule.create(passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider);
            // Shared by the sloth UI dependencies below and by the wait-connection slab at the
            // end.
            slothNetworkStatusProvider = SlothNetworkStatusModule.create(getActivityProvider, passportProcessGlobalComponentImpl.provideCoroutineScopesProvider);
            // Takes five providers built above plus the outer coroutine scopes, so it cannot move
            // above any of the lines that build them.
            slothUiDependenciesFactoryProvider = SlothUiDependenciesFactoryModule.create(getActivityProvider, slothStringRepositoryImplProvider, passportProcessGlobalComponentImpl.provideCoroutineScopesProvider, slothOrientationLockerImplProvider, slothDebugInformationDelegateImplProvider, slothNetworkStatusProvider);
            bouncerSlothWishConsumerProvider = aq3.b(BouncerSlothWishConsumerModule.create(getActivityProvider, bouncerWishSourceProvider));
            // Needs both the UI dependencies factory and the wish consumer, which in turn needs
            // the wish source.
            bouncerSlothSlabProvider = aq3.b(BouncerSlothSlabModule.create(slothUiDependenciesFactoryProvider, bouncerSlothWishConsumerProvider));
            // The only two consumers that receive the BouncerActivity provider rather than the
            // plain Activity one are the UI and the roundabout and fallback slabs.
            getBouncerActivityProvider = aq3.b(BouncerActivityModule.create(activityModule));
            bouncerActivityUiProvider = aq3.b(BouncerActivityUiModule.create(getBouncerActivityProvider));
            addNewSlabProvider = AddNewSlabModule.create(getActivityProvider, bouncerWishSourceProvider);
            badgedAddNewSlabProvider = BadgedAddNewSlabModule.create(getActivityProvider, bouncerWishSourceProvider);
            // The delete dialog provider is passed to the phonish, badged phonish, account and
            // badged account slab modules. It must be assigned before all four.
            accountDeleteDialogProvider = aq3.b(AccountDeleteDialogModule.create(getActivityProvider, bouncerWishSourceProvider));
            phonishSlabProvider = PhonishSlabModule.create(getActivityProvider, bouncerWishSourceProvider, accountDeleteDialogProvider);
            badgedPhonishSlabProvider = BadgedPhonishSlabModule.create(getActivityProvider, bouncerWishSourceProvider, accountDeleteDialogProvider);
            accountSlabProvider = AccountSlabModule.create(getActivityProvider, bouncerWishSourceProvider, accountDeleteDialogProvider);
            badgedAccountSlabProvider = BadgedAccountSlabModule.create(getActivityProvider, bouncerWishSourceProvider, accountDeleteDialogProvider);
            childSlabProvider = ChildSlabModule.create(getActivityProvider, bouncerWishSourceProvider);
            badgedChildSlabProvider = BadgedChildSlabModule.create(getActivityProvider, bouncerWishSourceProvider);
            // Combines the eight item providers: add-new, phonish, account and child, each in a
            // plain and a badged form, plus the outer flag repository. All eight must already be
            // assigned.
            roundaboutAdapterProvider = aq3.b(RoundaboutAdapterModule.create(addNewSlabProvider, badgedAddNewSlabProvider, phonishSlabProvider, badgedPhonishSlabProvider, accountSlabProvider, badgedAccountSlabProvider, childSlabProvider, badgedChildSlabProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider));
            roundaboutInnerUiProvider = aq3.b(RoundaboutInnerUiModule.create(getActivityProvider, roundaboutAdapterProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider));
            whiteLabelLogoSlabProvider = aq3.b(WhiteLabelLogoSlabModule.create(getActivityProvider));
            yandexLogoSlabProvider = aq3.b(YandexIdLogoBrickModule.create(getActivityProvider, passportProcessGlobalComponentImpl.bindUiLanguageProvider));
            customLogoSlabProvider = aq3.b(CustomLogoSlabModule.create(getActivityProvider));
            // The inner slab takes the inner UI, which takes the adapter, and three logo
            // providers. All of these are assigned in the lines just above.
            roundaboutInnerSlabProvider = aq3.b(RoundaboutInnerSlabModule.create(roundaboutInnerUiProvider, bouncerWishSourceProvider, whiteLabelLogoSlabProvider, yandexLogoSlabProvider, customLogoSlabProvider));
            roundaboutFullscreenUiProvider = aq3.b(RoundaboutContainerModule.create(getActivityProvider));
            roundaboutBottomsheetUiProvider = aq3.b(RoundaboutBottomsheetUiModule.create(getActivityProvider));
            // This shares roundaboutAdapterProvider with the inner UI, so the same provider object
            // reaches both consumers.
            roundaboutAccountProcessingProvider = aq3.b(RoundaboutAccountProcessingModule.create(passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider, roundaboutAdapterProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
            // Gathers eight inputs: the inner slab, the fullscreen and bottom-sheet containers,
            // account processing, the wish source and two outer reporters. It must follow all of
            // them.
            roundaboutSlabProvider = aq3.b(RoundaboutSlabModule.create(getBouncerActivityProvider, roundaboutInnerSlabProvider, roundaboutFullscreenUiProvider, roundaboutBottomsheetUiProvider, roundaboutAccountProcessingProvider, bouncerWishSourceProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider, passportProcessGlobalComponentImpl.badgesReporterProvider));
            // The loading slab provider holds a WishController built by LoadingSlabModule, and it
            // needs this UI provider first.
            loadingUiProvider = aq3.b(LoadingUiModule.create(getActivityProvider));
            loadingSlabProvider = aq3.b(LoadingSlabModule.create(loadingUiProvider, bouncerWishSourceProvider));
            loadingWithBackgroundUiProvider = aq3.b(LoadingWithBackgroundUiModule.create(getActivityProvider));
            loadingWithBackgroundSlabProvider = aq3.b(LoadingWithBackgroundSlabModule.create(loadingWithBackgroundUiProvider, bouncerWishSourceProvider));
            errorSlabDetailsUiProvider = ErrorSlabDetailsUiModule.create(getActivityProvider);
            errorSlabMessageUiProvider = ErrorSlabMessageUiModule.create(getActivityProvider);
            // The details and message providers are passed in as they are and must be assigned
            // first.
            errorSlabUiProvider = aq3.b(ErrorSlabUiModule.create(getActivityProvider, errorSlabDetailsUiProvider, errorSlabMessageUiProvider));
            // Takes four outer-component providers in addition to the error UI, the wish source
            // and the orientation controller.
            errorSlabProvider = aq3.b(ErrorSlabModule.create(errorSlabUiProvider, bouncerWishSourceProvider, passportProcessGlobalComponentImpl.bindApplicationDetailsProvider, passportProcessGlobalComponentImpl.provideAnalyticalIdentifiersProvider, passportProcessGlobalComponentImpl.provideClipboardControllerProvider, activityOrientationControllerProvider));
            fallbackSlabProvider = aq3.b(FallbackSlabModule.create(getBouncerActivityProvider, bouncerWishSourceProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
            // The web view UI comes before the controller, and both come before the web view slab.
            webViewUiProvider = aq3.b(WebViewUiModule.create(getActivityProvider));
            webViewControllerProvider = aq3.b(WebViewControllerModule.create(webViewUiProvider));
            webUrlCheckerProvider = WebUrlCheckerModule.create(passportProcessGlobalComponentImpl.slothEulaSupportProvider);
            webViewSlabProvider = aq3.b(WebViewSlabModule.create(webViewUiProvider, getActivityProvider, webViewControllerProvider, passportProcessGlobalComponentImpl.provideEventReporterProvider, webUrlCheckerProvider, activityOrientationControllerProvider));
            // Reuses errorSlabUiProvider, so the same provider object backs both the error slab
            // and the wrong-account slab.
            wrongAccountSlabProvider = aq3.b(WrongAccountSlabModule.create(errorSlabUiProvider, bouncerWishSourceProvider));
            waitConnectionUiProvider = WaitConnectionUiModule.create(getActivityProvider);
            waitConnectionSlabProvider = aq3.b(WaitConnectionSlabModule.create(waitConnectionUiProvider, bouncerWishSourceProvider, slothNetworkStatusProvider, activityOrientationControllerProvider));
            // Must stay last. It takes the activity, the UI, the wish source and the nine slab
            // providers: sloth, roundabout, loading, loading-with-background, error, fallback, web
            // view, wrong account and wait connection. It also takes the outer bouncer reporter,
            // for thirteen arguments in all.
            bouncerActivityRendererProvider = aq3.b(BouncerActivityRendererModule.create(getActivityProvider, bouncerSlothSlabProvider, bouncerActivityUiProvider, bouncerWishSourceProvider, roundaboutSlabProvider, loadingSlabProvider, loadingWithBackgroundSlabProvider, errorSlabProvider, fallbackSlabProvider, webViewSlabProvider, wrongAccountSlabProvider, waitConnectionSlabProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
        }

        private BouncerActivityComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl,
                ActivityModule activityModule) {
            // Has to come before initialize. initialize reads provider fields of the outer
            // component, and with the assignments reversed those reads would throw a
            // NullPointerException.
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(activityModule);
        }
    }

    /**
     * Graph for the Domik flow. The routers and design come from providers set up in initialize.
     * View models are built anew with `new` on each factory call.
     */
    public static final class DomikComponentImpl implements DomikComponent {
        private m0a<DomikDesign> domikDesignProvider;
        private Provider2<CommonViewModel> getCommonViewModelProvider;

        private m0a<LoginProperties> getLoginPropertiesProvider;

        private m0a<MasterAccounts> getMasterAccountsProvider;
        private Provider2<DomikRouter2> domikRouterProvider;
        private Provider2<SocialRegRouter> provideSocialRegRouterProvider;
        private Provider2<RegistrationRouter> regRouterProvider;
        /**
         * The six router providers are not final. Every factory method below dereferences them, so
         * initialize must assign them before the first call, or that call throws
         * NullPointerException.
         */
        private Provider2<DomikRouter3> authRouterProvider;

        private m0a<FrozenExperiments> getFrozenExperimentsProvider;
        private Provider2<DomikTrackRouter> provideLiteRegRouterProvider;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private final DomikComponentImpl domikComponentImpl = this;

        /**
         * Like the other getters here, this reads a field that initialize assigns. Calling it
         * earlier throws a NullPointerException.
         */
        @Override
        public DomikDesign getDomikDesignProvider() {
            return domikDesignProvider.get();
        }

        @Override
        public DomikRouter getDomikRouter() {
            return domikRouterProvider.get();
        }

        @Override
        public FrozenExperiments getFrozenExperiments() {
            return getFrozenExperimentsProvider.get();
        }

        public LoginProperties getLoginProperties() {
            return getLoginPropertiesProvider.get();
        }

        @Override
        public RegRouter getRegRouter() {
            return regRouterProvider.get();
        }

        @Override
        public SocialRegRouter getSocialRegRouter() {
            return provideSocialRegRouterProvider.get();
        }

        /**
         * Each call returns a new instance. The reporter and use case come from the outer
         * component, and the router comes from this one.
         */
        @Override
        public AccountNotFoundViewModel newAccountNotFoundViewModel() {
            // Each cast throws a ClassCastException at call time if the provider yields an object
            // of another type.
            return new AccountNotFoundViewModel((DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), regRouterProvider.get(), (StartRegistrationUseCase) passportProcessGlobalComponentImpl.startRegistrationUseCaseProvider.get());
        }

        /**
         * Uses requestSmsUseCaseProvider2, while newAuthBySmsViewModel uses
         * requestSmsUseCaseProvider. These are separate outer fields, so swapping them changes
         * which provider each view model gets.
         */
        @Override
        public SuggestionsViewModel newAccountSuggestionsViewModel() {
            // newIdentifierViewModel() runs while this constructor's arguments are evaluated, so
            // the suggestions model gets its own new identifier model on every call.
            return new SuggestionsViewModel(domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), regRouterProvider.get(), newIdentifierViewModel(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get());
        }

        @Override
        public AuthBySmsViewModel newAuthBySmsViewModel() {
            return new AuthBySmsViewModel((SmsCodeVerificationRequest) passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), (DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get());
        }

        @Override
        public BindPhoneViewModel newBindPhoneNumberViewModel() {
            return new BindPhoneViewModel((BindPhoneHelper) passportProcessGlobalComponentImpl.bindPhoneHelperProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public BindPhoneSmsViewModel newBindPhoneSmsViewModel() {
            return new BindPhoneSmsViewModel((BindPhoneHelper) passportProcessGlobalComponentImpl.bindPhoneHelperProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public CallConfirmViewModel newCallConfirmViewModel() {
            return new CallConfirmViewModel((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (SmsCodeVerificationRequest) passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (StartRegistrationUseCase) passportProcessGlobalComponentImpl.startRegistrationUseCaseProvider.get());
        }

        /**
         * The only factory here that takes authRouterProvider, as well as the image loading client
         * and the event reporter.
         */
        @Override
        public CaptchaViewModel newCaptchaViewModel() {
            return new CaptchaViewModel((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (ImageLoadingClient) passportProcessGlobalComponentImpl.provideImageLoadingClientProvider.get(), (EventReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), domikRouterProvider.get(), authRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public ChooseLoginViewModel newChooseLoginViewModel() {
            return new ChooseLoginViewModel((BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (LoginValidationRequest) passportProcessGlobalComponentImpl.loginValidationRequestProvider.get(), regRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public ChoosePasswordViewModel newChoosePasswordViewModel() {
            return new ChoosePasswordViewModel((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        /**
         * The common view model, login properties and master accounts are pulled from
         * domikViewModels first because the Domik router consumes all three. The social and lite
         * registration routers take domikRouterProvider, so they must follow it. The design must
         * follow the frozen experiments provider. The registration and auth routers depend only on
         * the common view model and, for the registration router, on flags.
         */
        private void initialize(DomikViewModels domikViewModels) {
            getCommonViewModelProvider = aq3.b(DomikViewModelsModule.create(domikViewModels));
            getLoginPropertiesProvider = aq3.b(LoginPropertiesModule.create(domikViewModels));
            getMasterAccountsProvider = aq3.b(MasterAccountsModule.create(domikViewModels));
            // Passes seven outer-component providers alongside the three built above. Each of them
            // must already be assigned on the outer component when this line runs.
            domikRouterProvider = aq3.b(DomikRouterModule.create(passportProcessGlobalComponentImpl.setApplicationContextProvider, getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider, getLoginPropertiesProvider, passportProcessGlobalComponentImpl.domikStatefulReporterProvider, getMasterAccountsProvider, passportProcessGlobalComponentImpl.provideEventReporterProvider, passportProcessGlobalComponentImpl.contextUtilsProvider));
            provideSocialRegRouterProvider = aq3.b(SocialRegRouterModule.create(domikViewModels, getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider, domikRouterProvider));
            regRouterProvider = aq3.b(RegRouterModule.create(getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider));
            // Must come before domikDesignProvider, whose create call receives this field.
            getFrozenExperimentsProvider = aq3.b(FrozenExperimentsModule.create(domikViewModels));
            domikDesignProvider = aq3.b(DomikDesignModule.create(getFrozenExperimentsProvider));
            authRouterProvider = aq3.b(AuthRouterModule.create(getCommonViewModelProvider));
            provideLiteRegRouterProvider = aq3.b(DomikLiteRegRouterModule.create(domikViewModels, getCommonViewModelProvider, domikRouterProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider));
        }

        @Override
        public ExternalActionViewModel newExternalActionViewModel() {
            // The parent's provider results are cast to the constructor's parameter types. The
            // cast is only checked at run time, so a provider bound to the wrong type fails here
            // with ClassCastException, not at compile time.
            return new ExternalActionViewModel((AuthByCookieUseCase) passportProcessGlobalComponentImpl.authByCookieUseCaseProvider.get(), (EventReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), domikRouterProvider.get(), (CoroutineDispatchers) passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public IdentifierSmartLockViewModel newIdentifierSmartLockViewModel() {
            return IdentifierSmartLockViewModelFactory.create();
        }

        @Override
        public IdentifierViewModel newIdentifierViewModel() {
            // The two RequestSmsUseCase arguments share one type, so swapping
            // requestSmsUseCaseProvider and requestSmsUseCaseProvider2 still compiles but hands
            // each slot the other instance. Keep the positions matching the constructor.
            return new IdentifierViewModel((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (EventReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (ExperimentFlagResolver) passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), (ContextUtils3) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), authRouterProvider.get(), (AuthByCookieUseCase) passportProcessGlobalComponentImpl.authByCookieUseCaseProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get(), (StartAuthorizationUseCase) passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
        }

        @Override
        public LiteRegViewModel newLiteAccountPullingViewModel() {
            // setApplicationContext is passed as a plain field, not through a provider, so every
            // LiteRegViewModel gets the same reference the parent holds.
            return new LiteRegViewModel((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (Clock2) passportProcessGlobalComponentImpl.provideClockProvider.get(), (MagicLinkStatusRequest) passportProcessGlobalComponentImpl.magicLinkStatusRequestProvider.get(), provideLiteRegRouterProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.setApplicationContext, (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public RegistrationPresenter newLiteRegChoosePasswordViewModel() {
            // Lite registration screens take provideLiteRegRouterProvider and
            // requestSmsUseCaseProvider4. They do not use the main-flow routers or SMS providers.
            return new RegistrationPresenter((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), provideLiteRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public LiteRegPhoneNumberViewModel newLiteRegPhoneNumberViewModel() {
            return new LiteRegPhoneNumberViewModel((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), provideLiteRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider4.get());
        }

        @Override
        public LiteRegSmsViewModel newLiteRegSmsViewModel() {
            return new LiteRegSmsViewModel((SmsCodeVerificationRequest) passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), (DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), provideLiteRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider4.get());
        }

        @Override
        public LiteRegUsernameInputViewModel newLiteRegUsernameInputViewModel() {
            return new LiteRegUsernameInputViewModel((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), provideLiteRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public DomikLoginViewModel2 newLiteRegistrationAccountViewModel() {
            // Same fifteen arguments in the same order as newIdentifierViewModel and
            // newPasswordViewModel. A constructor change in one of these classes usually has to be
            // mirrored in the other two.
            return new DomikLoginViewModel2((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (EventReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (ExperimentFlagResolver) passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), (ContextUtils3) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), authRouterProvider.get(), (AuthByCookieUseCase) passportProcessGlobalComponentImpl.authByCookieUseCaseProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get(), (StartAuthorizationUseCase) passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
        }

        @Override
        public NativeToBrowserViewModel newNativeToBrowserViewModel() {
            // getCommonViewModelProvider is only read here. It is still a field of this component,
            // so it must be initialized like the routers.
            return new NativeToBrowserViewModel((BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (PersonProfileHelper) passportProcessGlobalComponentImpl.personProfileHelperProvider.get(), (ContextUtils3) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), getCommonViewModelProvider.get(), (EventReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get());
        }

        @Override
        public SmsCodePresenter newNeoPhonishAuthViewModel() {
            // Only the second SMS provider is passed. This screen never sees
            // requestSmsUseCaseProvider.
            return new SmsCodePresenter((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (SmsCodeVerificationRequest) passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get());
        }

        @Override
        public NeoPhonishLegalViewModel newNeoPhonishLegalViewModel() {
            return new NeoPhonishLegalViewModel(domikRouterProvider.get(), (DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public PasswordCreationViewModel newPasswordCreationViewModel() {
            // Built through a static factory, not a constructor. The argument order follows
            // DomikViewModelFactory.create, not the PasswordCreationViewModel constructor.
            return DomikViewModelFactory.create((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (LoginValidationRequest) passportProcessGlobalComponentImpl.loginValidationRequestProvider.get());
        }

        @Override
        public DomikCaptchaHandler newPasswordViewModel() {
            return new DomikCaptchaHandler((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (EventReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (ExperimentFlagResolver) passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), (ContextUtils3) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), authRouterProvider.get(), (AuthByCookieUseCase) passportProcessGlobalComponentImpl.authByCookieUseCaseProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get(), (StartAuthorizationUseCase) passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
        }

        @Override
        public PhoneNumberViewModel newPhoneNumberViewModel() {
            return new PhoneNumberViewModel(regRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (StartRegistrationUseCase) passportProcessGlobalComponentImpl.startRegistrationUseCaseProvider.get());
        }

        @Override
        public ReloginViewModel newReloginViewModel() {
            // Only requestSmsUseCaseProvider is passed here, with no second SMS use case, unlike
            // the identifier and password screens.
            return new ReloginViewModel((BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), (ContextUtils3) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, authRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), (StartAuthorizationUseCase) passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
        }

        @Override
        public MagicLinkPresenter newSendMagicLinkVewModel() {
            return new MagicLinkPresenter((BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (ContextUtils3) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, authRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public SmsViewModel newSmsViewModel() {
            return new SmsViewModel((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (EventReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), (SmsCodeVerificationRequest) passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), (LoginSuggestionsRequest) passportProcessGlobalComponentImpl.loginSuggestionsRequestProvider.get(), regRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get());
        }

        @Override
        public LoginViewModel3 newSocialRegChooseLoginViewModel() {
            return new LoginViewModel3((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (SuggestedLanguageUseCase) passportProcessGlobalComponentImpl.suggestedLanguageUseCaseProvider.get(), (LoginValidationRequest) passportProcessGlobalComponentImpl.loginValidationRequestProvider.get());
        }

        @Override
        public SocialRegChoosePasswordViewModel newSocialRegChoosePasswordViewModel() {
            // Social registration screens take provideSocialRegRouterProvider, and for SMS
            // requestSmsUseCaseProvider3. Their flow stays separate from the main and lite
            // routers.
            return new SocialRegChoosePasswordViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (SuggestedLanguageUseCase) passportProcessGlobalComponentImpl.suggestedLanguageUseCaseProvider.get());
        }

        @Override
        public DomikLoginFragment newSocialRegPasswordCreationViewModel() {
            // The method name and return type differ, and the call goes through
            // SocialRegPasswordCreationViewModelFactory. The interface fixes the return type, so
            // the factory result must be a DomikLoginFragment.
            return SocialRegPasswordCreationViewModelFactory.create((BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (SuggestedLanguageUseCase) passportProcessGlobalComponentImpl.suggestedLanguageUseCaseProvider.get(), (LoginValidationRequest) passportProcessGlobalComponentImpl.loginValidationRequestProvider.get());
        }

        @Override
        public SocialRegPhoneNumberViewModel newSocialRegPhoneNumberViewModel() {
            return new SocialRegPhoneNumberViewModel(provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider3.get());
        }

        @Override
        public PhoneConfirmationPresenter newSocialRegSmsViewModel() {
            return new PhoneConfirmationPresenter((SmsCodeVerificationRequest) passportProcessGlobalComponentImpl.smsCodeVerificationRequestProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider3.get());
        }

        @Override
        public SocialRegStartViewModel newSocialRegStartViewModle() {
            return new SocialRegStartViewModel(provideSocialRegRouterProvider.get(), (EventReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), (SocialRegistrationStartUseCase) passportProcessGlobalComponentImpl.socialRegistrationStartUseCaseProvider.get());
        }

        @Override
        public LoginSuggestionsViewModel newSocialUsernameInputViewModel() {
            return new LoginSuggestionsViewModel((LoginSuggestionsRequest) passportProcessGlobalComponentImpl.loginSuggestionsRequestProvider.get(), (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public TotpViewModel newTotpViewModel() {
            return TotpViewModelFactory.create((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (EventReporter) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public TurboAuthViewModel newTurboAuthViewModel() {
            // The two RequestSmsUseCase arguments come in the reverse order from
            // newIdentifierViewModel: requestSmsUseCaseProvider2 first, then
            // requestSmsUseCaseProvider. Both have the same type, so only the TurboAuthViewModel
            // constructor decides which slot each fills. Check it before reordering.
            return new TurboAuthViewModel((BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (ContextUtils3) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), authRouterProvider.get(), regRouterProvider.get(), domikRouterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider.get(), (StartAuthorizationUseCase) passportProcessGlobalComponentImpl.startAuthorizationUseCaseProvider.get());
        }

        @Override
        public UsernameInputViewModel newUsernameInputViewModel() {
            return new UsernameInputViewModel((DomikLoginHelper) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (BackendClientChooser) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (LoginSuggestionsRequest) passportProcessGlobalComponentImpl.loginSuggestionsRequestProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (RequestSmsUseCase) passportProcessGlobalComponentImpl.requestSmsUseCaseProvider2.get());
        }

        /**
         * Private constructor, so only the enclosing class can create this component. The
         * DomikViewModels argument is used only by initialize and is not kept as a field here.
         */
        private DomikComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, DomikViewModels domikViewModels) {
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(domikViewModels);
        }
  }

    /**
     * Builds the SetCurrentAccountModel provider for one account. The Uid and view model are fixed
     * at construction, so a different account needs a new component.
     */
    public static final class SetCurrentAccountComponentImpl implements SetCurrentAccountComponent {
        private Provider2<SetCurrentAccountModel> setCurrentAccountModelProvider;
        private Provider2<Uid> uidProvider;
        private Provider2<SetCurrentAccountViewModel> viewModelProvider;
        private final SetCurrentAccountComponentImpl setCurrentAccountComponentImpl = this;
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        /**
         * Step order matters. uidProvider and viewModelProvider must exist before
         * SetCurrentAccountModelFactory.create reads them, or the factory would receive null.
         */
        private void initialize(Uid uid, SetCurrentAccountViewModel viewModel) {
            // The plain Uid and view model are wrapped as providers so they can be passed where
            // the factory expects providers. Every get() then hands out the same instance given to
            // the constructor.
            this.uidProvider = ProviderFactory3.create(uid);
            this.viewModelProvider = ProviderFactory3.create(viewModel);
            // The typed view model provider is cast to raw Provider3 to fit the factory's
            // parameter. The cast is unchecked for the element type, so a wrong view model type
            // would only show up when the model reads it.
            Provider3 viewModelFactory = (Provider3) this.viewModelProvider;
            // The challenge helper, set-current-account use case and current account manager come
            // from the parent. This component does not own them, and they are shared with every
            // other component built from the same parent.
            this.setCurrentAccountModelProvider = SetCurrentAccountModelFactory.create(this.uidProvider, viewModelFactory, passportProcessGlobalComponentImpl.challengeHelperProvider, passportProcessGlobalComponentImpl.setCurrentAccountUseCaseProvider, passportProcessGlobalComponentImpl.currentAccountManagerProvider);
        }

        @Override
        public Provider2<SetCurrentAccountModel> getSessionProvider() {
            // Returns the provider built in the constructor, not a model. The same provider object
            // comes back on every call; whether get() yields a fresh model is decided by
            // SetCurrentAccountModelFactory.
            return setCurrentAccountModelProvider;
        }

        /**
         * initialize runs only after the parent is stored, because it reads the parent's
         * providers. Reversing these two lines would throw NullPointerException.
         */
        private SetCurrentAccountComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, Uid uid, SetCurrentAccountViewModel viewModel) {
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(uid, viewModel);
        }
    }

    /**
     * Holds the providers for the delete-forever flow of one account, with its Uid and challenge
     * flag kept as providers like the set-current-account component.
     */
    public static final class DeleteForeverComponentImpl implements DeleteForeverComponent {
        private Provider2<DeleteForeverModel> deleteForeverModelProvider;
        private Provider2<UrlBuilderUseCase> deleteForeverWebCaseFactoryProvider;
        private Provider2<Boolean> isChallengeNeededProvider;
        private Provider2<Uid> uidProvider;
        private Provider2<DeleteForeverViewModelFactory> viewModelProvider;
        private final DeleteForeverComponentImpl deleteForeverComponentImpl = this;
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private DeleteForeverComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam,
        Uid uidParam, Boolean isChallengeNeededParam, DeleteForeverViewModelFactory viewModelParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
      initialize(uidParam, isChallengeNeededParam, viewModelParam);
    }

    private void initialize(final Uid uidParam, final Boolean isChallengeNeededParam,
        final DeleteForeverViewModelFactory viewModelParam) {
      // The builder-supplied values are wrapped so they can be passed where a Provider2 is
      // expected.
      this.uidProvider = ProviderFactory3.create(uidParam);
      this.viewModelProvider = ProviderFactory3.create(viewModelParam);
      this.isChallengeNeededProvider = ProviderFactory3.create(isChallengeNeededParam);
      // This URL builder provider is created for each DeleteForeverComponent instead of being
      // taken from the parent.
      this.deleteForeverWebCaseFactoryProvider = UrlBuilderUseCaseFactory.create(
          passportProcessGlobalComponentImpl.getAuthorizationUrlUseCaseProvider,
          passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider,
          passportProcessGlobalComponentImpl.commonBackendQueryProvider,
          passportProcessGlobalComponentImpl.bindUiLanguageProvider);
      // Providers are passed by value, so the wrapped values and
      // deleteForeverWebCaseFactoryProvider must already be assigned above. Moving this call
      // earlier would hand null to the factory.
      this.deleteForeverModelProvider = DeleteForeverModelFactory.create(uidProvider, viewModelProvider,
          passportProcessGlobalComponentImpl.challengeHelperProvider, isChallengeNeededProvider,
          passportProcessGlobalComponentImpl.provideAccountsRetrieverProvider,
          passportProcessGlobalComponentImpl.deletePhonishForeverUseCaseProvider,
          deleteForeverWebCaseFactoryProvider,
          passportProcessGlobalComponentImpl.deleteAccountUseCaseProvider,
          passportProcessGlobalComponentImpl.currentAccountManagerProvider);
    }

    /**
     * Returns the same provider instance on every call.
     */
    @Override
    public Provider2<DeleteForeverModel> getSessionProvider() {
      return deleteForeverModelProvider;
    }
  }

  public static final class Builder implements PassportProcessGlobalComponent.Builder {
    private NetworkModule networkModule;

    private ServiceModule serviceModule;

    private Context setApplicationContext;

    private IReporterInternal setIReporterInternal;

    private Properties setProperties;

    private Builder() {
    }

    @Override
    public PassportProcessGlobalComponent build() {
      // A missing context, reporter or properties fails here, before any module is defaulted, so a
      // half-configured builder never produces a component.
      Preconditions2.checkBuilderRequirement(setApplicationContext, Context.class);
      Preconditions2.checkBuilderRequirement(setIReporterInternal, IReporterInternal.class);
      Preconditions2.checkBuilderRequirement(setProperties, Properties.class);
      // Optional modules fall back to default instances when not supplied
      if (networkModule == null) {
        networkModule = new NetworkModule();
      }
      if (serviceModule == null) {
        serviceModule = new ServiceModule();
      }
      // ImplAdapters and PassportModule cannot be supplied through this builder; every build()
      // gets fresh instances of both.
      return new PassportProcessGlobalComponentImpl(new ImplAdapters(), new PassportModule(), networkModule,
          serviceModule, setApplicationContext, setIReporterInternal, setProperties);
    }

    @Override
    public Builder networkModule(NetworkModule networkModule) {
      // Null is rejected, so callers who want the default module must skip this setter rather than
      // pass null.
      this.networkModule = Preconditions2.checkNotNull(networkModule);
      return this;
    }

    @Override
    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions2.checkNotNull(serviceModule);
      return this;
    }

    @Override
    public Builder setApplicationContext(Context context) {
      this.setApplicationContext = Preconditions2.checkNotNull(context);
      return this;
    }

    @Override
    public Builder setIReporterInternal(IReporterInternal iReporterInternal) {
      this.setIReporterInternal = Preconditions2.checkNotNull(iReporterInternal);
      return this;
    }

    @Override
    public Builder setProperties(Properties properties) {
      this.setProperties = Preconditions2.checkNotNull(properties);
      return this;
    }
  }

  /**
   * Bound to the parent component it was created from. The private constructor means only code
   * inside DaggerPassportProcessGlobalComponent can create one.
   */
  public static final class SetCurrentAccountComponentBuilder implements SetCurrentAccountComponent.Builder {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private Uid uid;

    private SetCurrentAccountViewModel viewModel;

    private SetCurrentAccountComponentBuilder(
        PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
    }

    @Override
    public SetCurrentAccountComponentBuilder uid(Uid uid) {
      this.uid = Preconditions2.checkNotNull(uid);
      return this;
    }

    @Override
    public SetCurrentAccountComponentBuilder viewModel(SetCurrentAccountViewModel viewModel) {
      this.viewModel = Preconditions2.checkNotNull(viewModel);
      return this;
    }

    @Override
    public SetCurrentAccountComponent build() {
      // Both uid and viewModel are required; build() throws if either setter was skipped.
      Preconditions2.checkBuilderRequirement(uid, Uid.class);
      Preconditions2.checkBuilderRequirement(viewModel, SetCurrentAccountViewModel.class);
      return new SetCurrentAccountComponentImpl(passportProcessGlobalComponentImpl, uid, viewModel);
    }
  }

  public static final class DeleteForeverComponentBuilder implements DeleteForeverComponent.Builder {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private Uid uid;

    /**
     * Boxed so that null can mean "never set"; build() relies on this to detect a missing call.
     */
    private Boolean isChallengeNeeded;

    private DeleteForeverViewModelFactory viewModel;

    private DeleteForeverComponentBuilder(
        PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
    }

    @Override
    public DeleteForeverComponentBuilder uid(Uid uid) {
      this.uid = Preconditions2.checkNotNull(uid);
      return this;
    }

    @Override
    public DeleteForeverComponentBuilder isChallengeNeeded(boolean isChallengeNeeded) {
      // The primitive argument is autoboxed, so this check cannot fail; it only stores the value,
      // which makes the field non-null.
      this.isChallengeNeeded = Preconditions2.checkNotNull(isChallengeNeeded);
      return this;
    }

    @Override
    public DeleteForeverComponentBuilder viewModel(DeleteForeverViewModelFactory viewModel) {
      this.viewModel = Preconditions2.checkNotNull(viewModel);
      return this;
    }

    @Override
    public DeleteForeverComponent build() {
      Preconditions2.checkBuilderRequirement(uid, Uid.class);
      Preconditions2.checkBuilderRequirement(isChallengeNeeded, Boolean.class);
      Preconditions2.checkBuilderRequirement(viewModel, DeleteForeverViewModelFactory.class);
      return new DeleteForeverComponentImpl(passportProcessGlobalComponentImpl, uid, isChallengeNeeded, viewModel);
    }
  }

  /**
   * Builds the logout flavour of SessionComponent; uid, viewModel and behaviour are all required
   * by build().
   */
  public static final class LogoutComponentBuilder implements SessionComponent.Builder {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private Uid uid;

    private LogoutViewModel viewModel;

    private LogoutBehaviour behaviour;

    private LogoutComponentBuilder(
        PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
    }

    @Override
    public LogoutComponentBuilder uid(Uid uid) {
      this.uid = Preconditions2.checkNotNull(uid);
      return this;
    }

    @Override
    public LogoutComponentBuilder viewModel(LogoutViewModel viewModel) {
      this.viewModel = Preconditions2.checkNotNull(viewModel);
      return this;
    }

    @Override
    public LogoutComponentBuilder behaviour(LogoutBehaviour behaviour) {
      this.behaviour = Preconditions2.checkNotNull(behaviour);
      return this;
    }

    @Override
    public SessionComponent build() {
      Preconditions2.checkBuilderRequirement(uid, Uid.class);
      Preconditions2.checkBuilderRequirement(viewModel, LogoutViewModel.class);
      Preconditions2.checkBuilderRequirement(behaviour, LogoutBehaviour.class);
      return new LogoutComponentImpl(passportProcessGlobalComponentImpl, uid, viewModel, behaviour);
    }
  }

  /**
   * Per-account logout state. The parent supplies the challenge helper, logout, find-account and
   * delete-account use cases.
   */
  public static final class LogoutComponentImpl implements SessionComponent {
    private final LogoutComponentImpl logoutComponentImpl = this;

    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private Provider2<Uid> uidProvider;

    private Provider2<LogoutViewModel> viewModelProvider;

    private Provider2<LogoutBehaviour> behaviourProvider;

    private Provider2<LogoutModel> logoutModelProvider;

    private LogoutComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam,
        Uid uidParam, LogoutViewModel viewModelParam, LogoutBehaviour behaviourParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
      initialize(uidParam, viewModelParam, behaviourParam);
    }

    private void initialize(final Uid uidParam, final LogoutViewModel viewModelParam,
        final LogoutBehaviour behaviourParam) {
      this.uidProvider = ProviderFactory3.create(uidParam);
      this.viewModelProvider = ProviderFactory3.create(viewModelParam);
      this.behaviourProvider = ProviderFactory3.create(behaviourParam);
      // The three local providers must be assigned before this call, because their current values
      // are captured here.
      this.logoutModelProvider = LogoutModelFactory.create(uidProvider, viewModelProvider,
          passportProcessGlobalComponentImpl.challengeHelperProvider,
          passportProcessGlobalComponentImpl.logoutUseCaseProvider, behaviourProvider,
          passportProcessGlobalComponentImpl.findMasterAccountUseCaseProvider,
          passportProcessGlobalComponentImpl.deleteAccountUseCaseProvider);
    }

    /**
     * The same provider instance is returned for the lifetime of this component.
     */
    @Override
    public Provider2<LogoutModel> getSessionProvider() {
      return logoutModelProvider;
    }
  }
}
