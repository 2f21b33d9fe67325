package com.yandex.passport.internal.di.component;

import android.app.Activity;
import unnamed.WebCardSlothUiModule;
import unnamed.ActivityOrientationControllerModule;
import unnamed.BouncerModelModule;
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
import unnamed.Provider2;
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
import unnamed.AuthSdkSlothComponent;
import unnamed.StandaloneSlothParams;
import unnamed.SetCurrentAccountMiddlewareModule;
import unnamed.AuthActorsProvider;
import unnamed.NetworkStatusMonitor;
import unnamed.AuthSdkSlothParams;
import unnamed.StandaloneSlothActivityModule;
import unnamed.WebCardSlothComponent;
import unnamed.BouncerActorsModule;
import unnamed.AuthSdkSlothActivityModule;
import unnamed.StandaloneSlothParamsModule;
import unnamed.SelectChildMiddleware;
import unnamed.WebCardSlothParams;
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
import unnamed.LogoutActivityComponent;
import unnamed.ChallengeUiModule;
import unnamed.DeleteForeverActivityComponent;
import unnamed.ShowMansionMiddleware;
import unnamed.ChatStore;
import unnamed.DebugInfoActivityCallbacks;
import unnamed.FinishRegistrationActorModule;
import unnamed.StartSlothMiddlewareModule;
import unnamed.SlabSheet;
import unnamed.ActivityOrientationController;
import unnamed.LogoutActivityHelper;
import unnamed.ShowMansionMiddlewareModule;
import unnamed.DeleteForeverActivityHelper;
import unnamed.BouncerModelComponent;
import unnamed.SlothDebugInformationDelegateModule;
import unnamed.ProcessEvent;

/**
 * Holds the per-screen components that hang off PassportProcessGlobalComponentImpl. Each one reads
 * shared providers from that parent and adds its own providers tied to one screen or model.
 */
public final class DaggerPassportProcessGlobalComponent {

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
    }
}
