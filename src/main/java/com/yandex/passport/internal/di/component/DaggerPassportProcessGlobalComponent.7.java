package com.yandex.passport.internal.di.component;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.ui.bouncer.BouncerActivity;
import unnamed.AccountDeleteDialog;
import unnamed.AccountDeleteDialogModule;
import unnamed.AccountNotFoundViewModel;
import unnamed.AccountSlab;
import unnamed.AccountSlabModule;
import unnamed.AccountsTitleComponent;
import unnamed.ActivityFactory;
import unnamed.ActivityModule;
import unnamed.ActivityOrientationController;
import unnamed.ActivityOrientationControllerModule;
import unnamed.AddNewSlab;
import unnamed.AddNewSlabModule;
import unnamed.AuthBySmsViewModel;
import unnamed.AuthRouter;
import unnamed.AuthRouterModule;
import unnamed.BackendClientChooser;
import unnamed.BadgedAccountSlab;
import unnamed.BadgedAccountSlabModule;
import unnamed.BadgedAddNewSlab;
import unnamed.BadgedAddNewSlabModule;
import unnamed.BadgedChildSlabModule;
import unnamed.BadgedPhonishSlabBinder;
import unnamed.BadgedPhonishSlabModule;
import unnamed.BindPhoneHelper;
import unnamed.BindPhoneSmsViewModel;
import unnamed.BindPhoneViewModel;
import unnamed.BouncerActivityComponent;
import unnamed.BouncerActivityModule;
import unnamed.BouncerActivityRendererModule;
import unnamed.BouncerActivityUi;
import unnamed.BouncerActivityUiModule;
import unnamed.BouncerModelComponent;
import unnamed.BouncerModelModule;
import unnamed.BouncerSlab;
import unnamed.BouncerSlothSlab;
import unnamed.BouncerSlothSlabModule;
import unnamed.BouncerSlothWishConsumer;
import unnamed.BouncerSlothWishConsumerModule;
import unnamed.BouncerWishSourceModule;
import unnamed.CallConfirmViewModel;
import unnamed.CaptchaViewModel;
import unnamed.ChatStore;
import unnamed.ChildSlab;
import unnamed.ChildSlabItemBinder;
import unnamed.ChildSlabModule;
import unnamed.ChooseLoginViewModel;
import unnamed.ChoosePasswordViewModel;
import unnamed.CommonViewModel;
import unnamed.ComponentActivityFactory;
import unnamed.CustomLogoSlab;
import unnamed.CustomLogoSlabModule;
import unnamed.DebugInfoActivityCallbacks;
import unnamed.DomikComponent;
import unnamed.DomikDesign;
import unnamed.DomikDesignModule;
import unnamed.DomikLiteRegRouterModule;
import unnamed.DomikLoginHelper;
import unnamed.DomikRouter;
import unnamed.DomikRouterModule;
import unnamed.DomikTrackRouter;
import unnamed.DomikViewModels;
import unnamed.DomikViewModelsModule;
import unnamed.ErrorSlabDetailsUi;
import unnamed.ErrorSlabDetailsUiModule;
import unnamed.ErrorSlabMessageUi;
import unnamed.ErrorSlabMessageUiModule;
import unnamed.ErrorSlabModule;
import unnamed.ErrorSlabPresenter;
import unnamed.ErrorSlabUi;
import unnamed.ErrorSlabUiModule;
import unnamed.EventReporter;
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
import unnamed.LoginValidationRequest;
import unnamed.MasterAccounts;
import unnamed.MasterAccountsModule;
import unnamed.NetworkStatusMonitor;
import unnamed.PhonishSlab;
import unnamed.PhonishSlabModule;
import unnamed.RegRouter;
import unnamed.RegRouterModule;
import unnamed.RequestSmsUseCase;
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
import unnamed.SlothDebugInformationDelegateModule;
import unnamed.SlothNetworkStatusModule;
import unnamed.SlothOrientationLockerImpl;
import unnamed.SlothOrientationLockerModule;
import unnamed.SlothStringRepositoryImpl;
import unnamed.SlothStringRepositoryModule;
import unnamed.SlothUiDependenciesFactory;
import unnamed.SlothUiDependenciesFactoryModule;
import unnamed.SmsCodeVerificationRequest;
import unnamed.SocialRegRouter;
import unnamed.SocialRegRouterModule;
import unnamed.StartRegistrationUseCase;
import unnamed.StateRenderer;
import unnamed.SuggestionsViewModel;
import unnamed.WaitConnectionSlab;
import unnamed.WaitConnectionSlabModule;
import unnamed.WaitConnectionUi;
import unnamed.WaitConnectionUiModule;
import unnamed.WebUrlChecker;
import unnamed.WebUrlCheckerModule;
import unnamed.WebViewController;
import unnamed.WebViewControllerModule;
import unnamed.WebViewSlab;
import unnamed.WebViewSlabModule;
import unnamed.WebViewUi;
import unnamed.WebViewUiModule;
import unnamed.WhiteLabelLogoSlabModule;
import unnamed.WishController;
import unnamed.WishSource;
import unnamed.WishUi;
import unnamed.WrongAccountSlab;
import unnamed.WrongAccountSlabModule;
import unnamed.YandexIdLogoBrick;
import unnamed.YandexIdLogoBrickModule;
import unnamed.aq3;
import unnamed.m0a;

/**
 * Holds the per-screen subcomponents. Each keeps a reference to the process-wide component and
 * reads that component's provider fields, so one outer instance serves all of them.
 */
public final class DaggerPassportProcessGlobalComponent {

    /**
     * Subcomponent exposing the bouncer's ChatStore through a single provider field.
     */
    public static final class BouncerModelComponentImpl implements BouncerModelComponent {
        private m0a<ChatStore> bouncerModelProvider;

        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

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

        private m0a<CommonViewModel> getCommonViewModelProvider;

        private m0a<LoginProperties> getLoginPropertiesProvider;

        private m0a<MasterAccounts> getMasterAccountsProvider;

        private m0a<DomikRouter> domikRouterProvider;

        private m0a<SocialRegRouter> provideSocialRegRouterProvider;

        private m0a<RegRouter> regRouterProvider;

        private m0a<AuthRouter> authRouterProvider;

        private m0a<FrozenExperiments> getFrozenExperimentsProvider;

        private m0a<DomikTrackRouter> provideLiteRegRouterProvider;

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
    }
}
