package com.yandex.passport.internal.di.component;
import android.content.ClipboardManager;
import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.LiteRegistrationTrack;
import com.yandex.passport.internal.ui.domik.RegistrationTrack;
import unnamed.AccountRemover;
import unnamed.AccountSynchronizer;
import unnamed.AccountTracker;
import unnamed.AccountUpgradeLaunchUseCase;
import unnamed.AccountUpgradeReporter;
import unnamed.AccountsBackuper;
import unnamed.AccountsRetriever;
import unnamed.AccountsSyncCoordinator;
import unnamed.AccountsUpdater;
import unnamed.ActivityModule2;
import unnamed.Analytics;
import unnamed.AnalyticsTrackerWrapper;
import unnamed.AndroidAccountManagerHelper;
import unnamed.Api;
import unnamed.ApiImpl;
import unnamed.ApiImplFactory;
import unnamed.AppBindReporter;
import unnamed.ApplicationDetailsProvider;
import unnamed.AuthByCookieUseCase;
import unnamed.AuthInWebViewViewModel;
import unnamed.AuthRepository;
import unnamed.AuthSdkSlothComponent;
import unnamed.AuthSdkSlothParams;
import unnamed.Authenticator;
import unnamed.AuthorizeByCodeUseCase;
import unnamed.AuthorizeByPasswordRequest;
import unnamed.BackendReporter;
import unnamed.BouncerActivityComponent;
import unnamed.BouncerModelComponent;
import unnamed.BouncerModelModule;
import unnamed.ClientChooser;
import unnamed.CommonBackendQuery;
import unnamed.ContextUtils3;
import unnamed.ControllerHost;
import unnamed.CoroutineDispatchers;
import unnamed.CountrySuggestionUseCase;
import unnamed.CurrentAccountProvider;
import unnamed.DeleteForeverActivityComponent;
import unnamed.DeleteForeverActivityHelper;
import unnamed.DeleteForeverComponent;
import unnamed.DeviceAuthorizationHelper;
import unnamed.DiaryUploadUseCase;
import unnamed.DomikComponent;
import unnamed.DomikLoginHelper;
import unnamed.DomikLoginHelperFactory;
import unnamed.DomikViewModels;
import unnamed.ErrorMapper2;
import unnamed.EventReporter2;
import unnamed.ExtraUidsForPushSubscriptionDao;
import unnamed.Feature;
import unnamed.FlagRepository;
import unnamed.GetChallengeUseCase;
import unnamed.GetUpgradeUrlUseCase;
import unnamed.GreatAgainPushSubscriptionManager;
import unnamed.ImplAdapters;
import unnamed.IsMasterTokenValidPerformer;
import unnamed.LoginAccountsBroadcaster;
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
import unnamed.LogoutUseCase;
import unnamed.MagicLinkStatusRequest;
import unnamed.MagicLinkStatusRequestFactory;
import unnamed.MagicLinkStatusRequestFactoryFactory;
import unnamed.MagicLinkStatusResponseTransformerFactory;
import unnamed.MasterAccountStashUseCase;
import unnamed.MasterTokenTombstoneManager;
import unnamed.ModernAccountAdder;
import unnamed.Module;
import unnamed.OkHttpRequestUseCase;
import unnamed.OnAccountUpgradeDeclinedPerformer;
import unnamed.PassportModule;
import unnamed.PassportProperties;
import unnamed.PersonProfileHelper;
import unnamed.PhoneConfirmationTrack;
import unnamed.PrimarySlothPerformHolder;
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
import unnamed.ServiceModule;
import unnamed.SessionComponent;
import unnamed.SetCurrentAccountActivityComponent;
import unnamed.SetCurrentAccountActivityModule;
import unnamed.SetCurrentAccountComponent;
import unnamed.SetCurrentAccountPerformer;
import unnamed.SetCurrentAccountUseCase;
import unnamed.SetUidsForPushSubscriptionPerformer;
import unnamed.SmsCodeSendingRequest;
import unnamed.SmsCodeSendingRequestFactory;
import unnamed.SmsCodeSendingRequestFactoryFactory;
import unnamed.SmsCodeSendingResponseTransformerFactory;
import unnamed.SmsCodeSendingUseCase;
import unnamed.SmsCodeSendingUseCaseFactory;
import unnamed.SmsCodeVerificationRequest;
import unnamed.SmsCodeVerificationRequestFactory;
import unnamed.SmsCodeVerificationRequestFactoryFactory;
import unnamed.SmsCodeVerificationResponseTransformerFactory;
import unnamed.SocialRegistrationStart;
import unnamed.SocialRegistrationStartFactory;
import unnamed.SocialRegistrationStartRequestFactoryFactory;
import unnamed.SocialRegistrationStartResponseTransformerFactory;
import unnamed.SocialRegistrationStartUseCase;
import unnamed.SocialRegistrationStartUseCaseFactory;
import unnamed.StandaloneSlothParams;
import unnamed.StartAuthorizationUseCase;
import unnamed.StartAuthorizationUseCaseFactory;
import unnamed.StartRegistrationUseCase;
import unnamed.StartRegistrationUseCaseFactory;
import unnamed.StashUpdateUseCase;
import unnamed.SuggestedLanguageUseCase;
import unnamed.SyncManager;
import unnamed.SyncPerformer;
import unnamed.TrackEventReporter2;
import unnamed.UidEventReporter;
import unnamed.UidEventReporterFactory;
import unnamed.UiParamsHolder;
import unnamed.UiSettings;
import unnamed.UpdateAvatarPerformer;
import unnamed.UpdateAvatarUseCase;
import unnamed.UpgradeStatusStashUpdater;
import unnamed.UploadDiaryPerformer;
import unnamed.UseCaseDependencyFactory;
import unnamed.UserMenuDependencies;
import unnamed.ValidatePhoneNumberRequest;
import unnamed.ValidatePhoneNumberRequestFactory;
import unnamed.ValidatePhoneNumberRequestFactoryFactory;
import unnamed.ValidatePhoneNumberResponseTransformerFactory;
import unnamed.WebCardSlothParams;
import unnamed.aq3;
import unnamed.gq9;
import unnamed.m0a;

