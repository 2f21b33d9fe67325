package com.yandex.passport.internal.di.component;
import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import unnamed.AccountSynchronizer;
import unnamed.AccountsSaver;
import unnamed.AdvancedLogoutFeature;
import unnamed.AdvancedLogoutFeature_Factory;
import unnamed.ApplicationDetailsProvider;
import unnamed.AuthByCookieUseCase;
import unnamed.AuthQrUseCase;
import unnamed.AuthQrUseCase_Factory;
import unnamed.AuthorizationReporter;
import unnamed.AuthorizeByCodeUseCase;
import unnamed.AuthorizeByCodeUseCase_Factory;
import unnamed.AuthorizeByMasterTokenForMailishUseCase;
import unnamed.AuthorizeByMasterTokenForMailishUseCase_Factory;
import unnamed.AuthorizeByXTokenRequest;
import unnamed.AutoLoginReporter;
import unnamed.AutoLoginReporter_Factory;
import unnamed.AutoLoginUseCase;
import unnamed.AutoLoginUseCase_Factory;
import unnamed.BackendReporter;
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
import unnamed.ClientTokenDroppingInteractor;
import unnamed.ClientTokenGettingInteractor;
import unnamed.ClockedRequest_RequestFactory_Factory;
import unnamed.ClockedRequest_ResponseTransformer_Factory;
import unnamed.CommonBackendQuery;
import unnamed.CompleteStatusRequest;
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
import unnamed.DeviceAuthorizationCommitRequest;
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
import unnamed.EventReporter;
import unnamed.ExperimentsOverrides;
import unnamed.FeatureFlagResolver;
import unnamed.Features;
import unnamed.Features_Factory;
import unnamed.FetchAndSaveMasterAccountUseCase;
import unnamed.FetchMasterAccountUseCase;
import unnamed.FindMasterAccountUseCase;
import unnamed.FindMasterAccountUseCase_Factory;
import unnamed.FinishWithItemCommandPerformer;
import unnamed.FinishWithItemCommandPerformer_Factory;
import unnamed.FlagRepository;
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
import unnamed.GetChildCodeByUidParentRequest;
import unnamed.GetChildCodeByUidParentRequest_Factory;
import unnamed.GetChildCodeByUidParentRequest_RequestFactory_Factory;
import unnamed.GetChildCodeByUidParentRequest_ResponseTransformer_Factory;
import unnamed.GetClientTokenByMasterTokenRequest;
import unnamed.GetClientTokenByMasterTokenRequest_Factory;
import unnamed.GetClientTokenByMasterTokenRequest_RequestFactory_Factory;
import unnamed.GetClientTokenByMasterTokenRequest_ResponseTransformer_Factory;
import unnamed.GetClientTokenByMasterTokenRequest_ResultTransformer_Factory;
import unnamed.GetClientTokenUseCase;
import unnamed.GetClientTokenUseCase_Factory;
import unnamed.GetCodeByCookieRequest;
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
import unnamed.GetMasterTokenByDeviceCodeRequest;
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
import unnamed.LocaleHelper;
import unnamed.LogoutUseCase;
import unnamed.LogoutUseCase_Factory;
import unnamed.MasterCredentials;
import unnamed.MegaUserInfoFeature;
import unnamed.NetworkModule;
import unnamed.PassportDatabaseModule;
import unnamed.PassportDatabaseModule_ProvideClientTokenDaoFactory;
import unnamed.PassportDatabaseModule_ProvideDiaryUploadDaoFactory;
import unnamed.PassportModule;
import unnamed.PersonProfileHelper;
import unnamed.PreferenceStorage;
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
import unnamed.UiLanguageProvider;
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
import unnamed.aq3;
import unnamed.m0a;

/**
 * Holds the component implementation whose fields are wired by the initialize steps.
 */
public final class DaggerPassportProcessGlobalComponent {

