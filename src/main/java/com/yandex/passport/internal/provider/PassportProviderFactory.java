package com.yandex.passport.internal.provider;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.autologin.AutoLoginAccountSelector;
import com.yandex.passport.internal.core.accounts.AccountRemover;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.core.linkage.AccountLinkageFinder;
import com.yandex.passport.internal.core.linkage.AccountLinker;
import com.yandex.passport.internal.core.linkage.LinkageRefresher;
import com.yandex.passport.internal.core.tokens.TokenCleaner;
import com.yandex.passport.internal.core.tokens.TokenProvider;
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.helper.AccountRequestHelper;
import com.yandex.passport.internal.helper.AuthorizationInTrackHelper;
import com.yandex.passport.internal.helper.PassportAccountHelper;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.push.PushMessageParser;
import com.yandex.passport.internal.push.PushNotifier;
import com.yandex.passport.internal.push.PushSubscriptionScheduler;
import com.yandex.passport.internal.storage.PreferenceStorage;
import com.yandex.passport.internal.util.ApplicationUtils;

import le.a_2;
import uc.e_2;

/**
 * Builds a LegacyAccountFacade from twenty-three dependencies held as a_2 values. Nothing is
 * cached here, so each get() constructs a new facade.
 */
public final class PassportProviderFactory implements e_2<LegacyAccountFacade> {

  /**
   * Field names do not always match their types: accountCreator holds an AccountRemover,
   * tokenCache a TokenCleaner, and cryptoHelper an AuthorizationInTrackHelper. The type decides
   * what is stored.
   */
  public final a_2<PreferenceStorage> passportStorage;

  public final a_2<ImmediateAccountProvider> accountsManager;

  public final a_2<AccountsUpdater> accountsSynchronizer;

  public final a_2<PassportEnvironmentClients> apiClient;

  public final a_2<PassportProperties> propertiesProvider;

  public final a_2<LoginController> accountRepository;

  public final a_2<AutoLoginAccountSelector> autoLoginController;

  public final a_2<AuthAnalyticsReporter2> analyticsReporter;

  public final a_2<TokenProvider> tokenProvider;

  public final a_2<TokenCleaner> tokenCache;

  /**
   * pushSubscriber holds a PushNotifier, the type PushSubscriberFactory builds.
   */
  public final a_2<PushNotifier> pushSubscriber;

  /**
   * pushRegistrar holds a PushSubscriptionScheduler, the type PushRegistrarFactory builds from a
   * Context and PassportProperties.
   */
  public final a_2<PushSubscriptionScheduler> pushRegistrar;

  public final a_2<AccountLinkageFinder> linkageRepository;

  public final a_2<AccountLinker> linkageHelper;

  public final a_2<ApplicationUtils> applicationUtils;

  public final a_2<AccountRemover> accountCreator;

  public final a_2<PassportAccountHelper> applicationHelper;

  public final a_2<LinkageRefresher> linkageChecker;

  public final a_2<AccountRequestHelper> appInfoHelper;

  public final a_2<AuthorizationInTrackHelper> cryptoHelper;

  public final a_2<ExperimentsOverrides> experimentsFlags;

  public final a_2<PushMessageParser> pushMessageParser;

  public final a_2<MasterAccountHolder> accountSettings;

  /**
   * Only stores the a_2 values and resolves none of them, so creating this factory builds no
   * dependency. No null checks are made, and the final fields fix the set once constructed.
   */
  public PassportProviderFactory(
      a_2<PreferenceStorage> passportStorage,
      a_2<ImmediateAccountProvider> accountsManager,
      a_2<AccountsUpdater> accountsSynchronizer,
      a_2<PassportEnvironmentClients> apiClient,
      a_2<PassportProperties> propertiesProvider,
      a_2<LoginController> accountRepository,
      a_2<AutoLoginAccountSelector> autoLoginController,
      a_2<AuthAnalyticsReporter2> analyticsReporter,
      a_2<TokenProvider> tokenProvider,
      a_2<TokenCleaner> tokenCache,
      a_2<PushNotifier> pushSubscriber,
      a_2<PushSubscriptionScheduler> pushRegistrar,
      a_2<AccountLinkageFinder> linkageRepository,
      a_2<AccountLinker> linkageHelper,
      a_2<ApplicationUtils> applicationUtils,
      a_2<AccountRemover> accountCreator,
      a_2<PassportAccountHelper> applicationHelper,
      a_2<LinkageRefresher> linkageChecker,
      a_2<AccountRequestHelper> appInfoHelper,
      a_2<AuthorizationInTrackHelper> cryptoHelper,
      a_2<ExperimentsOverrides> experimentsFlags,
      a_2<PushMessageParser> pushMessageParser,
      a_2<MasterAccountHolder> accountSettings
  ) {
    this.passportStorage = passportStorage;
    this.accountsManager = accountsManager;
    this.accountsSynchronizer = accountsSynchronizer;
    this.apiClient = apiClient;
    this.propertiesProvider = propertiesProvider;
    this.accountRepository = accountRepository;
    this.autoLoginController = autoLoginController;
    this.analyticsReporter = analyticsReporter;
    this.tokenProvider = tokenProvider;
    this.tokenCache = tokenCache;
    this.pushSubscriber = pushSubscriber;
    this.pushRegistrar = pushRegistrar;
    this.linkageRepository = linkageRepository;
    this.linkageHelper = linkageHelper;
    this.applicationUtils = applicationUtils;
    this.accountCreator = accountCreator;
    this.applicationHelper = applicationHelper;
    this.linkageChecker = linkageChecker;
    this.appInfoHelper = appInfoHelper;
    this.cryptoHelper = cryptoHelper;
    this.experimentsFlags = experimentsFlags;
    this.pushMessageParser = pushMessageParser;
    this.accountSettings = accountSettings;
  }

