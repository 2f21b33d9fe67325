/*
 * Assembles the object graph of the passport process. A Builder takes the application context, the
 * metrics reporter and the PassportProperties, plus optional network and core modules. build()
 * then creates PassportProcessGlobalComponentImpl, whose constructor assigns a long series of
 * Provider fields in four initialize steps, most of them wrapped in DoubleCheck so that each value
 * is made once per component. Its accessors either return a provider's value or construct a new
 * object from several providers on each call. The nested screen, session and model components keep
 * a reference to that parent and read its provider fields directly, so they can only be created
 * after the parent's constructor has returned.
 */
package com.yandex.passport.internal.di.component;

import unnamed.PersonProfileHelperFactory;
import unnamed.UpdateEnqueuePerformerFactory;
import unnamed.UploadDiaryPerformer;
import unnamed.AccountMethodDispatcher;
import unnamed.LegacyAccountHelper;
import unnamed.LogoutPerformer;
import unnamed.LogoutUseCase;
import unnamed.SubscriptionEnqueuePerformerFactory;
import unnamed.SessionFactory;
import com.yandex.passport.internal.core.announcing.AccountsAnnouncer;
import com.yandex.passport.internal.core.accounts.AccountsBackuper;
import unnamed.CorruptedAccountRepairerFactory;
import unnamed.AccountSynchronizerFactory;
import com.yandex.passport.internal.core.accounts.AccountSynchronizer;
import unnamed.RegisterPhonishRequest;
import com.yandex.passport.internal.network.AnalyticsClientFactory;
import com.yandex.passport.internal.account.LoginController_Factory;
import com.yandex.passport.internal.push.PushSubscriber2Factory;
import com.yandex.passport.internal.core.linkage.AccountLinkerFactory;
import com.yandex.passport.internal.core.linkage.AccountLinker;
import com.yandex.passport.internal.ui.domik.webam.UrlChecker;
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel;
import com.yandex.passport.internal.ui.domik.webam.WebAmUrlProvider;
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModelFactory;
import com.yandex.passport.internal.ui.domik.webam.WebAmStateHolder;
import com.yandex.passport.internal.ui.domik.di.WebAmFactory;
import com.yandex.passport.internal.ui.domik.di.BaseDependencyFactory;
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorViewModel;
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorViewModelFactory;
import com.yandex.passport.internal.ui.BaseActivity;
import unnamed.PresenterFactory;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import com.yandex.passport.internal.methods.performer.AccountLoginPerformer;
import com.yandex.passport.internal.upgrader.AccountUpgradeLaunchUseCase;
import com.yandex.passport.internal.helper.AuthorizationInTrackHelper;
import com.yandex.passport.internal.upgrader.TokenUpgraderFactory;
import unnamed.GetAccountUpgradeStatusPerformer;
import com.yandex.passport.internal.upgrader.AccountsUpgraderFactory;
import unnamed.AccountCreateUseCase;
import unnamed.DependencyFactory;
import unnamed.GetBadgesForAccountUseCase_Factory;
import unnamed.CountrySuggestionUseCaseFactory;
import unnamed.CountrySuggestionUseCase;
import unnamed.GetAllowedBadgesUseCase_Factory;
import unnamed.GetAllowedBadgesUseCase;
import unnamed.GetAccountByNamePerformer;
import unnamed.AuthorizeByTrackIdPerformer;
import unnamed.AuthorizeByCookiePerformer;
import unnamed.AddAccountPerformer;
import unnamed.GetDeviceCodePerformer;
import unnamed.DeviceAuthorizationHelperFactory;
import unnamed.DeviceAuthorizationHelper;
import unnamed.CurrentAccountProviderFactory;
import unnamed.CountrySuggestionRequestFactory;
import unnamed.AuthorizeByTrackIdUseCase;
import unnamed.MasterTokenTombstoneModule;
import unnamed.TestingBackendClientModule;
import unnamed.UidEventReporter;
import unnamed.ReportingFeatureFactory;
import unnamed.SsoDisablerFactory;
import unnamed.SsoApplicationsResolverFactory;
import unnamed.SsoAnnouncerFactory;
import unnamed.SetCurrentAccountActivityModule;
import unnamed.SetCurrentAccountActivityComponent;
import unnamed.SetCurrentAccountComponent;
import unnamed.SetCurrentAccountModelFactory;
import unnamed.SetCurrentAccountModel;
import unnamed.DeleteAccountFeature_Factory;
import unnamed.UidEventReporterFactory;
import unnamed.BadgesReporter_Factory;
import unnamed.GcmSubscriptionsDaoModule;
import unnamed.LegacyDatabaseModule;
import unnamed.ExperimentsFetcherFactory;
import unnamed.ExperimentsFetcher;
import unnamed.MasterTokenTombstoneManager;
import unnamed.AnalyticsTrackerWrapperModule;
import unnamed.AnalyticalIdentifiersModule;
import unnamed.SuggestedLanguageReporter;
import unnamed.DeviceAuthorizationSubmitRequest;
import unnamed.AccountsChangesSelfAnnouncer;
import com.yandex.passport.internal.upgrader.GetUpgradeUrlUseCase;
import com.yandex.passport.internal.upgrader.PostponeUpgradeUseCase;
import com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase;
import com.yandex.passport.internal.usecase.CheckFeaturesUseCaseFactory;
import com.yandex.passport.internal.core.accounts.AccountsRepository;
import com.yandex.passport.internal.usecase.LoadAccountsUseCase;
import com.yandex.passport.internal.ui.bind_phone.PhoneBinderFactory;
import com.yandex.passport.internal.ui.bind_phone.PhoneBinder;
import com.yandex.passport.internal.features.FeaturesFactory;
import com.yandex.passport.internal.features.LoginFeatureFactory;
import com.yandex.passport.internal.core.tokens.TokenRevoker;
import com.yandex.passport.internal.core.tokens.ClientTokenCreatorFactory;
import com.yandex.passport.internal.network.UrlRestorer;
import com.yandex.passport.internal.usecase.ClearAccountsUseCaseFactory;
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequestFactoryFactory;
import unnamed.VisibleBadgesUseCase;
import com.yandex.passport.internal.di.module.UtilsFactory;
import com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport;
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequestFactoryFactory;
import com.yandex.passport.internal.network.backend.requests.TokenRequestFactory;
import com.yandex.passport.internal.ui.login.model.middleware.ProcessFallbackResultMiddleware;
import com.yandex.passport.internal.ui.login.model.middleware.ChallengeFinishMiddleware;
import com.yandex.passport.internal.ui.login.model.middleware.SelectAccountMiddleware;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutAccountProcessing;
import com.yandex.passport.internal.ui.login.roundabout.items.PhonishSlab;
import com.yandex.passport.internal.ui.login.roundabout.items.ChildSlab;
import com.yandex.passport.internal.ui.login.model.middleware.EffectMiddleware;
import com.yandex.passport.internal.flags.experiments.FrozenExperiments;
import com.yandex.passport.internal.ui.domik.DomikRouter2;
import com.yandex.passport.internal.di.module.SocialAuthControllerFactory;
import com.yandex.passport.internal.di.module.RequesterFactory;
import com.yandex.passport.internal.di.module.OkHttpCallUseCaseFactory;
import com.yandex.passport.internal.di.module.NetworkDispatcherFactory;
import com.yandex.passport.internal.di.module.ClientRouterFactory;
import com.yandex.passport.internal.di.module.TeamTestingFrontendClientFactory;
import com.yandex.passport.internal.di.module.TeamProductionFrontendClientFactory;
import com.yandex.passport.internal.di.module.RcFrontendClientFactory;
import com.yandex.passport.internal.di.module.ClientFactory;
import com.yandex.passport.internal.di.module.TeamTestingBackendClientFactory;
import com.yandex.passport.internal.di.module.TeamProductionBackendClientFactory;
import com.yandex.passport.internal.di.module.RcBackendClientFactory;
import com.yandex.passport.internal.di.module.ApiClientFactory;
import com.yandex.passport.internal.di.module.AnalyticsHelperFactory;
import com.yandex.passport.internal.di.module.NetworkFactory;
import com.yandex.passport.internal.di.module.NetworkComponentFactory;
import com.yandex.passport.internal.di.module.EnvironmentFactory;
import com.yandex.passport.internal.network.PassportResponseParser;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.network.client.FrontendClient;
import com.yandex.passport.internal.network.client.BackendClient;
import com.yandex.passport.internal.di.module.NetworkModule;
import com.yandex.passport.internal.ui.sloth.SlothControllerFactory;
import com.yandex.passport.internal.sloth.SlothParams;
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack;
import com.yandex.passport.internal.ui.domik.password_creation.PasswordCreationViewModelFactory;
import com.yandex.passport.internal.ui.domik.username.UsernameViewModel;
import com.yandex.passport.internal.ui.domik.social.username.SocialUsernameViewModel;
import com.yandex.passport.internal.ui.domik.social.sms.PhoneConfirmedViewModel;
import com.yandex.passport.internal.ui.domik.social.phone.SocialRegPhoneViewModel;
import com.yandex.passport.internal.ui.domik.social.password_creation.SocialRegPasswordCreationViewModel;
import com.yandex.passport.internal.ui.domik.social.chooselogin.SocialRegChooseLoginViewModel;
import com.yandex.passport.internal.ui.domik.sms.SmsViewModel;
import com.yandex.passport.internal.ui.domik.lite.LiteAuthViewModel;
import com.yandex.passport.internal.ui.domik.sms.neophonishauth.NeoPhonishAuthViewModel;
import com.yandex.passport.internal.ui.domik.lite.LiteRegistrationViewModel;
import com.yandex.passport.internal.ui.domik.lite.LiteViewModel;
import com.yandex.passport.internal.ui.domik.identifier.IdentifierViewModel;
import com.yandex.passport.internal.ui.domik.password.PasswordViewModel;
import com.yandex.passport.internal.ui.domik.call.CallRegistrationViewModel;
import com.yandex.passport.internal.ui.domik.captcha.CaptchaViewModel;
import com.yandex.passport.internal.helper.DomikRequester;
import com.yandex.passport.internal.ui.domik.AuthRouter;
import com.yandex.passport.internal.sso.SsoAccountsProvider;
import com.yandex.passport.internal.ui.domik.LiteTrack;
import com.yandex.passport.internal.ui.domik.RegTrack;
import com.yandex.passport.internal.ui.domik.DomikTrack;
import unnamed.DearDiaryFeature;
import com.yandex.passport.internal.analytics.TrackIdReporter;
import com.yandex.passport.internal.analytics.ErrorAnalyticsReporter;
import com.yandex.passport.internal.report.MetricaReporter;
import com.yandex.passport.internal.flags.NullFlagResolver;
import com.yandex.passport.internal.flags.ExperimentsFlagResolver;
import com.yandex.passport.internal.ui.domik.di.DomikDependencies;
import com.yandex.passport.internal.ui.domik.DomikLayoutConfig;
import com.yandex.passport.internal.ui.bind_phone.phone_number.BindPhoneNumberViewModel;
import com.yandex.passport.internal.ui.domik.litereg.username.LiteRegUsernameViewModel;
import com.yandex.passport.internal.ui.domik.identifier.SmartLockViewModelFactory;
import com.yandex.passport.internal.ui.domik.identifier.SmartLockViewModel;
import com.yandex.passport.internal.ui.sloth.SlothActivityFactory;
import com.yandex.passport.internal.ui.sloth.SlothActivityParams;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter;
import com.yandex.passport.internal.ui.domik.social.SocialFragmentFactory;
import com.yandex.passport.internal.ui.domik.di.SocialAuthFactory;
import com.yandex.passport.internal.ui.domik.litereg.LiteRegNavigator;
import com.yandex.passport.internal.ui.domik.di.LiteRegistrationFactory;
import com.yandex.passport.internal.ui.domik.di.PropertiesFactory;
import com.yandex.passport.internal.ui.domik.di.DomikRouterFactory;
import com.yandex.passport.internal.ui.domik.di.DomikModule;
import com.yandex.passport.internal.ui.challenge.ChallengeActivityHelper;
import com.yandex.passport.internal.ui.login.fallback.FallbackPresenterFactory;
import com.yandex.passport.internal.ui.login.fallback.FallbackPresenter;
import com.yandex.passport.internal.ui.login.error.ErrorPresenterFactory;
import com.yandex.passport.internal.ui.login.error.ErrorPresenter;
import com.yandex.passport.internal.ui.login.error.ErrorViewFactory;
import com.yandex.passport.internal.ui.login.error.ErrorView;
import com.yandex.passport.internal.ui.login.loading.LoadingPresenterFactory;
import com.yandex.passport.internal.ui.login.loading.LoadingPresenter;
import com.yandex.passport.internal.ui.login.loading.LoadingViewFactory;
import com.yandex.passport.internal.ui.login.loading.LoadingUi;
import com.yandex.passport.internal.ui.login.loading.LoadingViewModelFactory;
import com.yandex.passport.internal.ui.login.loading.LoadingViewModel;
import com.yandex.passport.internal.ui.login.loading.LoadingActivityFactory;
import com.yandex.passport.internal.ui.login.loading.LoadingLayout;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutActivityComponentFactory;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutSlab;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutHostFactory;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutHost;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutNavigatorFactory;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutUi;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutScreenFactory;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutActivityFactory;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutImageItem;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutActivityLangFactory;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutLogoView;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutControllerFactory;
import com.yandex.passport.internal.ui.login.roundabout.TitleSlab;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutPresenterFactory;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutView;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutItemsFactory;
import com.yandex.passport.internal.ui.login.roundabout.items.RoundaboutItemsHeaderFactory;
import com.yandex.passport.internal.ui.login.roundabout.items.RoundaboutItemsListFactory;
import com.yandex.passport.internal.ui.login.roundabout.items.RoundaboutItemsLoginFactory;
import com.yandex.passport.internal.ui.login.sloth.SlothPresenterFactory;
import com.yandex.passport.internal.ui.login.sloth.SlothLoginController;
import com.yandex.passport.internal.ui.login.LoginScreenFactory;
import com.yandex.passport.internal.ui.login.LoginRenderer;
import com.yandex.passport.internal.ui.login.LoginHelperFactory;
import com.yandex.passport.internal.ui.login.LoginWishSource;
import com.yandex.passport.internal.ui.login.LoginSlab;
import com.yandex.passport.internal.ui.login.LoginActivityFactory;
import com.yandex.passport.internal.ui.login.LoginActivity;
import com.yandex.passport.internal.ui.login.LoginDependencies;
import com.yandex.passport.internal.ui.common.web.WebViewSlab;
import com.yandex.passport.internal.ui.OrientationLock;
import com.yandex.passport.internal.ui.common.web.OverlayController;
import com.yandex.passport.internal.ui.common.web.WebViewLayout;
import com.yandex.passport.internal.ui.login.LoginActivityTwm;
import com.yandex.passport.internal.ui.login.model.LoginModelFactory;
import com.yandex.passport.internal.ui.login.model.middleware.FinishMiddlewareFactory;
import com.yandex.passport.internal.ui.login.model.middleware.ResetMiddlewareFactory;
import com.yandex.passport.internal.ui.login.model.middleware.ActionMiddlewareFactory;
import com.yandex.passport.internal.ui.login.model.middleware.ChallengeMiddlewareFactory;
import com.yandex.passport.internal.ui.login.model.middleware.ProcessEventActor;
import com.yandex.passport.internal.ui.login.model.middleware.AccountStoreMiddlewareFactory;
import com.yandex.passport.internal.ui.login.model.middleware.RouteActor;
import com.yandex.passport.internal.ui.login.model.middleware.StateMiddlewareFactory;
import com.yandex.passport.internal.ui.login.model.middleware.FinishRegistrationActor;
import com.yandex.passport.internal.ui.login.model.middleware.FlagsMiddlewareFactory;
import com.yandex.passport.internal.ui.login.model.middleware.FlagsMiddleware;
import com.yandex.passport.internal.ui.login.model.middleware.LoginMiddlewareFactory;
import com.yandex.passport.internal.ui.login.model.middleware.RegistrationMiddlewares;
import com.yandex.passport.internal.ui.login.model.middleware.LoginViewModelFactory;
import com.yandex.passport.internal.ui.login.model.middleware.LoginMiddlewares;
import com.yandex.passport.internal.ui.login.model.LoginEventHandler;
import com.yandex.passport.internal.ui.login.model.LoginEventFactory;
import com.yandex.passport.internal.ui.login.model.LoginReducer2;
import com.yandex.passport.internal.ui.login.model.LoginStateFactory;
import com.yandex.passport.internal.ui.login.model.LoginReducer;
import com.yandex.passport.internal.ui.login.model.LoginModel;
import com.yandex.passport.internal.ui.login.model.LoginStoreFactory;
import com.yandex.passport.internal.ui.login.model.HasLoginModel;
import com.yandex.passport.internal.usecase.AccountTreeUseCase;
import com.yandex.passport.internal.usecase.ChildrenAccountsUseCase;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import unnamed.DeleteForeverWebCaseFactory;
import com.yandex.passport.internal.core.sync.SyncAdapter;
import com.yandex.passport.internal.core.sync.SyncHelper;
import com.yandex.passport.internal.methods.performer.SetCurrentAccountPerformer;
import com.yandex.passport.internal.usecase.MigrateAccountUseCaseFactory;
import com.yandex.passport.internal.usecase.GetChallengeUseCase;
import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.sloth.command.performers.XTokenCommandPerformer;
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelper;
import com.yandex.passport.internal.sloth.command.performers.SmsRetrieverHandlerFactory;
import com.yandex.passport.internal.sloth.command.performers.WebAmHandlerFactory;
import com.yandex.passport.internal.sloth.command.performers.WebAmEulaCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.ContextPerformerFactory;
import com.yandex.passport.internal.sloth.command.performers.AppSignatureCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.ContextHandlerFactory;
import com.yandex.passport.internal.sloth.command.performers.DeviceInfoCommandPerformer;
import com.yandex.passport.internal.sloth.command.performers.LimitedClientHandlerFactory;
import com.yandex.passport.internal.sloth.command.performers.GetOtpPerformer;
import com.yandex.passport.internal.ui.login.model.middleware.RouterMiddleware;
import com.yandex.passport.internal.ui.login.model.middleware.RouterMiddlewareFactory;
import com.yandex.passport.internal.network.requester.ImageRequester;
import com.yandex.passport.internal.social.SocialAuthController;
import com.yandex.passport.internal.util.ApplicationUtils;
import unnamed.PushSubscribeRequest_RequestFactory_Factory;
import com.yandex.passport.internal.network.backend.requests.PushUnsubscribeRequestFactoryFactory;
import com.yandex.passport.internal.core.accounts.AccountRemover;
import com.yandex.passport.internal.report.CommonParamsProvider;
import unnamed.DeleteButtonFlag;
import com.yandex.passport.internal.ui.login.model.middleware.EffectMiddlewareFactory;
import com.yandex.passport.internal.di.module.AccountsManagerFactory;
import com.yandex.passport.internal.upgrader.StashUpdater;
import com.yandex.passport.internal.usecase.MasterAccountSearchUseCase;
import unnamed.UpdateAvatarRequest;
import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.helper.AccountLastActionHelper;
import com.yandex.passport.internal.sso.SsoBootstrapper;
import com.yandex.passport.internal.helper.SsoVersionMigrator;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.database.ClientTokenDatabase;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.push.PushConfigFactory;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.di.module.PassportCoreModule;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import unnamed.ReportingFeature;
import com.yandex.passport.internal.analytics.AccountEventReporter;
import com.yandex.passport.internal.ui.domik.di.AccountFactory;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutCoroutineFactory;
import com.yandex.passport.internal.ui.login.model.middleware.ResultMiddlewareFactory;
import com.yandex.passport.internal.ui.login.model.middleware.ErrorMiddlewareFactory;
import com.yandex.passport.internal.ui.login.model.middleware.PasswordMiddlewareFactory;
import com.yandex.passport.internal.ui.login.model.middleware.UseCaseMiddlewareFactory;
import com.yandex.passport.internal.ui.login.model.middleware.AccountMiddlewareFactory;
import com.yandex.passport.internal.ui.login.roundabout.items.RoundaboutItemsActivityFactory;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutActivityLoginFactory;
import com.yandex.passport.internal.ui.login.roundabout.DeleteAccountDialog;
import com.yandex.passport.internal.push.PushRegistrarFactory;
import com.yandex.passport.internal.push.PushNotifierFactory;
import com.yandex.passport.internal.push.PushStateHolderFactory;
import com.yandex.passport.internal.core.announcing.AnnouncingHelper;
import com.yandex.passport.internal.sso.SsoDisabledPolicy;
import unnamed.TrackReporterFactory;
import unnamed.TrackReporter;
import com.yandex.passport.internal.report.reporters.ActionReporter;
import com.yandex.passport.internal.report.reporters.ReporterDelegateFactory;
import com.yandex.passport.internal.report.reporters.AuthReporter;
import com.yandex.passport.internal.report.ReportEventFactory;
import com.yandex.passport.internal.di.module.ReporterFactory;
import com.yandex.passport.internal.di.module.AnalyticsReporterFactory;
import com.yandex.passport.internal.di.module.ExperimentsFactory;
import com.yandex.passport.internal.flags.experiments.ExperimentsRepositoryFactory;
import com.yandex.passport.internal.flags.experiments.FlagOverridesProvider;
import com.yandex.passport.internal.flags.experiments.ExperimentsPrefsFactory;
import com.yandex.passport.internal.flags.DefaultFlagsProvider;
import com.yandex.passport.internal.flags.ExperimentFlagsFactory;
import com.yandex.passport.internal.flags.ExperimentsFlagsProvider;
import com.yandex.passport.internal.flags.FlagsFactory;
import unnamed.GetCodeByMasterTokenRequest_Factory;
import com.yandex.passport.internal.network.backend.requests.GetChallengeRequestFactoryFactory;
import com.yandex.passport.internal.network.backend.requests.GetClientTokenByMasterTokenRequestFactoryFactory;
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequestFactoryFactory;
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.ui.domik.DomikViewModel;
import com.yandex.passport.internal.ui.login.LoginContext;
import com.yandex.passport.internal.features.ExperimentFeatureFactory;
import com.yandex.passport.internal.features.MviWebAmFeature;
import com.yandex.passport.internal.features.ClientFeatureFactory;
import com.yandex.passport.internal.features.UnloggedChildrenFeature;
import com.yandex.passport.internal.features.AuthFeatureFactory;
import com.yandex.passport.internal.features.FamilyChallengeFeature;
import unnamed.GetMasterTokenByCookieRequest_Factory;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.analytics.SafeRunner;
import com.yandex.passport.internal.network.NetworkRequestFactory;
import com.yandex.passport.internal.network.BaseUrlProviderImpl;
import com.yandex.passport.common.network.BaseNetworkRequester;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.common.coroutine.DefaultScopeFactory;
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.coroutine.ScopeFactory;
import com.yandex.passport.internal.util.HashEncoder;
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.common.Clock;
import android.content.Context;
import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.internal.usecase.UpdateChildrenInfoUseCase;
import unnamed.SocialRegistrationStart;
import unnamed.ModernAccountAdder;
import unnamed.TrackEventReporter;
import unnamed.FetchAndSaveMasterAccountUseCase;
import unnamed.AuthByCookieUseCase;
import unnamed.AutoLoginPerformer;
import unnamed.ExtraUidsForPushSubscriptionDao;
import unnamed.SmsCodeSendingRequest;
import unnamed.SendAuthToTrackRequest;
import unnamed.GetMasterTokenByDeviceCodeRequest;
import unnamed.SocialBrowserReporter;
import unnamed.TldResolver;
import unnamed.GetCodeByCookiePerformer;
import unnamed.UserInfoLoader;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import unnamed.GetCodeByCookieRequest;
import unnamed.UserInfoReporter;
import unnamed.SocialRegistrationStartUseCase;
import unnamed.AutoLoginReporter;
import unnamed.ApplicationDetailsProvider;
import unnamed.DropTokenPerformer;
import unnamed.SmsCodeSendingUseCase;
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper;
import unnamed.SmsCodeVerificationRequest;
import unnamed.AcceptDeviceAuthorizationPerformer;
import unnamed.MasterCredentialsProvider;
import com.yandex.passport.internal.network.backend.requests.GetCodeByMasterTokenRequest;
import unnamed.AuthorizeByCredentialsPerformer;
import unnamed.ExperimentsUpdater;
import unnamed.GetChildCodeByUidParentPerformer;
import unnamed.GetPersonProfilePerformer;
import unnamed.TokenPerformer;
import javax.inject.Provider;
import com.yandex.passport.internal.entities.UserInfo;
import com.yandex.passport.internal.report.Reporter;
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer;
import unnamed.GetChildCodeByUidParentRequest;
import unnamed.GetUidByNormalizedLoginPerformer;
import unnamed.UpdateAvatarUseCase;
import com.yandex.passport.internal.methods.performer.GetCodeByUidPerformer;
import unnamed.ExtraUidsForPushFetcher;
import unnamed.ValidatePhoneNumberRequest;
import unnamed.AuthorizeByCodePerformer;
import unnamed.AutoLoginUseCase;
import com.yandex.passport.internal.sso.SsoApplicationsResolver;
import unnamed.ErrorMapper2;
import unnamed.GetChildCodeByUidParentUseCase;
import unnamed.ShowAuthCodeUseCase;
import unnamed.AuthorizeByCodeUseCase;
import unnamed.StartAuthorizationUseCase;
import unnamed.PersonProfileHelper;
import unnamed.SubscriptionEnqueuePerformer;
import unnamed.GetAccountByMachineReadableLoginPerformer;
import unnamed.DeviceAuthorizationCommitRequest;
import unnamed.UpdateBadgesConfigUseCase;
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase;
import unnamed.SuggestedLanguageRequest;
import unnamed.CorruptMasterTokenPerformer;
import unnamed.AuthorizeByDeviceCodePerformer;
import com.yandex.passport.internal.sso.SsoContentProviderClient;
import unnamed.LocaleProvider;
import unnamed.GetAccountByUidPerformer;
import unnamed.GetCurrentAccountPerformer;
import unnamed.UsingMasterTokenRequestUseCase;
import unnamed.AuthorizeByDeviceCodeUseCase;
import unnamed.AuthorizeByMasterTokenForMailishUseCase;
import unnamed.StartRegistrationUseCase;
import unnamed.SuggestedLanguageUseCase;
import unnamed.GetAccountsListPerformer;
import unnamed.GetAllUserInfoUseCase;
import unnamed.MegaUserInfoFeature;
import unnamed.ClientTokenDroppingInteractor;
import unnamed.TokenActionReporter;
import java.util.Map;
import okhttp3.OkHttpClient;
import unnamed.AccountRemoverFactory;
import unnamed.ImplAdapters;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import dagger.internal.DoubleCheck;
import unnamed.ApplicationDetailsModule;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import unnamed.ClientProviderFactory;
import unnamed.CoroutineDispatchersModule;
import unnamed.AccountsSaverFactory;
import unnamed.ContextStorage;
import unnamed.CoroutineScopesModule;
import com.yandex.passport.internal.flags.FeatureFlagResolver;
import unnamed.PermissionManagerModule;
import dagger.internal.InstanceFactory;
import unnamed.TldResolverFactory;
import unnamed.CommonParamsModule;
import dagger.internal.MapFactory;
import unnamed.SyncHelperModule;
import unnamed.BootstrapHelperFactory;
import unnamed.AppIdentity;
import unnamed.ContextComponentFactory;
import unnamed.LoaderFactory;
import unnamed.ChatPresenterFactory;
import unnamed.MasterCredentialsModule;
import unnamed.CoroutineScopesImplModule;
import unnamed.PassportModule;
import unnamed.ImmediateAccountsRetrieverModule;
import unnamed.TransformableData;
import unnamed.DatabaseHelperModule;
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter;
import unnamed.TokenActionReporterFactory;
import unnamed.AccountLastActionHelperFactory;
import com.yandex.passport.internal.network.CommonBackendQuery;
import unnamed.MasterTokenEncrypterFactory;
import unnamed.BaseUrlDispatcherFactory;
import unnamed.DataStoreManager;
import unnamed.ExtraUidsDaoModule;
import unnamed.PushReporter;
import unnamed.AccountsRetrieverModule;
import unnamed.DataStoreManagerImpl;
import unnamed.PushReporterFactory;
import unnamed.PushUnsubscribeRequestFactory;
import com.yandex.passport.internal.helper.LocaleHelper;
import unnamed.DataStoreManagerImplFactory;
import com.yandex.passport.internal.push.NotificationsEnabledChecker;
import unnamed.SsoBootstrapHelperFactory;
import unnamed.LocaleHelperFactory;
import dagger.internal.DelegateFactory;
import unnamed.CoroutineDispatchersImplFactory;
import unnamed.AnalyticsHelperModule;
import unnamed.LanguageProvider;
import unnamed.CorruptedAccountRepairer;
import unnamed.SsoContentProviderClientFactory;
import unnamed.MasterTokenTombstoneManagerImpl;
import unnamed.DataStoreFactory;
import unnamed.AndroidAccountManagerHelperModule;
import unnamed.UiLanguageProviderImplFactory;
import unnamed.MasterTokenTombstoneManagerImplFactory;
import com.yandex.passport.internal.storage.PreferenceStorage;
import unnamed.HashEncoderFactory;
import unnamed.DataStoreManagerFactory;
import unnamed.PreferenceStorageFactory;
import unnamed.PushSubscribeRequestFactory;
import com.yandex.passport.internal.report.MetricaReporterFactory;
import unnamed.ContextUtilsFactory;
import unnamed.DataStoreValue;
import unnamed.ClockModule;
import unnamed.RequestCreatorFactory;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.authsdk.AuthSdkProviderHelper;
import unnamed.AccountTracker;
import unnamed.AccountTrackerFactory;
import unnamed.AccountsChangesAnnouncerFactory;
import unnamed.AccountsChangesSelfAnnouncerFactory;
import unnamed.AccountsUpdaterFactory;
import unnamed.AppBindReporter;
import unnamed.AppBindReporterFactory;
import unnamed.AuthByCookieUseCaseFactory;
import unnamed.AuthByTrackReporterFactory;
import unnamed.AuthSdkFactory;
import unnamed.AuthorizeByPasswordRequest;
import unnamed.AuthorizeByPasswordRequestFactory;
import unnamed.AuthorizeByPasswordUseCase;
import unnamed.AuthorizeByPasswordUseCaseFactory;
import unnamed.AuthorizeByXTokenRequestFactory;
import unnamed.AuthorizeRequestCreator;
import unnamed.AuthorizeResultTransformerFactory;
import unnamed.ClientTokenDroppingFactory;
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest;
import unnamed.CurrentAccountAnalyticsHelper;
import unnamed.CurrentAccountAnalyticsHelperFactory;
import unnamed.DearDiaryFeatureFactory;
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
import unnamed.ExperimentReporterFactory;
import com.yandex.passport.internal.flags.experiments.ExperimentsParser;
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
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest;
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequestFactory;
import unnamed.GetCodeByMasterTokenRequestCreator;
import unnamed.GetDeviceCodeRequest;
import unnamed.GetDeviceCodeRequestFactory;
import unnamed.GetMasterTokenByCookieRequest;
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest;
import unnamed.GetUserInfoRequestBodyFactory;
import unnamed.GetUserInfoRequestCreator;
import unnamed.GetUserInfoRequestFactory;
import com.yandex.passport.internal.push.GreatAgainPushSubscriptionManager;
import com.yandex.passport.internal.usecase.GetAccountUseCaseFactory;
import unnamed.MasterTokenBodyFactory;
import unnamed.MasterTokenRequestCreator;
import unnamed.MasterTokenResultTransformerFactory;
import unnamed.MegaUserInfoFeatureFactory;
import com.yandex.passport.internal.push.PushNotifier;
import com.yandex.passport.internal.push.PushSubscriberFactory;
import com.yandex.passport.internal.push.PushMessengerFactory;
import com.yandex.passport.internal.push.PushChannelFactory;
import com.yandex.passport.internal.push.PushDispatcherFactory;
import com.yandex.passport.internal.push.PushSubscriptionManager;
import com.yandex.passport.internal.features.PushFeatureFactory;
import com.yandex.passport.internal.features.PushResubscribeFeature;
import com.yandex.passport.internal.features.PushServiceFactory;
import unnamed.PassportDatabaseFactory;
import unnamed.PassportPushRegistrationUseCase;
import unnamed.Presenter;
import unnamed.PresenterBuilderFactory;
import unnamed.ProcessAuthorizationResultUseCaseFactory;
import unnamed.ResponseTransformerFactory;
import unnamed.SendAuthToTrackReporterFactory;
import unnamed.SendAuthToTrackRequestCreator;
import unnamed.SendAuthToTrackRequestFactory;
import unnamed.ServiceFactory;
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelperFactory;
import unnamed.SocialBrowserReporterFactory;
import unnamed.SocialReporterFactory;
import unnamed.SsoContentProviderHelperFactory;
import unnamed.SuggestedLanguageReporterFactory;
import unnamed.SuggestedLanguageRequestBuilder;
import unnamed.SuggestedLanguageRequestFactory;
import unnamed.SuggestedLanguageUseCaseFactory;
import com.yandex.passport.internal.core.sync.SyncAdapterFactory;
import unnamed.SyncReporterFactory;
import com.yandex.passport.internal.usecase.FetchTokenUseCaseFactory;
import com.yandex.passport.internal.upgrader.AccountMigratorFactory;
import unnamed.UserInfoReporterFactory;
import unnamed.UsingMasterTokenRequestUseCaseFactory;
import unnamed.AdvancedLogoutFeature;
import unnamed.AdvancedLogoutFeature_Factory;
import unnamed.AuthorizeByCodeUseCase_Factory;
import unnamed.AuthorizeByMasterTokenForMailishUseCase_Factory;
import unnamed.AutoLoginReporter_Factory;
import unnamed.AutoLoginUseCase_Factory;
import unnamed.BadgesReporter;
import unnamed.BadgesStorage;
import unnamed.BadgesStorage_Factory;
import unnamed.BouncerReporter;
import unnamed.BouncerReporter_Factory;
import unnamed.ChallengeHelper_Factory;
import unnamed.ClockedRequest_RequestFactory_Factory;
import unnamed.ClockedRequest_ResponseTransformer_Factory;
import com.yandex.passport.internal.usecase.DeleteAccountUseCase;
import unnamed.DeletePhonishForeverUseCase;
import unnamed.DeletePhonishForeverUseCase_Factory;
import unnamed.DeviceAuthorizationCommitRequest_Factory;
import unnamed.DeviceAuthorizationCommitRequest_RequestFactory_Factory;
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
import com.yandex.passport.internal.features.Features;
import com.yandex.passport.internal.usecase.RefreshAccountUseCaseFactory;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import unnamed.GetAuthorizationUrlUseCase_Factory;
import unnamed.GetBadgesSpecificationRequest;
import unnamed.EventsFactory;
import unnamed.GetBadgesSpecificationRequest_RequestFactory_Factory;
import unnamed.GetBadgesSpecificationRequest_ResponseTransformer_Factory;
import com.yandex.passport.internal.network.backend.requests.GetChallengeRequest;
import unnamed.GetChallengeRequest_Factory;
import unnamed.GetChildCodeByUidParentRequest_Factory;
import unnamed.GetChildCodeByUidParentRequest_RequestFactory_Factory;
import unnamed.GetChildCodeByUidParentRequest_ResponseTransformer_Factory;
import com.yandex.passport.internal.network.backend.requests.GetClientTokenByMasterTokenRequest;
import unnamed.GetClientTokenByMasterTokenRequest_Factory;
import unnamed.GetClientTokenByMasterTokenRequest_ResponseTransformer_Factory;
import unnamed.GetClientTokenByMasterTokenRequest_ResultTransformer_Factory;
import com.yandex.passport.internal.usecase.LoginUseCaseFactory;
import unnamed.GetCodeByCookieRequest_Factory;
import unnamed.GetCodeByCookieRequest_RequestFactory_Factory;
import unnamed.GetCodeByCookieRequest_ResponseTransformer_Factory;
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
import com.yandex.passport.internal.sloth.command.performers.PropertiesHandlerFactory;
import unnamed.LinkHandlingReporter;
import unnamed.LinkHandlingReporter_Factory;
import unnamed.LogoutUseCase_Factory;
import unnamed.PassportDatabaseModule;
import unnamed.PassportDatabaseModule_ProvideClientTokenDaoFactory;
import unnamed.PassportDatabaseModule_ProvideDiaryUploadDaoFactory;
import com.yandex.passport.internal.usecase.AccountSwitchUseCaseFactory;
import unnamed.ShowAuthCodeUseCase_Factory;
import unnamed.SlothEulaSupport_Factory;
import unnamed.TwoFactorOtpModule;
import unnamed.TwoFactorOtpModule_ProvideTwoFactorOtpProviderFactory;
import unnamed.UpdateAvatarRequest_Factory;
import unnamed.UpdateAvatarRequest_RequestFactory_Factory;
import unnamed.UpdateAvatarUseCase_Factory;
import unnamed.UpdateBadgesConfigUseCaseFactory;
import unnamed.UrlRestorer_Factory;
import android.content.ClipboardManager;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import unnamed.Api;
import unnamed.ApiImpl;
import unnamed.ApiImplFactory;
import unnamed.DeleteForeverActivityComponent;
import unnamed.DeleteForeverActivityHelper;
import unnamed.DeleteForeverComponent;
import unnamed.DomikLoginHelperFactory;
import unnamed.IsMasterTokenValidPerformer;
import unnamed.LoginSuggestionsRequest;
import unnamed.LoginSuggestionsRequestFactory;
import unnamed.LoginSuggestionsRequestFactoryFactory;
import unnamed.LoginSuggestionsResponseTransformerFactory;
import unnamed.LoginValidationRequest;
import unnamed.LoginValidationRequestFactory;
import unnamed.LoginValidationRequestFactoryFactory;
import unnamed.LoginValidationResponseTransformerFactory;
import unnamed.LogoutActivityComponent;
import unnamed.LogoutActivityHelper;
import unnamed.MagicLinkStatusRequest;
import unnamed.MagicLinkStatusRequestFactory;
import unnamed.MagicLinkStatusRequestFactoryFactory;
import unnamed.MagicLinkStatusResponseTransformerFactory;
import unnamed.Module;
import com.yandex.passport.internal.methods.performer.OnAccountUpgradeDeclinedPerformer;
import unnamed.ProvideClipboardControllerFactory;
import unnamed.ProvideClipboardManagerFactory;
import unnamed.RegisterPhonishRequestFactory;
import unnamed.RegisterPhonishUseCase;
import unnamed.RegisterPhonishUseCaseFactory;
import unnamed.RemoveAccountPerformer;
import unnamed.RequestSmsUseCase;
import unnamed.RequestSmsUseCaseFactory;
import unnamed.SendAuthToTrackPerformer;
import unnamed.SessionComponent;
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
import unnamed.StartAuthorizationUseCaseFactory;
import unnamed.StartRegistrationUseCaseFactory;
import unnamed.StashUpdateUseCase;
import unnamed.SyncPerformer;
import unnamed.UpdateAvatarPerformer;
import unnamed.UseCaseDependencyFactory;
import unnamed.ValidatePhoneNumberRequestFactory;
import unnamed.ValidatePhoneNumberRequestFactoryFactory;
import unnamed.ValidatePhoneNumberResponseTransformerFactory;
import unnamed.WebCardSlothParams;
import dagger.internal.Preconditions;
import android.app.Activity;
import unnamed.ActivityOrientationControllerModule;
import com.yandex.passport.internal.ui.login.model.middleware.LoadAccountsMiddleware;
import com.yandex.passport.internal.ui.ActivityProvider;
import unnamed.WebUrlCheckerModule;
import com.yandex.passport.internal.ui.login.model.middleware.SortAccountsMiddleware;
import unnamed.WebViewSlabModule;
import com.yandex.passport.internal.usecase.CoroutineUseCaseFactory;
import unnamed.WebViewUiModule;
import com.yandex.passport.internal.common.AppInfoProvider;
import com.yandex.passport.internal.sloth.EventDispatcher;
import com.yandex.passport.internal.sloth.FinishProcessor;
import com.yandex.passport.internal.sloth.SlothChannels;
import com.yandex.passport.internal.sloth.SlothCommandHandlerFactory;
import com.yandex.passport.internal.sloth.SlothCoroutineFactory;
import com.yandex.passport.internal.sloth.SlothEventReporter;
import com.yandex.passport.internal.sloth.SlothHandlerFactory;
import com.yandex.passport.internal.sloth.SlothInitialUrlProvider;
import com.yandex.passport.internal.sloth.SlothReporterFactory;
import com.yandex.passport.internal.sloth.SlothScope;
import com.yandex.passport.internal.sloth.SlothSession;
import com.yandex.passport.internal.sloth.SlothSessionComponent;
import com.yandex.passport.internal.sloth.SlothSessionFactory;
import com.yandex.passport.internal.sloth.SlothStateFactory;
import com.yandex.passport.internal.sloth.SlothViewModelFactory;
import com.yandex.passport.internal.sloth.UrlProcessor;
import com.yandex.passport.internal.sloth.command.CommandDispatcher;
import com.yandex.passport.internal.sloth.command.CommandInterpreter;
import com.yandex.passport.internal.sloth.command.SlothCommandFactory;
import com.yandex.passport.internal.sloth.command.SlothCommandsFactory;
import com.yandex.passport.internal.sloth.command.StateFactory;
import com.yandex.passport.internal.sloth.command.performers.AnalyticsHandlerFactory;
import com.yandex.passport.internal.sloth.command.performers.ExperimentsHandlerFactory;
import com.yandex.passport.internal.sloth.command.performers.FlagsHandlerFactory;
import com.yandex.passport.internal.sloth.command.performers.HandlerFactoryB;
import com.yandex.passport.internal.sloth.command.performers.HandlerFactoryD;
import com.yandex.passport.internal.sloth.command.performers.HandlerFactoryF;
import com.yandex.passport.internal.sloth.command.performers.HandlerFactoryH;
import com.yandex.passport.internal.sloth.command.performers.HandlerFactoryL;
import com.yandex.passport.internal.sloth.command.performers.PerformerFactoryB;
import com.yandex.passport.internal.sloth.command.performers.PerformerFactoryD;
import com.yandex.passport.internal.sloth.command.performers.PerformerFactoryN;
import com.yandex.passport.internal.sloth.command.performers.PerformerFactoryV;
import com.yandex.passport.internal.sloth.command.performers.PropertiesAnalyticsHandlerFactory;
import com.yandex.passport.internal.sloth.command.performers.StateHandlerFactory;
import com.yandex.passport.internal.ui.domik.webam.WebAmModelFactory;
import com.yandex.passport.internal.ui.lang.LanguageHelperFactory;
import com.yandex.passport.internal.usecase.CookieLoginUseCase;
import com.yandex.passport.internal.sloth.CookieCleaner;
import com.yandex.passport.internal.sloth.SlothContextFactory;
import com.yandex.passport.internal.sloth.ui.ActivityBoundFactory;
import com.yandex.passport.internal.sloth.ui.SlothBoundFactory;
import com.yandex.passport.internal.sloth.ui.SlothJsApiFactory;
import com.yandex.passport.internal.sloth.ui.SlothUiController;
import com.yandex.passport.internal.sloth.ui.SlothView;
import com.yandex.passport.internal.ui.AuthErrorMapperFactory;
import com.yandex.passport.internal.ui.sloth.SlothFrameHolder;
import com.yandex.passport.internal.ui.sloth.SlothJsBridgeFactory;
import com.yandex.passport.internal.ui.sloth.SlothPresenterProviderFactory;
import com.yandex.passport.internal.ui.sloth.SlothSlab;
import unnamed.StandaloneSlothComponent;
import unnamed.WebViewControllerModule;
import com.yandex.passport.internal.ui.login.model.middleware.SetCurrentAccountMiddleware;
import unnamed.WebCardSlothComponent;
import com.yandex.passport.internal.ui.login.model.middleware.SelectChildMiddleware;
import unnamed.WebCardSlothActivityModule;
import unnamed.WebCardSlothParamsModule;
import com.yandex.passport.internal.ui.login.model.middleware.ChallengeStartMiddleware;
import com.yandex.passport.internal.ui.login.model.middleware.StartSlothMiddleware;
import unnamed.ChallengeUiModule;
import com.yandex.passport.internal.ui.login.model.middleware.ShowLoginMiddleware;
import com.yandex.passport.internal.ui.login.model.middleware.WebAmMiddlewareFactory;
import com.yandex.passport.internal.ui.domik.webam.WebAmStoreFactory;
import com.yandex.passport.internal.ui.domik.webam.WebAmAvailabilityChecker;
import unnamed.AuthInWebViewViewModel;
import com.yandex.passport.internal.ui.domik.webam.WebAmStorageFactory;
import com.yandex.passport.internal.ui.login.model.middleware.SlothMiddlewareFactory;
import androidx.activity.ComponentActivity;
import com.yandex.passport.internal.ui.domik.accountnotfound.AccountNotFoundViewModel;
import com.yandex.passport.internal.ui.login.roundabout.items.AccountSlab;
import com.yandex.passport.internal.ui.login.ActivityFactory;
import com.yandex.passport.internal.ui.login.roundabout.items.AddNewSlab;
import com.yandex.passport.internal.ui.domik.smsauth.AuthBySmsViewModel;
import unnamed.AuthRouterModule;
import com.yandex.passport.internal.ui.bind_phone.sms.BindPhoneSmsViewModel;
import com.yandex.passport.internal.ui.domik.chooselogin.ChooseLoginViewModel;
import com.yandex.passport.internal.ui.domik.choosepassword.ChoosePasswordViewModel;
import com.yandex.passport.internal.ui.login.ComponentActivityFactory;
import unnamed.DomikDesignModule;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import unnamed.DomikRouterModule;
import com.yandex.passport.internal.account.MasterAccounts;
import unnamed.RegRouterModule;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutAdapter;
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutInnerSlab;
import com.yandex.passport.internal.ui.domik.suggestions.SuggestionsViewModel;
import com.yandex.passport.internal.ui.domik.neophonishlegal.NeoPhonishLegalViewModel;
import unnamed.DeleteForeverModel;
import unnamed.DeleteForeverViewModelFactory;
import com.yandex.passport.internal.ui.domik.social.password_creation.SocialRegPasswordCreationViewModelFactory;
import com.yandex.passport.internal.ui.domik.password_creation.PasswordCreationViewModel;
import com.yandex.passport.internal.ui.domik.native_to_browser.NativeToBrowserViewModel;
import com.yandex.passport.internal.ui.domik.totp.TotpViewModel;
import com.yandex.passport.internal.ui.domik.litereg.sms.LiteRegSmsViewModel;
import com.yandex.passport.internal.ui.domik.totp.TotpViewModelFactory;
import com.yandex.passport.internal.ui.domik.phone_number.PhoneNumberViewModel;
import com.yandex.passport.internal.ui.domik.relogin.ReloginViewModel;
import com.yandex.passport.internal.ui.domik.turbo.TurboAuthViewModel;
import com.yandex.passport.internal.ui.domik.extaction.ExternalActionViewModel;
import unnamed.SetCurrentAccountViewModel;
import dagger.internal.Factory;
import com.yandex.passport.internal.ui.domik.social.start.SocialRegStartViewModel;
import com.yandex.passport.internal.ui.domik.social.choosepassword.SocialRegChoosePasswordViewModel;
import unnamed.DeleteForeverModelFactory;
import unnamed.LogoutBehaviour;
import unnamed.LogoutModel;
import unnamed.LogoutModelFactory;
import unnamed.LogoutViewModel;
import unnamed.UrlBuilderUseCaseFactory;