/**
 * Holds the process-wide component. Feature screens and flows get child components from it, built
 * through the create* methods below.
 */
public final class DaggerPassportProcessGlobalComponent {

  /**
   * Each getter either hands back what its provider field returns, or builds a new object on every
   * call. The get*UseCase methods that call "new" never share an instance between callers.
   */
  public static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {
    /**
     * These provider fields are not final and stay null until an initialize step assigns them.
     * Later steps read earlier fields when they build their factories, so a provider must be
     * assigned before any step that passes it on. Otherwise Java passes the current null value,
     * and that null is kept inside the factory.
     */
    private m0a<AccountSynchronizer> accountSynchronizerProvider;
    private m0a<AccountTracker> accountTrackerProvider;
    private m0a<AccountUpgradeReporter> accountUpgradeReporterProvider;
    private m0a<AccountsBackuper> accountsBackuperProvider;
    private m0a<AccountsSyncCoordinator> accountsChangesAnnouncerProvider;
    private m0a<AccountRemover> accountsRemoverProvider;
    private m0a<ModernAccountAdder> accountsSaverProvider;
    private m0a<LoginAccountsBroadcaster> announcingHelperProvider;
    private m0a<AppBindReporter> appBindReporterProvider;
    private m0a<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider;
    private m0a<BackendReporter> backendReporterProvider;
    private m0a<ApplicationDetailsProvider> bindApplicationDetailsProvider;
    private m0a<UidEventReporter> bindPhoneNumberReporterProvider;
    private m0a<ApiImpl> clipboardControllerImplProvider;
    private m0a<CommonBackendQuery> commonBackendQueryProvider;
    private m0a<ContextUtils3> contextUtilsProvider;
    private m0a<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;
    private m0a<CurrentAccountProvider> currentAccountManagerProvider;
    private m0a<DeviceAuthorizationHelper> deviceAuthorizationHelperProvider;
    private m0a<DiaryUploadUseCase> diaryUploadUseCaseProvider;
    private m0a<DomikLoginHelper> domikLoginHelperProvider;
    private m0a<EventReporter2> eventReporterProvider;
    private m0a<FlagRepository> flagRepositoryProvider;
    private m0a<GetChallengeUseCase> getChallengeUseCaseProvider;
    private m0a<GetUpgradeUrlUseCase> getUpgradeUrlUseCaseProvider;
    private m0a<GreatAgainPushSubscriptionManager> greatAgainPushSubscriptionManagerProvider;
    private m0a<AuthRepository> loginControllerProvider;
    private m0a<LoginSuggestionsRequest> loginSuggestionsRequestProvider;
    private m0a<LoginValidationRequest> loginValidationRequestProvider;
    private m0a<LogoutUseCase> logoutUseCaseProvider;
    private m0a<MagicLinkStatusRequest> magicLinkStatusRequestProvider;
    private m0a<PersonProfileHelper> personProfileHelperProvider;
    private m0a<LoginMethodResolver> primarySlothPerformBinderProvider;
    private m0a<AccountsRetriever> provideAccountsRetrieverProvider;
    private m0a<AccountsUpdater> provideAccountsUpdaterProvider;
    private m0a<Analytics> provideAnalyticsHelperProvider;
    private m0a<AnalyticsTrackerWrapper> provideAnalyticsTrackerWrapperProvider;
    private m0a<AndroidAccountManagerHelper> provideAndroidAccountManagerHelperProvider;
    private m0a<ClientChooser> provideBackendClientChooserProvider;
    private m0a<Api> provideClipboardControllerProvider;
    private m0a<ClipboardManager> provideClipboardManagerProvider;
    private m0a<CoroutineDispatchers> provideCoroutineDispatchersProvider;
    private m0a<ExtraUidsForPushSubscriptionDao> provideExtraUidsForPushSubscriptionDaoProvider;
    private m0a<MasterTokenTombstoneManager> provideMasterTokenTombstoneManagerProvider;
    private m0a<OkHttpRequestUseCase> provideRetryingOkHttpUseCaseProvider;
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
    private m0a<Context> setApplicationContextProvider;
    private m0a<SetCurrentAccountUseCase> setCurrentAccountUseCaseProvider;
    private m0a<PassportProperties> setPropertiesProvider;
    private m0a<PrimarySlothPerformHolder> slothBouncerPerformConfigurationProvider;
    private m0a<SmsCodeSendingRequest> smsCodeSendingRequestProvider;
    private m0a<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider;
    private m0a<SmsCodeVerificationRequest> smsCodeVerificationRequestProvider;
    private m0a<SocialRegistrationStart> socialRegistrationStartRequestProvider;
    private m0a<SocialRegistrationStartUseCase> socialRegistrationStartUseCaseProvider;
    private m0a<StartAuthorizationUseCase> startAuthorizationUseCaseProvider;
    private m0a<StartRegistrationUseCase> startRegistrationUseCaseProvider;
    private m0a<SuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;
    private m0a<UpdateAvatarUseCase> updateAvatarUseCaseProvider;
    private m0a<UpgradeStatusStashUpdater> upgradeStatusStashUpdaterProvider;
    private m0a<ValidatePhoneNumberRequest> validatePhoneNumberRequestProvider;
    /**
     * This is the parent reference that every create* method passes to its child component or
     * builder. It is always the same object as this instance.
     */
    private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl = this;
    /**
     * This is kept as a plain field, so getApplicationContext returns it without going through
     * setApplicationContextProvider.
     */
    private final Context setApplicationContext;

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
}
