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

/**
 * Outer holder for the process-wide component. It declares no members of its own and only nests
 * the implementation class below.
 */
public final class DaggerPassportProcessGlobalComponent {

  /**
   * Builds the performers and use cases for the passport process. Shared dependencies come from
   * the Provider2 fields. The private factory methods below create new objects on every call and
   * cache nothing themselves.
   */
  public static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {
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

    private Provider2<DeviceAuthSubmitRequest> deviceAuthorizationSubmitRequestProvider;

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

    private Provider2<Properties> setPropertiesProvider;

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
  }
}