/**
 * Has no instance state of its own. The only way in is builder(), because the constructor below is
 * private and no other static member of this class creates a component.
 */
public final class DaggerPassportProcessGlobalComponent {

  private DaggerPassportProcessGlobalComponent() {
  }

  /**
   * Every call hands out a new Builder, and each build() on it runs the whole wiring again. Two
   * components made this way therefore hold separate DoubleCheck wrappers and never hand out each
   * other's memoized instances: two flag chains, two login controllers, two preference storages,
   * one set per component.
   */
  public static PassportProcessGlobalComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds the performers and use cases for the passport process. Shared dependencies come from
   * the Provider fields. The private factory methods below create new objects on every call and
   * cache nothing themselves.
   */
  public static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {

    /**
     * Runs the initialize steps in order: each step reads providers that the steps before it assigned.
     */
    private PassportProcessGlobalComponentImpl(ImplAdapters implAdapters, PassportModule passportModule,
        NetworkModule networkModule, PassportCoreModule serviceModule, Context context,
        IReporterInternal reporter, PassportProperties properties) {
      // Both plain fields are set before any initialize step runs. The steps take the same values
      // as parameters, but the private factory methods such as getCodeByUidPerformer and
      // getChildCodeByUidParentUseCase, and the Domik view models, read these fields.
      // getProperties and getApplicationContext return them without any provider call.
      this.setProperties = properties;
      this.setApplicationContext = context;
      // The first step creates the two DelegateFactory objects, for the accounts announcer and for
      // the accounts updater, and passes them to consumers while they are still empty. Nothing may
      // call get() on either of them until the next step has filled them, because an empty
      // DelegateFactory throws IllegalStateException on get().
      initialize(implAdapters, passportModule, networkModule, serviceModule, context, reporter, properties);
      // This step ends by filling both delegates. It builds the announcer coordinator, sets it
      // into the announcer delegate, then builds the accounts updater on that delegate and sets it
      // into the updater delegate. The cycle that runs through push subscription back to the
      // updater is closed here and nowhere else.
      initialize2(implAdapters, passportModule, networkModule, serviceModule, context, reporter, properties);
      // initialize3 receives a PassportDatabaseModule and a TwoFactorOtpModule created on this
      // line rather than by the Builder, so a caller cannot replace them. It is not given
      // implAdapters or the properties; it reaches the properties through setPropertiesProvider,
      // which the first step assigned.
      initialize3(passportModule, new PassportDatabaseModule(), new TwoFactorOtpModule(),
          context, reporter, networkModule);
      // Runs last because its first statement reads responseTransformerProvider2 and
      // requestFactoryProvider27, which are the closing assignments of initialize3. If this call
      // moved above initialize3, the register-phonish request factory would receive null in place
      // of both providers.
      initialize4(implAdapters, passportModule, new Module(), serviceModule, context, reporter, properties);
    }
    /**
     * None of the Provider fields is final or set where it is declared. Each one must hold a
     * provider before any factory method that reads it runs, or that method's get() call throws a
     * NullPointerException.
     */
    private Provider<AuthReporter> accountUpgradeReporterProvider;

    /**
     * Assigned in initialize from AccountsSaverFactory over the accounts updater delegate, the
     * immediate accounts retriever and the event reporter. The login controller, the authorization
     * result use case, fetch-and-save, mailish authorization, the private
     * fetchAndSaveMasterAccountUseCase method and getAccountsSaver all read this one memoized
     * saver.
     */
    private Provider<ModernAccountAdder> accountsSaverProvider;

    /**
     * Memoized in initialize2 from the dispatchers, the fetch-and-save provider, the
     * master-token-by-cookie request and the token action reporter. authorizeByCookiePerformer,
     * getAuthByCookieUseCase and every AuthInWebViewViewModel share the one instance it returns.
     */
    private Provider<AuthByCookieUseCase> authByCookieUseCaseProvider;

    private Provider<AuthorizeByCodeUseCase> authorizeByCodeUseCaseProvider;

    /**
     * Memoized in initialize3 from the dispatchers, the unmemoized fetch-master-account provider
     * and the accounts saver. addAccountPerformer wraps it with a fresh ErrorMapper2 on every
     * call, so only the mapper differs between performers.
     */
    private Provider<AuthorizeByMasterTokenForMailishUseCase> authorizeByMasterTokenForMailishUseCaseProvider;

    private Provider<AutoLoginReporter> autoLoginReporterProvider;

    /**
     * Memoized in initialize3. Its inputs include clientTokenGettingInteractorProvider, the
     * allowed-badges use case and the per-account badges factory, so it must be wired after the
     * alias of the client token use case and after the badges lines. autoLoginPerformer pairs it
     * with autoLoginReporterProvider, the same reporter this use case was given.
     */
    private Provider<AutoLoginUseCase> autoLoginUseCaseProvider;

    /**
     * ApplicationDetailsModule binds the LoaderFactory result through implAdapters. The backend
     * and frontend clients, the tombstone manager, UrlRestorer, the SMS sending use case, the
     * challenge use case and both push uid performers read this single binding.
     */
    private Provider<ApplicationDetailsProvider> bindApplicationDetailsProvider;

    /**
     * The LanguageProvider that ClientProviderFactory binds over uiLanguageProviderImplProvider.
     * The frontend clients, the suggested-language use case, both UserInfoLoader paths, the
     * challenge helper, the device authorization performer and the delete-forever web case factory
     * all take it.
     */
    private Provider<LanguageProvider> bindUiLanguageProvider;

    /**
     * Memoized from the current account database helper and the legacy client token database.
     * dropTokenPerformer, the logout use case and legacyAccountHelper share it, so dropping tokens
     * acts on both stores through one object.
     */
    private Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider;

    /**
     * The last provider assigned in initialize, made from the preference storage and
     * provideAccountsRetrieverProvider, so the current account is looked up through the
     * bootstrapping retriever. The logout and account switch use cases, the current account
     * analytics helper, two bouncer model middlewares and the set-current-account and
     * delete-forever models share this memoized holder.
     */
    private Provider<MasterAccountHolder> currentAccountManagerProvider;

    private Provider<DeviceAuthorizationCommitRequest> deviceAuthorizationCommitRequestProvider;

    /**
     * Memoized in initialize2 from the client chooser, the public accounts retriever, the
     * send-auth-to-track and device-code requests and the send-auth-to-track reporter.
     * getDeviceCodePerformer and sendAuthToTrackPerformer both wrap this single helper, each with
     * its own ErrorMapper2.
     */
    private Provider<DeviceAuthorizationHelper> deviceAuthorizationHelperProvider;
        /**
         * Memoized in initialize3 together with the commit request right after it.
         * acceptDeviceAuthorizationPerformer reads submit first and commit second, matching that
         * constructor's parameter order, so swapping these two arguments would compile only if
         * both types matched.
         */
        private Provider<DeviceAuthorizationSubmitRequest> deviceAuthorizationSubmitRequestProvider;

    /**
     * Memoized in initialize2 over the get-user-info request. Both UserInfoLoader paths, the
     * private fetchMasterAccountUseCase method and FetchMasterAccountUseCaseFactory, receive this
     * single instance, so the two paths fetch user info the same way.
     */
    private Provider<GetAllUserInfoUseCase> getAllUserInfoUseCaseProvider;

    /**
     * Memoized in initialize3 with a response transformer created on the spot and, unlike the
     * master-token requests, no UsingMasterTokenRequestUseCase. getChildCodeByUidParentUseCase
     * reads it each time that method builds a new use case.
     */
    private Provider<GetChildCodeByUidParentRequest> getChildCodeByUidParentRequestProvider;

    /**
     * Assigned in initialize3 as the same DoubleCheck that clientTokenGettingInteractorProvider
     * then aliases. getTokenPerformer and the bouncer model's client token actor read it through
     * this name; auto-login and the account selector read it through the other, and all of them
     * get the same use case.
     */
    private Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider;

    /**
     * Memoized in initialize3. Its request factory also takes masterCredentialsProvider, so the
     * code-by-cookie call is built on the same master credentials provider as the backend clients.
     */
    private Provider<GetCodeByCookieRequest> getCodeByCookieRequestProvider;

    /**
     * Memoized in initialize2 from the typed GetCodeByMasterTokenRequestCreator local.
     * getCodeByUidPerformer reads it together with the accounts updater delegate and the plain
     * properties field.
     */
    private Provider<GetCodeByMasterTokenRequest> getCodeByMasterTokenRequestProvider;

    /**
     * Memoized in initialize3 with both a response transformer and a result transformer.
     * authorizeByDeviceCodeUseCase reads it each time that private method builds a new use case.
     */
    private Provider<GetMasterTokenByDeviceCodeRequest> getMasterTokenByDeviceCodeRequestProvider;

    /**
     * Memoized in initialize2 from the complete-status request, context utils, the stash updater
     * and the upgrade reporter. It also feeds AccountsManagerFactory, so the account refresher and
     * getAccountUpgradeStatusPerformer work through one upgrade status use case.
     */
    private Provider<GetUpgradeStatusUseCase> getUpgradeStatusUseCaseProvider;

    /**
     * Memoized in initialize2 from nine inputs, among them the password use case, the
     * fetch-master-account provider and the suggested-language use case. Many Domik view models,
     * the Domik login helper, both start use cases, the raw-JSON and credentials performers and
     * each sloth session's cookie login use case read this single controller.
     */
    private Provider<LoginController> loginControllerProvider;

    /**
     * Made from the properties alone. Every backend and frontend client takes it as its last
     * argument, and the device code, master token, code-by-cookie, device-code master token and
     * track id request factories, the code use case and acceptDeviceAuthorizationPerformer take it
     * too.
     */
    private Provider<MasterCredentialsProvider> masterCredentialsProvider;

    /**
     * Memoized over the flag chain in initialize2. It goes to both UserInfoLoader paths and to
     * FeaturesFactory, so all three places consult one feature object.
     */
    private Provider<MegaUserInfoFeature> megaUserInfoFeatureProvider;

    /**
     * Memoized in initialize2 from ten inputs, among them the account synchronizer, the x-token
     * request and three reporters. getPersonProfilePerformer, performSyncPerformer, the
     * show-auth-code use case, legacyAccountHelper and the native-to-browser view model share it.
     */
    private Provider<PersonProfileHelper> personProfileHelperProvider;

    /**
     * Built at the end of initialize from immediateAccountsRetrieverProvider and
     * bootstrapHelperProvider, so it cannot exist before the whole SSO chain. Most performers, use
     * cases and view models read accounts through this one; the saver, remover, corrupt-token and
     * token performers and the authorization URL use case take the immediate retriever instead.
     */
    private Provider<ImmediateAccountProvider> provideAccountsRetrieverProvider;

    /**
     * Holds the DelegateFactory created in initialize before any updater exists; initialize2 sets
     * AccountsUpdaterFactory's memoized result into it. PushSubscriber2, the corrupted account
     * repairer, the saver and the remover receive it while still empty. Any get() on it before
     * initialize2 finishes throws IllegalStateException.
     */
    private Provider<AccountsUpdater> provideAccountsUpdaterProvider;

    /**
     * Holds the CoroutineScopes value that CoroutineDispatchersModule makes from
     * coroutineDispatchersImplProvider. Nearly every use case and request provider takes it as its
     * first argument, and each sloth session's scope is built on it.
     */
    private Provider<CoroutineScopes> provideCoroutineDispatchersProvider;

    /**
     * The first DoubleCheck in initialize, made by DatabaseHelperModule from passportModule and
     * the context. The extra-uids and push subscription DAOs, the immediate retriever, the
     * revoker, the backuper, the client token DAO and several use cases are built on this one
     * helper.
     */
    private Provider<AccountDatabaseHelper> provideDatabaseHelperProvider;

    /**
     * Built from the account database helper in initialize. The accounts repository, the
     * extra-uids fetcher and SetUidsForPushSubscriptionPerformer all take this memoized DAO, so
     * all three see the same object.
     */
    private Provider<ExtraUidsForPushSubscriptionDao> provideExtraUidsForPushSubscriptionDaoProvider;




    /**
     * ExperimentsRepositoryFactory's result over the overrides and flag chain, not wrapped in
     * DoubleCheck. Nothing in this class caches its value: getSavedExperimentsProvider, each sloth
     * session's experiments handler and each WebAmViewModel reach the factory's get() again.
     */
    private Provider<FlagOverridesProvider> savedExperimentsProvider;


    /**
     * Memoized send-auth-to-track reporter built on eventReporterProvider and the reporting
     * feature. The device authorization helper is the reader here.
     */
    private Provider<TrackEventReporter> sendAuthToTrackReporterProvider;

    /**
     * Memoized in initialize2 with usingMasterTokenRequestUseCaseProvider4, so its calls go
     * through the master-token use case built with the tombstone manager. The device authorization
     * helper takes it.
     */
    private Provider<SendAuthToTrackRequest> sendAuthToTrackRequestProvider;

    /**
     * InstanceFactory wrapper around the application context, the first field assigned in
     * initialize. Factories take the context as a Provider through this field, while
     * getApplicationContext and LiteViewModel use the plain setApplicationContext field, which
     * holds the same object.
     */
    private Provider<Context> setApplicationContextProvider;

    /**
     * Memoized in initialize3 from the dispatchers, the public retriever, the current account
     * holder and the event reporter. setCurrentAccountPerformer, the bouncer set-current-account
     * middleware and SetCurrentAccountModel all share it.
     */
    private Provider<SetCurrentAccountUseCase> setCurrentAccountUseCaseProvider;

    /**
     * Wraps the IReporterInternal the Builder required. MetricaReporterFactory and the analytics
     * tracker wrapper are built on it, so every metrics path ends at that one reporter.
     */
    private Provider<IReporterInternal> setIReporterInternalProvider;

    /**
     * Wraps the same PassportProperties object as the setProperties field, so either route gives
     * one instance. Factories take this wrapper; plain constructor calls such as the view models
     * and getCodeByUidPerformer take the field.
     */
    private Provider<PassportProperties> setPropertiesProvider;

    private Provider<ShowAuthCodeUseCase> showAuthCodeUseCaseProvider;





    /**
     * Besides the readers named where it is assigned, DomikComponentImpl's URL checker and each
     * WebAmViewModel take it; newWebAmViewModel calls get() on it directly, and since it is not
     * memoized that get() reaches SlothEulaSupport_Factory each time.
     */
    private Provider<WebAmEulaSupport> slothEulaSupportProvider;

    /**
     * MviWebAmFeature over the flag chain. The bouncer model's show-mansion and start-sloth
     * middlewares both read this one memoized feature, and FeaturesFactory takes it as well.
     */
    private Provider<MviWebAmFeature> slothFeatureProvider;







    private Provider<SmsCodeSendingRequest> smsCodeSendingRequestProvider;

    /**
     * Assigned inside the argument list of the first RequestSmsUseCase provider in initialize4.
     * The other three RequestSmsUseCase providers and the registration start use case read this
     * field afterwards, so that statement must stay ahead of all of them.
     */
    private Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider;

    private Provider<SmsCodeVerificationRequest> smsCodeVerificationRequestProvider;

    /**
     * Memoized in initialize2 from the context and preference storage. Each sloth session's SMS
     * retriever handler reads it, and WebAmViewModel receives it through DoubleCheck.lazy, so
     * there it is only resolved when the view model first asks.
     */
    private Provider<SmsRetrieverHelper> smsRetrieverHelperProvider;

    private Provider<SocialBrowserReporter> socialBrowserReporterProvider;

    private Provider<SocialRegistrationStart> socialRegistrationStartRequestProvider;

    private Provider<SocialRegistrationStartUseCase> socialRegistrationStartUseCaseProvider;

    /**
     * Made by SocialReporterFactory from the analytics tracker and typed AuthAnalyticsReporter;
     * getSocialReporter returns it.
     */
    private Provider<AuthAnalyticsReporter> socialReporterProvider;

    /**
     * Made by ChatPresenterFactory over the immediate retriever, the database helper, the SSO
     * content provider client, the clock and the still-empty announcer delegate. The SSO
     * announcer, both bootstrap helpers and the content provider helper are built on it.
     */
    private Provider<SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider;

    private Provider<SsoAnnouncer> ssoAnnouncerProvider;

    private Provider<SsoApplicationsResolver> ssoApplicationsResolverProvider;

    /**
     * SsoBootstrapHelperFactory's result over the resolver, the announcer and the sync helper.
     * BootstrapHelperFactory wraps it into bootstrapHelperProvider, which is what the public
     * accounts retriever is built on.
     */
    private Provider<SsoBootstrapper> ssoBootstrapHelperProvider;

    private Provider<SsoContentProviderClient> ssoContentProviderClientProvider;

    private Provider<SsoAccountsProvider> ssoContentProviderHelperProvider;

    /**
     * Made from the properties and the flag chain. The SSO announcer and BootstrapHelperFactory
     * both take it, so they consult one shared disabler instance.
     */
    private Provider<SsoDisabledPolicy> ssoDisablerProvider;

    /**
     * Memoized in initialize4 from the login controller, the flag chain, a fresh
     * UseCaseDependencyFactory, the suggested-language use case and the dispatchers.
     */
    private Provider<StartAuthorizationUseCase> startAuthorizationUseCaseProvider;

    /**
     * Memoized last among the use cases of initialize4, since it takes the phone validation
     * request built just before it and the shared SMS sending use case.
     */
    private Provider<StartRegistrationUseCase> startRegistrationUseCaseProvider;

    /**
     * Memoized in initialize2 over the push registration use case. The push subscription scheduler
     * takes it, which is why the registration use case must be wired first.
     */
    private Provider<SubscriptionEnqueuePerformer> subscriptionEnqueuePerformerProvider;

    private Provider<SuggestedLanguageReporter> suggestedLanguageReporterProvider;

    private Provider<SuggestedLanguageRequest> suggestedLanguageRequestProvider;

    /**
     * One memoized instance read by the login controller, each RequestSmsUseCase provider, the
     * social registration use case, both start use cases and getSuggestedLanguageUseCase.
     */
    private Provider<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;

    private Provider<SyncAdapter> syncAdapterProvider;

    private Provider<AccountEventReporter> syncReporterProvider;

    /**
     * TldResolverFactory takes no inputs. This one memoized resolver is passed to all five
     * frontend clients.
     */
    private Provider<TldResolver> tldResolverProvider;

    /**
     * Memoized over the event reporter and reporting feature. The backend parser, UserInfoLoader,
     * the authorization result use case, cookie authorization, the SSO content provider helper and
     * the login controller report token actions through it.
     */
    private Provider<TokenActionReporter> tokenActionReporterProvider;

    private Provider<LocaleProvider> uiLanguageProviderImplProvider;

    private Provider<UpdateAvatarRequest> updateAvatarRequestProvider;

    private Provider<UpdateAvatarUseCase> updateAvatarUseCaseProvider;

    private Provider<UpdateBadgesConfigUseCase> updateBadgesConfigUseCaseProvider;

    /**
     * FetchTokenUseCaseFactory's result, not wrapped in DoubleCheck. AccountsManagerFactory takes
     * the factory itself in initialize2.
     */
    private Provider<UpdateChildrenInfoUseCase> updateChildrenInfoUseCaseProvider;

    /**
     * Holds the UpdateEnqueuePerformerFactory itself, unwrapped. The experiments updater receives
     * the same object through a cast local.
     */
    private Provider<ExperimentsUpdater.Command> updateEnqueuePerformerProvider;

    /**
     * AccountMigratorFactory's memoized result over the accounts updater delegate and the clock.
     * The upgrade status use case, PostponeUpgradeUseCase and StashUpdateUseCase all work through
     * this one updater.
     */
    private Provider<StashUpdater> upgradeStatusStashUpdaterProvider;

    /**
     * Not memoized, so each getUrlRestorer call reaches UrlRestorer_Factory.get() again instead of
     * a cached instance.
     */
    private Provider<UrlRestorer> urlRestorerProvider;

    private Provider<UserInfoReporter> userInfoReporterProvider;




    /**
     * Four memoized UsingMasterTokenRequestUseCase providers are made from the same dispatchers
     * and tombstone manager, one per request type, so each holds its own instance. The declared
     * type parameters are what tell them apart.
     */
    private Provider<UsingMasterTokenRequestUseCase<CompleteStatusRequest.Params, CompleteStatusRequest.Result>> usingMasterTokenRequestUseCaseProvider;

    private Provider<UsingMasterTokenRequestUseCase<GetUserInfoRequest.Params, UserInfo>> usingMasterTokenRequestUseCaseProvider2;

    private Provider<UsingMasterTokenRequestUseCase<GetChildrenInfoRequest.Params, GetChildrenInfoRequest.Result>> usingMasterTokenRequestUseCaseProvider3;

    private Provider<UsingMasterTokenRequestUseCase<SendAuthToTrackRequest.Params, SendAuthToTrackRequest.Result>> usingMasterTokenRequestUseCaseProvider4;

    /**
     * Memoized in initialize4. StartRegistrationUseCaseFactory is wired after it because it takes
     * this request.
     */
    private Provider<ValidatePhoneNumberRequest> validatePhoneNumberRequestProvider;



    /**
     * The self reference handed to every child component and builder. Field initializers run
     * before the constructor body, so it is set before any initialize step starts.
     */
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl = this;

    /**
     * Unlike most dependencies, PassportProperties and the Context are held directly.
     * getChildCodeByUidParentUseCase and getCodeByUidPerformer pass setProperties as is, with no
     * provider call.
     */
    private final PassportProperties setProperties;

    /**
     * Returned as is by getApplicationContext and passed straight to LiteViewModel.
     * setApplicationContextProvider wraps the same object for factories.
     */
    private final Context setApplicationContext;

    /**
     * Builds a new performer on each call from five memoized providers plus a fresh ErrorMapper2.
     * The submit and commit request providers are assigned in initialize3, so this must not be
     * called before the constructor has returned or those fields are still null.
     */
    private AcceptDeviceAuthorizationPerformer acceptDeviceAuthorizationPerformer() {
      return new AcceptDeviceAuthorizationPerformer(provideAccountsRetrieverProvider.get(), bindUiLanguageProvider.get(),
          deviceAuthorizationSubmitRequestProvider.get(), deviceAuthorizationCommitRequestProvider.get(),
          masterCredentialsProvider.get(), new ErrorMapper2());
    }

    /**
     * A fresh ErrorMapper2 per performer; the mailish use case underneath is the shared memoized
     * one.
     */
    private AddAccountPerformer addAccountPerformer() {
      return new AddAccountPerformer(authorizeByMasterTokenForMailishUseCaseProvider.get(), new ErrorMapper2());
    }

    /**
     * Pairs the memoized authorize-by-code use case with a new ErrorMapper2, like the other
     * authorization performers that getMethodDispatcher builds.
     */
    private AuthorizeByCodePerformer authorizeByCodePerformer() {
      return new AuthorizeByCodePerformer(authorizeByCodeUseCaseProvider.get(), new ErrorMapper2());
    }

    private AuthorizeByCookiePerformer authorizeByCookiePerformer() {
      return new AuthorizeByCookiePerformer(authByCookieUseCaseProvider.get(), new ErrorMapper2());
    }

    /**
     * Unlike most performers, its use case is not read from a provider.
     * authorizeByDeviceCodeUseCase calls fetchAndSaveMasterAccountUseCase, which calls
     * fetchMasterAccountUseCase, so each performer brings three new objects in that chain.
     */
    private AuthorizeByDeviceCodePerformer authorizeByDeviceCodePerformer() {
      return new AuthorizeByDeviceCodePerformer(authorizeByDeviceCodeUseCase(), new ErrorMapper2());
    }

    /**
     * The fetch-and-save argument comes from the private method, not from
     * fetchAndSaveMasterAccountUseCaseProvider. The device-code path therefore builds its own
     * FetchAndSaveMasterAccountUseCase rather than asking that factory.
     */
    private AuthorizeByDeviceCodeUseCase authorizeByDeviceCodeUseCase() {
      return new AuthorizeByDeviceCodeUseCase(provideCoroutineDispatchersProvider.get(), fetchAndSaveMasterAccountUseCase(),
          getMasterTokenByDeviceCodeRequestProvider.get());
    }

    /**
     * Wraps the memoized login controller only. No ErrorMapper2 is passed, unlike
     * authorizeByUserCredentialsPerformer, which is built on the same controller.
     */
    private AccountLoginPerformer authorizeByRawJsonPerformer() {
      return new AccountLoginPerformer(loginControllerProvider.get());
    }

    /**
     * A new use case on every call: the dispatchers, the fetch-master-account use case, the
     * master-token-by-track-id request and the authorization reporter, read from their providers.
     */
    private AuthorizeByTrackIdUseCase getAuthorizeByTrackIdUseCase() {
      return new AuthorizeByTrackIdUseCase(provideCoroutineDispatchersProvider.get(),
          fetchAndSaveMasterAccountUseCaseProvider.get(), getMasterTokenByTrackIdRequestProvider.get(),
          authorizationReporterProvider.get());
    }

    /**
     * Calls getAuthorizeByTrackIdUseCase, so every performer holds its own use case. The
     * dispatchers, request and reporter inside it are memoized; the fetch-and-save provider it
     * reads is not.
     */
    private AuthorizeByTrackIdPerformer authorizeByTrackIdPerformer() {
      return new AuthorizeByTrackIdPerformer(getAuthorizeByTrackIdUseCase(), new ErrorMapper2());
    }

    private AuthorizeByCredentialsPerformer authorizeByUserCredentialsPerformer() {
      return new AuthorizeByCredentialsPerformer(loginControllerProvider.get(), new ErrorMapper2());
    }

    /**
     * Takes the memoized auto-login use case, the public accounts retriever, the auto-login
     * reporter and a new ErrorMapper2, in that order.
     */
    private AutoLoginPerformer autoLoginPerformer() {
      return new AutoLoginPerformer(autoLoginUseCaseProvider.get(), provideAccountsRetrieverProvider.get(),
          autoLoginReporterProvider.get(), new ErrorMapper2());
    }

    /**
     * Uses immediateAccountsRetrieverProvider, the retriever built straight on the database
     * helper, not the bootstrapping provideAccountsRetrieverProvider. Its updater argument is the
     * delegate filled in initialize2.
     */
    private CorruptMasterTokenPerformer corruptMasterTokenPerformer() {
      return new CorruptMasterTokenPerformer(immediateAccountsRetrieverProvider.get(), provideAccountsUpdaterProvider.get());
    }

    /**
     * Needs only the client token dropping interactor, which sits on both the current and the
     * legacy database helpers.
     */
    private DropTokenPerformer dropTokenPerformer() {
      return new DropTokenPerformer(clientTokenDroppingInteractorProvider.get());
    }

    /**
     * Same three inputs, in the same order, as FetchAndSaveMasterAccountUseCaseFactory in
     * initialize2; this copy is built fresh for the device-code path.
     */
    private FetchAndSaveMasterAccountUseCase fetchAndSaveMasterAccountUseCase() {
      return new FetchAndSaveMasterAccountUseCase(provideCoroutineDispatchersProvider.get(), fetchMasterAccountUseCase(),
          accountsSaverProvider.get());
    }

    /**
     * Builds a UserInfoLoader from the same seven providers, in the same order, that
     * FetchMasterAccountUseCaseFactory receives in initialize2. A change to the UserInfoLoader
     * constructor has to be mirrored in both places.
     */
    private UserInfoLoader fetchMasterAccountUseCase() {
      return new UserInfoLoader(provideCoroutineDispatchersProvider.get(), getAllUserInfoUseCaseProvider.get(),
          tokenActionReporterProvider.get(), megaUserInfoFeatureProvider.get(),
          provideDatabaseHelperProvider.get(), bindUiLanguageProvider.get(),
          provideAccountsUpdaterProvider.get());
    }

    /**
     * This and the name, uid, list and normalized-login lookups read
     * provideAccountsRetrieverProvider, the retriever built on the SSO bootstrap helper, rather
     * than the immediate one.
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

    /**
     * Combines the public accounts retriever with the memoized upgrade status use case and the
     * upgrade reporter, the same reporter getAccountUpgradeReporter returns.
     */
    private GetAccountUpgradeStatusPerformer getAccountUpgradeStatusPerformer() {
      return new GetAccountUpgradeStatusPerformer(provideAccountsRetrieverProvider.get(), getUpgradeStatusUseCaseProvider.get(),
          accountUpgradeReporterProvider.get());
    }

    private GetAccountsListPerformer getAccountsListPerformer() {
      return new GetAccountsListPerformer(provideAccountsRetrieverProvider.get());
    }

    /**
     * The use case comes from the private method, so each performer gets a new
     * GetChildCodeByUidParentUseCase around the shared request.
     */
    private GetChildCodeByUidParentPerformer getChildCodeByUidParentPerformer() {
      return new GetChildCodeByUidParentPerformer(getChildCodeByUidParentUseCase(), new ErrorMapper2());
    }

    /**
     * PassportProperties is passed directly here, between the request provider and the accounts retriever.
     * The constructor's argument order must stay as written.
     */
    private GetChildCodeByUidParentUseCase getChildCodeByUidParentUseCase() {
      return new GetChildCodeByUidParentUseCase(provideCoroutineDispatchersProvider.get(), getChildCodeByUidParentRequestProvider.get(),
          setProperties, provideAccountsRetrieverProvider.get());
    }

    /**
     * Reads the memoized code-by-cookie request directly; no use case stands between this
     * performer and the request.
     */
    private GetCodeByCookiePerformer getCodeByCookiePerformer() {
      return new GetCodeByCookiePerformer(getCodeByCookieRequestProvider.get(), new ErrorMapper2());
    }

    /**
     * Four inputs, the last being the plain PassportProperties field. The updater argument is the
     * delegate filled in initialize2.
     */
    private GetCodeByUidPerformer getCodeByUidPerformer() {
      return new GetCodeByUidPerformer(provideAccountsRetrieverProvider.get(), provideAccountsUpdaterProvider.get(),
          getCodeByMasterTokenRequestProvider.get(), setProperties);
    }

    /**
     * The current account comes from currentAccountManagerProvider, a field whose name differs
     * from its MasterAccountHolder type.
     */
    private GetCurrentAccountPerformer getCurrentAccountPerformer() {
      return new GetCurrentAccountPerformer(currentAccountManagerProvider.get());
    }

    /**
     * getDeviceCodePerformer and sendAuthToTrackPerformer wrap the same memoized device
     * authorization helper, each with its own ErrorMapper2.
     */
    private GetDeviceCodePerformer getDeviceCodePerformer() {
      return new GetDeviceCodePerformer(deviceAuthorizationHelperProvider.get(), new ErrorMapper2());
    }

    /**
     * Wraps the memoized person profile helper, the one performSyncPerformer and
     * legacyAccountHelper also take.
     */
    private GetPersonProfilePerformer getPersonProfilePerformer() {
      return new GetPersonProfilePerformer(personProfileHelperProvider.get(), new ErrorMapper2());
    }

    /**
     * Pairs the immediate retriever with getClientTokenUseCaseProvider; that provider and
     * clientTokenGettingInteractorProvider are the same object.
     */
    private TokenPerformer getTokenPerformer() {
      return new TokenPerformer(immediateAccountsRetrieverProvider.get(), getClientTokenUseCaseProvider.get());
    }

    private GetUidByNormalizedLoginPerformer getUidByNormalizedLoginPerformer() {
      return new GetUidByNormalizedLoginPerformer(provideAccountsRetrieverProvider.get());
    }

    /**
     * Returns an ExtraUidsForPushFetcher built from the application details binding and the
     * extra-uids DAO, the DAO SetUidsForPushSubscriptionPerformer also takes.
     */
    private ExtraUidsForPushFetcher getUidsForPushSubscriptionPerformer() {
      return new ExtraUidsForPushFetcher(bindApplicationDetailsProvider.get(), provideExtraUidsForPushSubscriptionDaoProvider.get());
    }
    /**
     * Memoized over the database helper and the clock. The announcer coordinator in initialize2
     * takes it as its last input.
     */
    private Provider<AccountLastActionHelper> accountLastActionHelperProvider;
    /**
     * Made by SessionFactory from the accounts repository, database helper, sync helper and event
     * reporter. getAccountsBackuper returns it and the announcer coordinator takes it second.
     */
    private Provider<AccountsBackuper> accountsBackuperProvider;
    /**
     * Holds the DelegateFactory created in initialize. Its value becomes the coordinator built in
     * initialize2 from six providers, among them the push subscription scheduler and the SSO
     * announcer.
     */
    private Provider<AccountsAnnouncer> accountsChangesAnnouncerProvider;

    /**
     * Built from the context, the immediate retriever, the accounts updater delegate and the event
     * reporter. RemoveAccountPerformer wraps it.
     */
    private Provider<AccountRemover> accountsRemoverProvider;
    private Provider<AnnouncingHelper> announcingHelperProvider;

    /**
     * LoaderFactory's result over the context and properties. Everything else reads it through
     * bindApplicationDetailsProvider.
     */
    private Provider<AppIdentity> applicationDetailsProviderImplProvider;


    /**
     * Assigned the very provider object held in provideBackendReporterProvider, so the backend
     * clients and every request provider wired with this field report through one memoized
     * SafeRunner.
     */
    private Provider<SafeRunner> backendReporterProvider;

    /**
     * BaseUrlDispatcherFactory's result over the properties and the flag chain, not memoized
     * itself. Its reader is the memoized BaseUrlProvider built on the network module.
     */
    private Provider<BaseUrlProviderImpl> baseUrlDispatcherImplProvider;

    /**
     * SsoVersionMigrator made by BootstrapHelperFactory from the context, preference storage, SSO
     * bootstrap helper and disabler. provideAccountsRetrieverProvider is built on it, so the
     * retriever comes after the whole SSO chain.
     */
    private Provider<SsoVersionMigrator> bootstrapHelperProvider;
    /**
     * Memoized query source made from the analytical identifiers and a lambda that creates an
     * AppInfoProvider. Every request factory in the later steps takes it together with
     * requestCreatorProvider, and the delete-forever web case factory reads it too.
     */
    private Provider<CommonBackendQuery> commonBackendQueryProvider;

    /**
     * CommonParamsModule's result over the experiments storage and context utils.
     * eventReporterProvider combines it with the Reporter.
     */
    private Provider<CommonParamsProvider> commonParamsProvider;
    /**
     * AppLocaleInfo built from the context and the locale helper. The analytics tracker, common
     * params, backend clients, the upgrade use cases and many view models read it.
     */
    private Provider<AppLocaleInfo> contextUtilsProvider;

    /**
     * One memoized dispatcher set from CoroutineDispatchersImplFactory. Both
     * coroutineScopesImplProvider and provideCoroutineDispatchersProvider are built on it, so
     * scopes and use cases share the same dispatchers.
     */
    private Provider<DefaultCoroutineScopes> coroutineDispatchersImplProvider;

    private Provider<DefaultScopeFactory> coroutineScopesImplProvider;
    /**
     * Memoized from the accounts updater delegate, the client chooser and the event reporter. The
     * account synchronizer takes it second.
     */
    private Provider<CorruptedAccountRepairer> corruptedAccountRepairerProvider;

    private Provider<DataStoreManagerImpl> dataStoreManagerImplProvider;

    /**
     * NullFlagResolver from DefaultFlagsProvider, the last argument of the flag chain.
     */
    private Provider<NullFlagResolver> debugPanelFlagResolverProvider;
    /**
     * The report EventReporter built from provideReporterProvider and the common params. It is not
     * provideEventReporterProvider, which holds an AuthAnalyticsReporter2 made from the analytics
     * tracker.
     */
    private Provider<com.yandex.passport.internal.report.EventReporter> eventReporterProvider;

    /**
     * Experiment overrides read from preferences. The flag chain, its override resolver,
     * savedExperimentsProvider and legacyAccountHelper take it.
     */
    private Provider<ExperimentsOverrides> experimentsOverridesProvider;

    private Provider<FeatureFlagResolver> featureFlagResolverProvider;
    /**
     * FlagResolverChain from five inputs: experiments storage, overrides, the feature resolver,
     * the override resolver and the debug-panel resolver, passed in that positional order.
     */
    private Provider<FlagResolverChain> flagRepositoryProvider;
    /**
     * HashEncoder with no inputs. PushSubscriber2 and the great-again subscription manager share
     * it.
     */
    private Provider<HashEncoder> hashEncoderProvider;

    /**
     * AccountsRetriever straight over the database helper, without the SSO bootstrap. The saver,
     * remover, SSO sync helper, authorization URL use case, corrupt-token and token performers use
     * this one.
     */
    private Provider<AccountsRetriever> immediateAccountsRetrieverProvider;

    /**
     * LocaleHelper from the properties. Context utils, the UI language provider, UrlRestorer and
     * every LanguageHelperFactory call are built on it.
     */
    private Provider<LocaleHelper> localeHelperProvider;

    /**
     * Backend clients by environment id: 1 production, 2 team production, 3 testing, 4 team
     * testing, 5 rc. MapFactory's get() calls get() on each entry's provider to fill the map it
     * returns.
     */
    private Provider<Map<Integer, BackendClient>> mapOfIntegerAndBackendClientProvider;

    /**
     * Frontend clients under the same ids as the backend map. The local in initialize is passed to
     * the client chooser and stored here as the same object.
     */
    private Provider<Map<Integer, FrontendClient>> mapOfIntegerAndFrontendClientProvider;

    /**
     * MasterTokenEncrypter with no inputs; the accounts repository takes it.
     */
    private Provider<MasterTokenEncrypter> masterTokenEncrypterProvider;
    /**
     * TokenRevoker made by ClientTokenCreatorFactory over the database helper, the client chooser
     * and the event reporter.
     */
    private Provider<TokenRevoker> masterTokenRevokerProvider;

    private Provider<MasterTokenTombstoneManagerImpl> masterTokenTombstoneManagerImplProvider;

    private Provider<MetricaReporter> metricaReporterProvider;

    /**
     * ExperimentsFlagResolver over the experiments storage and overrides; it sits fourth among the
     * flag chain's arguments.
     */
    private Provider<ExperimentsFlagResolver> overrideFeatureFlagResolverProvider;
    /**
     * One memoized PreferenceStorage from the context. Push subscription, bootstrap, the current
     * account holder, auto-login, disable-auto-login, person profile, SMS retriever and WebAm
     * storage read it.
     */
    private Provider<PreferenceStorage> preferenceStorageProvider;
    /**
     * Built after the coroutine providers because it takes both the scope factory and the
     * dispatchers. The analytics helper, the common backend query and the experiments fetcher read
     * it.
     */
    private Provider<AnalyticalIdentifiersProvider> provideAnalyticalIdentifiersProvider;
    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
    private Provider<AnalyticsTracker> provideAnalyticsTrackerWrapperProvider;
    /**
     * AccountsRepository from eight providers, including the encrypter, preference storage,
     * tombstone manager and extra-uids DAO. The accounts backuper, account tracker and debug util
     * are built on it.
     */
    private Provider<AccountsRepository> provideAndroidAccountManagerHelperProvider;
    /**
     * PassportEnvironmentClients chosen from the backend and frontend maps. The login controller,
     * revoker, repairer, phone binder, linker and many view models take it to reach the clients of
     * an environment.
     */
    private Provider<PassportEnvironmentClients> provideBackendClientChooserProvider;

    /**
     * Response parser from the analytics tracker, clock and token action reporter. Every backend
     * client and the login controller take it.
     */
    private Provider<PassportResponseParser> provideBackendParserProvider;

    private Provider<SafeRunner> provideBackendReporterProvider;

    /**
     * Base OkHttp call use case over the dispatchers and the shared OkHttp client;
     * provideRetryingOkHttpUseCaseProvider wraps it.
     */
    private Provider<BaseNetworkRequester> provideBaseOkHttpUseCaseProvider;

    /**
     * Read beyond the clients by the request creator, the client token and challenge use cases,
     * the verify-result actor, the sloth URL providers and getUrlDispatcher.
     */
    private Provider<BaseUrlProvider> provideBaseUrlDispatcherProvider;

    /**
     * Clock from serviceModule. Experiments storage, the parser, sync helper, announcing helper,
     * account refresher, diary recorders and the diary upload use case all read this one clock.
     */
    private Provider<Clock> provideClockProvider;

    private Provider<ScopeFactory> provideCoroutineScopesProvider;

    /**
     * DataStore from the context, wrapped by DataStoreManagerImpl and then bound as
     * DataStoreManager; the tombstone manager is built on the bound one.
     */
    private Provider<DataStoreManager> provideDataStoreManagerProvider;

    private Provider<TransformableData<DataStoreValue>> provideDataStoreProvider;

    private Provider<AuthAnalyticsReporter2> provideEventReporterProvider;


    /**
     * ExperimentsStorage from serviceModule, context and clock. Most flag, analytics and
     * experiments pieces read it, and getExperimentsHolder returns it.
     */
    private Provider<ExperimentsStorage> provideExperimentsHolderProvider;

    /**
     * Push subscription DAO over the database helper. PushSubscriber2, the great-again manager and
     * the older GCM messenger and channel share it.
     */
    private Provider<PushSubscriptionDao> provideGcmSubscriptionsDaoProvider;

    /**
     * Legacy client token database from the context alone. Client token dropping and the client
     * token use case take both it and the current helper.
     */
    private Provider<ClientTokenDatabase> provideLegacyDatabaseHelperProvider;

    private Provider<MasterTokenTombstoneManager> provideMasterTokenTombstoneManagerProvider;

    /**
     * One OkHttpClient from the properties through EnvironmentFactory. The backend clients, the
     * base call use case and the image loading requester use it.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<ContextStorage> providePermissionManagerProvider;

    /**
     * Each of the ten client providers among these fields is memoized separately and reaches the
     * chooser only through one of the two maps.
     */
    private Provider<BackendClient> provideProductionBackendClientProvider;

    private Provider<FrontendClient> provideProductionFrontendClientProvider;

    private Provider<BackendClient> provideRcBackendClientProvider;

    private Provider<FrontendClient> provideRcFrontendClientProvider;

    /**
     * Reporter from serviceModule over the metrica reporter; eventReporterProvider is built on it.
     */
    private Provider<Reporter> provideReporterProvider;
    /**
     * Retrying call use case over the base one; every backend request provider in this class takes
     * this field.
     */
    private Provider<OkHttpCallUseCase> provideRetryingOkHttpUseCaseProvider;

    /**
     * Sync helper from serviceModule, the context and the clock; the accounts backuper takes it.
     */
    private Provider<SyncHelper> provideSyncHelperProvider;

    private Provider<FrontendClient> provideTeamFrontendClientProvider;

    private Provider<BackendClient> provideTeamProductionBackendClientProvider;

    private Provider<BackendClient> provideTeamTestingBackendClientProvider;

    private Provider<FrontendClient> provideTeamTestingFrontendClientProvider;

    private Provider<BackendClient> provideTestingBackendClientProvider;

    private Provider<FrontendClient> provideTestingFrontendClientProvider;

    /**
     * PushStateHolderFactory's result over the context; the great-again subscription manager takes
     * it.
     */
    private Provider<NotificationsEnabledChecker> pushAvailabilityDetectorProvider;

    /**
     * Push reporter over the event reporter and the reporting feature; PushSubscriber2Factory
     * takes it as its last input.
     */
    private Provider<PushReporter> pushReporterProvider;

    /*
     * Providers that the initialize steps assign and pass on but that no piece of this class
     * declared. Each holds what its factory gives; none is read through get() without a cast.
     */
    @SuppressWarnings("rawtypes")
    private Provider provideClientTokenDaoProvider;

    /**
     * UtilsFactory's result. getDebugInfoUtil, legacyAccountHelper and both sloth activity
     * components read it, the first two casting it to ApplicationUtils.
     */
    @SuppressWarnings("rawtypes")
    private Provider provideDebugInfoUtilProvider;

    @SuppressWarnings("rawtypes")
    private Provider provideDiaryMethodDaoProvider;

    @SuppressWarnings("rawtypes")
    private Provider provideDiaryUploadDaoProvider;

    /**
     * RequesterFactory's result over the OkHttp client. getImageLoadingClient and
     * newCaptchaViewModel cast its value to ImageRequester.
     */
    @SuppressWarnings("rawtypes")
    private Provider provideImageLoadingClientProvider;

    @SuppressWarnings("rawtypes")
    private Provider provideModernAccountRefresherProvider;

    @SuppressWarnings("rawtypes")
    private Provider providePassportDatabaseProvider;

    /**
     * Holds SocialAuthControllerFactory's memoized result. getSmartLockDelegate and
     * newWebAmViewModel cast its value to SocialAuthController.
     */
    @SuppressWarnings("rawtypes")
    private Provider provideSmartLockDelegateProvider;


    /**
     * Assigned inside an argument list in initialize3. The two-factor OTP command performer, each
     * sloth session's initial URL provider and the Domik WebAm URL provider take it.
     */
    @SuppressWarnings("rawtypes")
    private Provider provideTwoFactorOtpProvider;

    @SuppressWarnings("rawtypes")
    private Provider pushSubscribeRequestProvider;

    /**
     * PushSubscriber2Factory's memoized result. The great-again manager and the logout use case
     * take it.
     */
    @SuppressWarnings("rawtypes")
    private Provider pushSubscriberProvider;

    /**
     * PushRegistrarFactory's memoized result. The announcer coordinator and the logout use case
     * take it.
     */
    @SuppressWarnings("rawtypes")
    private Provider pushSubscriptionSchedulerProvider;

    /**
     * Push config over the clock and the flag chain. PushSubscriber2 and the GCM messenger take
     * it.
     */
    @SuppressWarnings("rawtypes")
    private Provider pushSubscriptionTimeDispatcherProvider;

    @SuppressWarnings("rawtypes")
    private Provider pushUnsubscribeRequestProvider;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider10;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider11;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider12;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider13;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider14;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider15;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider16;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider17;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider18;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider19;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider2;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider20;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider21;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider22;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider23;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider24;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider25;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider26;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider3;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider4;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider5;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider6;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider7;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider8;

    @SuppressWarnings("rawtypes")
    private Provider requestFactoryProvider9;




    @SuppressWarnings("rawtypes")
    private Provider responseTransformerProvider;

    @SuppressWarnings("rawtypes")
    private Provider resultTransformerProvider;

    @SuppressWarnings("rawtypes")
    private Provider resultTransformerProvider2;

    @SuppressWarnings("rawtypes")
    private Provider resultTransformerProvider3;


    /**
     * Wires the whole graph in dependency order. Each factory reads the provider fields at the
     * moment it is called. Any field not yet assigned is still null and is passed on as null. So a
     * line may only move below every provider it passes along. The two DelegateFactory instances are the
     * exception: they exist before their consumers and are never filled here.
     */
    private void initialize(final ImplAdapters implAdapters, final PassportModule passportModule,
        final NetworkModule networkModule, final PassportCoreModule serviceModule, final Context context,
        final IReporterInternal reporter, final PassportProperties setProperties) {
      // Wrapped first because the database helpers directly below, and many later factories, take
      // the context as a Provider.
      this.setApplicationContextProvider = InstanceFactory.create(context);
      // Built before the properties are wrapped, so it depends only on passportModule and the
      // context.
      this.provideDatabaseHelperProvider = DoubleCheck.provider(DatabaseHelperModule.create(passportModule, setApplicationContextProvider));
      // The legacy client token database needs only the context. The client token dropping
      // interactor and the client token use case read it alongside the current helper.
      this.provideLegacyDatabaseHelperProvider = DoubleCheck.provider(LegacyDatabaseModule.create(setApplicationContextProvider));
      // PassportProperties feed the HTTP client, base URLs, locale, analytics, credentials, the team
      // backend clients and the SSO disabler. They have to be set this early.
      this.setPropertiesProvider = InstanceFactory.create(setProperties);
      // Only the properties reach the OkHttp client here. The image loading requester and the base
      // call use case wrap this same memoized client.
      this.provideOkHttpClientProvider = DoubleCheck.provider(EnvironmentFactory.create(networkModule, setPropertiesProvider));
      // The clock comes from serviceModule, so a PassportCoreModule given to the Builder changes
      // it for the experiments storage, sync helper and every other reader.
      this.provideClockProvider = DoubleCheck.provider(ClockModule.create(serviceModule));
      // The experiments storage of this version takes no restriction filter (its parser reads
      // no restrictions), so no excluder or filter is wired.
      this.provideExperimentsHolderProvider = DoubleCheck.provider(ExperimentsFactory.create(serviceModule, setApplicationContextProvider, provideClockProvider));
      // Experiment overrides come from preferences on the context; the chain and the override
      // resolver both take them.
      this.experimentsOverridesProvider = DoubleCheck.provider(ExperimentsPrefsFactory.create(setApplicationContextProvider));
      // The feature resolver takes no inputs. FeaturesFactory in initialize3 reads it too, besides
      // the flag chain.
      this.featureFlagResolverProvider = DoubleCheck.provider(ExperimentsFlagsProvider.create());
      // Combines stored experiments with overrides, so it must follow both providers it takes.
      this.overrideFeatureFlagResolverProvider = DoubleCheck.provider(ExperimentFlagsFactory.create(provideExperimentsHolderProvider, experimentsOverridesProvider));
      this.debugPanelFlagResolverProvider = DoubleCheck.provider(DefaultFlagsProvider.create());
      // Memoized, so the five inputs are resolved into one FlagResolverChain on first use. Its
      // arguments are positional, storage first and the debug-panel resolver last.
      this.flagRepositoryProvider = DoubleCheck.provider(FlagsFactory.create(provideExperimentsHolderProvider, experimentsOverridesProvider, featureFlagResolverProvider, overrideFeatureFlagResolverProvider, debugPanelFlagResolverProvider));
      // Left unwrapped here; the memoized BaseUrlProvider made right after, on the network module,
      // is built from it.
      this.baseUrlDispatcherImplProvider = BaseUrlDispatcherFactory.create(setPropertiesProvider, flagRepositoryProvider);
      // The BaseUrlProvider that every backend and frontend client receives is built from the
      // impl on the line above.
      this.provideBaseUrlDispatcherProvider = DoubleCheck.provider(NetworkComponentFactory.create(networkModule, baseUrlDispatcherImplProvider));
      // The reporter is wrapped only now, after the URL providers, because nothing earlier takes
      // it.
      this.setIReporterInternalProvider = InstanceFactory.create(reporter);
      // LocaleHelper depends on the properties alone; contextUtilsProvider needs it on the next
      // line.
      this.localeHelperProvider = DoubleCheck.provider(LocaleHelperFactory.create(setPropertiesProvider));
      this.contextUtilsProvider = DoubleCheck.provider(ContextUtilsFactory.create(setApplicationContextProvider, localeHelperProvider));
      // The analytics tracker takes the reporter, experiments storage and context utils, so it
      // cannot move above any of those three.
      this.provideAnalyticsTrackerWrapperProvider = DoubleCheck.provider(AnalyticsTrackerWrapperModule.create(serviceModule, setIReporterInternalProvider, provideExperimentsHolderProvider, contextUtilsProvider));
      // MetricaReporter wraps the same IReporterInternal; ReporterFactory then binds it through
      // serviceModule.
      this.metricaReporterProvider = DoubleCheck.provider(MetricaReporterFactory.create(setIReporterInternalProvider));
      this.provideReporterProvider = DoubleCheck.provider(ReporterFactory.create(serviceModule, metricaReporterProvider));
      // Common params combine experiments and context utils; the report event factory pairs them
      // with the Reporter.
      this.commonParamsProvider = DoubleCheck.provider(CommonParamsModule.create(provideExperimentsHolderProvider, contextUtilsProvider));
      // The reporting feature is read from the flag chain. Many reporters below, the token action
      // reporter first, take it as their second argument.
      this.reportingFeatureProvider = DoubleCheck.provider(ReportingFeatureFactory.create(flagRepositoryProvider));
      // eventReporterProvider, not provideEventReporterProvider, is what the reporting-feature
      // reporters are built on.
      this.eventReporterProvider = DoubleCheck.provider(ReportEventFactory.create(provideReporterProvider, commonParamsProvider));
      // Needs the event reporter and reporting feature just built; the backend parser on the next
      // line takes it.
      this.tokenActionReporterProvider = DoubleCheck.provider(TokenActionReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      // The parser takes the analytics tracker, clock and token action reporter, the last of which
      // keeps it below the event reporter chain.
      this.provideBackendParserProvider = DoubleCheck.provider(NetworkFactory.create(networkModule, provideAnalyticsTrackerWrapperProvider, provideClockProvider, tokenActionReporterProvider));
      // This is the SafeRunner for the backend clients. It is separate from
      // backendReporterProvider (440), which is a SafeRunner used by the push requests.
      this.provideBackendReporterProvider = DoubleCheck.provider(AnalyticsHelperFactory.create(networkModule, provideAnalyticsTrackerWrapperProvider));
      // One dispatcher implementation with no inputs; the three coroutine providers below all
      // derive from it.
      this.coroutineDispatchersImplProvider = DoubleCheck.provider(CoroutineDispatchersImplFactory.create());
      // DefaultScopeFactory over the dispatchers; provideCoroutineScopesProvider binds it as
      // ScopeFactory.
      this.coroutineScopesImplProvider = DoubleCheck.provider(CoroutineScopesImplModule.create(coroutineDispatchersImplProvider));
      this.provideCoroutineScopesProvider = DoubleCheck.provider(CoroutineScopesModule.create(coroutineScopesImplProvider));
      // The dispatchers implementation bound as CoroutineScopes, the field nearly every use case,
      // request and sloth session scope takes.
      this.provideCoroutineDispatchersProvider = DoubleCheck.provider(CoroutineDispatchersModule.create(coroutineDispatchersImplProvider));
      // Analytical identifiers need the context, the scope factory and the dispatchers, so they
      // follow the coroutine providers.
      this.provideAnalyticalIdentifiersProvider = DoubleCheck.provider(AnalyticalIdentifiersModule.create(serviceModule, setApplicationContextProvider, provideCoroutineScopesProvider, provideCoroutineDispatchersProvider));
      // The analytics helper adds the properties to the analytical identifiers; every backend and
      // frontend client takes it.
      this.provideAnalyticsHelperProvider = DoubleCheck.provider(AnalyticsHelperModule.create(serviceModule, setApplicationContextProvider, provideAnalyticalIdentifiersProvider, setPropertiesProvider));
      // LoaderFactory builds the application details implementation; the next line binds it
      // through implAdapters.
      this.applicationDetailsProviderImplProvider = DoubleCheck.provider(LoaderFactory.create(setApplicationContextProvider, setPropertiesProvider));
      this.bindApplicationDetailsProvider = DoubleCheck.provider(ApplicationDetailsModule.create(implAdapters, applicationDetailsProviderImplProvider));
      // Master credentials come from the properties; every client below takes them as its last
      // argument.
      this.masterCredentialsProvider = DoubleCheck.provider(MasterCredentialsModule.create(setPropertiesProvider));
      // The five backend clients take the same inputs in the same order. Only the team variants
      // also take the properties, placed just before the application details.
      this.provideProductionBackendClientProvider = DoubleCheck.provider(ApiClientFactory.create(networkModule, provideOkHttpClientProvider, provideBaseUrlDispatcherProvider, provideBackendParserProvider, provideBackendReporterProvider, provideAnalyticsHelperProvider, contextUtilsProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      this.provideTeamProductionBackendClientProvider = DoubleCheck.provider(TeamProductionBackendClientFactory.create(networkModule, provideOkHttpClientProvider, provideBaseUrlDispatcherProvider, provideBackendParserProvider, provideBackendReporterProvider, provideAnalyticsHelperProvider, contextUtilsProvider, setPropertiesProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      this.provideTestingBackendClientProvider = DoubleCheck.provider(TestingBackendClientModule.create(networkModule, provideOkHttpClientProvider, provideBaseUrlDispatcherProvider, provideBackendParserProvider, provideBackendReporterProvider, provideAnalyticsHelperProvider, contextUtilsProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      this.provideTeamTestingBackendClientProvider = DoubleCheck.provider(TeamTestingBackendClientFactory.create(networkModule, provideOkHttpClientProvider, provideBaseUrlDispatcherProvider, provideBackendParserProvider, provideBackendReporterProvider, provideAnalyticsHelperProvider, contextUtilsProvider, setPropertiesProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      this.provideRcBackendClientProvider = DoubleCheck.provider(RcBackendClientFactory.create(networkModule, provideOkHttpClientProvider, provideBaseUrlDispatcherProvider, provideBackendParserProvider, provideBackendReporterProvider, provideAnalyticsHelperProvider, contextUtilsProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      // Backend clients keyed by environment id.
      this.mapOfIntegerAndBackendClientProvider = MapFactory.<Integer, BackendClient>builder(5)
          .put(1, provideProductionBackendClientProvider)
          .put(2, provideTeamProductionBackendClientProvider)
          .put(3, provideTestingBackendClientProvider)
          .put(4, provideTeamTestingBackendClientProvider)
          .put(5, provideRcBackendClientProvider)
          .build();
      // The UI language implementation reads the context and locale helper; the next line binds it
      // through implAdapters as LanguageProvider.
      this.uiLanguageProviderImplProvider = DoubleCheck.provider(UiLanguageProviderImplFactory.create(setApplicationContextProvider, localeHelperProvider));
      this.bindUiLanguageProvider = DoubleCheck.provider(ClientProviderFactory.create(implAdapters, uiLanguageProviderImplProvider));
      this.tldResolverProvider = DoubleCheck.provider(TldResolverFactory.create());
      // The five frontend clients share seven arguments in one order, the network module first,
      // with neither the properties nor the OkHttp client among them.
      this.provideProductionFrontendClientProvider = DoubleCheck.provider(ClientFactory.create(networkModule, bindUiLanguageProvider, provideAnalyticsHelperProvider, tldResolverProvider, provideBaseUrlDispatcherProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      this.provideTestingFrontendClientProvider = DoubleCheck.provider(DependencyFactory.create(networkModule, bindUiLanguageProvider, provideAnalyticsHelperProvider, tldResolverProvider, provideBaseUrlDispatcherProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      this.provideTeamFrontendClientProvider = DoubleCheck.provider(TeamProductionFrontendClientFactory.create(networkModule, bindUiLanguageProvider, provideAnalyticsHelperProvider, tldResolverProvider, provideBaseUrlDispatcherProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      this.provideTeamTestingFrontendClientProvider = DoubleCheck.provider(TeamTestingFrontendClientFactory.create(networkModule, bindUiLanguageProvider, provideAnalyticsHelperProvider, tldResolverProvider, provideBaseUrlDispatcherProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      this.provideRcFrontendClientProvider = DoubleCheck.provider(RcFrontendClientFactory.create(networkModule, bindUiLanguageProvider, provideAnalyticsHelperProvider, tldResolverProvider, provideBaseUrlDispatcherProvider, bindApplicationDetailsProvider, masterCredentialsProvider));
      // Frontend clients keyed by environment id.
      MapFactory<Integer, FrontendClient> frontendClientMap = MapFactory.<Integer, FrontendClient>builder(5)
          .put(1, provideProductionFrontendClientProvider)
          .put(3, provideTestingFrontendClientProvider)
          .put(2, provideTeamFrontendClientProvider)
          .put(4, provideTeamTestingFrontendClientProvider)
          .put(5, provideRcFrontendClientProvider)
          .build();
      // The field and the chooser below receive the same MapFactory object held by the local.
      this.mapOfIntegerAndFrontendClientProvider = frontendClientMap;
      // The chooser is the only reader of both maps here; login, push, repair, linking and the
      // Domik screens reach environment clients through it.
      this.provideBackendClientChooserProvider = DoubleCheck.provider(ClientRouterFactory.create(networkModule, mapOfIntegerAndBackendClientProvider, frontendClientMap));
      this.preferenceStorageProvider = DoubleCheck.provider(PreferenceStorageFactory.create(setApplicationContextProvider));
      this.masterTokenEncrypterProvider = DoubleCheck.provider(MasterTokenEncrypterFactory.create());
      // An AuthAnalyticsReporter2 made from the analytics tracker. Account storage, revoking,
      // announcing, backups and many view models report through it.
      this.provideEventReporterProvider = DoubleCheck.provider(AnalyticsReporterFactory.create(serviceModule, provideAnalyticsTrackerWrapperProvider));
      // The data store chain runs DataStore, DataStoreManagerImpl, bound DataStoreManager, then
      // the tombstone manager, each line reading the one before.
      this.provideDataStoreProvider = DoubleCheck.provider(DataStoreFactory.create(setApplicationContextProvider));
      this.dataStoreManagerImplProvider = DoubleCheck.provider(DataStoreManagerImplFactory.create(provideDataStoreProvider));
      this.provideDataStoreManagerProvider = DoubleCheck.provider(DataStoreManagerFactory.create(dataStoreManagerImplProvider));
      // The tombstone manager implementation also needs the application details binding built
      // earlier in this step.
      this.masterTokenTombstoneManagerImplProvider = DoubleCheck.provider(MasterTokenTombstoneManagerImplFactory.create(provideDataStoreManagerProvider, bindApplicationDetailsProvider));
      // Bound through networkModule. The accounts repository, the four master-token request use
      // cases and isMasterTokenValidPerformer read the bound manager.
      this.provideMasterTokenTombstoneManagerProvider = DoubleCheck.provider(MasterTokenTombstoneModule.create(networkModule, masterTokenTombstoneManagerImplProvider));
      this.provideExtraUidsForPushSubscriptionDaoProvider = DoubleCheck.provider(ExtraUidsDaoModule.create(provideDatabaseHelperProvider));
      // The accounts repository has eight inputs; the extra-uids DAO on the previous line and the
      // tombstone manager above must exist first.
      this.provideAndroidAccountManagerHelperProvider = DoubleCheck.provider(AndroidAccountManagerHelperModule.create(serviceModule, setApplicationContextProvider, masterTokenEncrypterProvider, provideEventReporterProvider, preferenceStorageProvider, provideClockProvider, provideMasterTokenTombstoneManagerProvider, provideExtraUidsForPushSubscriptionDaoProvider));
      // The revoker takes the client chooser, which is why it sits after the two client maps.
      this.masterTokenRevokerProvider = DoubleCheck.provider(ClientTokenCreatorFactory.create(provideDatabaseHelperProvider, provideBackendClientChooserProvider, provideEventReporterProvider));
      // Made by ContextComponentFactory from the context, clock and event reporter; the announcer
      // coordinator takes it first.
      this.announcingHelperProvider = DoubleCheck.provider(ContextComponentFactory.create(setApplicationContextProvider, provideClockProvider, provideEventReporterProvider));
      // The sync helper must exist before the backuper a few lines down, which takes it.
      this.provideSyncHelperProvider = DoubleCheck.provider(SyncHelperModule.create(serviceModule, setApplicationContextProvider, provideClockProvider));
      // Delegating provider, used to break a dependency cycle.
      DelegateFactory<AccountsAnnouncer> accountsChangesAnnouncerDelegate = new DelegateFactory<>();
      // Stored before setDelegate runs in initialize2, so the SSO sync helper below receives the
      // empty delegate and reaches the real announcer through it only later.
      this.accountsChangesAnnouncerProvider = accountsChangesAnnouncerDelegate;
      // The backuper takes the accounts repository, database helper, sync helper and event
      // reporter, all assigned above.
      this.accountsBackuperProvider = DoubleCheck.provider(SessionFactory.create(provideAndroidAccountManagerHelperProvider, provideDatabaseHelperProvider, provideSyncHelperProvider, provideEventReporterProvider));
      // PermissionManagerModule yields a ContextStorage; the push subscription scheduler takes it.
      this.providePermissionManagerProvider = DoubleCheck.provider(PermissionManagerModule.create(serviceModule, setApplicationContextProvider));
      // The base call use case needs the dispatchers and the OkHttp client; the retrying one on
      // the next line wraps it.
      this.provideBaseOkHttpUseCaseProvider = DoubleCheck.provider(NetworkDispatcherFactory.create(networkModule, provideCoroutineDispatchersProvider, provideOkHttpClientProvider));
      this.provideRetryingOkHttpUseCaseProvider = DoubleCheck.provider(OkHttpCallUseCaseFactory.create(networkModule, provideCoroutineDispatchersProvider, provideBaseOkHttpUseCaseProvider));
      this.backendReporterProvider = provideBackendReporterProvider;
      // The request creator needs only the BaseUrlProvider; every request factory in this and
      // later steps takes it first.
      this.requestCreatorProvider = DoubleCheck.provider(RequestCreatorFactory.create(provideBaseUrlDispatcherProvider));
      // The lambda makes a new AppInfoProvider from the context and properties on each call; the
      // sloth sessions and the Domik WebAm URL provider build theirs the same way.
      this.commonBackendQueryProvider = DoubleCheck.provider(AnalyticsClientFactory.create(provideAnalyticalIdentifiersProvider, () -> new AppInfoProvider(setApplicationContextProvider.get(), setPropertiesProvider.get())));
      // Kept in a typed local so the same factory object goes both into requestFactoryProvider and
      // into the subscribe request below.
      PushSubscribeRequest_RequestFactory_Factory subscribeRequestFactory = PushSubscribeRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider);
      this.requestFactoryProvider = subscribeRequestFactory;
      this.pushSubscribeRequestProvider = DoubleCheck.provider(PushSubscribeRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, subscribeRequestFactory));
      // The unsubscribe request factory also takes the analytics helper, which the subscribe one
      // does not.
      PushUnsubscribeRequestFactoryFactory unsubscribeRequestFactory = PushUnsubscribeRequestFactoryFactory.create(requestCreatorProvider, provideAnalyticsHelperProvider, commonBackendQueryProvider);
      this.requestFactoryProvider2 = unsubscribeRequestFactory;
      this.pushUnsubscribeRequestProvider = DoubleCheck.provider(PushUnsubscribeRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, unsubscribeRequestFactory));
      // The push subscriptions DAO shares the database helper with the extra-uids DAO.
      this.provideGcmSubscriptionsDaoProvider = DoubleCheck.provider(GcmSubscriptionsDaoModule.create(provideDatabaseHelperProvider));
      // Assigned here, just before PushSubscriber2 needs it, and filled only in initialize2; the
      // saver, remover and repairer below also take it empty.
      this.provideAccountsUpdaterProvider = new DelegateFactory<>();
      // Push timing config reads the clock and the flag chain; both subscriber paths take it.
      this.pushSubscriptionTimeDispatcherProvider = DoubleCheck.provider(PushConfigFactory.create(provideClockProvider, flagRepositoryProvider));
      this.hashEncoderProvider = DoubleCheck.provider(HashEncoderFactory.create());
      this.pushReporterProvider = DoubleCheck.provider(PushReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      // PushSubscriber2 takes eight inputs, including the empty updater delegate; the delegate is
      // what lets push subscription be wired before the accounts updater exists.
      this.pushSubscriberProvider = DoubleCheck.provider(PushSubscriber2Factory.create(pushSubscribeRequestProvider, pushUnsubscribeRequestProvider, provideGcmSubscriptionsDaoProvider, provideAccountsUpdaterProvider, pushSubscriptionTimeDispatcherProvider, hashEncoderProvider, preferenceStorageProvider, pushReporterProvider));
      this.corruptedAccountRepairerProvider = DoubleCheck.provider(CorruptedAccountRepairerFactory.create(provideAccountsUpdaterProvider, provideBackendClientChooserProvider, provideEventReporterProvider));
      // The immediate retriever depends only on the database helper, so everything under the SSO
      // chain can use it before the bootstrapping retriever exists.
      this.immediateAccountsRetrieverProvider = DoubleCheck.provider(ImmediateAccountsRetrieverModule.create(provideDatabaseHelperProvider));
      // The SSO chain starts here: resolver, disabler and content provider client have no
      // dependencies on each other; the sync helper, announcer and bootstrap helpers follow in
      // that order.
      this.ssoApplicationsResolverProvider = DoubleCheck.provider(SsoApplicationsResolverFactory.create(setApplicationContextProvider));
      this.ssoDisablerProvider = DoubleCheck.provider(SsoDisablerFactory.create(setPropertiesProvider, flagRepositoryProvider));
      this.ssoContentProviderClientProvider = DoubleCheck.provider(SsoContentProviderClientFactory.create(setApplicationContextProvider));
      // The saver takes the updater delegate and the immediate retriever, not the bootstrapping
      // retriever built further down.
      this.accountsSaverProvider = DoubleCheck.provider(AccountsSaverFactory.create(provideAccountsUpdaterProvider, immediateAccountsRetrieverProvider, provideEventReporterProvider));
      this.accountsRemoverProvider = DoubleCheck.provider(AccountRemoverFactory.create(setApplicationContextProvider, immediateAccountsRetrieverProvider, provideAccountsUpdaterProvider, provideEventReporterProvider));
      this.accountLastActionHelperProvider = DoubleCheck.provider(AccountLastActionHelperFactory.create(provideDatabaseHelperProvider, provideClockProvider));
      // ChatPresenterFactory makes the SSO accounts sync helper; its last input is the announcer
      // delegate that initialize2 fills.
      this.ssoAccountsSyncHelperProvider = DoubleCheck.provider(ChatPresenterFactory.create(immediateAccountsRetrieverProvider, provideDatabaseHelperProvider, ssoContentProviderClientProvider, provideClockProvider, accountsChangesAnnouncerProvider));
      // The announcer needs the sync helper above, and the bootstrap helper below needs the
      // announcer.
      this.ssoAnnouncerProvider = DoubleCheck.provider(SsoAnnouncerFactory.create(ssoApplicationsResolverProvider, ssoContentProviderClientProvider, ssoAccountsSyncHelperProvider, ssoDisablerProvider));
      this.ssoBootstrapHelperProvider = DoubleCheck.provider(SsoBootstrapHelperFactory.create(ssoApplicationsResolverProvider, ssoAnnouncerProvider, ssoAccountsSyncHelperProvider));
      this.bootstrapHelperProvider = DoubleCheck.provider(BootstrapHelperFactory.create(setApplicationContextProvider, preferenceStorageProvider, ssoBootstrapHelperProvider, ssoDisablerProvider));
      // The public accounts retriever combines the immediate one with the SSO bootstrap, so it
      // must follow the whole SSO chain.
      this.provideAccountsRetrieverProvider = DoubleCheck.provider(AccountsRetrieverModule.create(serviceModule, immediateAccountsRetrieverProvider, bootstrapHelperProvider));
      // The push availability detector needs only the context; the great-again manager in
      // initialize2 takes it.
      this.pushAvailabilityDetectorProvider = DoubleCheck.provider(PushStateHolderFactory.create(setApplicationContextProvider));
      // Last, because it reads the public accounts retriever just assigned.
      this.currentAccountManagerProvider = DoubleCheck.provider(CurrentAccountProviderFactory.create(preferenceStorageProvider, provideAccountsRetrieverProvider));
    }
    /**
     * Memoized in initialize2 from the account refresher, the corrupted account repairer, the
     * public retriever and the sync reporter. getAccountSynchronizer, the sync adapter, the person
     * profile helper and the avatar use case share it.
     */
    private Provider<AccountSynchronizer> accountSynchronizerProvider;
    /**
     * AccountTracker over the accounts repository and the event reporter; getAccountTracker
     * returns it.
     */
    private Provider<AccountTracker> accountTrackerProvider;
    /**
     * Built from the context alone; the announcer coordinator takes it as its fourth input.
     */
    private Provider<AccountsChangesSelfAnnouncer> accountsChangesSelfAnnouncerProvider;
    private Provider<AppBindReporter> appBindReporterProvider;
    private Provider<TrackIdReporter> authByTrackReporterProvider;
    private Provider<AuthSdkProviderHelper> authSdkProviderHelperProvider;
    private Provider<AuthorizationInTrackHelper> authorizationInTrackHelperProvider;
        private Provider<TrackReporter> authorizationReporterProvider;
    private Provider<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider;
    private Provider<AuthorizeByPasswordUseCase> authorizeByPasswordUseCaseProvider;
    private Provider<AuthXTokenRequest> authorizeByXTokenRequestProvider;
    private Provider<PhoneBinder> bindPhoneHelperProvider;
    /**
     * Assigned in initialize3 to the very provider held by getClientTokenUseCaseProvider. The
     * auto-login use case, the account selector and getClientTokenGettingInteractor read it under
     * this name.
     */
    private Provider<com.yandex.passport.internal.usecase.GetClientTokenUseCase> clientTokenGettingInteractorProvider;
    /**
     * The complete-status request feeds the upgrade status use case and the upgrade URL use case,
     * so the two share one request.
     */
    private Provider<CompleteStatusRequest> completeStatusRequestProvider;
    /**
     * Typed as Presenter, this holds the country suggestion request memoized in initialize2; the
     * country suggestion use case takes it.
     */
    private Provider<Presenter> countrySuggestionRequestProvider;
    private Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;
    private Provider<CurrentAccountAnalyticsHelper> currentAccountAnalyticsHelperProvider;
    private Provider<DearDiaryFeature> dearDiaryFeatureProvider;
    private Provider<DiaryArgumentsRecorder> diaryArgumentsRecorderProvider;
    private Provider<DiaryEntityRecorder> diaryEntityRecorderProvider;
    private Provider<DiaryRecorder> diaryRecorderProvider;
    /**
     * One DomikStatefulReporter per component, made from the analytics tracker. Most Domik view
     * models and each sloth session's event reporter take it.
     */
    private Provider<DomikStatefulReporter> domikStatefulReporterProvider;
    private Provider<ErrorAnalyticsReporter> experimentReporterProvider;
    private Provider<ExperimentsFetcher> experimentsFetcherProvider;
    /**
     * ExperimentsParserFactory itself, unwrapped; the fetcher gets the same object through a cast
     * local.
     */
    private Provider<ExperimentsParser> experimentsParserProvider;
    private Provider<ExperimentsRequest> experimentsRequestProvider;
    private Provider<ExperimentsUpdater> experimentsUpdaterProvider;
    /**
     * FetchAndSaveMasterAccountUseCaseFactory's result, not memoized. The track-id, cookie and
     * code use cases take it, and each get() reaches the factory again.
     */
    private Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider;
        /**
         * Not memoized either. The fetch-and-save factory, the login controller and the mailish
         * use case take it.
         */
        private Provider<UserInfoLoader> fetchMasterAccountUseCaseProvider;
    private Provider<GetAuthorizationUrlReporter> getAuthorizationUrlReporterProvider;
    private Provider<GetChildrenInfoRequest> getChildrenInfoRequestProvider;
    private Provider<GetDeviceCodeRequest> getDeviceCodeRequestProvider;
    private Provider<GetMasterTokenByCookieRequest> getMasterTokenByCookieRequestProvider;
    private Provider<GetUserInfoRequest> getUserInfoRequestProvider;
    private Provider<GreatAgainPushSubscriptionManager> greatAgainPushSubscriptionManagerProvider;
    /**
     * PushFeatureFactory's result, not memoized. getPushSubscriptionManager and the registration
     * use case's lambda call get() on it each time.
     */
    private Provider<PushResubscribeFeature> pushFeatureProvider;
    private Provider<AccountLinker> linkagePerformerProvider;
    private Provider<LoadAccountsUseCase> loadAccountsUseCaseProvider;
    private Provider<PushNotifier> notificationHelperProvider;
    /**
     * Memoized; getPassportPushRegistrationUseCase returns it and the subscription enqueue
     * performer is built on it.
     */
    private Provider<PassportPushRegistrationUseCase> passportPushRegistrationUseCaseProvider;
    /**
     * ProcessAuthorizationResultUseCaseFactory's result, unwrapped; the password use case takes
     * it.
     */
    private Provider<AccountCreateUseCase> processAuthorizationResultUseCaseProvider;

    // Builds the second batch of providers of the process-global graph, in dependency order.
    private void initialize2(ImplAdapters implAdapters, PassportModule passportModule, NetworkModule networkModule,
        PassportCoreModule serviceModule, Context context, IReporterInternal reporterInternal,
        PassportProperties properties) {
      // Every argument is read from its field at this moment. A provider must therefore be
      // assigned before any later line passes it on. Moving a line above the assignment of one of
      // its inputs hands the factory whatever the field held then, or null if nothing. The push
      // chain runs in that order: subscription managers and the feature that picks one, then registration use
      // case, then enqueue performer, then scheduler.
      this.greatAgainPushSubscriptionManagerProvider = DoubleCheck.provider(PushNotifierFactory.create(setPropertiesProvider, pushSubscriberProvider, provideAccountsRetrieverProvider, provideGcmSubscriptionsDaoProvider, hashEncoderProvider, pushAvailabilityDetectorProvider, currentAccountManagerProvider));
      // The older subscription (GcmSubscriptionManager: GcmTokenUpdater and PushSubscriber on the backend
      // clients) and the feature that picks it or the manager above by the make_push_great_and_safe_again flag.
      Provider<com.yandex.passport.internal.push.PushSubscriber> pushMessengerProvider = DoubleCheck.provider(PushMessengerFactory.create(provideGcmSubscriptionsDaoProvider, provideAccountsUpdaterProvider, provideBackendClientChooserProvider, pushSubscriptionTimeDispatcherProvider));
      // Kept in a local, like the messenger before it, so only the dispatcher and this channel
      // reach them. The channel takes the messenger plus properties, public retriever, GCM DAO and
      // dispatchers.
      Provider<com.yandex.passport.internal.push.GcmTokenUpdater> pushChannelProvider = DoubleCheck.provider(PushChannelFactory.create(setPropertiesProvider, pushMessengerProvider, provideAccountsRetrieverProvider, provideGcmSubscriptionsDaoProvider, provideCoroutineDispatchersProvider));
      // The feature holds the flag chain, a memoized dispatcher over the channel and messenger,
      // and the great-again manager. It is not memoized, so each get() asks PushFeatureFactory
      // again.
      this.pushFeatureProvider = PushFeatureFactory.create(flagRepositoryProvider, DoubleCheck.provider(PushDispatcherFactory.create(pushChannelProvider, pushMessengerProvider)), greatAgainPushSubscriptionManagerProvider);
      // The lambda defers the choice of push service: each call reads pushFeatureProvider.get()
      // and passes it to PushServiceFactory, the same step getPushSubscriptionManager performs.
      this.passportPushRegistrationUseCaseProvider = DoubleCheck.provider(PresenterFactory.create(provideCoroutineDispatchersProvider, preferenceStorageProvider, () -> PushServiceFactory.providePushService(pushFeatureProvider.get())));
      // The enqueue performer needs the registration use case above plus the context, scopes and
      // dispatchers.
      this.subscriptionEnqueuePerformerProvider = DoubleCheck.provider(SubscriptionEnqueuePerformerFactory.create(setApplicationContextProvider, provideCoroutineScopesProvider, provideCoroutineDispatchersProvider, passportPushRegistrationUseCaseProvider));
      // The scheduler needs the permission manager, flags and enqueue performer; the announcer
      // coordinator a few lines down takes it.
      this.pushSubscriptionSchedulerProvider = DoubleCheck.provider(PushRegistrarFactory.create(setApplicationContextProvider, setPropertiesProvider, providePermissionManagerProvider, flagRepositoryProvider, subscriptionEnqueuePerformerProvider));
      this.accountsChangesSelfAnnouncerProvider = DoubleCheck.provider(AccountsChangesSelfAnnouncerFactory.create(setApplicationContextProvider));
      // Six inputs: announcing helper, backuper, push scheduler, self announcer, SSO announcer and
      // last-action helper. Each must already be assigned, which is why the coordinator is built
      // here rather than in initialize.
      Provider<AccountsAnnouncer> accountsSyncCoordinatorProvider = DoubleCheck.provider(AccountsChangesAnnouncerFactory.create(announcingHelperProvider, accountsBackuperProvider, pushSubscriptionSchedulerProvider, accountsChangesSelfAnnouncerProvider, ssoAnnouncerProvider, accountLastActionHelperProvider));
      // From here on, get() on accountsChangesAnnouncerProvider returns the coordinator.
      // DelegateFactory accepts only one setDelegate, so this statement must not run twice.
      DelegateFactory.setDelegate(accountsChangesAnnouncerProvider, accountsSyncCoordinatorProvider);
      // The updater takes serviceModule, the database helper and the now filled announcer
      // delegate.
      Provider<AccountsUpdater> accountsUpdaterProvider = DoubleCheck.provider(AccountsUpdaterFactory.create(serviceModule, provideDatabaseHelperProvider, accountsChangesAnnouncerProvider));
      // Closes the cycle: the updater needs the announcer, the announcer needs the push scheduler,
      // the scheduler leads through enqueue, registration and the push feature to the messenger,
      // and the messenger needs the updater. The delegate created in initialize stands in for the
      // updater until this call.
      DelegateFactory.setDelegate(provideAccountsUpdaterProvider, accountsUpdaterProvider);
      // Stored unwrapped and handed straight to TokenRequestFactory.
      this.requestFactoryProvider3 = CompleteStatusRequestFactoryFactory.create(requestCreatorProvider, commonBackendQueryProvider);
      // The first of four identical master-token use case providers; this one serves the
      // complete-status request on the next line.
      this.usingMasterTokenRequestUseCaseProvider = DoubleCheck.provider(UsingMasterTokenRequestUseCaseFactory.create(provideCoroutineDispatchersProvider, provideMasterTokenTombstoneManagerProvider));
      // The complete-status request combines the dispatchers, retrying calls, the backend reporter
      // and the master-token use case above.
      this.completeStatusRequestProvider = DoubleCheck.provider(TokenRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider3, usingMasterTokenRequestUseCaseProvider));
      // The stash updater works through the updater delegate, which the previous statement has
      // just filled.
      this.upgradeStatusStashUpdaterProvider = DoubleCheck.provider(AccountMigratorFactory.create(provideAccountsUpdaterProvider, provideClockProvider));
      // ReporterDelegateFactory yields the AuthReporter used for account upgrades; performers, use
      // cases and getAccountUpgradeReporter share it.
      this.accountUpgradeReporterProvider = DoubleCheck.provider(ReporterDelegateFactory.create(eventReporterProvider));
      // The upgrade status use case needs the complete-status request, context utils, stash
      // updater and upgrade reporter, so it comes after all four.
      this.getUpgradeStatusUseCaseProvider = DoubleCheck.provider(AccountsUpgraderFactory.create(provideCoroutineDispatchersProvider, provideAccountsRetrieverProvider, completeStatusRequestProvider, contextUtilsProvider, upgradeStatusStashUpdaterProvider, accountUpgradeReporterProvider));
      // Not wrapped with DoubleCheck. In this method it goes only to
      // GetUserInfoRequestFactory.
      this.responseTransformerProvider = ResponseTransformerFactory.create(provideClockProvider);
      // GetUserInfoRequestCreator serves as the request factory of the user info request.
      this.requestFactoryProvider4 = GetUserInfoRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider);
      this.usingMasterTokenRequestUseCaseProvider2 = DoubleCheck.provider(UsingMasterTokenRequestUseCaseFactory.create(provideCoroutineDispatchersProvider, provideMasterTokenTombstoneManagerProvider));
      // The user info request takes a transformer, a body factory and the request factory, with
      // the second master-token use case last.
      this.getUserInfoRequestProvider = DoubleCheck.provider(GetUserInfoRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, responseTransformerProvider, GetUserInfoRequestBodyFactory.create(), requestFactoryProvider4, usingMasterTokenRequestUseCaseProvider2));
      // The children info request factory; the request below takes it with no master-token use
      // case.
      this.requestFactoryProvider5 = GetChildrenInfoRequestFactoryFactory.create(requestCreatorProvider, commonBackendQueryProvider);
      this.usingMasterTokenRequestUseCaseProvider3 = DoubleCheck.provider(UsingMasterTokenRequestUseCaseFactory.create(provideCoroutineDispatchersProvider, provideMasterTokenTombstoneManagerProvider));
      this.getChildrenInfoRequestProvider = DoubleCheck.provider(GetChildrenInfoRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider5));
      // FetchTokenUseCaseFactory yields the update-children-info use case over the children
      // request and the database helper, left unwrapped.
      this.updateChildrenInfoUseCaseProvider = FetchTokenUseCaseFactory.create(provideCoroutineDispatchersProvider, getChildrenInfoRequestProvider, provideDatabaseHelperProvider);
      // Sync reporter over the analytics tracker; the account refresher and the synchronizer both
      // take it.
      this.syncReporterProvider = DoubleCheck.provider(SyncReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
      this.getAllUserInfoUseCaseProvider = DoubleCheck.provider(GetAllUserInfoUseCaseFactory.create(provideCoroutineDispatchersProvider, getUserInfoRequestProvider));
      this.megaUserInfoFeatureProvider = DoubleCheck.provider(MegaUserInfoFeatureFactory.create(flagRepositoryProvider));
      // The account refresher needs the upgrade status use case, user info request and children
      // use case, so it follows all three.
      this.provideModernAccountRefresherProvider = DoubleCheck.provider(AccountsManagerFactory.create(serviceModule, provideAccountsUpdaterProvider, provideClockProvider, provideCoroutineDispatchersProvider, getUpgradeStatusUseCaseProvider, getUserInfoRequestProvider, updateChildrenInfoUseCaseProvider, syncReporterProvider));
      // The synchronizer adds the repairer and the public retriever; the sync adapter, person
      // profile helper and avatar use case are built on it.
      this.accountSynchronizerProvider = DoubleCheck.provider(AccountSynchronizerFactory.create(provideModernAccountRefresherProvider, corruptedAccountRepairerProvider, provideAccountsRetrieverProvider, syncReporterProvider));
      this.syncAdapterProvider = DoubleCheck.provider(SyncAdapterFactory.create(setApplicationContextProvider, accountSynchronizerProvider));
      // Not memoized; the password use case below takes it.
      this.processAuthorizationResultUseCaseProvider = ProcessAuthorizationResultUseCaseFactory.create(provideCoroutineDispatchersProvider, accountsSaverProvider, provideDatabaseHelperProvider, tokenActionReporterProvider);
      // This TrackReporter is shared by the authorize result transformer, the password request,
      // the person profile helper, the track-id use case and the authorization URL use case.
      this.authorizationReporterProvider = DoubleCheck.provider(TrackReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      // The result transformer takes the authorization reporter, so the reporter must come first.
      this.resultTransformerProvider = AuthorizeResultTransformerFactory.create(authorizationReporterProvider);
      // The field and the typed local hold one object; the cast lets the concrete creator type go
      // where the password request factory expects it.
      AuthorizeRequestCreator authorizeRequestCreator = (AuthorizeRequestCreator) (this.requestFactoryProvider6 = AuthorizeRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider));
      // authorizeByPasswordRequestProvider holds the bare factory, not a DoubleCheck wrapper.
      // The same object is passed as the request input of the use case.
      AuthorizeByPasswordRequestFactory authorizeByPasswordRequestFactory = (AuthorizeByPasswordRequestFactory) (this.authorizeByPasswordRequestProvider = AuthorizeByPasswordRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, resultTransformerProvider, authorizeRequestCreator, authorizationReporterProvider));
      // Not memoized; the login controller takes the provider itself.
      this.authorizeByPasswordUseCaseProvider = AuthorizeByPasswordUseCaseFactory.create(provideCoroutineDispatchersProvider, processAuthorizationResultUseCaseProvider, authorizeByPasswordRequestFactory, setPropertiesProvider);
      // The same seven inputs the private fetchMasterAccountUseCase method passes to
      // UserInfoLoader.
      this.fetchMasterAccountUseCaseProvider = FetchMasterAccountUseCaseFactory.create(provideCoroutineDispatchersProvider, getAllUserInfoUseCaseProvider, tokenActionReporterProvider, megaUserInfoFeatureProvider, provideDatabaseHelperProvider, bindUiLanguageProvider, provideAccountsUpdaterProvider);
      // Field and local are one object; the suggested-language request takes the typed local.
      SuggestedLanguageRequestBuilder suggestedLanguageRequestBuilder = (SuggestedLanguageRequestBuilder) (this.requestFactoryProvider7 = SuggestedLanguageRequestBuilder.create(requestCreatorProvider, commonBackendQueryProvider));
      // Memoized request over the typed builder; the use case a couple of lines down reads it.
      this.suggestedLanguageRequestProvider = DoubleCheck.provider(SuggestedLanguageRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, suggestedLanguageRequestBuilder));
      // Reporter for suggested language, on the event reporter and the reporting feature.
      this.suggestedLanguageReporterProvider = DoubleCheck.provider(SuggestedLanguageReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      // Reused later by PhoneBinder, so one suggested-language provider serves both login and
      // phone binding.
      this.suggestedLanguageUseCaseProvider = DoubleCheck.provider(SuggestedLanguageUseCaseFactory.create(provideCoroutineDispatchersProvider, bindUiLanguageProvider, suggestedLanguageRequestProvider, suggestedLanguageReporterProvider));
      // Wired after the password use case, the fetch-master-account provider and the
      // suggested-language use case, its last three inputs.
      this.loginControllerProvider = DoubleCheck.provider(LoginController_Factory.create(provideBackendClientChooserProvider, accountsSaverProvider, setPropertiesProvider, provideDatabaseHelperProvider, tokenActionReporterProvider, provideBackendParserProvider, authorizeByPasswordUseCaseProvider, fetchMasterAccountUseCaseProvider, suggestedLanguageUseCaseProvider));
      // The social auth controller needs the event reporter and the context; it is stored in a raw
      // field, so its readers cast.
      this.provideSmartLockDelegateProvider = DoubleCheck.provider(SocialAuthControllerFactory.create(networkModule, provideEventReporterProvider, setApplicationContextProvider));
      // LoadAccountsUseCase from GetAccountUseCaseFactory over the public retriever; the bouncer
      // model's load-accounts middleware and getLoadAccountsUseCase read it.
      this.loadAccountsUseCaseProvider = DoubleCheck.provider(GetAccountUseCaseFactory.create(provideCoroutineDispatchersProvider, provideAccountsRetrieverProvider));
      // The image requester reuses the single OkHttp client of the backend clients.
      this.provideImageLoadingClientProvider = DoubleCheck.provider(RequesterFactory.create(networkModule, provideOkHttpClientProvider));
      this.accountTrackerProvider = DoubleCheck.provider(AccountTrackerFactory.create(provideAndroidAccountManagerHelperProvider, provideEventReporterProvider));
      this.authSdkProviderHelperProvider = DoubleCheck.provider(AuthSdkFactory.create(provideAccountsRetrieverProvider));
      // clientTokenGettingInteractorProvider is the client-token use case: it is assigned where
      // getClientTokenUseCaseProvider is built (initialize3), before its only reader.
      this.smsRetrieverHelperProvider = DoubleCheck.provider(SmsRetrieverHelperFactory.create(setApplicationContextProvider, preferenceStorageProvider));
      // PushSubscriberFactory yields the PushNotifier. It reads flags, experiments and context
      // utils, and legacyAccountHelper and getNotificationHelper share it.
      this.notificationHelperProvider = DoubleCheck.provider(PushSubscriberFactory.create(setApplicationContextProvider, provideAccountsRetrieverProvider, provideEventReporterProvider, flagRepositoryProvider, provideExperimentsHolderProvider, contextUtilsProvider));
      this.requestFactoryProvider8 = ExperimentsRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider);
      // The experiments request also takes a body factory made on the spot.
      this.experimentsRequestProvider = DoubleCheck.provider(ExperimentsRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, ExperimentsRequestBodyFactory.create(), requestFactoryProvider8));
      this.experimentReporterProvider = DoubleCheck.provider(ExperimentReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
      // The parser is left unwrapped and cast to its concrete factory type for the fetcher.
      ExperimentsParserFactory experimentsParserFactory = (ExperimentsParserFactory) (this.experimentsParserProvider = ExperimentsParserFactory.create(experimentReporterProvider));
      // The fetcher takes the request, storage, parser, experiment reporter and analytical
      // identifiers; getExperimentsNetworkHelper returns it.
      this.experimentsFetcherProvider = DoubleCheck.provider(ExperimentsFetcherFactory.create(experimentsRequestProvider, provideExperimentsHolderProvider, experimentsParserFactory, experimentReporterProvider, provideAnalyticalIdentifiersProvider));
      // Same pattern: the enqueue performer factory is stored raw and passed typed to the
      // experiments updater.
      UpdateEnqueuePerformerFactory updateEnqueuePerformerFactory = (UpdateEnqueuePerformerFactory) (this.updateEnqueuePerformerProvider = UpdateEnqueuePerformerFactory.create(setApplicationContextProvider, provideCoroutineScopesProvider, provideCoroutineDispatchersProvider));
      // The experiments updater takes the storage, the clock and that enqueue performer factory.
      this.experimentsUpdaterProvider = DoubleCheck.provider(ExperimentsUpdaterFactory.create(provideExperimentsHolderProvider, provideClockProvider, updateEnqueuePerformerFactory));
      this.domikStatefulReporterProvider = DoubleCheck.provider(DomikStatefulReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
      // Six inputs, including the accounts repository and experiments storage; stored raw, so
      // every reader casts.
      this.provideDebugInfoUtilProvider = DoubleCheck.provider(UtilsFactory.create(serviceModule, setApplicationContextProvider, provideAnalyticsHelperProvider, provideAndroidAccountManagerHelperProvider, provideAccountsRetrieverProvider, provideExperimentsHolderProvider));
      // PresenterBuilderFactory is the request factory of the country suggestion request; field
      // and local hold one object.
      PresenterBuilderFactory presenterBuilderFactory = (PresenterBuilderFactory) (this.requestFactoryProvider9 = PresenterBuilderFactory.create(requestCreatorProvider, commonBackendQueryProvider));
      this.countrySuggestionRequestProvider = DoubleCheck.provider(CountrySuggestionRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, presenterBuilderFactory));
      // The use case needs only the dispatchers and the request; the four RequestSmsUseCase
      // providers and the social registration use case take it.
      this.countrySuggestionUseCaseProvider = DoubleCheck.provider(CountrySuggestionUseCaseFactory.create(provideCoroutineDispatchersProvider, countrySuggestionRequestProvider));
      // PhoneBinder over the client chooser, public retriever and updater delegate; the two
      // bind-phone view models read it.
      this.bindPhoneHelperProvider = DoubleCheck.provider(PhoneBinderFactory.create(provideBackendClientChooserProvider, provideAccountsRetrieverProvider, provideAccountsUpdaterProvider));
      // Analytics helper for the current account, sharing the current account holder with the
      // performers.
      this.currentAccountAnalyticsHelperProvider = DoubleCheck.provider(CurrentAccountAnalyticsHelperFactory.create(currentAccountManagerProvider, provideDatabaseHelperProvider, provideEventReporterProvider));
      // Typed local and raw field hold one creator; the x-token request on the next line takes the
      // local.
      AuthXTokenRequestFactoryFactory authorizeByXTokenRequestCreator = (AuthXTokenRequestFactoryFactory) (this.requestFactoryProvider10 = AuthXTokenRequestFactoryFactory.create(requestCreatorProvider, commonBackendQueryProvider));
      // The x-token request is not memoized; the person profile helper and the authorization URL
      // use case take it.
      this.authorizeByXTokenRequestProvider = AuthorizeByXTokenRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, authorizeByXTokenRequestCreator);
      this.userInfoReporterProvider = DoubleCheck.provider(UserInfoReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      this.getAuthorizationUrlReporterProvider = DoubleCheck.provider(GetAuthorizationUrlReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      // Ten inputs; the synchronizer, the x-token request and three reporters must all precede it.
      this.personProfileHelperProvider = DoubleCheck.provider(PersonProfileHelperFactory.create(provideAccountsRetrieverProvider, provideBackendClientChooserProvider, accountSynchronizerProvider, preferenceStorageProvider, provideClockProvider, contextUtilsProvider, authorizeByXTokenRequestProvider, userInfoReporterProvider, getAuthorizationUrlReporterProvider, authorizationReporterProvider));
      // The SSO content provider helper combines the resolver, sync helper and token action
      // reporter; getSsoContentProviderHelper returns it.
      this.ssoContentProviderHelperProvider = DoubleCheck.provider(SsoContentProviderHelperFactory.create(ssoApplicationsResolverProvider, ssoAccountsSyncHelperProvider, tokenActionReporterProvider));
      this.requestFactoryProvider11 = SendAuthToTrackRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider);
      this.usingMasterTokenRequestUseCaseProvider4 = DoubleCheck.provider(UsingMasterTokenRequestUseCaseFactory.create(provideCoroutineDispatchersProvider, provideMasterTokenTombstoneManagerProvider));
      // The send-auth-to-track request uses the fourth master-token use case built just above.
      this.sendAuthToTrackRequestProvider = DoubleCheck.provider(SendAuthToTrackRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider11, usingMasterTokenRequestUseCaseProvider4));
      this.resultTransformerProvider2 = DeviceCodeResultTransformerFactory.create(provideAnalyticsTrackerWrapperProvider);
      // The device code request creator also takes master credentials.
      this.requestFactoryProvider12 = DeviceCodeRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider, masterCredentialsProvider);
      // The device code request takes a fresh body factory, the device-code result transformer and
      // that creator.
      this.getDeviceCodeRequestProvider = DoubleCheck.provider(GetDeviceCodeRequestFactory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, DeviceCodeBodyFactory.create(), resultTransformerProvider2, requestFactoryProvider12));
      this.sendAuthToTrackReporterProvider = DoubleCheck.provider(SendAuthToTrackReporterFactory.create(eventReporterProvider, reportingFeatureProvider));
      // Five inputs, two of them the send-auth-to-track and device code requests memoized above.
      this.deviceAuthorizationHelperProvider = DoubleCheck.provider(DeviceAuthorizationHelperFactory.create(provideBackendClientChooserProvider, provideAccountsRetrieverProvider, sendAuthToTrackRequestProvider, getDeviceCodeRequestProvider, sendAuthToTrackReporterProvider));
      this.appBindReporterProvider = DoubleCheck.provider(AppBindReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
      this.socialBrowserReporterProvider = DoubleCheck.provider(SocialBrowserReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
      this.authByTrackReporterProvider = DoubleCheck.provider(AuthByTrackReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
      // Not memoized; the cookie, code and track-id use cases take this provider, not the private
      // method.
      this.fetchAndSaveMasterAccountUseCaseProvider = FetchAndSaveMasterAccountUseCaseFactory.create(provideCoroutineDispatchersProvider, fetchMasterAccountUseCaseProvider, accountsSaverProvider);
      this.resultTransformerProvider3 = MasterTokenResultTransformerFactory.create(provideAnalyticsTrackerWrapperProvider);
      // Master token request creator with master credentials, used by the master-token-by-cookie
      // request.
      this.requestFactoryProvider13 = MasterTokenRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider, masterCredentialsProvider);
      // Built through GetMasterTokenByCookieRequest_Factory from the body factory, result transformer and request
      // creator assigned just above.
      this.getMasterTokenByCookieRequestProvider = DoubleCheck.provider(GetMasterTokenByCookieRequest_Factory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, MasterTokenBodyFactory.create(), resultTransformerProvider3, requestFactoryProvider13));
      // The cookie use case ties fetch-and-save to the master-token-by-cookie request and reports
      // token actions.
      this.authByCookieUseCaseProvider = DoubleCheck.provider(AuthByCookieUseCaseFactory.create(provideCoroutineDispatchersProvider, fetchAndSaveMasterAccountUseCaseProvider, getMasterTokenByCookieRequestProvider, tokenActionReporterProvider));
      this.socialReporterProvider = DoubleCheck.provider(SocialReporterFactory.create(provideAnalyticsTrackerWrapperProvider));
      // Client token dropping needs both the current and the legacy database helpers.
      this.clientTokenDroppingInteractorProvider = DoubleCheck.provider(ClientTokenDroppingFactory.create(provideDatabaseHelperProvider, provideLegacyDatabaseHelperProvider));
      // AccountLinker over the public retriever, updater delegate and client chooser;
      // legacyAccountHelper takes it.
      this.linkagePerformerProvider = DoubleCheck.provider(AccountLinkerFactory.create(provideAccountsRetrieverProvider, provideAccountsUpdaterProvider, provideBackendClientChooserProvider));
      // ServiceFactory yields the in-track authorization helper; legacyAccountHelper takes it.
      this.authorizationInTrackHelperProvider = DoubleCheck.provider(ServiceFactory.create(setApplicationContextProvider, provideBackendClientChooserProvider, provideAccountsRetrieverProvider));
      // The diary feature comes from the flag chain; the diary recorder, the upload use case and
      // Features take it.
      this.dearDiaryFeatureProvider = DoubleCheck.provider(DearDiaryFeatureFactory.create(flagRepositoryProvider));
      // The passport database needs passportModule and the context; the diary method DAO and, in
      // initialize3, the diary upload DAO are built on it.
      this.providePassportDatabaseProvider = DoubleCheck.provider(PassportDatabaseFactory.create(passportModule, setApplicationContextProvider));
      this.provideDiaryMethodDaoProvider = DoubleCheck.provider(DiaryDaoFactory.create(passportModule, providePassportDatabaseProvider));
      // Entity recorder over the diary DAO; the arguments recorder and the diary recorder both
      // take it.
      this.diaryEntityRecorderProvider = DoubleCheck.provider(DiaryEntityRecorderFactory.create(provideCoroutineDispatchersProvider, provideDiaryMethodDaoProvider));
      this.diaryArgumentsRecorderProvider = DoubleCheck.provider(DiaryArgumentsRecorderFactory.create(provideClockProvider, diaryEntityRecorderProvider));
      // The diary recorder takes the feature, clock, both recorders and dispatchers;
      // getMethodDispatcher passes it next to the legacy account helper.
      this.diaryRecorderProvider = DoubleCheck.provider(DiaryRecorderFactory.create(dearDiaryFeatureProvider, provideClockProvider, diaryEntityRecorderProvider, diaryArgumentsRecorderProvider, provideCoroutineDispatchersProvider));
      GetCodeByMasterTokenRequestCreator codeByMasterTokenRequestCreator = (GetCodeByMasterTokenRequestCreator) (this.requestFactoryProvider14 = GetCodeByMasterTokenRequestCreator.create(requestCreatorProvider, commonBackendQueryProvider));
      // Built through GetCodeByMasterTokenRequest_Factory from the typed creator local assigned on the line above.
      this.getCodeByMasterTokenRequestProvider = DoubleCheck.provider(GetCodeByMasterTokenRequest_Factory.create(provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider, codeByMasterTokenRequestCreator));
      // Last step of initialize2; the challenge request at the start of initialize3 reads this
      // factory.
      this.requestFactoryProvider15 = GetChallengeRequestFactoryFactory.create(requestCreatorProvider, commonBackendQueryProvider);
    }
        private Provider<AdvancedLogoutFeature> advancedLogoutFeatureProvider;
        private Provider<BadgesReporter> badgesReporterProvider;
        private Provider<BadgesStorage> badgesStorageProvider;
        private Provider<BouncerReporter> bouncerReporterProvider;
        /**
         * FamilyChallengeFeature from AuthFeatureFactory; the challenge helper and Features take
         * it.
         */
        private Provider<FamilyChallengeFeature> challengeFeatureProvider;
        private Provider<ChallengeHelper> challengeHelperProvider;
        private Provider<ActionReporter> challengeReporterProvider;
        /**
         * UnloggedChildrenFeature; the bouncer model's children info use case and Features take
         * it.
         */
        private Provider<UnloggedChildrenFeature> childrenInfoFeatureProvider;
        private Provider<AppSignatureCommandPerformer> debugOnlyGetSmsVerificationHashPerformerProvider;
        /**
         * DeleteButtonFlag from DeleteAccountFeature_Factory; FeaturesFactory takes it through a
         * raw local.
         */
        private Provider<DeleteButtonFlag> deleteAccountFeatureProvider;
        /**
         * Made by ClearAccountsUseCaseFactory; the delete-account actor, the delete-forever model
         * and the logout model share it.
         */
        private Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;
        /**
         * Wraps the disable-phonish request; the delete-forever model takes it.
         */
        private Provider<DeletePhonishForeverUseCase> deletePhonishForeverUseCaseProvider;
        private Provider<DiaryReporter> diaryReporterProvider;
        private Provider<DiaryUploadDaoWrapper> diaryUploadDaoWrapperProvider;
        private Provider<DiaryUploadUseCase> diaryUploadUseCaseProvider;
        private Provider<DisableAutoLoginUseCase> disableAutoLoginUseCaseProvider;
        private Provider<DisablePhonishRequest> disablePhonishRequestProvider;
        private Provider<Features> featuresProvider;
        /**
         * MasterAccountSearchUseCase from RefreshAccountUseCaseFactory; the challenge use case and
         * the logout model read it.
         */
        private Provider<MasterAccountSearchUseCase> findMasterAccountUseCaseProvider;
        private Provider<GetAllowedBadgesUseCase> getAllowedBadgesUseCaseProvider;
        /**
         * The authorization URL use case; the challenge helper, legacyAccountHelper, each sloth
         * session and the delete-forever web case factory read it.
         */
        private Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;
        private Provider<VisibleBadgesUseCase> getBadgesForAccountUseCaseProvider;
        private Provider<GetBadgesSpecificationRequest> getBadgesSpecificationRequestProvider;
        private Provider<GetChallengeRequest> getChallengeRequestProvider;
        /**
         * The challenge use case takes the client token use case, so it is built right after it;
         * logout, set-current-account and the challenge helper read it.
         */
        private Provider<GetChallengeUseCase> getChallengeUseCaseProvider;
        private Provider<GetClientTokenByMasterTokenRequest> getClientTokenByMasterTokenRequestProvider;
        /**
         * WebAmEulaCommandPerformer over SlothEulaSupport; sloth sessions take it from the parent.
         */
        private Provider<WebAmEulaCommandPerformer> getCustomEulaStringsCommandPerformerProvider;
        private Provider<GetMasterTokenByCodeRequest> getMasterTokenByCodeRequestProvider;
        private Provider<GetMasterTokenByTrackIdRequest> getMasterTokenByTrackIdRequestProvider;
        private Provider<GetOtpPerformer> getOtpCommandPerformerProvider;
        private Provider<DeviceInfoCommandPerformer> getPhoneRegionCodeCommandPerformerProvider;
        private Provider<GetUpgradeUrlUseCase> getUpgradeUrlUseCaseProvider;
        private Provider<XTokenCommandPerformer> getXTokenClientIdCommandPerformerProvider;
        private Provider<LinkHandlingReporter> linkHandlingReporterProvider;
        /**
         * Memoized with nine inputs, including both push providers and the disable-auto-login use
         * case; logoutPerformer and the logout model read it.
         */
        private Provider<LogoutUseCase> logoutUseCaseProvider;

        // Wires the next group of scoped and unscoped providers of the component graph.
        private void initialize3(PassportModule passportModule, PassportDatabaseModule databaseModule,
                TwoFactorOtpModule twoFactorOtpModule, Context context,
                IReporterInternal reporter, NetworkModule networkModule) {
            // Stored as returned, without DoubleCheck.provider. The challenge use case below reads this field, so
            // this line must come first.
            getChallengeRequestProvider = GetChallengeRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider, requestFactoryProvider15);
            // Account search over the public retriever; the challenge use case and the logout
            // model take it.
            findMasterAccountUseCaseProvider = DoubleCheck.provider(RefreshAccountUseCaseFactory.create(provideCoroutineDispatchersProvider,
                    provideAccountsRetrieverProvider));
            // The client token DAO comes from the account database helper, not from the passport
            // database.
            provideClientTokenDaoProvider = DoubleCheck.provider(PassportDatabaseModule_ProvideClientTokenDaoFactory.create(provideDatabaseHelperProvider));
            // Request factory of the client-token-by-master-token request below.
            requestFactoryProvider16 = GetClientTokenByMasterTokenRequestFactoryFactory.create(requestCreatorProvider, commonBackendQueryProvider);
            // The local and getClientTokenByMasterTokenRequestProvider hold the same DoubleCheck.provider result.
            // The next call takes the local, so it gets that exact object.
            Provider clientTokenByMasterTokenRequest = getClientTokenByMasterTokenRequestProvider = DoubleCheck.provider(GetClientTokenByMasterTokenRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
                    GetClientTokenByMasterTokenRequest_ResponseTransformer_Factory.create(),
                    GetClientTokenByMasterTokenRequest_ResultTransformer_Factory.create(provideAnalyticsTrackerWrapperProvider),
                    requestFactoryProvider16));
            // Nine inputs; the request memoized just above arrives through its raw local, and the
            // same memoized use case is then stored in two fields.
            Provider clientTokenUseCase = getClientTokenUseCaseProvider = DoubleCheck.provider(LoginUseCaseFactory.create(provideCoroutineDispatchersProvider,
                    setPropertiesProvider, provideClientTokenDaoProvider, provideLegacyDatabaseHelperProvider,
                    provideAccountsUpdaterProvider, provideEventReporterProvider, clientTokenByMasterTokenRequest,
                    provideBaseUrlDispatcherProvider, provideDatabaseHelperProvider));
            // An alias, not a new provider: both fields now hold one DoubleCheck, so the use case
            // is created once for both names.
            clientTokenGettingInteractorProvider = getClientTokenUseCaseProvider;
            // MigrateAccountUseCaseFactory yields the challenge use case; it receives the
            // unmemoized challenge request provider, the account search and the client token use
            // case local.
            getChallengeUseCaseProvider = DoubleCheck.provider(MigrateAccountUseCaseFactory.create(provideCoroutineDispatchersProvider, getChallengeRequestProvider,
                    provideBaseUrlDispatcherProvider, findMasterAccountUseCaseProvider, clientTokenUseCase,
                    bindApplicationDetailsProvider));
            // Disable-auto-login over preference storage; the logout use case takes it through the
            // raw local.
            Provider disableAutoLoginUseCase = disableAutoLoginUseCaseProvider = DoubleCheck.provider(DisableAutoLoginUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    preferenceStorageProvider));
            // Nine inputs; it needs the push subscriber and scheduler from earlier steps and the
            // client token dropping interactor.
            logoutUseCaseProvider = DoubleCheck.provider(LogoutUseCase_Factory.create(provideCoroutineDispatchersProvider, provideAccountsRetrieverProvider,
                    clientTokenDroppingInteractorProvider, currentAccountManagerProvider, pushSubscriberProvider,
                    pushSubscriptionSchedulerProvider, flagRepositoryProvider, provideEventReporterProvider, disableAutoLoginUseCase));
            // AccountSwitchUseCaseFactory yields the set-current-account use case.
            setCurrentAccountUseCaseProvider = DoubleCheck.provider(AccountSwitchUseCaseFactory.create(provideCoroutineDispatchersProvider,
                    provideAccountsRetrieverProvider, currentAccountManagerProvider, provideEventReporterProvider));
            // The code-by-cookie request factory takes master credentials as its third input.
            requestFactoryProvider17 = GetCodeByCookieRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider,
                    masterCredentialsProvider);
            getCodeByCookieRequestProvider = DoubleCheck.provider(GetCodeByCookieRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
                    GetCodeByCookieRequest_ResponseTransformer_Factory.create(), requestFactoryProvider17));
            // Same shape for the master-token-by-device-code request, which gets both a response
            // and a result transformer.
            requestFactoryProvider18 = GetMasterTokenByDeviceCodeRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider,
                    masterCredentialsProvider);
            getMasterTokenByDeviceCodeRequestProvider = DoubleCheck.provider(GetMasterTokenByDeviceCodeRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
                    GetMasterTokenByDeviceCodeRequest_ResponseTransformer_Factory.create(),
                    GetMasterTokenByDeviceCodeRequest_ResultTransformer_Factory.create(),
                    requestFactoryProvider18));
            // Code exchange request factory without credentials; the credentials go to the use
            // case below instead.
            requestFactoryProvider19 = GetMasterTokenByCodeRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider);
            Provider masterTokenByCodeRequest = getMasterTokenByCodeRequestProvider = DoubleCheck.provider(GetMasterTokenByCodeRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
                    GetMasterTokenByCodeRequest_ResponseTransformer_Factory.create(),
                    GetMasterTokenByCodeRequest_ResultTransformer_Factory.create(),
                    requestFactoryProvider19));
            // The code use case takes the request local, the fetch-and-save provider and master
            // credentials.
            authorizeByCodeUseCaseProvider = DoubleCheck.provider(AuthorizeByCodeUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    fetchAndSaveMasterAccountUseCaseProvider, masterTokenByCodeRequest, masterCredentialsProvider));
            // The avatar request factory and request are stored unwrapped and passed on through
            // typed locals.
            UpdateAvatarRequest_RequestFactory_Factory updateAvatarRequestFactory = (UpdateAvatarRequest_RequestFactory_Factory) (requestFactoryProvider20 = UpdateAvatarRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider));
            UpdateAvatarRequest_Factory updateAvatarRequest = (UpdateAvatarRequest_Factory) (updateAvatarRequestProvider = UpdateAvatarRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider, updateAvatarRequestFactory));
            // The avatar use case needs the synchronizer from initialize2, so it cannot move into
            // an earlier step.
            updateAvatarUseCaseProvider = DoubleCheck.provider(UpdateAvatarUseCase_Factory.create(setApplicationContextProvider,
                    provideCoroutineDispatchersProvider, updateAvatarRequest, provideAccountsRetrieverProvider,
                    accountSynchronizerProvider));
            // The upload DAO is built and stored inside the wrapper's argument list, from
            // databaseModule and the passport database.
            diaryUploadDaoWrapperProvider = DoubleCheck.provider(DiaryUploadDaoWrapper_Factory.create(provideDiaryUploadDaoProvider = DoubleCheck.provider(PassportDatabaseModule_ProvideDiaryUploadDaoFactory.create(databaseModule,
                    providePassportDatabaseProvider)), provideCoroutineDispatchersProvider));
            Provider diaryReporter = diaryReporterProvider = DoubleCheck.provider(DiaryReporter_Factory.create(eventReporterProvider));
            // The upload use case takes the diary feature, the wrapper, the clock and the diary
            // reporter local.
            diaryUploadUseCaseProvider = DoubleCheck.provider(DiaryUploadUseCase_Factory.create(provideCoroutineDispatchersProvider, dearDiaryFeatureProvider,
                    diaryUploadDaoWrapperProvider, provideClockProvider, diaryReporter));
            // Submit and commit requests follow one shape: a typed local for the request factory,
            // then a memoized request.
            DeviceAuthorizationSubmitRequest_RequestFactory_Factory submitRequestFactory = (DeviceAuthorizationSubmitRequest_RequestFactory_Factory) (requestFactoryProvider21 = DeviceAuthorizationSubmitRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider));
            deviceAuthorizationSubmitRequestProvider = DoubleCheck.provider(DeviceAuthorizationSubmitRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider, submitRequestFactory));
            DeviceAuthorizationCommitRequest_RequestFactory_Factory commitRequestFactory = (DeviceAuthorizationCommitRequest_RequestFactory_Factory) (requestFactoryProvider22 = DeviceAuthorizationCommitRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider));
            deviceAuthorizationCommitRequestProvider = DoubleCheck.provider(DeviceAuthorizationCommitRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider, commitRequestFactory));
            // Mailish authorization uses the unmemoized fetch-master-account provider and the
            // accounts saver.
            authorizeByMasterTokenForMailishUseCaseProvider = DoubleCheck.provider(AuthorizeByMasterTokenForMailishUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    fetchMasterAccountUseCaseProvider, accountsSaverProvider));
            requestFactoryProvider23 = GetChildCodeByUidParentRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider);
            // The child code request; getChildCodeByUidParentUseCase reads it through the field.
            getChildCodeByUidParentRequestProvider = DoubleCheck.provider(GetChildCodeByUidParentRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
                    GetChildCodeByUidParentRequest_ResponseTransformer_Factory.create(), requestFactoryProvider23));
            autoLoginReporterProvider = DoubleCheck.provider(AutoLoginReporter_Factory.create(eventReporterProvider, reportingFeatureProvider));
            // The badges reporter local feeds the badges storage, and through the field the badge
            // config use case.
            Provider badgesReporter = badgesReporterProvider = DoubleCheck.provider(BadgesReporter_Factory.create(eventReporterProvider));
            // BadgesStorage is unwrapped; the allowed-badges use case and the badge config use
            // case take it.
            BadgesStorage_Factory badgesStorage = (BadgesStorage_Factory) (badgesStorageProvider = BadgesStorage_Factory.create(setApplicationContextProvider,
                    provideCoroutineDispatchersProvider, badgesReporter));
            // Not memoized; it reads the context, badges storage and flags.
            getAllowedBadgesUseCaseProvider = GetAllowedBadgesUseCase_Factory.create(provideCoroutineDispatchersProvider, setApplicationContextProvider,
                    badgesStorage, flagRepositoryProvider);
            // Also unwrapped; auto-login takes the typed local.
            GetBadgesForAccountUseCase_Factory badgesForAccountUseCase = (GetBadgesForAccountUseCase_Factory) (getBadgesForAccountUseCaseProvider = GetBadgesForAccountUseCase_Factory.create(provideCoroutineDispatchersProvider));
            // Nine inputs; clientTokenGettingInteractorProvider must already hold the client token
            // use case, which the alias earlier in this step ensures.
            autoLoginUseCaseProvider = DoubleCheck.provider(AutoLoginUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    clientTokenGettingInteractorProvider, preferenceStorageProvider, setPropertiesProvider,
                    autoLoginReporterProvider, provideAccountsRetrieverProvider, getAllowedBadgesUseCaseProvider, badgesForAccountUseCase,
                    flagRepositoryProvider));
            // TokenUpgraderFactory yields the upgrade URL use case over the public retriever,
            // complete-status request and context utils; getAccountUpgradeLaunchUseCase reads it.
            getUpgradeUrlUseCaseProvider = DoubleCheck.provider(TokenUpgraderFactory.create(provideAccountsRetrieverProvider, completeStatusRequestProvider,
                    contextUtilsProvider));
            // Each feature object is memoized over the flag chain; FeaturesFactory then collects
            // ten inputs, the login feature made inline.
            slothFeatureProvider = DoubleCheck.provider(ExperimentFeatureFactory.create(flagRepositoryProvider));
            challengeFeatureProvider = DoubleCheck.provider(AuthFeatureFactory.create(flagRepositoryProvider));
            childrenInfoFeatureProvider = DoubleCheck.provider(ClientFeatureFactory.create(flagRepositoryProvider));
            advancedLogoutFeatureProvider = DoubleCheck.provider(AdvancedLogoutFeature_Factory.create(flagRepositoryProvider));
            Provider deleteAccountFeature = deleteAccountFeatureProvider = DoubleCheck.provider(DeleteAccountFeature_Factory.create(flagRepositoryProvider));
            featuresProvider = DoubleCheck.provider(FeaturesFactory.create(featureFlagResolverProvider, slothFeatureProvider, challengeFeatureProvider,
                    childrenInfoFeatureProvider, dearDiaryFeatureProvider, advancedLogoutFeatureProvider,
                    reportingFeatureProvider, deleteAccountFeature, megaUserInfoFeatureProvider,
                    LoginFeatureFactory.create(flagRepositoryProvider)));
            // Track-id master token request factory with master credentials; the track-id use case
            // reads the request built next.
            requestFactoryProvider24 = GetMasterTokenByTrackIdRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider,
                    masterCredentialsProvider);
            getMasterTokenByTrackIdRequestProvider = DoubleCheck.provider(GetMasterTokenByTrackIdRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
                    GetMasterTokenByTrackIdRequest_ResponseTransformer_Factory.create(), requestFactoryProvider24));
            // Authorization URL use case over the immediate retriever, base URLs, x-token request
            // and authorization reporter.
            getAuthorizationUrlUseCaseProvider = DoubleCheck.provider(GetAuthorizationUrlUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    immediateAccountsRetrieverProvider, provideBaseUrlDispatcherProvider,
                    authorizeByXTokenRequestProvider, authorizationReporterProvider));
            // Not memoized; getUrlRestorer and the show-auth-code use case take it.
            urlRestorerProvider = UrlRestorer_Factory.create(setApplicationContextProvider, provideAnalyticsHelperProvider,
                    localeHelperProvider, bindApplicationDetailsProvider);
            // ShowAuthCodeUseCase combines the URL restorer and the person profile helper.
            showAuthCodeUseCaseProvider = DoubleCheck.provider(ShowAuthCodeUseCase_Factory.create(provideCoroutineDispatchersProvider,
                    urlRestorerProvider, personProfileHelperProvider));
            // Stored as returned, without DoubleCheck.provider. The web URL checkers, the sloth
            // sessions' URL checker and the custom-EULA performer read this field, so they receive
            // the same factory object.
            slothEulaSupportProvider = SlothEulaSupport_Factory.create(setApplicationContextProvider, setPropertiesProvider);
            // The command performers that need nothing of a sloth session; each session's command
            // dispatcher (SlothSessionComponentImpl) takes them with the ones it builds itself.
            getCustomEulaStringsCommandPerformerProvider = WebAmHandlerFactory.create(slothEulaSupportProvider);
            // provideTwoFactorOtpProvider is assigned inside the argument list; the sessions' initial
            // URL provider reads it too.
            getOtpCommandPerformerProvider = LimitedClientHandlerFactory.create(provideTwoFactorOtpProvider = DoubleCheck.provider(TwoFactorOtpModule_ProvideTwoFactorOtpProviderFactory.create(twoFactorOtpModule,
                    setPropertiesProvider)));
            // These performers need only the context or the properties and none is memoized; sloth
            // sessions take them from the parent.
            getPhoneRegionCodeCommandPerformerProvider = ContextHandlerFactory.create(setApplicationContextProvider);
            debugOnlyGetSmsVerificationHashPerformerProvider = ContextPerformerFactory.create(setApplicationContextProvider);
            getXTokenClientIdCommandPerformerProvider = PropertiesHandlerFactory.create(setPropertiesProvider);
            // Not memoized; getSavedExperimentsProvider, the sloth sessions' experiments handler
            // and WebAmViewModel reach it.
            savedExperimentsProvider = ExperimentsRepositoryFactory.create(experimentsOverridesProvider, flagRepositoryProvider);
            // The bouncer reporter reads accounts through the public retriever.
            bouncerReporterProvider = DoubleCheck.provider(BouncerReporter_Factory.create(eventReporterProvider, reportingFeatureProvider,
                    provideAccountsRetrieverProvider));
            linkHandlingReporterProvider = DoubleCheck.provider(LinkHandlingReporter_Factory.create(eventReporterProvider));
            requestFactoryProvider25 = GetBadgesSpecificationRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider);
            // EventsFactory builds the badges specification request; the config use case takes its
            // raw local.
            Provider badgesSpecificationRequest = getBadgesSpecificationRequestProvider = DoubleCheck.provider(EventsFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
                    GetBadgesSpecificationRequest_ResponseTransformer_Factory.create(), requestFactoryProvider25));
            // Four inputs; the storage and reporter come from fields set earlier in this step.
            updateBadgesConfigUseCaseProvider = DoubleCheck.provider(UpdateBadgesConfigUseCaseFactory.create(provideCoroutineDispatchersProvider, badgesStorageProvider,
                    badgesSpecificationRequest, badgesReporterProvider));
            // The challenge reporter is made by report.reporters.ReporterFactory, a different
            // class from the di.module ReporterFactory used in initialize.
            Provider challengeReporter = challengeReporterProvider = DoubleCheck.provider(com.yandex.passport.internal.report.reporters.ReporterFactory.create(eventReporterProvider));
            // Six inputs; the challenge helper is shared by the bouncer challenge middleware and
            // the set-current-account, delete-forever and logout models.
            challengeHelperProvider = DoubleCheck.provider(ChallengeHelper_Factory.create(provideBaseUrlDispatcherProvider, getChallengeUseCaseProvider,
                    getAuthorizationUrlUseCaseProvider, bindUiLanguageProvider, challengeFeatureProvider, challengeReporter));
            // ClearAccountsUseCaseFactory over the updater delegate, event reporter and database
            // helper.
            deleteAccountUseCaseProvider = DoubleCheck.provider(ClearAccountsUseCaseFactory.create(provideCoroutineDispatchersProvider,
                    provideAccountsUpdaterProvider, provideEventReporterProvider, provideDatabaseHelperProvider));
            DisablePhonishRequest_RequestFactory_Factory disablePhonishRequestFactory = (DisablePhonishRequest_RequestFactory_Factory) (requestFactoryProvider26 = DisablePhonishRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider));
            Provider disablePhonishRequest = disablePhonishRequestProvider = DoubleCheck.provider(DisablePhonishRequest_Factory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, backendReporterProvider, disablePhonishRequestFactory));
            // Deleting a phonish account goes through the disable-phonish request local.
            deletePhonishForeverUseCaseProvider = DoubleCheck.provider(DeletePhonishForeverUseCase_Factory.create(provideCoroutineDispatchersProvider, disablePhonishRequest));
            // These two are read first thing in initialize4 by the register-phonish request.
            responseTransformerProvider2 = ClockedRequest_ResponseTransformer_Factory.create(provideClockProvider);
            requestFactoryProvider27 = ClockedRequest_RequestFactory_Factory.create(requestCreatorProvider, commonBackendQueryProvider);
        }
    /**
     * UidEventReporter from UidEventReporterFactory, assigned last in initialize4.
     */
    private Provider<UidEventReporter> bindPhoneNumberReporterProvider;
    private Provider<ApiImpl> clipboardControllerImplProvider;
    /**
     * Domik login helper over the client chooser, properties and login controller; many Domik view
     * models read it.
     */
    private Provider<DomikRequester> domikLoginHelperProvider;
    private Provider<LoginSuggestionsRequest> loginSuggestionsRequestProvider;
    private Provider<LoginValidationRequest> loginValidationRequestProvider;
    private Provider<MagicLinkStatusRequest> magicLinkStatusRequestProvider;
    private Provider<Api> provideClipboardControllerProvider;
    private Provider<ClipboardManager> provideClipboardManagerProvider;
    private Provider<RegisterPhonishRequest> registerPhonishRequestProvider;
    private Provider<RegisterPhonishUseCase> registerPhonishUseCaseProvider;
    /**
     * Declared here but assigned early in initialize; reporters across all four steps take it.
     */
    private Provider<ReportingFeature> reportingFeatureProvider;
    /**
     * NetworkRequestFactory over the base URL provider, assigned in initialize; every request
     * factory takes it.
     */
    private Provider<NetworkRequestFactory> requestCreatorProvider;
    private Provider<RegisterPhonishRequest.RequestFactory> requestFactoryProvider27;
    private Provider<SmsCodeSendingRequest.RequestFactory> requestFactoryProvider28;
    private Provider<LoginSuggestionsRequest.RequestFactory> requestFactoryProvider29;
    private Provider<SocialRegistrationStart.RequestFactory> requestFactoryProvider30;
    private Provider<LoginValidationRequest.RequestFactory> requestFactoryProvider31;
    private Provider<SmsCodeVerificationRequest.RequestFactory> requestFactoryProvider32;
    private Provider<MagicLinkStatusRequest.RequestFactory> requestFactoryProvider33;
    private Provider<ValidatePhoneNumberRequest.RequestFactory> requestFactoryProvider34;
    /**
     * Four RequestSmsUseCase providers with one argument list, differing only in track type:
     * Domik, registration, social registration and lite.
     */
    private Provider<RequestSmsUseCase<DomikTrack>> requestSmsUseCaseProvider;
    private Provider<RequestSmsUseCase<RegTrack>> requestSmsUseCaseProvider2;
    private Provider<RequestSmsUseCase<SocialRegTrack>> requestSmsUseCaseProvider3;
    private Provider<RequestSmsUseCase<LiteTrack>> requestSmsUseCaseProvider4;
    private Provider<RegisterPhonishRequest.ResponseTransformer> responseTransformerProvider2;

    // Wires the login, SMS, registration and clipboard providers.
    private void initialize4(ImplAdapters implAdapters, PassportModule passportModule, Module module,
        PassportCoreModule serviceModule, Context context, IReporterInternal metricaReporter,
        PassportProperties properties) {
      // Reads the transformer and request factory that initialize3 assigned at its end; the raw
      // local is passed to the use case next.
      Provider registerPhonishRequest = registerPhonishRequestProvider = DoubleCheck.provider(RegisterPhonishRequestFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          responseTransformerProvider2, requestFactoryProvider27));
      // The use case is built after the request it depends on.
      Provider registerPhonishUseCase = registerPhonishUseCaseProvider = DoubleCheck.provider(RegisterPhonishUseCaseFactory.create(
          provideCoroutineDispatchersProvider, registerPhonishRequest));
      // The login helper (helper/DomikRequester) takes the client chooser, the properties and the
      // login controller (mapping.tsv: DomikLoginHelperFactory).
      domikLoginHelperProvider = DoubleCheck.provider(DomikLoginHelperFactory.create(provideBackendClientChooserProvider, setPropertiesProvider, loginControllerProvider));
      // Each backend call below follows one shape. A request factory is built from requestCreator
      // and commonBackendQuery. A request provider then wraps that factory together with the
      // dispatchers, the retrying OkHttp use case, the backend reporter and a fresh response
      // transformer. The request factories are not passed through DoubleCheck.provider, but the request providers
      // are.
      requestFactoryProvider28 = SmsCodeSendingRequestFactoryFactory.create(requestCreatorProvider,
          commonBackendQueryProvider);
      // Memoized SMS sending request; the typed local goes into the sending use case created
      // inside the next statement.
      Provider smsCodeSendingRequest = smsCodeSendingRequestProvider = DoubleCheck.provider(SmsCodeSendingRequestFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          SmsCodeSendingResponseTransformerFactory.create(), requestFactoryProvider28));
      // smsCodeSendingUseCaseProvider is assigned within this argument list, so this statement
      // must precede every other reader of that field.
      requestSmsUseCaseProvider = DoubleCheck.provider(RequestSmsUseCaseFactory.create(
          smsCodeSendingUseCaseProvider = DoubleCheck.provider(SmsCodeSendingUseCaseFactory.create(
              provideCoroutineDispatchersProvider, smsCodeSendingRequest, bindApplicationDetailsProvider)),
          contextUtilsProvider, UseCaseDependencyFactory.create(), suggestedLanguageUseCaseProvider,
          countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
      // This is built from the same arguments as requestSmsUseCaseProvider. It differs only in the
      // track type that its field declares: RegTrack here, DomikTrack there. All four
      // RequestSmsUseCase providers share one smsCodeSendingUseCaseProvider.
      requestSmsUseCaseProvider2 = DoubleCheck.provider(RequestSmsUseCaseFactory.create(smsCodeSendingUseCaseProvider,
          contextUtilsProvider, UseCaseDependencyFactory.create(), suggestedLanguageUseCaseProvider,
          countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
      // Authorization start reads the login controller, flags and suggested language, with a fresh
      // UseCaseDependencyFactory.
      startAuthorizationUseCaseProvider = DoubleCheck.provider(StartAuthorizationUseCaseFactory.create(loginControllerProvider,
          flagRepositoryProvider, UseCaseDependencyFactory.create(), suggestedLanguageUseCaseProvider,
          provideCoroutineDispatchersProvider));
      requestFactoryProvider29 = LoginSuggestionsRequestFactoryFactory.create(requestCreatorProvider,
          commonBackendQueryProvider);
      // Login suggestions request; the social registration use case takes it.
      loginSuggestionsRequestProvider = DoubleCheck.provider(LoginSuggestionsRequestFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          LoginSuggestionsResponseTransformerFactory.create(), requestFactoryProvider29));
      requestFactoryProvider30 = SocialRegistrationStartRequestFactoryFactory.create(requestCreatorProvider,
          commonBackendQueryProvider);
      socialRegistrationStartRequestProvider = DoubleCheck.provider(SocialRegistrationStartFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          SocialRegistrationStartResponseTransformerFactory.create(), requestFactoryProvider30));
      // Eight inputs; both requests it needs are built just above.
      socialRegistrationStartUseCaseProvider = DoubleCheck.provider(SocialRegistrationStartUseCaseFactory.create(
          provideCoroutineDispatchersProvider, provideBackendClientChooserProvider,
          UseCaseDependencyFactory.create(), contextUtilsProvider, suggestedLanguageUseCaseProvider,
          countrySuggestionUseCaseProvider, loginSuggestionsRequestProvider,
          socialRegistrationStartRequestProvider));
      requestFactoryProvider31 = LoginValidationRequestFactoryFactory.create(requestCreatorProvider,
          commonBackendQueryProvider);
      // Login validation request, built on the same shape as the others.
      loginValidationRequestProvider = DoubleCheck.provider(LoginValidationRequestFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          LoginValidationResponseTransformerFactory.create(), requestFactoryProvider31));
      // Same arguments as the other RequestSmsUseCase providers. Its field type binds it to
      // SocialRegTrack.
      requestSmsUseCaseProvider3 = DoubleCheck.provider(RequestSmsUseCaseFactory.create(smsCodeSendingUseCaseProvider,
          contextUtilsProvider, UseCaseDependencyFactory.create(), suggestedLanguageUseCaseProvider,
          countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
      requestFactoryProvider32 = SmsCodeVerificationRequestFactoryFactory.create(requestCreatorProvider,
          commonBackendQueryProvider);
      // The verification request uses its own response transformer.
      smsCodeVerificationRequestProvider = DoubleCheck.provider(SmsCodeVerificationRequestFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          SmsCodeVerificationResponseTransformerFactory.create(), requestFactoryProvider32));
      requestFactoryProvider33 = MagicLinkStatusRequestFactoryFactory.create(requestCreatorProvider,
          commonBackendQueryProvider);
      // Magic link status request on the same shape.
      magicLinkStatusRequestProvider = DoubleCheck.provider(MagicLinkStatusRequestFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          MagicLinkStatusResponseTransformerFactory.create(), requestFactoryProvider33));
      // Same arguments as the other RequestSmsUseCase providers. Its field type binds it to
      // LiteTrack.
      requestSmsUseCaseProvider4 = DoubleCheck.provider(RequestSmsUseCaseFactory.create(smsCodeSendingUseCaseProvider,
          contextUtilsProvider, UseCaseDependencyFactory.create(), suggestedLanguageUseCaseProvider,
          countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
      requestFactoryProvider34 = ValidatePhoneNumberRequestFactoryFactory.create(requestCreatorProvider,
          commonBackendQueryProvider);
      // Phone validation request; the registration start use case takes it.
      validatePhoneNumberRequestProvider = DoubleCheck.provider(ValidatePhoneNumberRequestFactory.create(
          provideCoroutineDispatchersProvider, provideRetryingOkHttpUseCaseProvider, backendReporterProvider,
          ValidatePhoneNumberResponseTransformerFactory.create(), requestFactoryProvider34));
      // Eight inputs, among them the shared SMS sending use case and the validation request.
      startRegistrationUseCaseProvider = DoubleCheck.provider(StartRegistrationUseCaseFactory.create(
          provideBackendClientChooserProvider, loginControllerProvider, UseCaseDependencyFactory.create(),
          flagRepositoryProvider, smsCodeSendingUseCaseProvider, provideCoroutineDispatchersProvider,
          suggestedLanguageUseCaseProvider, validatePhoneNumberRequestProvider));
      // The nested assignments are evaluated innermost first. The clipboard manager comes from
      // serviceModule and the application context provider. It then feeds ApiImplFactory, and that
      // result feeds the clipboard controller. All three fields are set once this statement ends.
      // clipboardControllerImplProvider is the only one of the three not passed through DoubleCheck.provider.
      provideClipboardControllerProvider = DoubleCheck.provider(ProvideClipboardControllerFactory.create(serviceModule,
          clipboardControllerImplProvider = ApiImplFactory.create(
              provideClipboardManagerProvider = DoubleCheck.provider(ProvideClipboardManagerFactory.create(serviceModule,
                  setApplicationContextProvider)))));
      // The last provider of the component; it reads only the event reporter and reporting feature
      // from initialize.
      bindPhoneNumberReporterProvider = DoubleCheck.provider(UidEventReporterFactory.create(eventReporterProvider,
          reportingFeatureProvider));
    }

    /**
     * A new performer each call over the public retriever and the tombstone manager, the manager
     * the master-token request use cases also use.
     */
    private IsMasterTokenValidPerformer isMasterTokenValidPerformer() {
      return new IsMasterTokenValidPerformer(provideAccountsRetrieverProvider.get(),
          provideMasterTokenTombstoneManagerProvider.get());
    }

    private LogoutPerformer logoutPerformer() {
      // Shares the memoized challenge use case with setCurrentAccountPerformer.
      return new LogoutPerformer(getChallengeUseCaseProvider.get(), logoutUseCaseProvider.get());
    }

    /**
     * This goes through getAccountUpgradeRefuseUseCase, so every performer gets its own new
     * PostponeUpgradeUseCase.
     */
    private OnAccountUpgradeDeclinedPerformer onAccountUpgradeDeclinedPerformer() {
      return new OnAccountUpgradeDeclinedPerformer(getAccountUpgradeRefuseUseCase());
    }

    /**
     * SyncPerformer goes through the person profile helper rather than the account synchronizer.
     */
    private SyncPerformer performSyncPerformer() {
      return new SyncPerformer(personProfileHelperProvider.get(), new ErrorMapper2());
    }

    /**
     * The remover it wraps sits on the immediate retriever and the updater delegate.
     */
    private RemoveAccountPerformer removeAccountPerformer() {
      return new RemoveAccountPerformer(accountsRemoverProvider.get());
    }

    private SendAuthToTrackPerformer sendAuthToTrackPerformer() {
      return new SendAuthToTrackPerformer(deviceAuthorizationHelperProvider.get(), new ErrorMapper2());
    }

    /**
     * Three memoized inputs: the challenge use case, the current account holder and the account
     * switch use case.
     */
    private SetCurrentAccountPerformer setCurrentAccountPerformer() {
      return new SetCurrentAccountPerformer(getChallengeUseCaseProvider.get(), currentAccountManagerProvider.get(),
          setCurrentAccountUseCaseProvider.get());
    }

    /**
     * The push manager argument is the provider itself, not its get(), so building the performer
     * does not build the great-again manager.
     */
    private SetUidsForPushSubscriptionPerformer setUidsForPushSubscriptionPerformer() {
      return new SetUidsForPushSubscriptionPerformer(provideAccountsRetrieverProvider.get(),
          bindApplicationDetailsProvider.get(), provideExtraUidsForPushSubscriptionDaoProvider.get(),
          greatAgainPushSubscriptionManagerProvider);
    }

    /**
     * The avatar use case underneath needs the synchronizer and the public retriever.
     */
    private UpdateAvatarPerformer updateAvatarPerformer() {
      return new UpdateAvatarPerformer(updateAvatarUseCaseProvider.get(), new ErrorMapper2());
    }

    /**
     * Its only input is the memoized diary upload use case; no ErrorMapper2 is passed.
     */
    private UploadDiaryPerformer uploadDiaryPerformer() {
      return new UploadDiaryPerformer(diaryUploadUseCaseProvider.get());
    }

    /**
     * This returns a builder rather than a finished component, so there is no argument to pass
     * through Preconditions.checkNotNull here.
     */
    @Override
    public DeleteForeverComponent.Builder createDeleteForever() {
      return new DeleteForeverComponentBuilder(passportProcessGlobalComponentImpl);
    }

    @Override
    public DeleteForeverActivityComponent createDeleteForeverActivityComponent(
        DeleteForeverActivityHelper module) {
      // Preconditions.checkNotNull throws NullPointerException for a null module before any child
      // component is made.
      Preconditions.checkNotNull(module);
      return new DeleteForeverActivityComponentImpl(passportProcessGlobalComponentImpl, module);
    }

    @Override
    public DomikDependencies createDomikComponent(DomikModule module) {
      Preconditions.checkNotNull(module);
      // A new Domik component per call; it keeps no DomikModule field, only the providers its
      // initialize builds from it.
      return new DomikComponentImpl(passportProcessGlobalComponentImpl, module);
    }

    @Override
    public LoginDependencies createLoginActivityComponent(LoginContext module) {
      Preconditions.checkNotNull(module);
      // Each call builds a fresh BouncerActivityComponentImpl with its own memoized slabs and
      // renderer.
      return new BouncerActivityComponentImpl(passportProcessGlobalComponentImpl, module);
    }

    @Override
    public HasLoginModel createLoginModelComponent(LoginActivityTwm.TwmRef params) {
      Preconditions.checkNotNull(params);
      // A new model component per call, so each call gets its own memoized LoginModel.
      return new BouncerModelComponentImpl(passportProcessGlobalComponentImpl, params);
    }

    @Override
    public LogoutActivityComponent createLogoutActivityComponent(LogoutActivityHelper module) {
      Preconditions.checkNotNull(module);
      // Same shape as the delete-forever and set-current-account activity components.
      return new LogoutActivityComponentImpl(passportProcessGlobalComponentImpl, module);
    }

    @Override
    public SessionComponent.Builder createLogoutComponent() {
      // Returns a builder whose build() creates LogoutComponentImpl once uid, view model and
      // behaviour are set.
      return new LogoutComponentBuilder(passportProcessGlobalComponentImpl);
    }

    @Override
    public SetCurrentAccountActivityComponent createSetCurrentAccountActivityComponent(
        SetCurrentAccountActivityModule module) {
      Preconditions.checkNotNull(module);
      return new SetCurrentAccountActivityComponentImpl(passportProcessGlobalComponentImpl, module);
    }

    /**
     * This returns a builder rather than a finished component, so there is no argument to pass
     * through Preconditions.checkNotNull here.
     */
    @Override
    public SetCurrentAccountComponent.Builder createSetCurrentAccountComponent() {
      return new SetCurrentAccountComponentBuilder(passportProcessGlobalComponentImpl);
    }

    @Override
    public StandaloneSlothComponent createStandaloneSlothComponent(SlothActivityParams params) {
      Preconditions.checkNotNull(params);
      // The sloth activity components share the parent's event reporter and debug util providers.
      return new StandaloneSlothComponentImpl(passportProcessGlobalComponentImpl, params);
    }

    @Override
    public WebCardSlothComponent createWebCardSlothComponent(WebCardSlothParams params) {
      Preconditions.checkNotNull(params);
      return new WebCardSlothComponentImpl(passportProcessGlobalComponentImpl, params);
    }

    /**
     * A new sloth session builder for each call (the standalone sloth screen's view model builds
     * one session per bind; the login's sessions come through the same builder).
     */
    @Override
    public SlothSessionComponent.CreateSlothSessionComponent createSlothSessionComponent() {
      return new SlothSessionComponentBuilder(passportProcessGlobalComponentImpl);
    }

    @Override
    public PassportPushRegistrationUseCase getPassportPushRegistrationUseCase() {
      return passportPushRegistrationUseCaseProvider.get();
    }

    @Override
    public AccountSynchronizer getAccountSynchronizer() {
      return accountSynchronizerProvider.get();
    }

    @Override
    public AccountTracker getAccountTracker() {
      return accountTrackerProvider.get();
    }

    @Override
    public AccountUpgradeLaunchUseCase getAccountUpgradeLaunchUseCase() {
      // A new use case each call from seven memoized inputs; the upgrade reporter is the instance
      // getAccountUpgradeReporter returns.
      return new AccountUpgradeLaunchUseCase(provideCoroutineDispatchersProvider.get(),
          getUpgradeUrlUseCaseProvider.get(), flagRepositoryProvider.get(), provideExperimentsHolderProvider.get(),
          contextUtilsProvider.get(), provideAccountsRetrieverProvider.get(), accountUpgradeReporterProvider.get());
    }

    /**
     * Each call builds a new PostponeUpgradeUseCase. onAccountUpgradeDeclinedPerformer relies
     * on this method as well.
     */
    @Override
    public PostponeUpgradeUseCase getAccountUpgradeRefuseUseCase() {
      return new PostponeUpgradeUseCase(provideCoroutineDispatchersProvider.get(),
          provideAccountsRetrieverProvider.get(), upgradeStatusStashUpdaterProvider.get(),
          accountUpgradeReporterProvider.get());
    }

    @Override
    public AuthReporter getAccountUpgradeReporter() {
      return accountUpgradeReporterProvider.get();
    }

    @Override
    public StashUpdateUseCase getAccountUpgradeSuccessUseCase() {
      // A new use case per call, sharing the stash updater with PostponeUpgradeUseCase.
      return new StashUpdateUseCase(provideCoroutineDispatchersProvider.get(),
          upgradeStatusStashUpdaterProvider.get(), provideAccountsRetrieverProvider.get());
    }

    @Override
    public AccountsBackuper getAccountsBackuper() {
      return accountsBackuperProvider.get();
    }

    @Override
    public AccountsAnnouncer getAccountsChangesAnnouncer() {
      // Returns through the delegate, which resolves to the coordinator built in initialize2.
      return accountsChangesAnnouncerProvider.get();
    }

    @Override
    public ImmediateAccountProvider getAccountsRetriever() {
      // The bootstrapping retriever, not immediateAccountsRetrieverProvider.
      return provideAccountsRetrieverProvider.get();
    }

    @Override
    public FlagOverridesProvider getSavedExperimentsProvider() {
      // Not memoized, so each call goes to ExperimentsRepositoryFactory again.
      return savedExperimentsProvider.get();
    }

    @Override
    public ModernAccountAdder getAccountsSaver() {
      return accountsSaverProvider.get();
    }

    @Override
    public AuthAnalyticsReporter getSocialReporter() {
      return socialReporterProvider.get();
    }

    @Override
    public PassportProperties getProperties() {
      return setProperties;
    }

    @Override
    public AuthAnalyticsReporter2 getEventReporter() {
      return provideEventReporterProvider.get();
    }

    @Override
    public DomikStatefulReporter getStatefulReporter() {
      return domikStatefulReporterProvider.get();
    }

    @Override
    public PreferenceStorage getPreferenceStorage() {
      return preferenceStorageProvider.get();
    }

    @Override
    public FlagResolverChain getFlagRepository() {
      return flagRepositoryProvider.get();
    }

    @Override
    public ExperimentsStorage getExperimentsHolder() {
      return provideExperimentsHolderProvider.get();
    }

    @Override
    public AppLocaleInfo getContextUtils() {
      return contextUtilsProvider.get();
    }

    @Override
    public AccountsUpdater getAccountsUpdater() {
      // Returns through the updater delegate filled in initialize2.
      return provideAccountsUpdaterProvider.get();
    }

    @Override
    public AnalyticsHelper getAnalyticsHelper() {
      return provideAnalyticsHelperProvider.get();
    }

    @Override
    public AnalyticsTracker getAnalyticsTrackerWrapper() {
      return provideAnalyticsTrackerWrapperProvider.get();
    }

    @Override
    public AccountsRepository getAndroidAccountManagerHelper() {
      return provideAndroidAccountManagerHelperProvider.get();
    }

    @Override
    public AnnouncingHelper getAnnouncingHelper() {
      return announcingHelperProvider.get();
    }

    @Override
    public AppBindReporter getAppBindReporter() {
      return appBindReporterProvider.get();
    }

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
    public TrackIdReporter getAuthByTrackReporter() {
      return authByTrackReporterProvider.get();
    }

    @Override
    public AuthInWebViewViewModel getAuthInWebViewViewModel() {
      // A new view model per call; the cookie use case inside is the shared memoized one.
      return new AuthInWebViewViewModel(authByCookieUseCaseProvider.get(), provideEventReporterProvider.get());
    }

    @Override
    public WebAmAvailabilityChecker getWebAmUtils() {
      // Builds the WebAm store factory with a fresh language helper factory and storage factory
      // and calls get() at once; nothing is cached between calls.
      return WebAmStoreFactory.create(flagRepositoryProvider, LanguageHelperFactory.create(setApplicationContextProvider, localeHelperProvider), WebAmStorageFactory.create(preferenceStorageProvider)).get();
    }

    @Override
    public PushSubscriptionManager getPushSubscriptionManager() {
      // Reads the unmemoized push feature each call and lets PushServiceFactory pick the service
      // from it; legacyAccountHelper's lambda calls this method.
      return PushServiceFactory.providePushService(pushFeatureProvider.get());
    }

    @Override
    public PushNotifier getNotificationHelper() {
      return notificationHelperProvider.get();
    }

    @Override
    public PassportEnvironmentClients getClientChooser() {
      return provideBackendClientChooserProvider.get();
    }

    @Override
    public GetClientTokenUseCase getClientTokenGettingInteractor() {
      // Returns through the alias set in initialize3, the same memoized client token use case.
      return clientTokenGettingInteractorProvider.get();
    }

    @Override
    public ExperimentsFetcher getExperimentsNetworkHelper() {
      return experimentsFetcherProvider.get();
    }

    @Override
    public ImageRequester getImageLoadingClient() {
      // The field is raw, so the value is cast; a value of another type there would throw
      // ClassCastException here.
      return (ImageRequester) provideImageLoadingClientProvider.get();
    }

    @Override
    public SocialAuthController getSmartLockDelegate() {
      // Cast from the raw smart lock field, the same object newWebAmViewModel receives.
      return (SocialAuthController) provideSmartLockDelegateProvider.get();
    }

    @Override
    public SuggestedLanguageUseCase getSuggestedLanguageUseCase() {
      return suggestedLanguageUseCaseProvider.get();
    }

    @Override
    public BaseUrlProvider getUrlDispatcher() {
      return provideBaseUrlDispatcherProvider.get();
    }

    @Override
    public UrlRestorer getUrlRestorer() {
      return urlRestorerProvider.get();
    }

    @Override
    public ApplicationUtils getDebugInfoUtil() {
      // Cast from the raw debug util field, which legacyAccountHelper casts too.
      return (ApplicationUtils) provideDebugInfoUtilProvider.get();
    }

    @Override
    public DeviceAuthorizationHelper getDeviceAuthorizationHelper() {
      return deviceAuthorizationHelperProvider.get();
    }

    @Override
    public Features getFeatures() {
      return featuresProvider.get();
    }


    @Override
    public LoadAccountsUseCase getLoadAccountsUseCase() {
      return loadAccountsUseCaseProvider.get();
    }

    @Override
    public LoginController getLoginController() {
      return loginControllerProvider.get();
    }

    @Override
    public PersonProfileHelper getPersonProfileHelper() {
      return personProfileHelperProvider.get();
    }

    @Override
    public SsoAccountsProvider getSsoContentProviderHelper() {
      return ssoContentProviderHelperProvider.get();
    }

    @Override
    public AccountMethodDispatcher getMethodDispatcher() {
      // A new dispatcher per call with thirty-five arguments: the legacy helper, the diary
      // recorder and thirty-three performers, each made by its private method right here. The
      // order is positional against the AccountMethodDispatcher constructor.
      return new AccountMethodDispatcher(legacyAccountHelper(), diaryRecorderProvider.get(),
          getAccountUpgradeStatusPerformer(), getCodeByUidPerformer(), onAccountUpgradeDeclinedPerformer(),
          logoutPerformer(), performSyncPerformer(), corruptMasterTokenPerformer(), dropTokenPerformer(),
          removeAccountPerformer(), getPersonProfilePerformer(), setCurrentAccountPerformer(),
          getUidByNormalizedLoginPerformer(), authorizeByRawJsonPerformer(), authorizeByUserCredentialsPerformer(),
          sendAuthToTrackPerformer(), getCodeByCookiePerformer(), authorizeByTrackIdPerformer(),
          getDeviceCodePerformer(), authorizeByDeviceCodePerformer(), authorizeByCookiePerformer(),
          authorizeByCodePerformer(), updateAvatarPerformer(), uploadDiaryPerformer(), getAccountsListPerformer(),
          getAccountByUidPerformer(), getAccountByNamePerformer(), getCurrentAccountPerformer(),
          getAccountByMachineReadableLoginPerformer(), isMasterTokenValidPerformer(),
          acceptDeviceAuthorizationPerformer(), getTokenPerformer(), addAccountPerformer(),
          getChildCodeByUidParentPerformer(), autoLoginPerformer());
    }

    private LegacyAccountHelper legacyAccountHelper() {
      // Thirteen arguments. The push subscription manager is passed as a lambda, so
      // getPushSubscriptionManager runs only when the helper asks for it, and the debug util is
      // cast from its raw field.
      return new LegacyAccountHelper(provideAccountsRetrieverProvider.get(), provideAccountsUpdaterProvider.get(),
          preferenceStorageProvider.get(), clientTokenDroppingInteractorProvider.get(),
          getAuthorizationUrlUseCaseProvider.get(), experimentsOverridesProvider.get(),
          personProfileHelperProvider.get(), notificationHelperProvider.get(), () -> getPushSubscriptionManager(),
          linkagePerformerProvider.get(), provideBackendClientChooserProvider.get(), authorizationInTrackHelperProvider.get(),
          (ApplicationUtils) provideDebugInfoUtilProvider.get());
    }

    @Override
    public SmsRetrieverHelper getSmsRetrieverHelper() {
      return smsRetrieverHelperProvider.get();
    }
  }

    /**
     * Graph for the logout screen's activity: one Activity from LogoutActivityHelper, and on it a
     * web view layout, its controller, an orientation lock, the web view slab and the challenge
     * UI.
     */
    public static final class LogoutActivityComponentImpl implements LogoutActivityComponent {
        private final LogoutActivityComponentImpl logoutActivityComponentImpl;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private Provider<Activity> getActivityProvider;

        private Provider<WebViewLayout> webViewUiProvider;

        private Provider<OverlayController> webViewControllerProvider;

        private Provider<UrlChecker> webUrlCheckerProvider;

        private Provider<OrientationLock> activityOrientationControllerProvider;

        private Provider<WebViewSlab> webViewSlabProvider;

        private Provider<ChallengeActivityHelper> challengeUiProvider;

        /**
         * Sets the parent reference before initialize, which reads the parent's SlothEulaSupport
         * and event reporter providers.
         */
        private LogoutActivityComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, LogoutActivityHelper logoutActivityHelper) {
            this.logoutActivityComponentImpl = this;
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(logoutActivityHelper);
        }

        @SuppressWarnings("unchecked")
		private void initialize(LogoutActivityHelper logoutActivityHelper) {
            // The activity is memoized from the helper, so every provider below receives the same
            // Activity.
            this.getActivityProvider = DoubleCheck.provider(ActivityProvider.create(logoutActivityHelper));
            // The web view layout needs the activity, and the controller on the next line needs
            // the layout.
            this.webViewUiProvider = DoubleCheck.provider(WebViewUiModule.create(this.getActivityProvider));
            this.webViewControllerProvider = DoubleCheck.provider(WebViewControllerModule.create(this.webViewUiProvider));
            // Not wrapped in DoubleCheck, so this component caches no UrlChecker and each get
            // goes to the factory. Its only input comes from the parent.
            this.webUrlCheckerProvider = WebUrlCheckerModule.create(this.passportProcessGlobalComponentImpl.slothEulaSupportProvider);
            // The orientation lock is built on the same memoized activity.
            this.activityOrientationControllerProvider = DoubleCheck.provider(ActivityOrientationControllerModule.create(this.getActivityProvider));
            // The slab gets the same WebViewLayout, Activity, controller and orientation controller
            // instances as every other consumer here, because each of those providers is memoized
            // above.
            this.webViewSlabProvider = DoubleCheck.provider(WebViewSlabModule.create(this.webViewUiProvider, this.getActivityProvider, this.webViewControllerProvider, this.passportProcessGlobalComponentImpl.provideEventReporterProvider, this.webUrlCheckerProvider, this.activityOrientationControllerProvider));
            // The challenge UI also takes only the activity.
            this.challengeUiProvider = DoubleCheck.provider(ChallengeUiModule.create(this.getActivityProvider));
        }

        @Override
        public WebViewSlab getWebSlab() {
            // Memoized, so repeated calls return one slab for this component.
            return webViewSlabProvider.get();
        }

        @Override
        public ChallengeActivityHelper getUi() {
            return challengeUiProvider.get();
        }
    }

    /**
     * Same graph as the logout activity component, with the activity taken from
     * DeleteForeverActivityHelper.
     */
    public static final class DeleteForeverActivityComponentImpl implements DeleteForeverActivityComponent {
        private final DeleteForeverActivityComponentImpl deleteForeverActivityComponentImpl;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private Provider<Activity> getActivityProvider;

        private Provider<WebViewLayout> webViewUiProvider;

        private Provider<OverlayController> webViewControllerProvider;

        private Provider<UrlChecker> webUrlCheckerProvider;

        private Provider<OrientationLock> activityOrientationControllerProvider;

        private Provider<WebViewSlab> webViewSlabProvider;

        private Provider<ChallengeActivityHelper> challengeUiProvider;

        private DeleteForeverActivityComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, DeleteForeverActivityHelper deleteForeverActivityHelper) {
            this.deleteForeverActivityComponentImpl = this;
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(deleteForeverActivityHelper);
        }

        @SuppressWarnings("unchecked")
		private void initialize(DeleteForeverActivityHelper deleteForeverActivityHelper) {
            // Memoized activity from the delete-forever helper; everything below is built on it.
            this.getActivityProvider = DoubleCheck.provider(ActivityProvider.create(deleteForeverActivityHelper));
            this.webViewUiProvider = DoubleCheck.provider(WebViewUiModule.create(this.getActivityProvider));
            this.webViewControllerProvider = DoubleCheck.provider(WebViewControllerModule.create(this.webViewUiProvider));
            // Unwrapped URL checker over the parent's SlothEulaSupport factory.
            this.webUrlCheckerProvider = WebUrlCheckerModule.create(this.passportProcessGlobalComponentImpl.slothEulaSupportProvider);
            this.activityOrientationControllerProvider = DoubleCheck.provider(ActivityOrientationControllerModule.create(this.getActivityProvider));
            // Six inputs, one of them the parent's event reporter; the rest are this component's
            // memoized providers and the checker.
            this.webViewSlabProvider = DoubleCheck.provider(WebViewSlabModule.create(this.webViewUiProvider, this.getActivityProvider, this.webViewControllerProvider, this.passportProcessGlobalComponentImpl.provideEventReporterProvider, this.webUrlCheckerProvider, this.activityOrientationControllerProvider));
            this.challengeUiProvider = DoubleCheck.provider(ChallengeUiModule.create(this.getActivityProvider));
        }

        @Override
        public WebViewSlab getWebSlab() {
            return webViewSlabProvider.get();
        }

        @Override
        public ChallengeActivityHelper getUi() {
            return challengeUiProvider.get();
        }
    }

    /**
     * The set-current-account screen's graph: the same challenge UI and web view slab as the
     * logout and delete-forever screens, built from the SetCurrentAccountActivityModule its
     * activity passes.
     */
    public static final class SetCurrentAccountActivityComponentImpl implements SetCurrentAccountActivityComponent {
        private final SetCurrentAccountActivityComponentImpl setCurrentAccountActivityComponentImpl;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private Provider<Activity> getActivityProvider;

        private Provider<WebViewLayout> webViewUiProvider;

        private Provider<OverlayController> webViewControllerProvider;

        private Provider<UrlChecker> webUrlCheckerProvider;

        private Provider<OrientationLock> activityOrientationControllerProvider;

        private Provider<WebViewSlab> webViewSlabProvider;

        private Provider<ChallengeActivityHelper> challengeUiProvider;

        private SetCurrentAccountActivityComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, SetCurrentAccountActivityModule setCurrentAccountActivityModule) {
            this.setCurrentAccountActivityComponentImpl = this;
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(setCurrentAccountActivityModule);
        }

        @SuppressWarnings("unchecked")
		private void initialize(SetCurrentAccountActivityModule setCurrentAccountActivityModule) {
            // Activity from the set-current-account module; the chain below matches the logout
            // component's.
            this.getActivityProvider = DoubleCheck.provider(ActivityProvider.create(setCurrentAccountActivityModule));
            this.webViewUiProvider = DoubleCheck.provider(WebViewUiModule.create(this.getActivityProvider));
            this.webViewControllerProvider = DoubleCheck.provider(WebViewControllerModule.create(this.webViewUiProvider));
            // Not memoized; each get() of the checker goes to WebUrlCheckerModule.
            this.webUrlCheckerProvider = WebUrlCheckerModule.create(this.passportProcessGlobalComponentImpl.slothEulaSupportProvider);
            this.activityOrientationControllerProvider = DoubleCheck.provider(ActivityOrientationControllerModule.create(this.getActivityProvider));
            // Slab inputs in order: layout, activity, controller, parent event reporter, URL
            // checker, orientation lock.
            this.webViewSlabProvider = DoubleCheck.provider(WebViewSlabModule.create(this.webViewUiProvider, this.getActivityProvider, this.webViewControllerProvider, this.passportProcessGlobalComponentImpl.provideEventReporterProvider, this.webUrlCheckerProvider, this.activityOrientationControllerProvider));
            this.challengeUiProvider = DoubleCheck.provider(ChallengeUiModule.create(this.getActivityProvider));
        }

        @Override
        public WebViewSlab getWebSlab() {
            return webViewSlabProvider.get();
        }

        @Override
        public ChallengeActivityHelper getUi() {
            return challengeUiProvider.get();
        }
    }

    /**
     * Same shape as the AuthSdk graph, for the web card screen.
     */
    public static final class WebCardSlothComponentImpl implements WebCardSlothComponent {
        private final WebCardSlothComponentImpl webCardSlothComponentImpl;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private Provider<Activity> getActivityProvider;

        private Provider<SlothView> slothViewProvider;

        private Provider<SlothUiController> slothUiControllerProvider;

        private Provider<OrientationLock> activityOrientationControllerProvider;

        private Provider<CookieCleaner> cookieCleanerProvider;

        private Provider<SlothSlab> slothSlabProvider;

        private Provider<SlothFrameHolder> webCardSlothUiProvider;

        private Provider<SlothParams> getParametersProvider;

        private WebCardSlothComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, WebCardSlothParams webCardSlothParams) {
            this.webCardSlothComponentImpl = this;
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(webCardSlothParams);
        }

        @SuppressWarnings("unchecked")
		private void initialize(WebCardSlothParams webCardSlothParams) {
            // The activity comes from WebCardSlothActivityModule over the params, memoized for all
            // views below.
            this.getActivityProvider = DoubleCheck.provider(WebCardSlothActivityModule.create(webCardSlothParams));
            // Sloth view on the activity, then its UI controller on the view; both memoized.
            this.slothViewProvider = DoubleCheck.provider(ActivityBoundFactory.create(this.getActivityProvider));
            this.slothUiControllerProvider = DoubleCheck.provider(SlothBoundFactory.create(this.slothViewProvider));
            this.activityOrientationControllerProvider = DoubleCheck.provider(ActivityOrientationControllerModule.create(this.getActivityProvider));
            // Cookie cleaner over the application context, not memoized.
            this.cookieCleanerProvider = SlothContextFactory.create(this.passportProcessGlobalComponentImpl.setApplicationContextProvider);
            // Eight inputs: activity, UI controller, the parent's event reporter and debug util, a
            // JS API factory, the shared error mapper, the orientation lock and the cookie
            // cleaner.
            this.slothSlabProvider = DoubleCheck.provider(SlothPresenterProviderFactory.create(this.getActivityProvider, this.slothUiControllerProvider, this.passportProcessGlobalComponentImpl.provideEventReporterProvider, this.passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider, SlothJsApiFactory.create(), AuthErrorMapperFactory.getInstance(), this.activityOrientationControllerProvider, this.cookieCleanerProvider));
            // The UI holder is built on the slab, so getUi and getSlab give objects tied to one
            // slab.
            this.webCardSlothUiProvider = DoubleCheck.provider(SlothJsBridgeFactory.create(this.slothSlabProvider));
            // Params come from WebCardSlothParamsModule over the same params object.
            this.getParametersProvider = DoubleCheck.provider(WebCardSlothParamsModule.create(webCardSlothParams));
        }

        @Override
        public SlothParams getParams() {
            return getParametersProvider.get();
        }

        @Override
        public SlothFrameHolder getUi() {
            return webCardSlothUiProvider.get();
        }

        @Override
        public SlothSlab getSlab() {
            return slothSlabProvider.get();
        }
    }

    /**
     * Same shape again, for the standalone sloth screen (ui/sloth/StandaloneSlothActivity).
     */
    public static final class StandaloneSlothComponentImpl implements StandaloneSlothComponent {
        private final StandaloneSlothComponentImpl standaloneSlothComponentImpl;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private Provider<Activity> getActivityProvider;

        private Provider<SlothView> slothViewProvider;

        private Provider<SlothUiController> slothUiControllerProvider;

        private Provider<OrientationLock> activityOrientationControllerProvider;

        private Provider<CookieCleaner> cookieCleanerProvider;

        private Provider<SlothSlab> slothSlabProvider;

        private Provider<SlothFrameHolder> standaloneSlothUiProvider;

        private Provider<SlothParams> getParametersProvider;

        private StandaloneSlothComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, SlothActivityParams standaloneSlothParams) {
            this.standaloneSlothComponentImpl = this;
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(standaloneSlothParams);
        }

        @SuppressWarnings("unchecked")
		private void initialize(SlothActivityParams standaloneSlothParams) {
            // Activity from SlothActivityFactory over the standalone params; the rest of the
            // wiring matches the web card component.
            this.getActivityProvider = DoubleCheck.provider(SlothActivityFactory.create(standaloneSlothParams));
            this.slothViewProvider = DoubleCheck.provider(ActivityBoundFactory.create(this.getActivityProvider));
            this.slothUiControllerProvider = DoubleCheck.provider(SlothBoundFactory.create(this.slothViewProvider));
            this.activityOrientationControllerProvider = DoubleCheck.provider(ActivityOrientationControllerModule.create(this.getActivityProvider));
            this.cookieCleanerProvider = SlothContextFactory.create(this.passportProcessGlobalComponentImpl.setApplicationContextProvider);
            this.slothSlabProvider = DoubleCheck.provider(SlothPresenterProviderFactory.create(this.getActivityProvider, this.slothUiControllerProvider, this.passportProcessGlobalComponentImpl.provideEventReporterProvider, this.passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider, SlothJsApiFactory.create(), AuthErrorMapperFactory.getInstance(), this.activityOrientationControllerProvider, this.cookieCleanerProvider));
            this.standaloneSlothUiProvider = DoubleCheck.provider(SlothJsBridgeFactory.create(this.slothSlabProvider));
            // Params through SlothControllerFactory of the ui.sloth package, not the sloth
            // package's factory that sessions use.
            this.getParametersProvider = DoubleCheck.provider(SlothControllerFactory.create(standaloneSlothParams));
        }

        @Override
        public SlothParams getParams() {
            return getParametersProvider.get();
        }

        @Override
        public SlothFrameHolder getUi() {
            return standaloneSlothUiProvider.get();
        }

        @Override
        public SlothSlab getSlab() {
            return slothSlabProvider.get();
        }
    }

    /**
     * The sloth session's builder (SlothSessionComponent.CreateSlothSessionComponent): the login's
     * StartSlothMiddleware builds one session per StartSloth, from that start's params.
     */
    private static final class SlothSessionComponentBuilder implements SlothSessionComponent.CreateSlothSessionComponent {
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        /**
         * Null until params() is called; build() rejects the builder while it is still null.
         */
        private SlothParams params;

        private SlothSessionComponentBuilder(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl) {
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
        }

        @Override
        public SlothSessionComponentBuilder params(SlothParams params) {
            // Rejects a null argument at once; calling params() again replaces the earlier value.
            this.params = Preconditions.checkNotNull(params);
            return this;
        }

        @Override
        public SlothSessionComponent build() {
            // Throws IllegalStateException if params() was never called.
            Preconditions.checkBuilderRequirement(params, SlothParams.class);
            // Each build makes a separate session component with its own channels, scope and
            // reporter.
            return new SlothSessionComponentImpl(passportProcessGlobalComponentImpl, params);
        }
    }

    /**
     * One sloth session: its channels, scope and reporter are held for the session; the command
     * performers, URL processor and initial-URL provider are built on them.
     */
    private static final class SlothSessionComponentImpl implements SlothSessionComponent {
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private Provider<SlothParams> paramsProvider;

        private Provider<SlothChannels> slothChannelsProvider;

        private Provider<SlothScope> slothScopeProvider;

        private Provider<SlothEventReporter> slothEventReporterProvider;

        private Provider<EventDispatcher> eventDispatcherProvider;

        private Provider<CookieLoginUseCase> cookieLoginUseCaseProvider;

        private Provider<FinishProcessor> finishProcessorProvider;

        private Provider<UrlProcessor> urlProcessorProvider;

        private Provider<AppInfoProvider> appInfoProvider;

        private Provider<SlothInitialUrlProvider> slothInitialUrlProvider;

        private Provider<CommandDispatcher> commandDispatcherProvider;

        private Provider<CommandInterpreter> commandInterpreterProvider;

        private Provider<SlothSession> slothSessionProvider;

        private SlothSessionComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, SlothParams params) {
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(params);
        }

        /**
         * A new CookieLoginUseCase per call, over the parent's dispatchers and login controller.
         */
        private CookieLoginUseCase cookieLoginUseCase() {
            return new CookieLoginUseCase(passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider.get(), passportProcessGlobalComponentImpl.loginControllerProvider.get());
        }

        /**
         * A new AppInfoProvider per call from the parent's context and properties providers.
         */
        private AppInfoProvider appInfoProvider() {
            return new AppInfoProvider(passportProcessGlobalComponentImpl.setApplicationContextProvider.get(), passportProcessGlobalComponentImpl.setPropertiesProvider.get());
        }

        @SuppressWarnings("unchecked")
        private void initialize(SlothParams params) {
            // Local alias for the parent, to shorten the long reads below.
            PassportProcessGlobalComponentImpl global = this.passportProcessGlobalComponentImpl;
            // The params become a provider so the factories below can take them.
            this.paramsProvider = InstanceFactory.create(params);
            // Channels, scope and reporter are memoized, so every processor, handler and
            // dispatcher in this session shares them.
            this.slothChannelsProvider = DoubleCheck.provider(SlothStateFactory.create());
            this.slothScopeProvider = DoubleCheck.provider(SlothCoroutineFactory.create(global.provideCoroutineDispatchersProvider));
            // The event reporter is built on the parent's DomikStatefulReporter.
            this.slothEventReporterProvider = DoubleCheck.provider(SlothReporterFactory.create(global.domikStatefulReporterProvider));
            // Not memoized; the session controller receives this provider.
            this.eventDispatcherProvider = SlothHandlerFactory.create(this.slothEventReporterProvider, this.slothChannelsProvider);
            // A method reference as Provider: each get() runs cookieLoginUseCase() and makes a new
            // use case.
            this.cookieLoginUseCaseProvider = this::cookieLoginUseCase;
            // Finish processor over params, cookie login, reporter, channels and scope; not
            // memoized.
            this.finishProcessorProvider = SlothCommandHandlerFactory.create(this.paramsProvider, this.cookieLoginUseCaseProvider, this.slothEventReporterProvider, this.slothChannelsProvider, this.slothScopeProvider);
            // The URL processor takes the parent's base URLs, a WebAm model over SlothEulaSupport,
            // and the finish processor just built.
            this.urlProcessorProvider = SlothSessionFactory.create(this.paramsProvider, global.provideBaseUrlDispatcherProvider, WebAmModelFactory.create(global.slothEulaSupportProvider), this.finishProcessorProvider, this.slothEventReporterProvider);
            this.appInfoProvider = this::appInfoProvider;
            // Eight inputs, two of them from this session, the channels and the app info provider;
            // the rest come from the parent, including the OTP provider and the authorization URL
            // use case.
            this.slothInitialUrlProvider = SlothViewModelFactory.create(LanguageHelperFactory.create(global.setApplicationContextProvider, global.localeHelperProvider), global.flagRepositoryProvider, global.provideAnalyticsHelperProvider, global.provideBaseUrlDispatcherProvider, global.getAuthorizationUrlUseCaseProvider, this.slothChannelsProvider, global.provideTwoFactorOtpProvider, this.appInfoProvider);
            // The performers that need nothing of the session are the parent's; the others are
            // built here on the session's params, channels and reporter.
            this.commandDispatcherProvider = SlothCommandsFactory.create(PerformerFactoryN.create(), HandlerFactoryF.create(this.slothChannelsProvider),
                    FlagsHandlerFactory.create(this.paramsProvider, this.slothChannelsProvider, this.slothEventReporterProvider, global.flagRepositoryProvider),
                    SmsRetrieverHandlerFactory.create(global.setApplicationContextProvider, global.smsRetrieverHelperProvider, this.slothEventReporterProvider, global.provideCoroutineScopesProvider),
                    global.debugOnlyGetSmsVerificationHashPerformerProvider, global.getXTokenClientIdCommandPerformerProvider,
                    PropertiesAnalyticsHandlerFactory.create(this.paramsProvider, global.setPropertiesProvider, global.provideAnalyticsHelperProvider),
                    global.getPhoneRegionCodeCommandPerformerProvider, ExperimentsHandlerFactory.create(global.savedExperimentsProvider),
                    AnalyticsHandlerFactory.create(global.provideAnalyticsTrackerWrapperProvider), HandlerFactoryH.create(this.slothChannelsProvider),
                    HandlerFactoryL.create(this.slothChannelsProvider), global.getCustomEulaStringsCommandPerformerProvider, global.getOtpCommandPerformerProvider,
                    HandlerFactoryD.create(this.slothChannelsProvider), StateHandlerFactory.create(this.slothEventReporterProvider, this.slothChannelsProvider),
                    HandlerFactoryB.create(this.slothChannelsProvider), PerformerFactoryV.create(), PerformerFactoryD.create(), PerformerFactoryB.create());
            // The interpreter pairs a fresh StateFactory with the dispatcher and the session
            // reporter.
            this.commandInterpreterProvider = SlothCommandFactory.create(StateFactory.create(), this.commandDispatcherProvider, this.slothEventReporterProvider);
            // Memoized, so getSlothSession returns one SlothSession for the life of this
            // component; it takes seven providers, all built above.
            this.slothSessionProvider = DoubleCheck.provider(com.yandex.passport.internal.sloth.SlothControllerFactory.create(this.paramsProvider, this.commandInterpreterProvider, this.slothChannelsProvider,
                    this.urlProcessorProvider, this.slothScopeProvider, this.slothInitialUrlProvider, this.eventDispatcherProvider));
        }

        @Override
        public SlothSession getSlothSession() {
            return slothSessionProvider.get();
        }
    }

    /**
     * Graph for the bouncer model. A reducer, a bundle of actors, a bundle of middlewares, a wish
     * mapper and an event source are combined into the LoginModel at the end. Most inputs are use
     * cases, repositories or reporters read from the parent.
     */
    public static final class BouncerModelComponentImpl implements HasLoginModel {
        private final BouncerModelComponentImpl bouncerModelComponentImpl;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;


        private Provider<AccountTreeUseCase> accountSortUseCaseProvider;

        private Provider<LoginReducer> bouncerReducerProvider;

        private Provider<EffectMiddleware> deleteAccountActorProvider;

        private Provider<RouterMiddleware> getClientTokenActorProvider;

        private Provider<FlagsMiddleware> verifyResultActorProvider;

        private Provider<FinishRegistrationActor> finishRegistrationActorProvider;

        private Provider<ProcessEventActor> processEventActorProvider;

        private Provider<RouteActor> routeActorProvider;



        private Provider<RegistrationMiddlewares> bouncerActorsProvider;

        private Provider<ChildrenAccountsUseCase> getChildrenInfoUseCaseProvider;

        private Provider<LoadAccountsMiddleware> loadAccountsMiddlewareProvider;

        private Provider<SortAccountsMiddleware> sortAccountsMiddlewareProvider;

        private Provider<SelectAccountMiddleware> selectAccountMiddlewareProvider;

        private Provider<SelectChildMiddleware> selectChildMiddlewareProvider;

        private Provider<ShowLoginMiddleware> showMansionMiddlewareProvider;

        private Provider<SlothSessionComponent.CreateSlothSessionComponent> slothSessionFactoryProvider;

        private Provider<LoginEventHandler> bouncerEventsProvider;

        private Provider<StartSlothMiddleware> startSlothMiddlewareProvider;

        private Provider<ProcessFallbackResultMiddleware> processFallbackResultMiddlewareProvider;

        private Provider<ChallengeStartMiddleware> challengeStartMiddlewareProvider;

        private Provider<ChallengeFinishMiddleware> challengeFinishMiddlewareProvider;

        private Provider<SetCurrentAccountMiddleware> setCurrentAccountMiddlewareProvider;



        private Provider<LoginMiddlewares> bouncerMiddlewaresProvider;

        private Provider<LoginReducer2> bouncerWishMapperProvider;

        private Provider<LoginModel> bouncerModelProvider;

        private BouncerModelComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, LoginActivityTwm.TwmRef params) {
            this.bouncerModelComponentImpl = this;
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(params);
        }

        @SuppressWarnings("unchecked")
		private void initialize(LoginActivityTwm.TwmRef params) {
            // LoginStateFactory yields the reducer with no inputs; the model at the end takes it
            // first.
            this.bouncerReducerProvider = DoubleCheck.provider(LoginStateFactory.create());
            this.deleteAccountActorProvider = DoubleCheck.provider(EffectMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.deleteAccountUseCaseProvider));
            this.getClientTokenActorProvider = DoubleCheck.provider(RouterMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.getClientTokenUseCaseProvider));
            this.verifyResultActorProvider = DoubleCheck.provider(FlagsMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.flagRepositoryProvider, this.passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider, this.passportProcessGlobalComponentImpl.currentAccountManagerProvider));
            this.finishRegistrationActorProvider = DoubleCheck.provider(StateMiddlewareFactory.create());
            this.processEventActorProvider = DoubleCheck.provider(ResultMiddlewareFactory.create());
            this.routeActorProvider = DoubleCheck.provider(AccountStoreMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.currentAccountManagerProvider));
            // The eight actor providers are positional and must follow the parameter order of
            // LoginMiddlewareFactory.create.
            this.bouncerActorsProvider = DoubleCheck.provider(LoginMiddlewareFactory.create(this.deleteAccountActorProvider, this.getClientTokenActorProvider, this.verifyResultActorProvider, this.finishRegistrationActorProvider, this.processEventActorProvider, this.routeActorProvider));
            this.getChildrenInfoUseCaseProvider = CheckFeaturesUseCaseFactory.create(this.passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider, this.passportProcessGlobalComponentImpl.provideDatabaseHelperProvider, this.passportProcessGlobalComponentImpl.childrenInfoFeatureProvider);
            this.loadAccountsMiddlewareProvider = DoubleCheck.provider(PasswordMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.loadAccountsUseCaseProvider, this.getChildrenInfoUseCaseProvider));
            this.accountSortUseCaseProvider = CoroutineUseCaseFactory.create(this.passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider);
            this.sortAccountsMiddlewareProvider = DoubleCheck.provider(UseCaseMiddlewareFactory.create(this.accountSortUseCaseProvider));
            this.selectAccountMiddlewareProvider = DoubleCheck.provider(ErrorMiddlewareFactory.create());
            this.selectChildMiddlewareProvider = DoubleCheck.provider(ResetMiddlewareFactory.create());
            this.showMansionMiddlewareProvider = DoubleCheck.provider(WebAmMiddlewareFactory.create(WebAmStoreFactory.create(this.passportProcessGlobalComponentImpl.flagRepositoryProvider, LanguageHelperFactory.create(this.passportProcessGlobalComponentImpl.setApplicationContextProvider, this.passportProcessGlobalComponentImpl.localeHelperProvider), WebAmStorageFactory.create(this.passportProcessGlobalComponentImpl.preferenceStorageProvider)), this.passportProcessGlobalComponentImpl.slothFeatureProvider));
            // Each get() is a new session builder; the middleware builds a session per StartSloth.
            this.slothSessionFactoryProvider = new Provider<SlothSessionComponent.CreateSlothSessionComponent>() {
                @Override
                public SlothSessionComponent.CreateSlothSessionComponent get() {
                    return passportProcessGlobalComponentImpl.createSlothSessionComponent();
                }
            };
            // One LoginEventHandler is shared by the start-sloth middleware, the fallback-result
            // middleware and the model itself, since all three receive this memoized provider.
            this.bouncerEventsProvider = DoubleCheck.provider(LoginModelFactory.create());
            this.startSlothMiddlewareProvider = DoubleCheck.provider(SlothMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.slothFeatureProvider, this.slothSessionFactoryProvider, this.bouncerEventsProvider));
            this.processFallbackResultMiddlewareProvider = DoubleCheck.provider(FinishMiddlewareFactory.create());
            this.challengeStartMiddlewareProvider = DoubleCheck.provider(ChallengeMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.challengeHelperProvider));
            this.challengeFinishMiddlewareProvider = DoubleCheck.provider(ActionMiddlewareFactory.create());
            this.setCurrentAccountMiddlewareProvider = DoubleCheck.provider(AccountMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.setCurrentAccountUseCaseProvider));
            // The twelve middleware providers are positional and must follow the parameter order
            // of LoginViewModelFactory.create.
            this.bouncerMiddlewaresProvider = DoubleCheck.provider(LoginViewModelFactory.create(this.loadAccountsMiddlewareProvider, this.sortAccountsMiddlewareProvider, this.selectAccountMiddlewareProvider, this.selectChildMiddlewareProvider, this.showMansionMiddlewareProvider, this.startSlothMiddlewareProvider, this.processFallbackResultMiddlewareProvider, this.challengeStartMiddlewareProvider, this.challengeFinishMiddlewareProvider, this.setCurrentAccountMiddlewareProvider));
            this.bouncerWishMapperProvider = DoubleCheck.provider(LoginEventFactory.create());
            // Built last because it consumes the reducer, actors, middlewares, mapper and events
            // assembled above. Being memoized, every get on this provider returns the same
            // LoginModel for the life of the component.
            this.bouncerModelProvider = DoubleCheck.provider(LoginStoreFactory.create(this.bouncerReducerProvider, this.bouncerActorsProvider, this.bouncerMiddlewaresProvider, this.bouncerWishMapperProvider, this.bouncerEventsProvider));
        }

        @Override
        public LoginModel getModel() {
            return bouncerModelProvider.get();
        }

  }

    public static final class BouncerActivityComponentImpl implements LoginDependencies {
        private Provider<LoginSlab> bouncerActivityUiProvider;

        private Provider<OrientationLock> activityOrientationControllerProvider;


        private Provider<ComponentActivity> getComponentActivityProvider;

        private Provider<LoginWishSource> bouncerWishSourceProvider;


        private Provider<Activity> getActivityProvider;




        private Provider<SlothLoginController> bouncerSlothSlabProvider;


        private Provider<LoginActivity> getBouncerActivityProvider;

        private Provider<AddNewSlab> addNewSlabProvider;


        private Provider<DeleteAccountDialog> accountDeleteDialogProvider;

        private Provider<PhonishSlab> phonishSlabProvider;


        private Provider<LoadingViewModel> loadingSlabProvider;

        private Provider<LoadingLayout> loadingUiProvider;

        private Provider<UrlChecker> webUrlCheckerProvider;

        private Provider<AccountSlab> accountSlabProvider;


        private Provider<ChildSlab> childSlabProvider;


        private Provider<RoundaboutAdapter> roundaboutAdapterProvider;

        private Provider<RoundaboutView> roundaboutInnerUiProvider;

        private Provider<TitleSlab> whiteLabelLogoSlabProvider;

        private Provider<RoundaboutLogoView> yandexLogoSlabProvider;

        private Provider<RoundaboutImageItem> customLogoSlabProvider;

        private Provider<RoundaboutInnerSlab> roundaboutInnerSlabProvider;

        private Provider<RoundaboutUi> roundaboutFullscreenUiProvider;

        private Provider<RoundaboutHost> roundaboutBottomsheetUiProvider;

        private Provider<RoundaboutAccountProcessing> roundaboutAccountProcessingProvider;

        private Provider<RoundaboutSlab> roundaboutSlabProvider;

        private Provider<LoadingUi> loadingWithBackgroundUiProvider;

        private Provider<LoadingPresenter> loadingWithBackgroundSlabProvider;



        private Provider<ErrorView> errorSlabUiProvider;

        private Provider<ErrorPresenter> errorSlabProvider;

        private Provider<FallbackPresenter> fallbackSlabProvider;

        private Provider<OverlayController> webViewControllerProvider;

        private Provider<WebViewLayout> webViewUiProvider;

        private Provider<WebViewSlab> webViewSlabProvider;




        private Provider<LoginRenderer> bouncerActivityRendererProvider;

        private final BouncerActivityComponentImpl bouncerActivityComponentImpl = this;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        @Override
        public LoginRenderer getRenderer() {
            return bouncerActivityRendererProvider.get();
        }

        @Override
        public LoginSlab getUi() {
            return bouncerActivityUiProvider.get();
        }

        @Override
        public LoginWishSource getWishSource() {
            return bouncerWishSourceProvider.get();
        }

        private void initialize(LoginContext activityModule) {
            getComponentActivityProvider = DoubleCheck.provider(ComponentActivityFactory.create(activityModule));
            bouncerWishSourceProvider = DoubleCheck.provider(LoginHelperFactory.create(getComponentActivityProvider));
            getActivityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
            // Built from ExecutorsModule.create() directly, with no activity and no outer provider
            // as input.
            // The same orientation controller provider goes to the orientation locker here, and
            // later to the error, web view and wait-connection slabs. It must stay ahead of all
            // four.
            activityOrientationControllerProvider = DoubleCheck.provider(ActivityOrientationControllerModule.create(getActivityProvider));
            // The first of several reads of outer-component fields. These work only because the
            // constructor assigns passportProcessGlobalComponentImpl before calling initialize.
            // Shared by the sloth UI dependencies below and by the wait-connection slab at the
            // end.
            // Takes five providers built above plus the outer coroutine scopes, so it cannot move
            // above any of the lines that build them.
            // Needs both the UI dependencies factory and the wish consumer, which in turn needs
            // the wish source.
            bouncerSlothSlabProvider = DoubleCheck.provider(SlothPresenterFactory.create(getActivityProvider,
                    SlothBoundFactory.create(ActivityBoundFactory.create(getActivityProvider)), passportProcessGlobalComponentImpl.provideEventReporterProvider,
                    passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider, SlothJsApiFactory.create(), AuthErrorMapperFactory.getInstance(),
                    bouncerWishSourceProvider, activityOrientationControllerProvider, SlothContextFactory.create(passportProcessGlobalComponentImpl.setApplicationContextProvider)));
            // The only two consumers that receive the LoginActivity provider rather than the
            // plain Activity one are the UI and the roundabout and fallback slabs.
            getBouncerActivityProvider = DoubleCheck.provider(LoginActivityFactory.create(activityModule));
            bouncerActivityUiProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.login.LoginControllerFactory.create(getBouncerActivityProvider));
            addNewSlabProvider = RoundaboutItemsLoginFactory.create(getActivityProvider, bouncerWishSourceProvider);
            accountDeleteDialogProvider = DoubleCheck.provider(RoundaboutActivityLoginFactory.create(getActivityProvider, bouncerWishSourceProvider));
            phonishSlabProvider = RoundaboutItemsListFactory.create(getActivityProvider, bouncerWishSourceProvider, accountDeleteDialogProvider);
            accountSlabProvider = RoundaboutItemsActivityFactory.create(getActivityProvider, bouncerWishSourceProvider, accountDeleteDialogProvider);
            childSlabProvider = RoundaboutItemsHeaderFactory.create(getActivityProvider, bouncerWishSourceProvider);
            roundaboutAdapterProvider = DoubleCheck.provider(RoundaboutItemsFactory.create(addNewSlabProvider, phonishSlabProvider, accountSlabProvider, childSlabProvider));
            roundaboutInnerUiProvider = DoubleCheck.provider(RoundaboutPresenterFactory.create(getActivityProvider, roundaboutAdapterProvider));
            whiteLabelLogoSlabProvider = DoubleCheck.provider(RoundaboutControllerFactory.create(getActivityProvider));
            yandexLogoSlabProvider = DoubleCheck.provider(RoundaboutActivityLangFactory.create(getActivityProvider, LanguageHelperFactory.create(passportProcessGlobalComponentImpl.setApplicationContextProvider, passportProcessGlobalComponentImpl.localeHelperProvider)));
            customLogoSlabProvider = DoubleCheck.provider(RoundaboutActivityFactory.create(getActivityProvider));
            roundaboutInnerSlabProvider = DoubleCheck.provider(RoundaboutScreenFactory.create(roundaboutInnerUiProvider, bouncerWishSourceProvider, whiteLabelLogoSlabProvider, yandexLogoSlabProvider, customLogoSlabProvider));
            roundaboutFullscreenUiProvider = DoubleCheck.provider(RoundaboutNavigatorFactory.create(getActivityProvider));
            roundaboutBottomsheetUiProvider = DoubleCheck.provider(RoundaboutHostFactory.create(getActivityProvider));
            roundaboutAccountProcessingProvider = DoubleCheck.provider(RoundaboutCoroutineFactory.create(passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider, roundaboutAdapterProvider));
            roundaboutSlabProvider = DoubleCheck.provider(RoundaboutActivityComponentFactory.create(getBouncerActivityProvider, roundaboutInnerSlabProvider, roundaboutFullscreenUiProvider, roundaboutBottomsheetUiProvider, roundaboutAccountProcessingProvider, bouncerWishSourceProvider));
            // The loading slab provider holds a LoadingViewModel built by LoadingViewModelFactory, and it
            // needs this UI provider first.
            loadingUiProvider = DoubleCheck.provider(LoadingActivityFactory.create(getActivityProvider));
            loadingSlabProvider = DoubleCheck.provider(LoadingViewModelFactory.create(loadingUiProvider, bouncerWishSourceProvider));
            loadingWithBackgroundUiProvider = DoubleCheck.provider(LoadingViewFactory.create(getActivityProvider));
            loadingWithBackgroundSlabProvider = DoubleCheck.provider(LoadingPresenterFactory.create(loadingWithBackgroundUiProvider, bouncerWishSourceProvider));
            errorSlabUiProvider = DoubleCheck.provider(ErrorViewFactory.create(getActivityProvider));
            errorSlabProvider = DoubleCheck.provider(ErrorPresenterFactory.create(errorSlabUiProvider, bouncerWishSourceProvider));
            fallbackSlabProvider = DoubleCheck.provider(FallbackPresenterFactory.create(getBouncerActivityProvider, bouncerWishSourceProvider));
            webViewUiProvider = DoubleCheck.provider(WebViewUiModule.create(getActivityProvider));
            webViewControllerProvider = DoubleCheck.provider(WebViewControllerModule.create(webViewUiProvider));
            webUrlCheckerProvider = WebUrlCheckerModule.create(passportProcessGlobalComponentImpl.slothEulaSupportProvider);
            webViewSlabProvider = DoubleCheck.provider(WebViewSlabModule.create(webViewUiProvider, getActivityProvider, webViewControllerProvider, passportProcessGlobalComponentImpl.provideEventReporterProvider, webUrlCheckerProvider, activityOrientationControllerProvider));
            // Reuses errorSlabUiProvider, so the same provider object backs both the error slab
            // and the wrong-account slab.
            // Must stay last. It takes the activity, the UI, the wish source and the nine slab
            // providers: sloth, roundabout, loading, loading-with-background, error, fallback, web
            // view, wrong account and wait connection. It also takes the outer bouncer reporter,
            // for thirteen arguments in all.
            bouncerActivityRendererProvider = DoubleCheck.provider(LoginScreenFactory.create(getActivityProvider, bouncerActivityUiProvider, bouncerWishSourceProvider, roundaboutSlabProvider, bouncerSlothSlabProvider, loadingSlabProvider, loadingWithBackgroundSlabProvider, errorSlabProvider, fallbackSlabProvider, webViewSlabProvider));
        }

        private BouncerActivityComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl,
                LoginContext activityModule) {
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(activityModule);
        }
    }

    public static final class DomikComponentImpl implements DomikDependencies {
        private Provider<DomikLayoutConfig> domikDesignProvider;
        private Provider<DomikViewModel> getCommonViewModelProvider;

        private Provider<LoginProperties> getLoginPropertiesProvider;

        private Provider<MasterAccounts> getMasterAccountsProvider;
        private Provider<DomikRouter2> domikRouterProvider;
        private Provider<SocialFragmentFactory> provideSocialRegRouterProvider;
        private Provider<DomikRouter> regRouterProvider;
        private Provider<AuthRouter> authRouterProvider;

        private Provider<FrozenExperiments> getFrozenExperimentsProvider;
        private Provider<LiteRegNavigator> provideLiteRegRouterProvider;
        private Provider<BaseActivity> provideBaseDependencyProvider;
        private Provider<WebAmUrlProvider> webAmUrlProvider;
        private Provider<WebAmStateHolder> provideWebAmProvider;
        private Provider<UrlChecker> webUrlCheckerProvider;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private final DomikComponentImpl domikComponentImpl = this;

        @Override
        public DomikLayoutConfig getDomikDesignProvider() {
            return domikDesignProvider.get();
        }

        @Override
        public DomikRouter2 getDomikRouter() {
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
        public DomikRouter getRegRouter() {
            return regRouterProvider.get();
        }

        @Override
        public SocialFragmentFactory getSocialRegRouter() {
            return provideSocialRegRouterProvider.get();
        }

        /**
         * Each call returns a new instance. The controller, clients, flags and reporter come from the outer
         * component, and the router comes from this one.
         */
        @Override
        public AccountNotFoundViewModel newAccountNotFoundViewModel() {
            return new AccountNotFoundViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (FlagResolverChain) passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), regRouterProvider.get());
        }

        @Override
        public AccountSelectorViewModel newAccountSelectorViewModel() {
            return AccountSelectorViewModelFactory.newInstance(passportProcessGlobalComponentImpl.setProperties, getLoginPropertiesProvider.get(), (ImmediateAccountProvider) passportProcessGlobalComponentImpl.provideAccountsRetrieverProvider.get(), (AccountsUpdater) passportProcessGlobalComponentImpl.provideAccountsUpdaterProvider.get(), (GetClientTokenUseCase) passportProcessGlobalComponentImpl.clientTokenGettingInteractorProvider.get(), (AuthAnalyticsReporter2) passportProcessGlobalComponentImpl.provideEventReporterProvider.get());
        }

        @Override
        public SuggestionsViewModel newAccountSuggestionsViewModel() {
            return new SuggestionsViewModel(domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), regRouterProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), newIdentifierViewModel());
        }

        @Override
        public AuthBySmsViewModel newAuthBySmsViewModel() {
            return new AuthBySmsViewModel((PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), domikRouterProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public BindPhoneNumberViewModel newBindPhoneNumberViewModel() {
            return new BindPhoneNumberViewModel((PhoneBinder) passportProcessGlobalComponentImpl.bindPhoneHelperProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public BindPhoneSmsViewModel newBindPhoneSmsViewModel() {
            return new BindPhoneSmsViewModel((PhoneBinder) passportProcessGlobalComponentImpl.bindPhoneHelperProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public CallRegistrationViewModel newCallConfirmViewModel() {
            return new CallRegistrationViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), (FlagResolverChain) passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public CaptchaViewModel newCaptchaViewModel() {
            return new CaptchaViewModel((DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (AuthAnalyticsReporter2) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), (ImageRequester) passportProcessGlobalComponentImpl.provideImageLoadingClientProvider.get(), domikRouterProvider.get(), authRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public ChooseLoginViewModel newChooseLoginViewModel() {
            return new ChooseLoginViewModel((PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), regRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public ChoosePasswordViewModel newChoosePasswordViewModel() {
            return new ChoosePasswordViewModel((DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        private void initialize(DomikModule domikViewModels) {
            getCommonViewModelProvider = DoubleCheck.provider(DomikRouterFactory.create(domikViewModels));
            getLoginPropertiesProvider = DoubleCheck.provider(PropertiesFactory.create(domikViewModels));
            getMasterAccountsProvider = DoubleCheck.provider(AccountFactory.create(domikViewModels));
            domikRouterProvider = DoubleCheck.provider(DomikRouterModule.create(passportProcessGlobalComponentImpl.setApplicationContextProvider, getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider, getLoginPropertiesProvider, passportProcessGlobalComponentImpl.domikStatefulReporterProvider, getMasterAccountsProvider, passportProcessGlobalComponentImpl.provideEventReporterProvider, passportProcessGlobalComponentImpl.contextUtilsProvider));
            provideSocialRegRouterProvider = DoubleCheck.provider(SocialAuthFactory.create(domikViewModels, getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider, domikRouterProvider));
            regRouterProvider = DoubleCheck.provider(RegRouterModule.create(getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider));
            getFrozenExperimentsProvider = DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.ExperimentsFactory.create(domikViewModels));
            domikDesignProvider = DoubleCheck.provider(DomikDesignModule.create(getFrozenExperimentsProvider));
            authRouterProvider = DoubleCheck.provider(AuthRouterModule.create(getCommonViewModelProvider));
            provideLiteRegRouterProvider = DoubleCheck.provider(LiteRegistrationFactory.create(domikViewModels, getCommonViewModelProvider, domikRouterProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider));
            provideBaseDependencyProvider = BaseDependencyFactory.create(domikViewModels);
            webAmUrlProvider = WebAmViewModelFactory.create(provideBaseDependencyProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider, passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider, passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider, WebAmStoreFactory.create(passportProcessGlobalComponentImpl.flagRepositoryProvider, LanguageHelperFactory.create(passportProcessGlobalComponentImpl.setApplicationContextProvider, passportProcessGlobalComponentImpl.localeHelperProvider), WebAmStorageFactory.create(passportProcessGlobalComponentImpl.preferenceStorageProvider)), LanguageHelperFactory.create(passportProcessGlobalComponentImpl.setApplicationContextProvider, passportProcessGlobalComponentImpl.localeHelperProvider), passportProcessGlobalComponentImpl.provideTwoFactorOtpProvider, () -> new AppInfoProvider(passportProcessGlobalComponentImpl.setApplicationContextProvider.get(), passportProcessGlobalComponentImpl.setPropertiesProvider.get()));
            provideWebAmProvider = WebAmFactory.create(domikViewModels, passportProcessGlobalComponentImpl.preferenceStorageProvider, getLoginPropertiesProvider);
            webUrlCheckerProvider = WebUrlCheckerModule.create(passportProcessGlobalComponentImpl.slothEulaSupportProvider);
        }

        @Override
        public ExternalActionViewModel newExternalActionViewModel() {
            return new ExternalActionViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (AuthAnalyticsReporter2) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public SmartLockViewModel newIdentifierSmartLockViewModel() {
            return SmartLockViewModelFactory.provideInstance();
        }

        @Override
        public IdentifierViewModel newIdentifierViewModel() {
            return new IdentifierViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (AuthAnalyticsReporter2) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (FlagResolverChain) passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), authRouterProvider.get());
        }

        @Override
        public LiteViewModel newLiteAccountPullingVewModel() {
            // setApplicationContext is passed as a plain field, not through a provider, so every
            // LiteViewModel gets the same reference the parent holds.
            return new LiteViewModel((DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (Clock) passportProcessGlobalComponentImpl.provideClockProvider.get(), provideLiteRegRouterProvider.get(), domikRouterProvider.get(), passportProcessGlobalComponentImpl.setApplicationContext, (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public com.yandex.passport.internal.ui.domik.litereg.choosepassword.ChoosePasswordViewModel newLiteRegChoosePasswordViewModel() {
            // Lite registration screens take provideLiteRegRouterProvider. They do not use the
            // main-flow routers.
            return new com.yandex.passport.internal.ui.domik.litereg.choosepassword.ChoosePasswordViewModel((DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), provideLiteRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public com.yandex.passport.internal.ui.domik.litereg.phone.PhoneNumberViewModel newLiteRegPhoneNumberViewModel() {
            return new com.yandex.passport.internal.ui.domik.litereg.phone.PhoneNumberViewModel((PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), provideLiteRegRouterProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public LiteRegSmsViewModel newLiteRegSmsViewModel() {
            return new LiteRegSmsViewModel((PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), provideLiteRegRouterProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public LiteRegUsernameViewModel newLiteRegUsernameInputViewModel() {
            return new LiteRegUsernameViewModel((DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), provideLiteRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public LiteRegistrationViewModel newLiteRegistrationAccountViewModel() {
            // Same twelve arguments in the same order as newIdentifierViewModel and
            // newPasswordViewModel. A constructor change in one of these classes usually has to be
            // mirrored in the other two.
            return new LiteRegistrationViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (AuthAnalyticsReporter2) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (FlagResolverChain) passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), authRouterProvider.get());
        }

        @Override
        public NativeToBrowserViewModel newNativeToBrowserViewModel() {
            return new NativeToBrowserViewModel((PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (PersonProfileHelper) passportProcessGlobalComponentImpl.personProfileHelperProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), getCommonViewModelProvider.get(), (AuthAnalyticsReporter2) passportProcessGlobalComponentImpl.provideEventReporterProvider.get());
        }

        @Override
        public NeoPhonishAuthViewModel newNeoPhonishAuthViewModel() {
            return new NeoPhonishAuthViewModel((DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public NeoPhonishLegalViewModel newNeoPhonishLegalViewModel() {
            return new NeoPhonishLegalViewModel(domikRouterProvider.get(), (DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public PasswordCreationViewModel newPasswordCreationViewModel() {
            // Built through a static factory, not a constructor. The argument order follows
            // PasswordCreationViewModelFactory.provideInstance.
            return PasswordCreationViewModelFactory.provideInstance((DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public PasswordViewModel newPasswordViewModel() {
            return new PasswordViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (AuthAnalyticsReporter2) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (FlagResolverChain) passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), authRouterProvider.get());
        }

        @Override
        public PhoneNumberViewModel newPhoneNumberViewModel() {
            return new PhoneNumberViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), (FlagResolverChain) passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public ReloginViewModel newReloginViewModel() {
            return new ReloginViewModel((PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (FlagResolverChain) passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), domikRouterProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, authRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public LiteAuthViewModel newSendMagicLinkVewModel() {
            return new LiteAuthViewModel((PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, authRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public SmsViewModel newSmsViewModel() {
            return new SmsViewModel((DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public SocialRegChooseLoginViewModel newSocialRegChooseLoginViewModel() {
            return new SocialRegChooseLoginViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public SocialRegChoosePasswordViewModel newSocialRegChoosePasswordViewModel() {
            // Social registration screens take provideSocialRegRouterProvider. Their flow stays
            // separate from the main and lite routers.
            return new SocialRegChoosePasswordViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public SocialRegPasswordCreationViewModel newSocialRegPasswordCreationViewModel() {
            // The method name and return type differ, and the call goes through
            // SocialRegPasswordCreationViewModelFactory. The interface fixes the return type, so
            // the factory result must be a SocialRegPasswordCreationViewModel.
            return SocialRegPasswordCreationViewModelFactory.create((PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public SocialRegPhoneViewModel newSocialRegPhoneNumberViewModel() {
            return new SocialRegPhoneViewModel((PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public PhoneConfirmedViewModel newSocialRegSmsViewModel() {
            return new PhoneConfirmedViewModel((PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), provideSocialRegRouterProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public SocialRegStartViewModel newSocialRegStartViewModle() {
            return new SocialRegStartViewModel((PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), provideSocialRegRouterProvider.get(), (AuthAnalyticsReporter2) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get());
        }

        @Override
        public SocialUsernameViewModel newSocialUsernameInputViewModel() {
            return new SocialUsernameViewModel((PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), provideSocialRegRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public TotpViewModel newTotpViewModel() {
            return TotpViewModelFactory.create((DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (AuthAnalyticsReporter2) passportProcessGlobalComponentImpl.provideEventReporterProvider.get(), domikRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get());
        }

        @Override
        public TurboAuthViewModel newTurboAuthViewModel() {
            return new TurboAuthViewModel((LoginController) passportProcessGlobalComponentImpl.loginControllerProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get(), (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), passportProcessGlobalComponentImpl.setProperties, (FlagResolverChain) passportProcessGlobalComponentImpl.flagRepositoryProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), authRouterProvider.get(), regRouterProvider.get(), domikRouterProvider.get());
        }

        @Override
        public UsernameViewModel newUsernameInputViewModel() {
            return new UsernameViewModel((DomikRequester) passportProcessGlobalComponentImpl.domikLoginHelperProvider.get(), (PassportEnvironmentClients) passportProcessGlobalComponentImpl.provideBackendClientChooserProvider.get(), domikRouterProvider.get(), regRouterProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), (AppLocaleInfo) passportProcessGlobalComponentImpl.contextUtilsProvider.get());
        }

        @Override
        public WebAmViewModel newWebAmViewModel() {
            return new WebAmViewModel(webAmUrlProvider.get(), (BaseUrlProvider) passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider.get(), webUrlCheckerProvider.get(), provideWebAmProvider.get(), (SocialAuthController) passportProcessGlobalComponentImpl.provideSmartLockDelegateProvider.get(), getCommonViewModelProvider.get(), (DomikStatefulReporter) passportProcessGlobalComponentImpl.domikStatefulReporterProvider.get(), domikRouterProvider.get(), DoubleCheck.lazy(passportProcessGlobalComponentImpl.smsRetrieverHelperProvider), passportProcessGlobalComponentImpl.setProperties, (AnalyticsHelper) passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider.get(), (AnalyticsTracker) passportProcessGlobalComponentImpl.provideAnalyticsTrackerWrapperProvider.get(), (FlagOverridesProvider) passportProcessGlobalComponentImpl.savedExperimentsProvider.get(), (WebAmEulaSupport) passportProcessGlobalComponentImpl.slothEulaSupportProvider.get());
        }

        /**
         * Private constructor, so only the enclosing class can create this component. The
         * DomikModule argument is used only by initialize and is not kept as a field here.
         */
        private DomikComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, DomikModule domikViewModels) {
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(domikViewModels);
        }
  }

    /**
     * Builds the SetCurrentAccountModel provider for one account. The PassportUid and view model are fixed
     * at construction, so a different account needs a new component.
     */
    public static final class SetCurrentAccountComponentImpl implements SetCurrentAccountComponent {
        private Provider<SetCurrentAccountModel> setCurrentAccountModelProvider;
        private Provider<PassportUid> uidProvider;
        private Provider<SetCurrentAccountViewModel> viewModelProvider;
        private final SetCurrentAccountComponentImpl setCurrentAccountComponentImpl = this;
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        private void initialize(PassportUid uid, SetCurrentAccountViewModel viewModel) {
            // The plain PassportUid and view model are wrapped as providers so they can be passed where
            // the factory expects providers. Every get() then hands out the same instance given to
            // the constructor.
            this.uidProvider = InstanceFactory.create(uid);
            this.viewModelProvider = InstanceFactory.create(viewModel);
            // The typed view model provider is cast to raw Factory to fit the factory's
            // parameter. The cast is unchecked for the element type, so a wrong view model type
            // would only show up when the model reads it.
            Factory viewModelFactory = (Factory) this.viewModelProvider;
            this.setCurrentAccountModelProvider = SetCurrentAccountModelFactory.create(this.uidProvider, viewModelFactory, passportProcessGlobalComponentImpl.challengeHelperProvider, passportProcessGlobalComponentImpl.setCurrentAccountUseCaseProvider, passportProcessGlobalComponentImpl.currentAccountManagerProvider);
        }

        @Override
        public Provider<SetCurrentAccountModel> getSessionProvider() {
            return setCurrentAccountModelProvider;
        }

        private SetCurrentAccountComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, PassportUid uid, SetCurrentAccountViewModel viewModel) {
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(uid, viewModel);
        }
    }

    /**
     * Holds the providers for the delete-forever flow of one account, with its PassportUid and challenge
     * flag kept as providers like the set-current-account component.
     */
    public static final class DeleteForeverComponentImpl implements DeleteForeverComponent {
        private Provider<DeleteForeverModel> deleteForeverModelProvider;
        private Provider<DeleteForeverWebCaseFactory> deleteForeverWebCaseFactoryProvider;
        private Provider<Boolean> isChallengeNeededProvider;
        private Provider<PassportUid> uidProvider;
        private Provider<DeleteForeverViewModelFactory> viewModelProvider;
        private final DeleteForeverComponentImpl deleteForeverComponentImpl = this;
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private DeleteForeverComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam,
        PassportUid uidParam, Boolean isChallengeNeededParam, DeleteForeverViewModelFactory viewModelParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
      initialize(uidParam, isChallengeNeededParam, viewModelParam);
    }

    private void initialize(final PassportUid uidParam, final Boolean isChallengeNeededParam,
        final DeleteForeverViewModelFactory viewModelParam) {
      // The builder-supplied values are wrapped so they can be passed where a Provider is
      // expected.
      this.uidProvider = InstanceFactory.create(uidParam);
      this.viewModelProvider = InstanceFactory.create(viewModelParam);
      this.isChallengeNeededProvider = InstanceFactory.create(isChallengeNeededParam);
      this.deleteForeverWebCaseFactoryProvider = UrlBuilderUseCaseFactory.create(
          passportProcessGlobalComponentImpl.getAuthorizationUrlUseCaseProvider,
          passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider,
          passportProcessGlobalComponentImpl.commonBackendQueryProvider,
          passportProcessGlobalComponentImpl.bindUiLanguageProvider);
      this.deleteForeverModelProvider = DeleteForeverModelFactory.create(uidProvider, viewModelProvider,
          passportProcessGlobalComponentImpl.challengeHelperProvider, isChallengeNeededProvider,
          passportProcessGlobalComponentImpl.provideAccountsRetrieverProvider,
          passportProcessGlobalComponentImpl.deletePhonishForeverUseCaseProvider,
          deleteForeverWebCaseFactoryProvider,
          passportProcessGlobalComponentImpl.deleteAccountUseCaseProvider,
          passportProcessGlobalComponentImpl.currentAccountManagerProvider);
    }

    @Override
    public Provider<DeleteForeverModel> getSessionProvider() {
      return deleteForeverModelProvider;
    }
  }

  public static final class Builder implements PassportProcessGlobalComponent.Builder {
    private NetworkModule networkModule;

    private PassportCoreModule serviceModule;

    private Context setApplicationContext;

    private IReporterInternal setIReporterInternal;

    private PassportProperties setProperties;

    private Builder() {
    }

    @Override
    public PassportProcessGlobalComponent build() {
      Preconditions.checkBuilderRequirement(setApplicationContext, Context.class);
      Preconditions.checkBuilderRequirement(setIReporterInternal, IReporterInternal.class);
      Preconditions.checkBuilderRequirement(setProperties, PassportProperties.class);
      // Optional modules fall back to default instances when not supplied
      if (networkModule == null) {
        networkModule = new NetworkModule();
      }
      if (serviceModule == null) {
        serviceModule = new PassportCoreModule();
      }
      return new PassportProcessGlobalComponentImpl(new ImplAdapters(), new PassportModule(), networkModule,
          serviceModule, setApplicationContext, setIReporterInternal, setProperties);
    }

    @Override
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Override
    public Builder serviceModule(PassportCoreModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    @Override
    public Builder setApplicationContext(Context context) {
      this.setApplicationContext = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder setIReporterInternal(IReporterInternal iReporterInternal) {
      this.setIReporterInternal = Preconditions.checkNotNull(iReporterInternal);
      return this;
    }

    @Override
    public Builder setProperties(PassportProperties properties) {
      this.setProperties = Preconditions.checkNotNull(properties);
      return this;
    }
  }

  public static final class SetCurrentAccountComponentBuilder implements SetCurrentAccountComponent.Builder {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private PassportUid uid;

    private SetCurrentAccountViewModel viewModel;

    private SetCurrentAccountComponentBuilder(
        PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
    }

    @Override
    public SetCurrentAccountComponentBuilder uid(PassportUid uid) {
      this.uid = Preconditions.checkNotNull(uid);
      return this;
    }

    @Override
    public SetCurrentAccountComponentBuilder viewModel(SetCurrentAccountViewModel viewModel) {
      this.viewModel = Preconditions.checkNotNull(viewModel);
      return this;
    }

    @Override
    public SetCurrentAccountComponent build() {
      Preconditions.checkBuilderRequirement(uid, PassportUid.class);
      Preconditions.checkBuilderRequirement(viewModel, SetCurrentAccountViewModel.class);
      return new SetCurrentAccountComponentImpl(passportProcessGlobalComponentImpl, uid, viewModel);
    }
  }

  public static final class DeleteForeverComponentBuilder implements DeleteForeverComponent.Builder {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private PassportUid uid;

    private Boolean isChallengeNeeded;

    private DeleteForeverViewModelFactory viewModel;

    private DeleteForeverComponentBuilder(
        PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
    }

    @Override
    public DeleteForeverComponentBuilder uid(PassportUid uid) {
      this.uid = Preconditions.checkNotNull(uid);
      return this;
    }

    @Override
    public DeleteForeverComponentBuilder isChallengeNeeded(boolean isChallengeNeeded) {
      this.isChallengeNeeded = Preconditions.checkNotNull(isChallengeNeeded);
      return this;
    }

    @Override
    public DeleteForeverComponentBuilder viewModel(DeleteForeverViewModelFactory viewModel) {
      this.viewModel = Preconditions.checkNotNull(viewModel);
      return this;
    }

    @Override
    public DeleteForeverComponent build() {
      Preconditions.checkBuilderRequirement(uid, PassportUid.class);
      Preconditions.checkBuilderRequirement(isChallengeNeeded, Boolean.class);
      Preconditions.checkBuilderRequirement(viewModel, DeleteForeverViewModelFactory.class);
      return new DeleteForeverComponentImpl(passportProcessGlobalComponentImpl, uid, isChallengeNeeded, viewModel);
    }
  }

  public static final class LogoutComponentBuilder implements SessionComponent.Builder {
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private PassportUid uid;

    private LogoutViewModel viewModel;

    private LogoutBehaviour behaviour;

    private LogoutComponentBuilder(
        PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
    }

    @Override
    public LogoutComponentBuilder uid(PassportUid uid) {
      this.uid = Preconditions.checkNotNull(uid);
      return this;
    }

    @Override
    public LogoutComponentBuilder viewModel(LogoutViewModel viewModel) {
      this.viewModel = Preconditions.checkNotNull(viewModel);
      return this;
    }

    @Override
    public LogoutComponentBuilder behaviour(LogoutBehaviour behaviour) {
      this.behaviour = Preconditions.checkNotNull(behaviour);
      return this;
    }

    @Override
    public SessionComponent build() {
      Preconditions.checkBuilderRequirement(uid, PassportUid.class);
      Preconditions.checkBuilderRequirement(viewModel, LogoutViewModel.class);
      Preconditions.checkBuilderRequirement(behaviour, LogoutBehaviour.class);
      return new LogoutComponentImpl(passportProcessGlobalComponentImpl, uid, viewModel, behaviour);
    }
  }

  public static final class LogoutComponentImpl implements SessionComponent {
    private final LogoutComponentImpl logoutComponentImpl = this;

    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

    private Provider<PassportUid> uidProvider;

    private Provider<LogoutViewModel> viewModelProvider;

    private Provider<LogoutBehaviour> behaviourProvider;

    private Provider<LogoutModel> logoutModelProvider;

    private LogoutComponentImpl(PassportProcessGlobalComponentImpl passportProcessGlobalComponentImplParam,
        PassportUid uidParam, LogoutViewModel viewModelParam, LogoutBehaviour behaviourParam) {
      this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImplParam;
      initialize(uidParam, viewModelParam, behaviourParam);
    }

    private void initialize(final PassportUid uidParam, final LogoutViewModel viewModelParam,
        final LogoutBehaviour behaviourParam) {
      this.uidProvider = InstanceFactory.create(uidParam);
      this.viewModelProvider = InstanceFactory.create(viewModelParam);
      this.behaviourProvider = InstanceFactory.create(behaviourParam);
      this.logoutModelProvider = LogoutModelFactory.create(uidProvider, viewModelProvider,
          passportProcessGlobalComponentImpl.challengeHelperProvider,
          passportProcessGlobalComponentImpl.logoutUseCaseProvider, behaviourProvider,
          passportProcessGlobalComponentImpl.findMasterAccountUseCaseProvider,
          passportProcessGlobalComponentImpl.deleteAccountUseCaseProvider);
    }

    @Override
    public Provider<LogoutModel> getSessionProvider() {
      return logoutModelProvider;
    }
  }
}