  /**
   * Same as the constructor. It passes its arguments straight through, so its parameter order must
   * match the constructor's.
   */
  public static PassportProviderFactory create(
      a_2<PreferenceStorage> passportStorage,
      a_2<ImmediateAccountProvider> accountsManager,
      a_2<AccountsUpdater> accountsSynchronizer,
      a_2<PassportEnvironmentClients> apiClient,
      a_2<PassportProperties> propertiesProvider,
      a_2<LoginController> accountRepository,
      a_2<AutoLoginAccountSelector> autoLoginController,
      a_2<AuthAnalyticsReporter2> analyticsReporter,
      a_2<TokenProvider> tokenProvider,
      a_2<TokenCleaner> tokenCache,
      a_2<PushNotifier> pushSubscriber,
      a_2<PushSubscriptionScheduler> pushRegistrar,
      a_2<AccountLinkageFinder> linkageRepository,
      a_2<AccountLinker> linkageHelper,
      a_2<ApplicationUtils> applicationUtils,
      a_2<AccountRemover> accountCreator,
      a_2<PassportAccountHelper> applicationHelper,
      a_2<LinkageRefresher> linkageChecker,
      a_2<AccountRequestHelper> appInfoHelper,
      a_2<AuthorizationInTrackHelper> cryptoHelper,
      a_2<ExperimentsOverrides> experimentsFlags,
      a_2<PushMessageParser> pushMessageParser,
      a_2<MasterAccountHolder> accountSettings
  ) {
    return new PassportProviderFactory(passportStorage, accountsManager, accountsSynchronizer, apiClient, propertiesProvider, accountRepository, autoLoginController, analyticsReporter, tokenProvider, tokenCache, pushSubscriber, pushRegistrar, linkageRepository, linkageHelper, applicationUtils, accountCreator, applicationHelper, linkageChecker, appInfoHelper, cryptoHelper, experimentsFlags, pushMessageParser, accountSettings);
  }

  /**
   * Builds a facade from already resolved objects and skips the a_2 values entirely. Arguments go
   * to the LegacyAccountFacade constructor in exactly this order.
   */
  public static LegacyAccountFacade newInstance(
      PreferenceStorage passportStorage,
      ImmediateAccountProvider accountsManager,
      AccountsUpdater accountsSynchronizer,
      PassportEnvironmentClients apiClient,
      PassportProperties propertiesProvider,
      LoginController accountRepository,
      AutoLoginAccountSelector autoLoginController,
      AuthAnalyticsReporter2 analyticsReporter,
      TokenProvider tokenProvider,
      TokenCleaner tokenCache,
      PushNotifier pushSubscriber,
      PushSubscriptionScheduler pushRegistrar,
      AccountLinkageFinder linkageRepository,
      AccountLinker linkageHelper,
      ApplicationUtils applicationUtils,
      AccountRemover accountCreator,
      PassportAccountHelper applicationHelper,
      LinkageRefresher linkageChecker,
      AccountRequestHelper appInfoHelper,
      AuthorizationInTrackHelper cryptoHelper,
      ExperimentsOverrides experimentsFlags,
      PushMessageParser pushMessageParser,
      MasterAccountHolder accountSettings
  ) {
    return new LegacyAccountFacade(passportStorage, accountsManager, accountsSynchronizer, apiClient, propertiesProvider, accountRepository, autoLoginController, analyticsReporter, tokenProvider, tokenCache, pushSubscriber, pushRegistrar, linkageRepository, linkageHelper, applicationUtils, accountCreator, applicationHelper, linkageChecker, appInfoHelper, cryptoHelper, experimentsFlags, pushMessageParser, accountSettings);
  }

  /**
   * Resolves all twenty-three a_2 values in field order on every call, then builds a fresh
   * LegacyAccountFacade, so two calls give two distinct facades. If one get() throws, the values
   * already fetched go unused and no facade is returned.
   */
  @Override
  public LegacyAccountFacade get() {
    return newInstance(passportStorage.get(), accountsManager.get(), accountsSynchronizer.get(), apiClient.get(), propertiesProvider.get(), accountRepository.get(), autoLoginController.get(), analyticsReporter.get(), tokenProvider.get(), tokenCache.get(), pushSubscriber.get(), pushRegistrar.get(), linkageRepository.get(), linkageHelper.get(), applicationUtils.get(), accountCreator.get(), applicationHelper.get(), linkageChecker.get(), appInfoHelper.get(), cryptoHelper.get(), experimentsFlags.get(), pushMessageParser.get(), accountSettings.get());
  }
}
