package com.yandex.passport.internal.di.component;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import unnamed.IdentifierSmartLockViewModel;
import unnamed.DeleteForeverComponent;
import unnamed.NeoPhonishLegalViewModel;
import unnamed.IdentifierSmartLockViewModelFactory;
import unnamed.AnalyticsHelper;
import unnamed.DeleteForeverModel;
import unnamed.LiteRegPhoneNumberViewModel;
import unnamed.IdentifierViewModel;
import unnamed.EventReporter;
import unnamed.RequestSmsUseCase;
import unnamed.AuthByCookieUseCase;
import unnamed.DeleteForeverViewModelFactory;
import unnamed.DomikLoginFragment;
import unnamed.SocialRegPasswordCreationViewModelFactory;
import unnamed.Uid;
import unnamed.UrlBuilderUseCase;
import unnamed.ProviderFactory3;
import unnamed.SocialRegistrationStartUseCase;
import unnamed.DomikTrackRouter;
import unnamed.PasswordCreationViewModel;
import unnamed.MagicLinkStatusRequest;
import unnamed.NativeToBrowserViewModel;
import unnamed.DomikComponent;
import unnamed.DomikViewModelFactory;
import unnamed.UsernameInputViewModel;
import unnamed.SocialRegPhoneNumberViewModel;
import unnamed.BackendClientChooser;
import unnamed.TotpViewModel;
import unnamed.SmsCodeVerificationRequest;
import unnamed.LiteRegSmsViewModel;
import unnamed.TotpViewModelFactory;
import unnamed.LoginSuggestionsRequest;
import unnamed.PhoneNumberViewModel;
import unnamed.ReloginViewModel;
import unnamed.DomikRouter2;
import unnamed.Provider2;
import unnamed.LiteRegUsernameInputViewModel;
import unnamed.SetCurrentAccountComponent;
import unnamed.DomikLoginHelper;
import unnamed.TurboAuthViewModel;
import unnamed.DomikViewModels;
import unnamed.SocialRegRouter;
import unnamed.LoginSuggestionsViewModel;
import unnamed.LoginController;
import unnamed.SetCurrentAccountModel;
import unnamed.CoroutineDispatchers;
import unnamed.DomikRouter3;
import unnamed.StartAuthorizationUseCase;
import unnamed.PersonProfileHelper;
import unnamed.SetCurrentAccountModelFactory;
import unnamed.Clock2;
import unnamed.ExternalActionViewModel;
import unnamed.DomikLoginViewModel2;
import unnamed.MagicLinkPresenter;
import unnamed.LoginValidationRequest;
import unnamed.PhoneConfirmationPresenter;
import unnamed.LiteRegViewModel;
import unnamed.CommonViewModel;
import unnamed.DomikCaptchaHandler;
import unnamed.SetCurrentAccountViewModel;
import unnamed.Provider3;
import unnamed.ExperimentFlagResolver;
import unnamed.RegistrationRouter;
import unnamed.SmsViewModel;
import unnamed.StartRegistrationUseCase;
import unnamed.SuggestedLanguageUseCase;
import unnamed.SmsCodePresenter;
import unnamed.LoginViewModel3;
import unnamed.SocialRegStartViewModel;
import unnamed.ContextUtils3;
import unnamed.RegistrationPresenter;
import unnamed.SocialRegChoosePasswordViewModel;

public final class DaggerPassportProcessGlobalComponent {

    /**
     * Creates the view models for the Domik screens. Every method builds a new object from the
     * parent component's shared providers plus routers held here; none caches its result.
     */
    public static final class DomikComponentImpl implements DomikComponent {
        /**
         * The six router providers are not final. Every factory method below dereferences them, so
         * initialize must assign them before the first call, or that call throws
         * NullPointerException.
         */
        private Provider2<DomikRouter3> authRouterProvider;
        private Provider2<DomikRouter2> domikRouterProvider;
        private Provider2<CommonViewModel> getCommonViewModelProvider;
        private Provider2<DomikTrackRouter> provideLiteRegRouterProvider;
        private Provider2<SocialRegRouter> provideSocialRegRouterProvider;
        private Provider2<RegistrationRouter> regRouterProvider;
        /**
         * The parent is final and assigned first in the constructor, so it is set before
         * initialize runs.
         */
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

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
    }
}
