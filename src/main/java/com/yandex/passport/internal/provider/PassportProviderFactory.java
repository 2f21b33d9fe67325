/*
 * Dagger factory that turns twenty-three dependency providers into a LegacyAccountFacade. The
 * constructor and create() only store the providers, and get() resolves each one and passes the
 * results through newInstance() to the facade constructor. The field list, the parameter lists of
 * the constructor, create() and newInstance(), and the argument list in get() therefore all have
 * to keep one order. Three of its inputs, PushNotifier, PushSubscriptionScheduler and
 * PushMessageParser, are the types that PushSubscriberFactory, PushRegistrarFactory and
 * PushMessageParserFactory build in this document. Between calls it keeps nothing but the provider
 * references.
 */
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

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a LegacyAccountFacade from twenty-three dependencies held as Providers. Nothing is
 * cached here, so each get() constructs a new facade.
 */
public final class PassportProviderFactory implements Factory<LegacyAccountFacade> {

  /**
   * Field order is the order in which get() resolves providers and the order in which the facade
   * receives them. A new dependency needs a field, a constructor and create() parameter, a
   * newInstance() parameter and a get() argument, all at the same position.
   */
  public final Provider<PreferenceStorage> passportStorage;

  /**
   * ImmediateAccountProvider provider; PushChannelFactory, PushNotifierFactory and
   * PushSubscriberFactory take the same type.
   */
  public final Provider<ImmediateAccountProvider> accountsManager;

  /**
   * AccountsUpdater provider, the same type that PushControllerFactory and PushMessengerFactory
   * take.
   */
  public final Provider<AccountsUpdater> accountsSynchronizer;

  /**
   * PassportEnvironmentClients provider, the type PushMessengerFactory takes as clientChooser.
   */
  public final Provider<PassportEnvironmentClients> apiClient;

  /**
   * PassportProperties provider; PushChannelFactory, PushNotifierFactory and PushRegistrarFactory
   * take the same type.
   */
  public final Provider<PassportProperties> propertiesProvider;

  public final Provider<LoginController> accountRepository;

  public final Provider<AutoLoginAccountSelector> autoLoginController;

  /**
   * AuthAnalyticsReporter2 provider, the type PushSubscriberFactory takes as eventReporter.
   */
  public final Provider<AuthAnalyticsReporter2> analyticsReporter;

  public final Provider<TokenProvider> tokenProvider;

  public final Provider<TokenCleaner> tokenCache;

  /**
   * Holds a PushNotifier provider, the type PushSubscriberFactory builds, not a PushSubscriber.
   */
  public final Provider<PushNotifier> pushSubscriber;

  /**
   * PushSubscriptionScheduler provider, the type PushRegistrarFactory builds.
   */
  public final Provider<PushSubscriptionScheduler> pushRegistrar;

  public final Provider<AccountLinkageFinder> linkageRepository;

  public final Provider<AccountLinker> linkageHelper;

  public final Provider<ApplicationUtils> applicationUtils;

  /**
   * Holds an AccountRemover provider, passed sixteenth to the facade.
   */
  public final Provider<AccountRemover> accountCreator;

  public final Provider<PassportAccountHelper> applicationHelper;

  public final Provider<LinkageRefresher> linkageChecker;

  public final Provider<AccountRequestHelper> appInfoHelper;

  public final Provider<AuthorizationInTrackHelper> cryptoHelper;

  /**
   * ExperimentsOverrides provider, a different type from the ExperimentsStorage that
   * PushSubscriberFactory takes.
   */
  public final Provider<ExperimentsOverrides> experimentsFlags;

  /**
   * PushMessageParser provider, the type PushMessageParserFactory builds.
   */
  public final Provider<PushMessageParser> pushMessageParser;

  /**
   * MasterAccountHolder provider, last in every argument list; PushNotifierFactory also takes this
   * type.
   */
  public final Provider<MasterAccountHolder> accountSettings;

