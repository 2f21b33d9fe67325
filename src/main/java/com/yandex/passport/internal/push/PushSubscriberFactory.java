package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Named for a subscriber but builds a PushNotifier. PassportProviderFactory takes this type as its
 * pushSubscriber argument.
 */
public final class PushSubscriberFactory implements Factory<PushNotifier> {

  public final Provider<Context> context;

  public final Provider<ImmediateAccountProvider> accountsManager;

  public final Provider<AuthAnalyticsReporter2> analyticsReporter;

  /**
   * flagsRepository holds a FlagResolverChain, and experimentsProvider holds an
   * ExperimentsStorage.
   */
  public final Provider<FlagResolverChain> flagsRepository;

  public final Provider<ExperimentsStorage> experimentsProvider;

  /**
   * passportEnvironment holds an AppLocaleInfo; the type decides what is passed.
   */
  public final Provider<AppLocaleInfo> passportEnvironment;

  public PushSubscriberFactory(
      Provider<Context> context,
      Provider<ImmediateAccountProvider> accountsManager,
      Provider<AuthAnalyticsReporter2> analyticsReporter,
      Provider<FlagResolverChain> flagsRepository,
      Provider<ExperimentsStorage> experimentsProvider,
      Provider<AppLocaleInfo> passportEnvironment
  ) {
    this.context = context;
    this.accountsManager = accountsManager;
    this.analyticsReporter = analyticsReporter;
    this.flagsRepository = flagsRepository;
    this.experimentsProvider = experimentsProvider;
    this.passportEnvironment = passportEnvironment;
  }

  public static PushSubscriberFactory create(
      Provider<Context> context,
      Provider<ImmediateAccountProvider> accountsManager,
      Provider<AuthAnalyticsReporter2> analyticsReporter,
      Provider<FlagResolverChain> flagsRepository,
      Provider<ExperimentsStorage> experimentsProvider,
      Provider<AppLocaleInfo> passportEnvironment
  ) {
    return new PushSubscriberFactory(context, accountsManager, analyticsReporter, flagsRepository, experimentsProvider, passportEnvironment);
  }

  /**
   * Builds from resolved objects; the arguments go to PushNotifier in this order.
   */
  public static PushNotifier newInstance(
      Context context,
      ImmediateAccountProvider accountsManager,
      AuthAnalyticsReporter2 analyticsReporter,
      FlagResolverChain flagsRepository,
      ExperimentsStorage experimentsProvider,
      AppLocaleInfo passportEnvironment
  ) {
    return new PushNotifier(context, accountsManager, analyticsReporter, flagsRepository, experimentsProvider, passportEnvironment);
  }

  /**
   * Resolves all six providers, including the Context, on every call and constructs a new
   * PushNotifier each time.
   */
  @Override
  public PushNotifier get() {
    return newInstance(context.get(), accountsManager.get(), analyticsReporter.get(), flagsRepository.get(), experimentsProvider.get(), passportEnvironment.get());
  }
}