    /**
     * Keeps one provider field per binding. Each field is assigned once during initialization and
     * then handed to the factories that depend on it.
     */
    public static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {
        private m0a<AccountSynchronizer> accountSynchronizerProvider;
        private m0a<AccountsSaver> accountsSaverProvider;
        private m0a<AdvancedLogoutFeature> advancedLogoutFeatureProvider;
        private m0a<AuthByCookieUseCase> authByCookieUseCaseProvider;
        private m0a<AuthQrUseCase> authQrUseCaseProvider;
        private m0a<AuthorizationReporter> authorizationReporterProvider;
        private m0a<AuthorizeByCodeUseCase> authorizeByCodeUseCaseProvider;
        private m0a<AuthorizeByMasterTokenForMailishUseCase> authorizeByMasterTokenForMailishUseCaseProvider;
        private m0a<AuthorizeByXTokenRequest> authorizeByXTokenRequestProvider;
        private m0a<AutoLoginReporter> autoLoginReporterProvider;
        private m0a<AutoLoginUseCase> autoLoginUseCaseProvider;
        private m0a<BackendReporter> backendReporterProvider;
        private m0a<BadgesReporter> badgesReporterProvider;
        private m0a<BadgesStorage> badgesStorageProvider;
        private m0a<BeginChangePasswordFlowCommandPerformer> beginChangePasswordFlowCommandPerformerProvider;
        private m0a<ApplicationDetailsProvider> bindApplicationDetailsProvider;
        private m0a<UiLanguageProvider> bindUiLanguageProvider;
        private m0a<BouncerReporter> bouncerReporterProvider;
        private m0a<ChallengeFeature> challengeFeatureProvider;
        private m0a<ChallengeHelper> challengeHelperProvider;
        private m0a<ChallengeReporter> challengeReporterProvider;
        private m0a<ChangePasswordUseCase> changePasswordUseCaseProvider;
        private m0a<ChildrenInfoFeature> childrenInfoFeatureProvider;
        private m0a<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider;
        private m0a<ClientTokenGettingInteractor> clientTokenGettingInteractorProvider;
        private m0a<CommonBackendQuery> commonBackendQueryProvider;
        private m0a<CompleteStatusRequest> completeStatusRequestProvider;
        private m0a<ContextUtils> contextUtilsProvider;
        private m0a<CurrentAccountManager> currentAccountManagerProvider;
        private m0a<DearDiaryFeature> dearDiaryFeatureProvider;
        private m0a<DebugOnlyGetSmsVerificationHashPerformer> debugOnlyGetSmsVerificationHashPerformerProvider;
        private m0a<DeleteAccountFeature> deleteAccountFeatureProvider;
        private m0a<DeleteAccountUseCase> deleteAccountUseCaseProvider;
        private m0a<DeletePhonishForeverUseCase> deletePhonishForeverUseCaseProvider;
        private m0a<DeviceAuthorizationCommitRequest> deviceAuthorizationCommitRequestProvider;
        private m0a<DeviceAuthorizationSubmitRequest> deviceAuthorizationSubmitRequestProvider;
        private m0a<DiaryReporter> diaryReporterProvider;
        private m0a<DiaryUploadDaoWrapper> diaryUploadDaoWrapperProvider;
        private m0a<DiaryUploadUseCase> diaryUploadUseCaseProvider;
        private m0a<DisableAutoLoginUseCase> disableAutoLoginUseCaseProvider;
        private m0a<DisablePhonishRequest> disablePhonishRequestProvider;
        private m0a<DomikStatefulReporter> domikStatefulReporterProvider;
        private m0a<EventReporter> eventReporterProvider;
        private m0a<ExperimentsOverrides> experimentsOverridesProvider;
        private m0a<FeatureFlagResolver> featureFlagResolverProvider;
        private m0a<Features> featuresProvider;
        private m0a<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider;
        private m0a<FetchMasterAccountUseCase> fetchMasterAccountUseCaseProvider;
        private m0a<FindMasterAccountUseCase> findMasterAccountUseCaseProvider;
        private m0a<FinishWithItemCommandPerformer> finishWithItemCommandPerformerProvider;
        private m0a<FlagRepository> flagRepositoryProvider;
        private m0a<GetAllowedBadgesUseCase> getAllowedBadgesUseCaseProvider;
        private m0a<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;
        private m0a<GetBadgesForAccountUseCase> getBadgesForAccountUseCaseProvider;
        private m0a<GetBadgesSpecificationRequest> getBadgesSpecificationRequestProvider;
        private m0a<GetChallengeRequest> getChallengeRequestProvider;
        private m0a<GetChallengeUseCase> getChallengeUseCaseProvider;
        private m0a<GetChildCodeByUidParentRequest> getChildCodeByUidParentRequestProvider;
        private m0a<GetClientTokenByMasterTokenRequest> getClientTokenByMasterTokenRequestProvider;
        private m0a<GetClientTokenUseCase> getClientTokenUseCaseProvider;
        private m0a<GetCodeByCookieRequest> getCodeByCookieRequestProvider;
        private m0a<GetCustomEulaStringsCommandPerformer> getCustomEulaStringsCommandPerformerProvider;
        private m0a<GetMasterTokenByCodeRequest> getMasterTokenByCodeRequestProvider;
        private m0a<GetMasterTokenByDeviceCodeRequest> getMasterTokenByDeviceCodeRequestProvider;
        private m0a<GetMasterTokenByTrackIdRequest> getMasterTokenByTrackIdRequestProvider;
        private m0a<GetOtpCommandPerformer> getOtpCommandPerformerProvider;
        private m0a<GetPhoneRegionCodeCommandPerformer> getPhoneRegionCodeCommandPerformerProvider;
        private m0a<GetSmsCommandPerformer> getSmsCommandPerformerProvider;
        private m0a<GetUpgradeUrlUseCase> getUpgradeUrlUseCaseProvider;
        private m0a<GetXTokenClientIdCommandPerformer> getXTokenClientIdCommandPerformerProvider;
        private m0a<LinkHandlingReporter> linkHandlingReporterProvider;
        private m0a<LocaleHelper> localeHelperProvider;
        private m0a<LogoutUseCase> logoutUseCaseProvider;
        private m0a<MasterCredentials> masterCredentialsProvider;
        private m0a<MegaUserInfoFeature> megaUserInfoFeatureProvider;
        private m0a<PersonProfileHelper> personProfileHelperProvider;
        private m0a<PreferenceStorage> preferenceStorageProvider;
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
    }
}