  /**
   * Only stores the providers and resolves none of them, so creating this factory builds no
   * dependency. No null checks are made, and the final fields fix the set once constructed.
   */
  public PassportProviderFactory(
      Provider<PreferenceStorage> passportStorage,
      Provider<ImmediateAccountProvider> accountsManager,
      Provider<AccountsUpdater> accountsSynchronizer,
      Provider<PassportEnvironmentClients> apiClient,
      Provider<PassportProperties> propertiesProvider,
      Provider<LoginController> accountRepository,
      Provider<AutoLoginAccountSelector> autoLoginController,
      Provider<AuthAnalyticsReporter2> analyticsReporter,
      Provider<TokenProvider> tokenProvider,
      Provider<TokenCleaner> tokenCache,
      Provider<PushNotifier> pushSubscriber,
      Provider<PushSubscriptionScheduler> pushRegistrar,
      Provider<AccountLinkageFinder> linkageRepository,
      Provider<AccountLinker> linkageHelper,
      Provider<ApplicationUtils> applicationUtils,
      Provider<AccountRemover> accountCreator,
      Provider<PassportAccountHelper> applicationHelper,
      Provider<LinkageRefresher> linkageChecker,
      Provider<AccountRequestHelper> appInfoHelper,
      Provider<AuthorizationInTrackHelper> cryptoHelper,
      Provider<ExperimentsOverrides> experimentsFlags,
      Provider<PushMessageParser> pushMessageParser,
      Provider<MasterAccountHolder> accountSettings
  ) {
    // Each final field must be assigned exactly once here, so a dropped assignment fails to
    // compile instead of leaving a null field.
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
   * Static entry point that forwards to the constructor with the same providers in the same order
   * and resolves none of them.
   */
  public static PassportProviderFactory create(
      Provider<PreferenceStorage> passportStorage,
      Provider<ImmediateAccountProvider> accountsManager,
      Provider<AccountsUpdater> accountsSynchronizer,
      Provider<PassportEnvironmentClients> apiClient,
      Provider<PassportProperties> propertiesProvider,
      Provider<LoginController> accountRepository,
      Provider<AutoLoginAccountSelector> autoLoginController,
      Provider<AuthAnalyticsReporter2> analyticsReporter,
      Provider<TokenProvider> tokenProvider,
      Provider<TokenCleaner> tokenCache,
      Provider<PushNotifier> pushSubscriber,
      Provider<PushSubscriptionScheduler> pushRegistrar,
      Provider<AccountLinkageFinder> linkageRepository,
      Provider<AccountLinker> linkageHelper,
      Provider<ApplicationUtils> applicationUtils,
      Provider<AccountRemover> accountCreator,
      Provider<PassportAccountHelper> applicationHelper,
      Provider<LinkageRefresher> linkageChecker,
      Provider<AccountRequestHelper> appInfoHelper,
      Provider<AuthorizationInTrackHelper> cryptoHelper,
      Provider<ExperimentsOverrides> experimentsFlags,
      Provider<PushMessageParser> pushMessageParser,
      Provider<MasterAccountHolder> accountSettings
  ) {
    return new PassportProviderFactory(passportStorage, accountsManager, accountsSynchronizer, apiClient, propertiesProvider, accountRepository, autoLoginController, analyticsReporter, tokenProvider, tokenCache, pushSubscriber, pushRegistrar, linkageRepository, linkageHelper, applicationUtils, accountCreator, applicationHelper, linkageChecker, appInfoHelper, cryptoHelper, experimentsFlags, pushMessageParser, accountSettings);
  }

  /**
   * Builds a facade from already resolved objects and skips the providers entirely. Arguments go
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
    // Any null argument is handed to the facade constructor as it is, because nothing here checks
    // it.
    return new LegacyAccountFacade(passportStorage, accountsManager, accountsSynchronizer, apiClient, propertiesProvider, accountRepository, autoLoginController, analyticsReporter, tokenProvider, tokenCache, pushSubscriber, pushRegistrar, linkageRepository, linkageHelper, applicationUtils, accountCreator, applicationHelper, linkageChecker, appInfoHelper, cryptoHelper, experimentsFlags, pushMessageParser, accountSettings);
  }

  /**
   * Resolves all twenty-three providers in field order on every call, then builds a fresh
   * LegacyAccountFacade, so two calls give two distinct facades. If one get() throws, the values
   * already fetched go unused and no facade is returned.
   */
  @Override
  public LegacyAccountFacade get() {
    // Java evaluates arguments left to right, and that is what fixes the resolution order;
    // providers after one that throws are never called.
    return newInstance(passportStorage.get(), accountsManager.get(), accountsSynchronizer.get(), apiClient.get(), propertiesProvider.get(), accountRepository.get(), autoLoginController.get(), analyticsReporter.get(), tokenProvider.get(), tokenCache.get(), pushSubscriber.get(), pushRegistrar.get(), linkageRepository.get(), linkageHelper.get(), applicationUtils.get(), accountCreator.get(), applicationHelper.get(), linkageChecker.get(), appInfoHelper.get(), cryptoHelper.get(), experimentsFlags.get(), pushMessageParser.get(), accountSettings.get());
  }
}
